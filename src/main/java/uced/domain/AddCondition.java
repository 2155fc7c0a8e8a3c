/*
 * A condition line added under an operation in the domain tree. It can be stepped forward into a
 * WithdrawCondition or backward into a Precondition with the same text, cannot be indented, and
 * outdents only when its parent itself has a parent. checkWithDomain parses the line's text
 * against a Domain and keeps the resulting Condition for later reads through
 * getValidatedCondition.
 */
package uced.domain;

import java.io.FileWriter;
import java.io.IOException;

import uced.grammar.Condition;
import uced.parser.ConditionValidator;
import uced.parser.IncorrectElementException;
import uced.util.Block;

public class AddCondition extends AbstractDomainBlock {

    /**
     * Stays null until checkWithDomain succeeds or setValidatedCondition is called; a validation
     * that throws leaves the previous value in place.
     */
    private Condition validatedCondition_ = null;
    
	public AddCondition(String name) {
		super(name);
	}
	
	public AddCondition() {}
	
	public Condition getValidatedCondition() {
		return validatedCondition_;
	}

	/**
	 * @see uced.domain.DomainBlock#canForward()
	 */
	public final boolean canForward() {
		return true;
	}

	/**
	 * @see uced.domain.DomainBlock#canBackward()
	 */
	public final boolean canBackward() {
		return true;
	}

	/**
	 * @see uced.domain.DomainBlock#canIndent()
	 */
	public final boolean canIndent() {
		return false;
	}

	/**
	 * @see uced.domain.DomainBlock#canOutdent()
	 */
	public final boolean canOutdent() {
		// Outdenting needs a grandparent to receive the line, e.g. a line under an Operation that
		// itself sits in an OperationSet.
		return getParent().hasParent();
	}

    /**
     * @see uced.domain.DomainBlock#canAddLine()
     */
    public final boolean canAddLine() {
        return hasParent();
    }

    /**
     * @see uced.domain.DomainBlock#canRemoveLine()
     */
    public final boolean canRemoveLine() {
        return hasParent();
    }
	
	/**
	 * @see uced.domain.DomainBlock#doForward()
	 */
	public final Block doForward() {
		// The replacement keeps this line's text, and reBrandTo puts it where this block was;
		// test_forward shows the old block no longer being a child of its Operation.
		WithdrawCondition withdraw = Domain.createWithdrawConditionNamed(getValue());
		reBrandTo(withdraw);
		return withdraw;
	}

	/**
	 * @see uced.domain.DomainBlock#doBackward()
	 */
	public final Block doBackward() {
		Precondition prec = Domain.createPreConditionNamed(getValue());
		reBrandTo(prec);
		return prec;
	}

	/**
	 * @see uced.domain.DomainBlock#indentAsChild(uced.util.Block)
	 */
	public final Block indentAsChild(Block block) {
		// Conditions never accept children, so indenting offers no block.
		return NULL_BLOCK;
	}

	/**
	 * @see uced.domain.DomainBlock#outdentAsBrother(uced.util.Block)
	 */
	public final Block outdentAsBrother(Block block) {
		return NULL_BLOCK;
	}

	public void checkWithDomain(Domain d) throws IncorrectElementException {
		validatedCondition_ = ConditionValidator.validate(getValue(), d);
	}
	
	public DomainBlock changeToConcept() {
		return null;
	}

	public DomainBlock changeToSystemConcept() {
		return null;
	}

	public DomainBlock changeToAggregation() {
		return null;
	}
	
	public int htmlExportModel(int level, FileWriter writer) throws IOException {
		writeSpaces(level, writer);
		writer.write("<STRONG>AddedCondition:</STRONG>" + getValue() + "\n");
		return 0;
	}
	
	public void setValidatedCondition(Condition validatedCondition) {
	    validatedCondition_ = validatedCondition;
	}
	
}
