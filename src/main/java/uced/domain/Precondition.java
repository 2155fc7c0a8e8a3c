package uced.domain;

import java.io.FileWriter;
import java.io.IOException;

import uced.grammar.Condition;
import uced.parser.ConditionValidator;
import uced.parser.IncorrectElementException;
import uced.util.Block;

/**
 * A condition line that can only change kind or move up a level. Forward gives an AddCondition and
 * backward gives a WithdrawCondition.
 */
public class Precondition extends AbstractDomainBlock {
	
	/** Holds the validated precondition if any validation has been done yet. */
	private Condition validatedCondition_ = null;

	/**
	 * Creates a new <code>Precondition</code> initially named <code>name</code>.
	 * @param name the name.
	 */
	public Precondition(String name) {
		super(name);
	}

	public Precondition() {
		super();		
	}

	/**
	 * Get the condition represented by this precondition after a particular
	 * domain has been checked making use of the
	 * {@link #checkWithDomain(Domain) checkWithDomain} method. If no checking
	 * has been made this method will return <code>null</code>.
	 * @return the condition validated against a Domain or <code>null</code>.
	 */
	public Condition getValidatedCondition() {
		// Stays null until checkWithDomain has returned normally at least once.
		return validatedCondition_;
	}

	/*------------------- canSomething ----------------------*/
	@Override
	public final boolean canForward() {
		return true;
	}

	@Override
	public final boolean canBackward() {
		return true;
	}

	/* *
	 * @see uced.util.Block#canIndent()
	 */
	@Override
	public final boolean canIndent() {
		return false;
	}

	/* *
	 * @see uced.util.Block#canOutdent()
	 */
	@Override
	public final boolean canOutdent() {
		//can be outdented if it has parent's parent
		return getParent().hasParent();
	}

	/*-------------------- addLine/removeLine --------------------*/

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

	/*------------------------- doSomething ------------------------*/
	@Override
	protected Block doForward() {
		// With WithdrawCondition.doForward giving a Precondition, forward moves the kinds in the
		// order WithdrawCondition, Precondition, AddCondition.
		AddCondition addec = Domain.createAddConditionNamed(getValue());
		reBrandTo(addec);
		return addec;
	}

	@Override
	protected Block doBackward() {
		WithdrawCondition withdraw =
			Domain.createWithdrawConditionNamed(getValue());
		reBrandTo(withdraw);
		return withdraw;
	}

	/**
	 * Checks this Precondition against a {@link Domain}.
	 * If the Precondition is valid, the method
	 * {@link #getValidatedCondition() getValidatedCondition} will return it;
	 * If the Precondition is not valid, an exception will be thrown.
	 * The validated condition is tied to the provided domain.
	 * The domain provided is used <b>only</b> for validation, hence no updates
	 * are made to it.  
	 * @param d The domain against which this Precondition should be checked.
	 * @throws IncorrectElementException if any element of this Precondition is
	 * wrong or missing.
	 */
	public void checkWithDomain(Domain d) throws IncorrectElementException {
		// If validate throws, nothing is assigned, so any earlier validated condition is kept.
		validatedCondition_ = ConditionValidator.validate(getValue(), d);
	}
	
	/** This is a <b>NO-OP</b>.
	 * Conditionals can't be indented, thus the return from this method is
	 * always {@link AbstractBlock#NULL_BLOCK AbstractBlock.NULL_BLOCK}.
	 * @param block not used...
	 * @return always {@link AbstractBlock#NULL_BLOCK AbstractBlock.NULL_BLOCK}
	 */
	public final Block indentAsChild(Block block) {
		return NULL_BLOCK;
	}

	/** This is a <b>NO-OP</b>.
	 * Conditionals can't be outdented, thus the return from this method is
	 * always {@link AbstractBlock#NULL_BLOCK AbstractBlock.NULL_BLOCK}.
	 * @param block not used...
	 * @return always {@link AbstractBlock#NULL_BLOCK AbstractBlock.NULL_BLOCK}
	 */
	public final Block outdentAsBrother(Block block) {
		return NULL_BLOCK;
	}
	
	/**
	 * Writes this precondition as a line of HTML.
	 */
	public int htmlExportModel(int level, FileWriter writer)
		throws IOException {
		// Writes only this line. Children are not exported, and 0 is returned.
		writeSpaces(level, writer);
		writer.write("<STRONG>Precondition:</STRONG>" + getValue() + "\n");
		return 0;
	}
}
