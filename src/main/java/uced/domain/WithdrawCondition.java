package uced.domain;

import java.io.FileWriter;
import java.io.IOException;

import uced.grammar.Condition;
import uced.parser.ConditionValidator;
import uced.parser.IncorrectElementException;
import uced.util.Block;

/**
 * A condition line that can change kind or move up a level but never indent. Forward gives a
 * Precondition and backward gives an AddCondition.
 */
public class WithdrawCondition extends AbstractDomainBlock {

	
	/** Holds the validated condition if any validation has been done yet. */
	private Condition validatedCondition_ = null;
	
	/**
	 * Creates a new <code>WithdrawCondition</code> initially named 
	 * <code>name</code>.
	 * @param name the name.
	 */	
	public WithdrawCondition(String name) {		
		super(name);
	}

	/** Creates a nameless <code>WithdrawCondition</code>. */
	public WithdrawCondition() {
		super();		
	}

	/**
	 * Get the condition represented by this WithdrawCondition after a particular
	 * domain has been checked making use of the
	 * {@link #checkWithDomain(Domain) checkWithDomain} method. If no checking
	 * has been made this method will return <code>null</code>.
	 * @return the condition validated against a Domain or <code>null</code>.
	 */
	public Condition getValidatedCondition() {
		// Null until checkWithDomain returns normally or setValidatedCondition is called.
		return validatedCondition_;
	}
		
	
	//
	//------------------- canSomething ----------------------
	//

	/* *
	 * @see uced.util.Block#canOutdent()
	 */
	@Override
	public final boolean canOutdent() {
		//can be outdented if it has parent's parent
		return getParent().hasParent();
	}

	/* *
	 * @see uced.util.Block#canIndent()
	 */
	@Override
	public final boolean canIndent() {
		return false;
	}

	@Override
	public final boolean canForward() {
		return true;
	}

	@Override
	public final boolean canBackward() {
		return true;
	}

	//
	//-------------------- addLine/removeLine --------------------
	//

	/* *
	 * @see uced.util.Block#canAddLine()
	 */
	@Override
	public final boolean canAddLine() {
		return hasParent();
	}

	/* *
	 * @see uced.util.Block#canRemoveLine()
	 */
	@Override
	public final boolean canRemoveLine() {
		return hasParent();
	}

	/** This is a <b>NO-OP</b>.
	 * WithdrawConditions can't be indented, thus the return from this method is
	 * always {@link AbstractBlock#NULL_BLOCK AbstractBlock.NULL_BLOCK}.
	 * @param block not used...
	 * @return always {@link AbstractBlock#NULL_BLOCK AbstractBlock.NULL_BLOCK}
	 */
	public final Block indentAsChild(Block block) {
		// Matches canIndent, which is always false.
		return NULL_BLOCK;
	}

	/** This is a <b>NO-OP</b>.
	 * WithdrawConditions can't be outdented, thus the return from this method is
	 * always {@link AbstractBlock#NULL_BLOCK AbstractBlock.NULL_BLOCK}.
	 * @param block not used...
	 * @return always {@link AbstractBlock#NULL_BLOCK AbstractBlock.NULL_BLOCK}
	 */
	public final Block outdentAsBrother(Block block) {
		return NULL_BLOCK;
	}
	
	//
	//--------------------- doSomething --------------------
	//
	
	@Override
	protected final Block doForward() {
		Precondition prec = Domain.createPreConditionNamed(getValue());
		reBrandTo(prec);
		return prec;
	}

	@Override
	protected final Block doBackward() {
		// Backward gives an AddCondition carrying the same value text.
		AddCondition add = Domain.createAddConditionNamed(getValue());
		reBrandTo(add);
		return add;
	}

	/**
	 * Checks this WithdrawCondition against a {@link Domain}.
	 * If the WithdrawCondition is valid, the method
	 * {@link #getValidatedCondition() getValidatedCondition} will return it;
	 * If the WithdrawCondition is not valid, an exception will be thrown.
	 * The validated condition is tied to the provided domain.
	 * The domain provided is used <b>only</b> for validation, hence no updates
	 * are made to it.  
	 * @param d The domain against which this WithdrawCondition should be checked.
	 * @throws IncorrectElementException if any element of this WithdrawCondition is
	 * wrong or missing.
	 */
	public void checkWithDomain(Domain d) throws IncorrectElementException {
		// If validate throws, nothing is assigned, so any earlier validated condition is kept.
		validatedCondition_ = ConditionValidator.validate(getValue(), d);
	}	
	
	/**
	 * Writes this withdraw condition as a line of HTML.
	 */
	public int htmlExportModel(int level, FileWriter writer)
	throws IOException {
		writeSpaces(level, writer);
		writer.write("<STRONG>WithdrawCondition:</STRONG>" + getValue() + "\n");
		return 0;
	}

	/**
	 * @param validatedCondition the validated condition to hold.
	 */
	public void setValidatedCondition(Condition validatedCondition) {
		// Stores the given condition without running ConditionValidator, so getValidatedCondition
		// may return a condition never checked against a domain.
		validatedCondition_ = validatedCondition;
	}

}
