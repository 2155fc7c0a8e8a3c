/*
 * Base for procedure steps whose text may name an operation: setValue remembers the text before
 * any "goto", and checkWithDomain validates the children first, then parses the step's own text
 * into an operation. Once that operation is a Redirect, getValue rebuilds the line from the
 * remembered prefix plus the redirect's own text.
 */
package uced.usecase.description;

import java.util.Iterator;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.parser.OperationValidator;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.util.Vector;

public abstract class ActionStep extends AbstractProcedureBlock {
static final String GTO = "goto";	
	protected IOperationInstance operation_;

	protected String beforeRedirect_ = null; // part of the string that is before the goto location

	public ActionStep(AbstractProcedure parent) {
		super(parent);
	}

	public ActionStep(String name, AbstractProcedure parent) {
		super(name, parent);
		setValue(name);
	}

	public void setValue(String name){
		super.setValue(name);
		String namelow = name.toLowerCase();
		// The search runs on the lowered copy, so it ignores case, but the prefix is cut from the
		// original text; for example, "Pay GOTO 3" stores "Pay ".
		int gotoidx = namelow.indexOf(GTO);
		if (gotoidx != -1)
			beforeRedirect_ = name.substring(0, gotoidx);
	}

	public final void setOperation(IOperationInstance oper) {
		operation_ = oper;
	}

	public String getValue() {
		if(operation_ != null){
			if(operation_ instanceof OperationInstance){
				OperationInstance oiper = (OperationInstance) operation_;
				UCOperation oper = oiper.getOperation();
				if (oper != null)
					if (oper instanceof Redirect)
						return beforeRedirect_+oper.toString();
			}
		}
		return super.getValue();
	}

	public final IOperationInstance getOperation() {
		return operation_;
	}

    public final void checkWithDomain(Domain d, UseCaseModel ucm) throws IncorrectElementException {
    	Iterator childs = getChildren();
    	while(childs.hasNext()){
    		UseCaseDescriptionBlock child = (UseCaseDescriptionBlock) childs.next();
    		child.checkWithDomain(d, ucm);
    	}

    	try {
    		UseCase ucase = getUseCase();
            operation_ = OperationValidator.validate( getValue(), d, ucm, ucase);

    		// In a reverse-create domain this placement check is skipped; otherwise goto, continue
    		// and resume steps must be last among their siblings, though an
    		// AlternativePostCondition may still follow them.
    		if(!d.isReverseCreateDomain())
    			if ( operation_.isGoto()
    					|| operation_ instanceof ContinueOperation
    					|| operation_ instanceof ResumeOperation
    				){
        			UseCaseDescriptionBlock last_ =  (UseCaseDescriptionBlock)getBrotherAfterMe();
    				if (!last_.isNull() && !(last_ instanceof AlternativePostCondition))
        				throw new IncorrectElementException("   operation"+
        					" in allowed only in the last step of a procedure. \n" +
        					"   Subsequent steps are unreachable.\n");
    			}

    	} catch ( IncorrectElementException e ) {
    		// Reverse-create domains only print the error and carry on; other domains re-throw the
    		// message prefixed with this step's label.
    		if(!d.isReverseCreateDomain())
    			throw new IncorrectElementException(" Step "+getLabel()+" "+e.getMessage()  );
    		else
    			System.out.println(e);
    	}
    }
    
	/**
	 * tells children to check their own parts
  	 */
	public void verifyResumes(UseCaseModel ucm, StringBuffer resumeErr){
    	Iterator childs = getChildren();
    	while(childs.hasNext()){
    		UseCaseDescriptionBlock child = (UseCaseDescriptionBlock) childs.next();
    		child.verifyResumes(ucm, resumeErr);
    	}
	}

	public Iterator getExtensions(){
		return new Vector().iterator();
	}

	public Vector getAllExtensions(){
		return new Vector();
	}
	public final int hashCode() {
		// Combines the displayed value, the owning use case and the position in the procedure, so
		// editing the text or moving the step changes the hash.
		return getValue().hashCode() + procedure_.usecase_.hashCode() + procedure_.getIndexOfChild(this);
	}

	public UseCaseDescriptionBlock addNewExtension(String value) {
		return null;
	}


}
