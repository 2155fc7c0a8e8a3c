/*
 * A plain procedure step that changes type when indented or outdented. Indenting the last child of
 * its parent turns it into an AlternativePostCondition in place, and outdenting turns it into a
 * ProcedureExtension placed after its parent that takes over the steps following it.
 */
package uced.usecase.description;

import uced.util.Block;
import uced.util.NumberIndex;

public class Action extends ActionStep {

	public Action(AbstractProcedure parent) {
		super(parent);
	}

	public Action(String description, AbstractProcedure parent) {
		super(description, parent);
	}

	/**
	 * We can become Alternative Postconditions
	 */
	public Block indent() {
		if(!canIndent()) return NullUseCaseDescriptionBlock.getDefault();
		return indentAsReBrand();
	}

	public Block outdent() {
		return outdentAsParent();
	}

	public boolean canOutdent() {
		if(getProcedure() == null) return false;

		return true;
	}

	/**
	 * We can be indented if we are:
	 * - attached to a procedure
	 * - the last block of our parent
	 */
	public boolean canIndent() {
		if(getProcedure() == null) return false;
		// Compares this block's index with the index form of the parent's child count, so only the
		// last child passes.
		if(this.getIndex() != NumberIndex.indexOf(this.getParent().numberOfChildren())) return false;

		return true;
	}

	public UseCaseDescriptionBlock createNextBlock() {
		return new Action(procedure_);
	}

	protected Block createIndentReBranded(Block oldMe) {
		Action oldAction = (Action)oldMe;
		return new AlternativePostCondition(oldAction.getValue(), oldAction.getProcedure());
	}

	protected Block createOutdentParent(Block oldMe) {
		return new ProcedureExtension(oldMe.getValue(), procedure_);
	}	
	

	public StringBuffer getLabel() {
		return super.getLabel();
	}

}
