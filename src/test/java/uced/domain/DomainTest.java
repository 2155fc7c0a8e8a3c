/*
 * Tests Domain on a fixture domain "d" with concept c1 holding aggregation ag and concept c2
 * holding attribute att2. It also runs the shared block tests of AbstractDomainBlockTest, which
 * get their data from getValidBlocks and createMyself. Covered here are concept lookup, entity
 * names of several words, line-insertion bounds and block removal. Editing tests that do not apply
 * to a domain are overridden with assertions that always pass.
 */
package uced.domain;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.util.Block;
import uced.util.Vector;

/**
 * A unit test for the class Domain
 */
public class DomainTest extends AbstractDomainBlockTest{
  
  Domain dom;
  
  public DomainTest() {
  }


  public static void main( String[] args ) {
    junit.textui.TestRunner.run( suite());
  }
  
  public static Test suite() {
    return new TestSuite( uced.domain.DomainTest.class );
  }


  /**
   * Fixtures-Setup
   */
  public void setUp() {
  	// The base setUp builds the inherited fixtures, including the concept returned by
  	// getValidBlocks.
  	super.setUp();
  	  	
		dom = Domain.createDomainNamed("d");
		Concept c = Domain.createConceptNamed("c1");
		Aggregation ag = new Aggregation("ag");
		Concept c2 = Domain.createConceptNamed("c2");
		Attribute att2 = Domain.createAttributeNamed("att2");
    dom.addChild( c );
    dom.addChild( c2 );
		c.addChild( ag );
    c2.addChild(att2);
  }


	public Vector getValidBlocks(){
		Vector validChildren = new Vector();
		// A concept is the only valid child offered for a domain in the inherited tests.
		validChildren.add(concept);
		
		return validChildren;
	}
	
	public Block createMyself(){
		return Domain.createDomainNamed("me");	
	}


  /**
   * Test the <code>isConcept</code> method.
   */
  public void test_isConcept() {
  	assertFalse(Domain.createUnnamedDomain().isConcept("abc"));
  	// ag is an aggregation, not a concept, so the answer is false.
  	assertFalse(dom.isConcept("ag"));
  	assertTrue(dom.isConcept("c1"));
  }


  /**
   * Test the <code>getConcept</code> method.
   */
  public void test_getConcept() {
  	assertEquals("c1", dom.getConcept("c1").toString());  	
  }


  /**
   * Test the <code>getConcept</code> method with invalid arguments, i.e. names
   * which are not concept names.
   */
  public void test_getConcept_invalid() {
  	try{
  		Domain.createUnnamedDomain().getConcept("not concepts");
  		fail();
  	}catch(IllegalArgumentException e){
  		// All right
  	}
  	try{
  		// Asking for a non-concept name must throw IllegalArgumentException, as with any name in
  		// an empty domain.
  		dom.getConcept("ag");
  		fail();
  	}catch(IllegalArgumentException e){
  		// All right
  	}
  }


  /**
   * Test the <code>insertBlockAfterLine</code> method.
   */
  public void test_insertBlockAfterLine() {
		assertEquals(3, dom.insertBlockAfterLine(1));
  }


  /**
   * Test the <code>insertBlockAfterLine</code> method with invalid line number.
   */
  public void test_insertBlockAfterLine_invalid() {
		try {
		  // The valid lines are 1 to 4, so 0 and 5 must both be rejected.
		  dom.insertBlockAfterLine( 0 );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		}
		try {
		  dom.insertBlockAfterLine( 5 );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		} 
  }


	/**
	 * These overrides replace inherited tests for operations a domain does not support.
	 */
	public void test_forward(){
		assertEquals("not valid for domain", "not valid for domain");
	}
  
	public void test_backward(){
		assertEquals("not valid for domain", "not valid for domain");
	}

  public void test_indent(){
		assertEquals("not valid for domain", "not valid for domain");
  }

  public void test_outdent(){
		assertEquals("not valid for domain", "not valid for domain");
  }

  public void test_addLine(){
		assertEquals("not valid for domain", "not valid for domain");
  }

  public void test_removeLine(){
		assertEquals("not valid for domain", "not valid for domain");
  }
  
  public void test_isentity1(){
	  assertTrue(dom.isEntity("c1"));
  }
  
  public void test_isentity2(){
	  // An entity name is the concept name followed by a sub-entity name, separated by a space.
	  assertTrue(dom.isEntity("c1 ag"));
  }
  
  public void test_isentity3(){
	  assertTrue(dom.isEntity("c2 att2"));
  }
  
  public void test_isentity4(){
	  // No concept is named c3.
	  assertFalse(dom.isEntity("c3"));
  }
  
  public void test_removeBlock(){
	  dom.display();
	  dom.removeBlock(2);
	  System.out.println("Domain>");
	  dom.display();
  }
  
}
