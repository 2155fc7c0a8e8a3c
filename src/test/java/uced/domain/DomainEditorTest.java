package uced.domain;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * A unit test for the class DomainEditor
 */
public class DomainEditorTest extends TestCase {
  
  /**
   * Editor over the fixture tree; setUp rebuilds it before every test, so edits made by
   * test_updateLine never reach other tests.
   */
  DomainEditor domed;
  
  public DomainEditorTest() {
  }


  public static void main( ) {
    junit.textui.TestRunner.run( suite());
  }

  public static void main( String[] args ) {
    main();
  }
  
  public static Test suite() {
    return new TestSuite( uced.domain.DomainEditorTest.class );
  }


  /**
   * Fixtures-Setup
   */
  public void setUp() {
    Domain d;
		Concept c, c2;
		Aggregation ag;
		Attribute att2;
		
		// Fixture tree: d holds c1 (with child ag) and c2 (with child att2). The domain itself
		// takes no line, so the lines are c1, ag, c2, att2.
		d = Domain.createDomainNamed("d");
		c = Domain.createConceptNamed("c1");
		ag = new Aggregation("ag");
		c2 = Domain.createConceptNamed("c2");
		att2 = Domain.createAttributeNamed("att2");
		d.addChild(c);
		d.addChild(c2);
		c.addChild(ag);
		c2.addChild(att2);

		domed = DomainEditor.createEditorFor( d );
  }


  /**
   * Test the <code>numberOfLines</code> method.
   */
  public void test_numberOfLines() {
		// A new editor still reports one line, not zero.
		assertEquals(1, DomainEditor.createNewEditor().numberOfLines());
		assertEquals(4, domed.numberOfLines());
  }


  /**
   * Test the <code>getText</code>and<code>getLine</code> methods, which are
   * equivalent.
   */
  public void test_getTextOrGetLine() {
		// Lines are numbered from 1 in depth-first order, so a child's line comes right after its
		// parent's.
		assertEquals("c1", domed.getText(1).toString());
		assertEquals("ag", domed.getText(2).toString());
		assertEquals("c2", domed.getText(3).toString());
		assertEquals("att2", domed.getText(4).toString());

		assertEquals("c1", domed.getLine(1).toString());
		assertEquals("ag", domed.getLine(2).toString());
		assertEquals("c2", domed.getLine(3).toString());
		assertEquals("att2", domed.getLine(4).toString());
  }


  /**
   * Test the <code>getText</code>and<code>getLine</code> methods with invalid 
   * line numbers.
   */
  public void test_getTextOrGetLine_invalid() {
		// Valid line numbers run from 1 to numberOfLines(); 0 and 5 sit just outside that range
		// for the four-line fixture.
		try {
		  domed.getText( 0 );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		}
		try {
		  domed.getText( 5 );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		} 

		try {
		  domed.getLine( 0 );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		}
		try {
		  domed.getLine( 5 );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		} 
  }


  /**
   * Test the <code>getLabel</code> method.
   */
  public void test_getLabel() {
		// getLabel gives the block's kind, not its text; line 3 is not checked here.
		assertEquals("Concept", domed.getLabel(1).toString());
		assertEquals("Aggregation", domed.getLabel(2).toString());
		assertEquals("Attribute", domed.getLabel(4).toString());
  }


  /**
   * Test the <code>getLabel</code> method with invalid line numbers.
   */
  public void test_getLabel_invalid() {
		try {
		  domed.getLabel( 0 );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		}
		try {
		  domed.getLabel( 5 );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		} 
  }


  /**
   * Test the <code>updateLine</code> method.
   */
  public void test_updateLine() {
		// Each value is first checked against the setUp text, so the later assertion shows the
		// change came from updateLine.
		assertEquals("c1",domed.getText(1).toString());		
		domed.updateLine(1,"newc1");
		assertEquals("newc1",domed.getText(1).toString());

		assertEquals("ag",domed.getText(2).toString());		
		domed.updateLine(2,"newag");
		assertEquals("newag",domed.getText(2).toString());

		assertEquals("att2",domed.getText(4).toString());		
		domed.updateLine(4,"newatt2");
		assertEquals("newatt2",domed.getText(4).toString());
  }


  /**
   * Test the <code>updateLine</code> method with invalid line numbers.
   */
  public void test_updateLine_invalid() {
		try {
		  domed.updateLine( 0, "line numbers start at 1" );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		}
		try {
		  domed.updateLine( 5, "we only have 4 lines" );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		} 
  }


  /**
   * Test the <code>getUnit</code> method.
   */
  public void test_getUnit() {
		// getUnit yields the block at that line, and its toString is the block's text.
		assertEquals("c1",domed.getUnit(1).toString());		
		assertEquals("ag",domed.getUnit(2).toString());
		assertEquals("c2",domed.getUnit(3).toString());
		assertEquals("att2",domed.getUnit(4).toString());
  }

  
  /**
   * Test the <code>getUnit</code> method with invalid line numbers.
   */
  public void test_getUnit_invalid() {
		try {
		  domed.getUnit( 0 );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		}
		try {
		  domed.getUnit( 5 );
		  fail();
		} catch (IllegalArgumentException e) {
	    // all right
		} 
  }


}
