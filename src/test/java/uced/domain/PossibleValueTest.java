/*
 * Checks PossibleValue as a leaf of the domain tree. It covers equality against plain strings and
 * other possible values, refusal of forward, backward, indent and outdent when detached, and
 * adding or removing lines, which needs a PossibleValueSet parent.
 */
package uced.domain;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.util.Block;
import uced.util.Vector;

public class PossibleValueTest extends AbstractDomainBlockTest {

	/** Program entry point. */
	public static void main() {
		TestRunner.run(suite());
	}

	/**
	 * Creates a new suite test containing all the test defined in this class.
	 */
	public static Test suite() {
		return new TestSuite(PossibleValueTest.class);
	}

	/* (non-Javadoc)
	 * @see uced.domain.AbstractDomainBlockTest#getValidBlocks()
	 */
	@Override
	public Vector getValidBlocks() {
		// The empty list declares no valid children.
		Vector validChildren = new Vector();
		return validChildren;
	}

	/* (non-Javadoc)
	 * @see uced.domain.AbstractDomainBlockTest#createMyself()
	 */
	@Override
	public Block createMyself() {
		return Domain.createPossibleValueAs("me");
	}
	
	/**
	 * equals compares value text. A PossibleValue built from hello equals the String hello and
	 * another PossibleValue built from hello, but not different text or null.
	 */
	public void test_equals_String_true(){
		PossibleValue pv = Domain.createPossibleValueAs("hello");
		String hello = "hello";
		assertTrue(pv.equals(hello));		
	}

	public void test_equals_String_false(){
		PossibleValue pv = Domain.createPossibleValueAs("hello");
		String not_hello = "not hello";
		assertTrue(!pv.equals(not_hello));
	}
	
	public void test_equals_PV_true(){
		PossibleValue pv = Domain.createPossibleValueAs("hello");
		PossibleValue pv2 = Domain.createPossibleValueAs("hello");
		assertTrue(pv.equals(pv2));
	}

	public void test_equals_PV_false(){
		PossibleValue pv = Domain.createPossibleValueAs("hello");
		PossibleValue pv2 = Domain.createPossibleValueAs("not-hello");
		assertTrue(!pv.equals(pv2));
	}
	
	public void test_equals_PV_null(){
		PossibleValue pv = Domain.createPossibleValueAs("hello");
		PossibleValue pv2 = null;
		assertTrue(!pv.equals(pv2));
	}	

	@Override
	public void test_forward() {
		PossibleValue pv = Domain.createPossibleValueAs("bah");
		assertFalse(pv.canForward());
	}

	@Override
	public void test_backward() {
		PossibleValue pv = Domain.createPossibleValueAs("bah");
		assertFalse(pv.canBackward());
	}

	@Override
	public void test_indent() {
		PossibleValue pv = Domain.createPossibleValueAs("bah");
		assertFalse(pv.canIndent());
	}
	
	@Override
	public void test_outdent() {
		PossibleValue pv = Domain.createPossibleValueAs("bah");
		assertFalse(pv.canOutdent());
	}

	@Override
	public void test_addLine() {
		PossibleValueSet pvSet = new PossibleValueSet("pvSet");
		PossibleValue pv = new PossibleValue("pv");		
		// addLine needs a parent. Once pv sits in pvSet, addLine inserts a new PossibleValue as
		// its next brother at index 1, unlike a set, whose addLine adds a child.
		assertFalse(pv.canAddLine());
		pvSet.addChild(pv);
		assertTrue(pv.canAddLine());		

		pv.addLine();
		assertEquals(PossibleValue.class,pvSet.getChildAtIndex(1).getClass());
	}

	@Override
	public void test_removeLine() {
		PossibleValueSet pvSet = new PossibleValueSet("pvSet");
		PossibleValue pv = new PossibleValue("pv");		
		// removeLine is refused without a parent and, once allowed, leaves pvSet with no children.
		assertFalse(pv.canRemoveLine());
		pvSet.addChild(pv);
		assertTrue(pv.canRemoveLine());
		
		pv.removeLine();
		assertEquals(0,pvSet.numberOfChildren());
	}
}
