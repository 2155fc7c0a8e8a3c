/*
 * Abstract JUnit base for checking which children a domain block type accepts. getAllBlocks lists
 * ten shared sample blocks. A subclass supplies the accepted ones through getValidBlocks and the
 * block under test through createMyself. setUp splits the samples into refused and accepted
 * iterators, and test_canAddChild asserts canAddChild against each group. The move and
 * line-editing tests are left to subclasses.
 */
package uced.domain;

import java.util.Iterator;

import junit.framework.TestCase;

import uced.util.Block;
import uced.util.Vector;

/**
 * AbstractDomainBlockTest is an abstract class for tests of domain block types.
 * <p>
 * Subclasses give the block under test and the blocks it accepts as children; the
 * remaining blocks are checked to be refused.
 *
 * @see         Domain
 * @see         DomainBlock
 * @see         AbstractDomainBlock
 */
public abstract class AbstractDomainBlockTest
	extends TestCase
{

	/**
	 * Static, so these samples are built once when the class loads and are shared by every
	 * subclass and every test method.
	 */
	static protected Domain domain= Domain.createDomainNamed("domain");
	static protected Concept concept= Domain.createConceptNamed("concept");
	static protected Aggregation aggregation= Domain.createAggregationNamed("aggr");
	static protected Attribute attribute= Domain.createAttributeNamed("attr");
	static protected OperationSet operations= new OperationSet("opers");
	static protected Operation operation= Domain.createOperationNamed("oper");
	static protected AddCondition addCondition= Domain.createAddConditionNamed("add");
	static protected WithdrawCondition withdrawCondition= Domain.createWithdrawConditionNamed("with");
	static protected PossibleValueSet possibleValues= new PossibleValueSet();
	static protected PossibleValue pv= Domain.createPossibleValueAs("pv");
	private Iterator invalidBlocks;
	private Iterator validBlocks;

	public Vector getAllBlocks()
	{
		Vector nodes= new Vector(); 

		nodes.add(domain);
		nodes.add(concept);
		nodes.add(aggregation);
		nodes.add(attribute);
		nodes.add(operations);
		nodes.add(operation);
		nodes.add(addCondition);
		nodes.add(withdrawCondition);
		nodes.add(possibleValues);
		nodes.add(pv);

		return nodes;
	}

	public abstract Vector getValidBlocks();

	public abstract Block createMyself();

	public void setUp()
	{
		// setUp runs before each test, so both iterators start fresh; test_canAddChild exhausts
		// them in one pass.
		invalidBlocks= getInvalidBlocks().iterator();
		validBlocks= getValidBlocks().iterator();
	}

	public Vector getInvalidBlocks()
	{
		Vector invalidBlocks= getAllBlocks(); 
		// Refused blocks are the samples minus those that getValidBlocks returns, so any sample
		// not listed as valid must be rejected.
		invalidBlocks.removeAll(getValidBlocks());
		return invalidBlocks;
	}

	public void test_canAddChild()
	{
		while (invalidBlocks.hasNext())
		{
			Block b= (Block) invalidBlocks.next();
			// createMyself is called for the message and again for the check, each call giving its
			// own block to test.
			assertFalse(
				"shouldn't be able to add: " + b + " to + " + this.createMyself(),
				createMyself().canAddChild(b));
		}

		while (validBlocks.hasNext())
		{
			Block b= (Block) validBlocks.next();
			assertTrue("should be able to add: " + b + " to + " + this.createMyself(), this.createMyself().canAddChild(b));
		}
	}

	public abstract void test_forward();

	public abstract void test_backward();

	public abstract void test_indent();

	public abstract void test_outdent();

	public abstract void test_addLine();

	public abstract void test_removeLine();

} //AbstractDomainBlockTest
