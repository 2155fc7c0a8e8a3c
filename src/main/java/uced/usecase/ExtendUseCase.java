/*
 * Represents an extension use case whose children may be extend or include relations. Indenting
 * under it creates an extend relation, and outdenting beside it creates another extension use
 * case. Forward conversion goes to a normal use case and backward conversion to an actor. Two
 * instances are equal when their names match.
 */
package uced.usecase;

import java.io.FileWriter;
import java.io.IOException;

import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.ExtendUseCaseDescription;
import uced.usecase.description.Part;
import uced.util.Block;

/** Represents an extend use case in the UCM. */
public class ExtendUseCase extends UseCase {

	public ExtendUseCase(String name) {
		super(name);
		init();
	}

	public ExtendUseCase(String name, AbstractUseCaseDescription descr) {
		super(name, descr);
		init();
	}

	private void init() {
		addChildType(ExtendRelation.class);
		addChildType(IncludeRelation.class);
	}


	public Block indentAsChild(Block block) {
		return UseCaseModel.createExtendRelationNamed(block.getValue());
	}

	public Block outdentAsBrother(Block block) {
		return UseCaseModel.createExtendUseCaseNamed(block.getValue());
	}

	protected Block doForward() {
		return toNormalUC();
	}

	protected Block doBackward() {
		return toActor();
	}

	/**
	 * Anything that is not an ExtendUseCase is unequal, including null, since instanceof is false
	 * for null. A use case of another kind with the same name is also unequal.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ExtendUseCase))
			return false;
		return getName().equals(((ExtendUseCase) o).getName());
	}

	/** finds the corresponding extension point (part) for the given text */
	public Part findPart(String extp) {
		// Delegates to the description, which must be an ExtendUseCaseDescription or the cast
		// throws ClassCastException.
		return ((ExtendUseCaseDescription) description__).findPart(extp);
	}

	public int htmlExportModel(int level, FileWriter writer) throws IOException {
    	writeSpaces(level,writer);
    	writer.write("<STRONG>Extension Use Case:</STRONG>" + "<a href=\"#UC"+ getValue() +"\">"+getValue() + "</a>\n");
    	return htmlExportChildren(level+1,1,writer);
    }
    
}
