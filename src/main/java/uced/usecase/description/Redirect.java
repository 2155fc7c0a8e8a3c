package uced.usecase.description;

import java.util.Iterator;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.NumberIndex;

/**
 * Redirect is a procedure (step) that redirects (by goto command) to another
 * step. The other step may be given as a step number, as a string value
 * denoting the step's text, or as an actual step.
 */
public class Redirect extends AbstractProcedureBlock implements UCOperation {
    /**
     * The same prefix builds getValue and is stripped in setValue, so the two stay compatible.
     */
    private static final String GO_TO_STEP = "Goto Step";

    private RedirectStep redirectStep_;

    public Redirect(AbstractProcedure procedure, String value) {
	super(procedure);
	init(new RedirectByStepValue(procedure, value));
    }

    public Redirect(AbstractProcedure procedure, Step goToThisStep) {
	super(procedure);
	init(new RedirectToUniqueStep(goToThisStep));
    }

    public Redirect(AbstractProcedure procedure, int stepNumber) {
	super(procedure);
	init(new RedirectByStepNumber(procedure, stepNumber));
    }

    private void init(RedirectStep redirectStep) {
	redirectStep_ = redirectStep;
    }

    /**
     * This returns null when the target cannot be resolved.
     */
    public Step redirectTo() {
	return redirectStep_.getStep();
    }

    // ----------------------------//
    // INDENT/OUTDENT
    // ----------------------------//
    
    public Block indent() {
	return indentAsReBrand();
    }

    public Block outdent() {
	return outdentAsReBrand();
    }

    public boolean canOutdent() {
	if (getProcedure() == null)
	    return false;
	return true;
    }

    /**
     * A redirect can only be indented when it is the last child of its parent. The child count is
     * converted to an index for the comparison.
     */
    public boolean canIndent() {
	if (getProcedure() == null)
	    return false;
	if (getIndex() != NumberIndex.indexOf(getParent()
		.numberOfChildren()))
	    return false;
	return true;
    }

    // ---------------------------//
    // GETTING & SETTING VALUES
    // ---------------------------//
    
    /**
     * Make and return the value of this redirection 
     */
    public String getValue() {
	// The text follows the target step's current label, so it tracks renumbering. An unresolved
	// target gives "Goto Step " with nothing after it.
	return GO_TO_STEP + " " + getStepLabel();
    }

    /**
     * Redirections are just their value 
     */
    public String toString() {
	return getValue();
    }

    /**
     * Set the value of this redirection.
     * A leading "Goto Step" and a trailing "." are stripped; the rest is
     * taken as a step number if it parses as one, otherwise as a step value.
     */
    public void setValue(String value) {
	// For example, "Goto Step 3." becomes "3" and "Goto Step Pay." becomes "Pay". Without the
	// prefix, the value is used as given, with no trim and the dot kept. A null value throws
	// NullPointerException.
	if (value.startsWith(GO_TO_STEP)) {
	    int startValue = GO_TO_STEP.length();
	    int endValue = (value.endsWith(".")) ? value.length() - 1 : value
		    .length();
	    value = value.substring(startValue, endValue);
	    value = value.trim();
	}
	// Text that parses as an integer is resolved by position. Anything else, including " 3" with a
	// space, is matched against step values. Both kinds look up the step again on every getStep
	// call.
	try {
	    redirectStep_ = new RedirectByStepNumber(procedure_, new Integer(
		    value).intValue());
	}
	catch (NumberFormatException e) {
	    redirectStep_ = new RedirectByStepValue(procedure_, value);
	}
    }

    public String getStepValue() {
	return redirectStep_.getStepValue();
    }

    public int getStepNumber() {
	return redirectStep_.getStepNumber();
    }

    public String getStepLabel() {
	Step redirstep = redirectStep_.getStep();
	if (redirstep == null) {
	    return "";
	}

	return redirstep.getLabel().toString();
    }

    public boolean hasStep() {
	if (redirectStep_.getStep() != null)
	    return true;
	return false;
    }

    /**
     * Make sure the destination of this Redirect is an actuall step in the
     * procedure. Otherwise this is illegal.
     */
    public void checkWithDomain(Domain d, UseCaseModel ucm)
	    throws IncorrectElementException {

	// An unresolved target is the only thing checked here.
	if (redirectStep_.getStep() == null) {
	    throw new IncorrectElementException(" Redirect " + getLabel()
		    + " redirection to <" + getValue()
		    + "> does not refer to a Step");
	}
    }

