/*
 * An unnumbered procedure line holding condition text that changes type when indented or
 * outdented: indenting turns it into a Redirect and outdenting into an Action, each replacing it
 * at the same position in its parent. checkWithDomain parses the text into a Condition, which
 * getCondition then returns.
 */
package uced.usecase.description;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.ConditionValidator;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCaseModel;
import uced.util.Block;

public class AlternativePostCondition extends AbstractProcedureBlock {

	private Condition validatedCondition_;	
	/**
	 * Fixed label text, handed out as a new StringBuffer on each call, so callers cannot alter the
	 * stored text.
	 */
	private String label_ = "  Alternative Postcondition: ";
		
	public AlternativePostCondition(AbstractProcedure parent) {
		super(parent);		
	}

	public AlternativePostCondition(String value, AbstractProcedure parent) {
		super(value, parent);		
	}

	public Condition getCondition() {
		return validatedCondition_;
	}

	public void setCondition(Condition validatedCondition_) {
		this.validatedCondition_ = validatedCondition_;
	}


	public boolean isNumbered() {		
		return false;
	}

	/**
	 * PostConditions cannot have children
	 */
	public UseCaseDescriptionBlock createNextBlock() {
		// Returns the shared null block, so createNextBlock never produces a block to follow this
		// one.
		return NullUseCaseDescriptionBlock.getDefault();		
	}

	public Block indent() {
		if(!canIndent()) return NullUseCaseDescriptionBlock.getDefault();
		return indentAsReBrand();
	}

	protected Block createIndentReBranded(Block oldMe) {
		AlternativePostCondition oldPC = (AlternativePostCondition) oldMe;
		return new Redirect(oldPC.getProcedure(), oldPC.getValue());
	}

	public Block outdent() {
		if(!canIndent()) return NullUseCaseDescriptionBlock.getDefault();
		return outdentAsReBrand();
	}

	protected Block createOutdentReBranded(Block oldMe) {
		AlternativePostCondition oldPC = (AlternativePostCondition) oldMe;
		return new Action(oldPC.getValue(), oldPC.getProcedure());
	}

	/**
	 * We can become Actions, so long as we're attached to a procedure
	 */
	public boolean canOutdent() {
		if(getProcedure() == null)  return false;

		return true;
	}

	/**
	 * We can become Redirects, so long as we're attached to a procedure
	 */
	public boolean canIndent() {
		if(getProcedure() == null) return false;

		return true;
	}
	
	public void checkWithDomain(Domain d, UseCaseModel ucm) throws IncorrectElementException{
		try {
			// The stored condition is replaced only on success; on failure the earlier value stays
			// and the error is re-thrown with this line's text.
			validatedCondition_ = ConditionValidator.validate(getValue(),d);
    	} catch (IncorrectElementException in) {
    		throw new IncorrectElementException(" in Alternative Postcondition '"+getValue()+"'\n     "+in.getMessage());
    	}		
	}

	public StringBuffer getLabel() {				
		return new StringBuffer(label_);
	}

}
