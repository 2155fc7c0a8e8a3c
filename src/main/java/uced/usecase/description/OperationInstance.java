package uced.usecase.description;

import uced.grammar.Condition;
import uced.grammar.Entity;
import uced.parser.IncorrectElementException;
import uced.parser.RedirectTemp;
import uced.timing.Delay;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.util.Vector;

/**
	Instance of an operation contained in this procedure.  
 */
public class OperationInstance implements IOperationInstance {
	private Entity entity_;
	private UCOperation operation_ = null;
	private Condition beforeDelay_ = null;
	private Condition afterDelay_ = null;
	private Condition guard_ = null;
	/**
	 * This is set only through setCondition and is kept apart from guard_, so setting one never
	 * changes the other.
	 */
	private Condition validguard_ = null;
	private Vector remain_ = new Vector();
	
		
	public Condition getGuard() {
		return guard_;
	}
	public Condition getValidatedGuard() {
		return validguard_;
	}		
	public void setCondition(Condition c) {
		validguard_ = c;
	}
	public UCOperation getOperation (){
		return operation_;
	}
	public Condition getBeforeDelay (){
		return beforeDelay_;
	}
	public Condition getAfterDelay (){
		return afterDelay_;
	}
	public Vector getRemain (){
		return remain_;
	}
	public Entity getEntity (){
		return entity_;
	}
		
	/**
	  * Sets the guard for this op.
	  */
	public void setGuard (Condition guard){
		guard_ = guard;
	}
		 
	/**
	  * Sets the operation of this instance.
	  */
	public void setOperation (UCOperation operation) {
		operation_ = operation;
	}
		 
	/**
	  * Sets the timing before this operation.
	  */
	public void setBeforeDelay (Condition delay){
		beforeDelay_ = delay;
	}
		
	/**
	  * Sets the timing after this operation.
	  */
	public void setAfterDelay (Condition delay){
		afterDelay_ = delay;
	}
		
	/**
	  * Sets all the remaining entities in the path with timings.
	  */
	public void setRemain (Vector remain){
		remain_ = remain;
	}
	/**
	  * sets the relevant entity value.
	  */
	public void setEntity(Entity entity) {
		entity_= entity;
	}
    public String toString(){
	StringBuffer sb = new StringBuffer();
	// The after-delay is printed before the before-delay. Each part that is present ends with ",
	// ", so "IF ... THEN, " comes directly before the operation text.
	if(afterDelay_!=null) {
	    sb.append(afterDelay_.toString());
	    sb.append(", ");
	}
	if (beforeDelay_!= null) {
	    sb.append(beforeDelay_.toString());
	    sb.append(", ");
	}
	if (guard_!=null) {
	    sb.append("IF ");
	    sb.append(guard_.toString());
	    sb.append(" THEN, ");
	}
	if (operation_!=null)
	    sb.append(operation_.toString());
	return sb.toString();
    }

    /**
     * Replaces a temporary redirect by a real redirect of the parent use case.
     */
    public void validate(UseCaseModel ucm, UseCase parent) throws IncorrectElementException {
	// Only a RedirectTemp operation is replaced, by a redirect the parent use case builds from its
	// value. Other operations, including an already built Redirect, stay as they are.
	if (operation_ instanceof RedirectTemp) {
	    operation_ = parent.createRedirectTo(((RedirectTemp)operation_).getValue());
	}
    }

    /**
     * timing[0] becomes the after-delay and timing[1] the before-delay. The array needs at least
     * two entries, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public void setDelays(Delay[] timing) {
	afterDelay_ = timing[0];
	beforeDelay_ = timing[1];
    }

    /**
     * This is true for both a built and a temporary redirect, and false while no operation is set.
     */
    public boolean isGoto() {
	if (operation_ != null) {
	    if ((operation_ instanceof Redirect) || 
		(operation_ instanceof RedirectTemp)) 
		return true;
	}
	return false;
    }
}
