/*
 * Holds the text of an extension condition placed under an extend relation, together with the
 * condition object produced when that text is validated against the domain. It takes no children
 * or siblings through indent or outdent. doForward and doBackward return null, and canForward and
 * canBackward report false. Export prints one labelled line.
 */
package uced.usecase;

import java.io.FileWriter;
import java.io.IOException;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.ConditionValidator;
import uced.parser.IncorrectElementException;
import uced.util.Block;

// block that contains the condition name
public class ExtendRelationCondition extends AbstractUseCaseModelBlock {
	/**
	 * Stays null until checkWithModel runs or setValidatedCondition is called.
	 * ExtendRelation.getExtendCondition returns whatever is stored here.
	 */
	private Condition validatedCondition_ = null;

	public ExtendRelationCondition(String value) {
		super(value);
	}

	public ExtendRelationCondition() {
	}

	public Condition getValidatedCondition() {
		return validatedCondition_;
	}

	public void setValidatedCondition(Condition cond) {
		validatedCondition_ = cond;
	}

	protected Block doForward() {
		return null;
	}

	protected Block doBackward() {
		return null;
	}

	public Block indentAsChild(Block block) {
		return NULL_BLOCK;
	}

	public Block outdentAsBrother(Block block) {
		return NULL_BLOCK;
	}

	public boolean canForward() {
		return false;
	}

	public boolean canBackward() {
		return false;
	}

	/** Queries model and stores the corresponding condition. */
	public void checkWithModel(Domain d, UseCaseModel ucm)
			throws IncorrectElementException {
		// Replaces any earlier value. If validation throws, the assignment does not happen and the
		// previous condition is kept.
		validatedCondition_ = ConditionValidator.validate(getValue(), d);
	}
	
	public int htmlExportModel(int level, FileWriter writer) throws IOException {
    	writeSpaces(level,writer);
    	writer.write("<STRONG>Extend Condition:</STRONG>" + getValue() + "\n");
    	return 0;
    }

}
