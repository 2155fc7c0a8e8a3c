/*
 * An extend relation block whose one registered child type is an extension condition. Forward and
 * backward conversion both turn it into an include relation. The model check only requires at
 * least one child. getExtendCondition reads the condition stored on the first child, and that
 * stays null until the child has been checked against the model. HTML export writes a link to an
 * anchor named after the value, then exports the children one level deeper.
 */
package uced.usecase;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.util.Block;

public class ExtendRelation extends AbstractRelationBlock {

	public ExtendRelation(String value) {
		super(value);
		init();
	}

	public ExtendRelation() {
		init();
	}
	/** Override to add child valid children types */
	@Override
	protected void init() {
		addChildType(ExtendRelationCondition.class);
		
	}

	protected Block doForward() {
		return toInclude();
	}

	@Override
	protected Block doBackward() {
		return toInclude();
	}

	public Block indentAsChild(Block block) {
		// Indenting a line under a relation turns that line into a condition with the same text,
		// which matches the single child type init registers.
		return UseCaseModel.createExtendRelationConditionNamed(block.getValue());
	}

	public Block outdentAsBrother(Block block) {
		// Outdenting a line beside this relation makes it another extend relation.
		return UseCaseModel.createExtendRelationNamed(block.getValue());
	}

	public boolean canForward() {
		return true;
	}

	public boolean canBackward() {
		return true;
	}

	public boolean canIndent() {
		return true;
	}

	public void checkWithModel(Domain d, UseCaseModel ucm)
			throws IncorrectElementException {
		if (getAllChildren().isEmpty())
			throw new IncorrectElementException(" missing extension condition to extend relation");
	}

	public UseCaseModelBlock addCondition(String value) {
		UseCaseModelBlock newChild = new ExtendRelationCondition(value);
		addChild(newChild);
		return newChild;
	}

	public Condition getExtendCondition() {
		Iterator i = getChildren();
		// With no condition child yet, this returns null instead of failing.
		if (!i.hasNext())
			return null;
		// Only the first child counts. The cast relies on the children being conditions, the one
		// type init registers.
		ExtendRelationCondition relc = (ExtendRelationCondition) i.next();
		return relc.getValidatedCondition();
	}

	public ExtendUseCase getExtendUseCase() {
		// The cast assumes the relation sits under an extension use case, which is the class that
		// registers this child type.
		return (ExtendUseCase) getParent();
	}
	
	public int htmlExportModel(int level, FileWriter writer) throws IOException {
    	writeSpaces(level,writer);
    	writer.write("<STRONG>Extends:</STRONG>" + "<a href=\"#UC"+ getValue() +"\">"+getValue() + "</a>\n");
    	return htmlExportChildren(level+1,1,writer);
    }
}
