/*
 * Represents an actor line in the use-case model. It never accepts indented children or outdented
 * siblings. It converts forward to an extension use case and backward to a normal use case.
 * Checking validates the actor against the domain's active entities, and export writes one
 * bold-labelled HTML line.
 */
package uced.usecase;

import java.io.FileWriter;
import java.io.IOException;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.util.Block;

/** Represents an actor in the UCM. */
public class Actor extends AbstractUseCaseModelBlock {

    public Actor(String value) {
        super(value);
    }

    public Block indentAsChild(Block block) {
        return NULL_BLOCK;
    }

    public Block outdentAsBrother(Block block) {
        return NULL_BLOCK;
    }

    protected Block doForward() {
        return toExtendUC();
    }

    @Override
    protected Block doBackward() {
        return toNormalUC();
    }

	public boolean canForward() {
		return true;
	}

	public boolean canBackward() {
		return true;
	}

    /**
     * When the domain has no active entity with this name, that is an error unless the domain is
     * in reverse-create mode. In that mode the actor is recorded on the model as non-existent
     * instead.
     */
    public void checkWithModel(Domain domain, UseCaseModel ucm) throws IncorrectElementException {
        if (domain.getActiveEntity(this.getValue()) == null) {
            if (!domain.isReverseCreateDomain())
                throw new IncorrectElementException(" actor <" + getValue() + "> is not an active entity in the domain");
            ucm.addNonExistActor(this);
        }
    }
    
    public int htmlExportModel(int level, FileWriter writer) throws IOException {
    	// Indents by level, with writeSpaces writing two spaces per level.
    	writeSpaces(level,writer);
    	writer.write("<STRONG>Actor:</STRONG>" + getValue() + "\n");
    	return 0;
    }
}