    // -----------------------------------------//
    // Base Inner Class
    // -----------------------------------------//
   /**
    * indicates that a class can get a UseCaseDescription 
    * Step from some information
    */
   public interface RedirectStep {
       // this method should get a UseCaseDescription 
       // step. 
       public Step getStep();
       
       public int getStepNumber();
       
       public String getStepValue();

   }

   //-----------------------------------------//
    // RedirectUnique Inner Class
    // -----------------------------------------//
    public class RedirectToUniqueStep implements RedirectStep {
	/**
	 * This must be non-null, or getStepNumber and getStepValue throw NullPointerException.
	 */
	private Step redirectTo_;

	public RedirectToUniqueStep(Step redirectTo) {
	    redirectTo_ = redirectTo;
	}

	public Step getStep() {
	    return redirectTo_;
	}

	public int getStepNumber() {
	    return NumberIndex.numberOf(redirectTo_.getIndex());
	}

	public String getStepValue() {
	    return redirectTo_.getValue();
	}
    }

    // -----------------------------------------//
    // RedirectByStepNumber Inner Class
    // -----------------------------------------//
    public class RedirectByStepNumber implements RedirectStep {
	private AbstractProcedure procedure_;
	private int stepNumber_;

	public RedirectByStepNumber(AbstractProcedure procedure, int stepNumber) {
	    procedure_ = procedure;
	    stepNumber_ = stepNumber;
	}

	/**
	 * If the block at that position is not a Step, the ClassCastException is caught and null is
	 * returned.
	 */
	public Step getStep() {
	    //get the step at the index and check to see in it is a step.
	    try {
		Step step = (Step) procedure_
		.getStepAtIndex(NumberIndex.indexOf(stepNumber_));
		return step;
	    }
	    catch (ClassCastException e) {
	        return null;
	    }
	}

	public int getStepNumber() {
	    return stepNumber_;
	}

	public String getStepValue() {
	    Step step = getStep();
	    if (step == null) 
	        return "";
	    return step.getValue();
	}
    }

    // -----------------------------------------//
    // RedirectByStepValue Inner Class
    // -----------------------------------------//

    public class RedirectByStepValue implements RedirectStep {
	private AbstractProcedure procedure_;
	private String stepValue_;

	public RedirectByStepValue(AbstractProcedure procedure, String stepValue) {
	    procedure_ = procedure;
	    stepValue_ = stepValue;
	}

	/**
	 * This returns the first step whose value matches exactly. With duplicate values, later
	 * matches are never reached.
	 */
	public Step getStep() {
	    for (Iterator steps = procedure_.getSteps(); steps.hasNext();) 
	    {
	        Step thisStep = (Step) steps.next();
		if (stepValue_.equals(thisStep.getValue())) {
		    return thisStep;
		}
	    }
	    return null;
	}

	public int getStepNumber() {
	    Step step = getStep();
	    if (step == null) {
	        // -1 means no step currently has this value.
	        return -1;
	    }
	    return NumberIndex.numberOf(step.getIndex());
	}

	public String getStepValue() {
	    return stepValue_;
	}
    }
    
    /**
     * The new Action carries the target step's value text, or "" when a by-number target is
     * missing.
     */
    protected Block createIndentReBranded(Block oldMe){
	Redirect oldRedirect = (Redirect)oldMe;
    	return new Action(oldRedirect.getStepValue(),procedure_);
    }

   protected Block createOutdentReBranded(Block oldMe){
	Redirect oldRedirect = (Redirect)oldMe;
	// Outdenting rebrands the redirect as an AlternativePostCondition with the same text.
	return new AlternativePostCondition(oldRedirect.getStepValue(),procedure_);
    }

    public UseCaseDescriptionBlock createNextBlock() {
    	return new ProcedureExtension(procedure_);
    }
    
    /**
     * The parent and grandparent must both be UseCaseDescriptionBlocks, or a ClassCastException is
     * thrown. The new extension goes after the redirect's parent, not after the redirect.
     */
    public UseCaseDescriptionBlock insertBlockAfter(){
	// insert the new block after the parent, inside the grandparent
	UseCaseDescriptionBlock currentBlock = (UseCaseDescriptionBlock) getParent();
	UseCaseDescriptionBlock parent = (UseCaseDescriptionBlock) currentBlock.getParent();
	UseCaseDescriptionBlock newChild = createNextBlock();
	parent.insertChildAfter(currentBlock, newChild);
	return newChild;
    }

}
