/*
 * JUnit tests for Concept that supply createMyself and getValidBlocks for AbstractDomainBlockTest.
 * setUp builds a small tree under domain and an empty newdomain with concepts of the same names.
 * Movement tests apply one edit to the first tree, build the expected shape in the second and
 * compare both as text printed by BlockWriter. Other tests cover attribute lookup, full names,
 * adding and removing lines, and which indent, outdent, forward and backward moves are allowed.
 */
package uced.domain;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.util.Block;
import uced.util.BlockWriter;
import uced.util.Vector;

/**
 * For Unit Testing
 */

public class ConceptTest extends AbstractDomainBlockTest
{
    
    /**
     * Fixture tree filled in setUp: domain holds a and b, b holds c, e and f, and c holds d.
     */
    Domain domain;
    Concept a;
    Concept b;
    Concept c;
    Concept d;
    Concept e;
    Concept f;
       
    /**
     * Blocks for the expected tree. Each test attaches only the parts it needs.
     */
    Domain newdomain;    
    Concept newa;
    Concept newb;
    Concept newc;
    Concept newd;
    Concept newe;
    Concept newf;
    
    /**
     * Runs the test case.
     */
    public static void main()
    {
        TestRunner.run( suite() );
    }


    /**
     * Returns the test case.
     */
     
    public static Test suite()
    {
        return new TestSuite( ConceptTest.class );
    }

    public void assert_isAttribute( Concept c, String attributeName,
                                    boolean expected )
    {
      boolean actual = c.isAttribute( attributeName );
      assertEquals( expected, actual );
    }
    
    public void assert_getAttribute( Concept c, String attributeName,
                                  Attribute expected )
    {
      Attribute actual = c.getAttribute( attributeName );
      // Identity rather than equality: the lookup must return the exact Attribute instance that
      // was added, or null.
      assertTrue( expected == actual );    
    }

    // Initializers
    
    public Vector getValidBlocks()
    {        
        // Child kinds a Concept accepts. concept, aggregation, attribute, operations and
        // possibleValues are inherited fields.
        Vector validChildren = new Vector();
        validChildren.add( concept );
        validChildren.add( aggregation );
        validChildren.add( attribute );
        validChildren.add( operations );
        validChildren.add( possibleValues );
	    return validChildren;
    }    
    
    public Block createMyself()
    {
      return Domain.createConceptNamed( "me" );
    }
    
    public void setUp()
    {
        super.setUp();
        domain = Domain.createUnnamedDomain();
        
        a = new Concept( "a" );
        b = new Concept( "b" );
        c = new Concept( "c" );
        d = new Concept( "d" );
        e = new Concept( "e" );
        f = new Concept( "f" );

        newdomain = Domain.createUnnamedDomain();
        newa = new Concept( "a" );
        newb = new Concept( "b" );
        newc = new Concept( "c" );
        newd = new Concept( "d" );
        newe = new Concept( "e" );
        newf = new Concept( "f" );
        
        domain.addChild( a );
        domain.addChild( b );
        b.addChild( c );
        b.addChild( e );
        b.addChild( f );
        c.addChild( d );
    }


    public void test_isAttribute_emptyConcept()
    {
      Concept c = Domain.createUnnamedConcept();
      String name = "abc";
      boolean expected = false;
      assert_isAttribute( c, name, expected );
    }

    public void test_isAttribute_incorrectAttribute()
    {
      Concept c = Domain.createUnnamedConcept();
      c.addChild( Domain.createAttributeNamed( "def" ) );
      String name = "abc";
      boolean expected = false;
      assert_isAttribute( c, name, expected );
    }

    public void test_isAttribute_correct()
    {
      Concept c = Domain.createUnnamedConcept();
      String name = "abc";
      c.addChild( Domain.createAttributeNamed( "def" ) );
      c.addChild( Domain.createAttributeNamed( name ) );
      boolean expected = true;
      assert_isAttribute( c, name, expected );
    }

    public void test_getAttribute_emptyConcept()
    {
      Concept c = Domain.createUnnamedConcept();
      String name = "abc";
      Attribute expected = null;
      assert_getAttribute( c, name, expected );
    }

    public void test_getAttribute_incorrectAttribute()
    {
      Concept c = Domain.createUnnamedConcept();
      c.addChild( Domain.createAttributeNamed( "def" ) );
      String name = "abc";
      Attribute expected = null;
      assert_getAttribute( c, name, expected );
    }

    public void test_getAttribute_correct()
    {
      Concept c = Domain.createUnnamedConcept();
      String name = "abc";
      c.addChild( Domain.createAttributeNamed( "def" ) );
      Attribute a2 = Domain.createAttributeNamed( name );
      c.addChild( a2 );
      Attribute expected = a2;
      assert_getAttribute( c, name, expected );
    }

    public void test_getFullName()
    {
      Concept c1 = Domain.createConceptNamed( "abc" );
      Concept cc1 = Domain.createConceptNamed( "def" );
      c1.addChild( cc1 );
      // The full name joins the parent's value and the child's value with one space.
      assertEquals( "abc def", cc1.getFullName() );
    }

    public void test_indent()
    {
      Domain d = Domain.createUnnamedDomain();
      Concept c1 = new Concept( "1" );
      Concept c2 = new Concept( "2" );
      d.addChild( c1 );
      d.addChild( c2 );
      // The first child has no earlier sibling to indent under. c2 indents under c1 and becomes
      // its child at index 0.
      assertFalse( c1.canIndent() );
      assertTrue( c2.canIndent() );
      c2.indent();
      assertEquals( "2", c1.getChildAtIndex( 0 ).getValue() );    
    }
    
    public void test_outdent()
    {
      Domain d = Domain.createUnnamedDomain();
      Concept c1 = new Concept( "1" );
      Concept c2 = new Concept( "2" );
      d.addChild( c1 );
      c1.addChild( c2 );
      // c1 sits directly under the domain, so it cannot outdent. c2 outdents to become the
      // domain's second child, right after c1.
      assertFalse( c1.canOutdent() );
      assertTrue( c2.canOutdent() );
      c2.outdent();
      assertEquals( "2", d.getChildAtIndex( 1 ).getValue() );        
    }
    
    public void test_backward()
    {
      // With no parent, the instanceof Domain check in canBackward is false.
      assertFalse( new Concept().canBackward() );
    }
    
    public void test_forward()
    {
      Domain d = Domain.createUnnamedDomain();
      Concept c1 = new Concept( "1" );
      Concept c2 = new Concept( "2" );
      d.addChild( c1 );
      c1.addChild( c2 );
      // c1 has a child, so it cannot go forward, while c2 is a leaf under a concept. The test then
      // expects an Aggregation in c2's place.
      assertFalse( c1.canForward() );
      assertTrue( c2.canForward() );
      c2.forward();
      assertTrue( c1.getChildAtIndex( 0 ) instanceof Aggregation );      
    }
    
    public void test_addLine()
    {
      Concept c = new Concept( "c" );
      Concept d = new Concept( "d" );
      // addLine needs a parent. Afterwards the new line is a plain Concept at index 1, after d.
      assertFalse( d.canAddLine() );
      c.addChild( d );
      assertTrue( d.canAddLine() );
      d.addLine();
      assertEquals( Concept.class, c.getChildAtIndex( 1 ).getClass() );
    }
    
    public void test_removeLine()
    {
      Concept c = new Concept( "c" );
      Concept d = new Concept( "d" );
      assertFalse( d.canRemoveLine() );
      c.addChild( d );
      assertTrue( d.canRemoveLine() );
      // removeLine drops d, leaving c with no children.
      d.removeLine();
      assertEquals( 0, c.numberOfChildren() );
    }

    public void test_stupidSituations()
    {
      Concept noParents = new Concept();
      // Without a parent, none of the four moves is allowed.
      assertFalse( noParents.canForward() );
      assertFalse( noParents.canBackward() );
      assertFalse( noParents.canIndent() );
      assertFalse( noParents.canOutdent() );
    }
                
    public void test_illegalMovement()
    {
      // a is first under the domain and c is first under b, so neither has an earlier sibling to
      // indent under.
      assertFalse( a.canOutdent() );
      assertFalse( a.canIndent() );
      assertFalse( c.canIndent() );
      
      assertFalse( a.canBackward() );
      assertFalse( b.canBackward() );
      assertFalse( c.canBackward() );
      
      // a and b sit directly under the domain, which rules out forward.
      assertFalse( a.canForward() );
      assertFalse( b.canForward() );
    }

    public void test_simpleOutdent()
    {
      assertTrue( d.canOutdent() );
      // d moves from c up to b, landing right after c, so b ends with c, d, e, f and c is left
      // empty.
      d.outdent();
      newdomain.addChild( newa );
      newdomain.addChild( newb );      
      newb.addChild( newc );
      newb.addChild( newd );
      newb.addChild( newe );
      newb.addChild( newf );
      String actual = BlockWriter.getDefault().printTree( domain );
      String expected = BlockWriter.getDefault().printTree( newdomain );
      assertEquals( expected, actual );
      assertEquals( 4, b.numberOfChildren() );
      assertEquals( 0, c.numberOfChildren() );   
    }

    public void test_complexOutdent()
    {
      assertTrue( c.canOutdent() );
      // c moves up to the domain after b and takes its child d along, while its later siblings e
      // and f stay with b.
      c.outdent();
      newdomain.addChild( newa );
      newdomain.addChild( newb );
      newdomain.addChild( newc );            
      newb.addChild( newe );
      newb.addChild( newf );
      newc.addChild( newd );      
      String actual = BlockWriter.getDefault().printTree( domain );
      String expected = BlockWriter.getDefault().printTree( newdomain );
      assertEquals( expected, actual );
    }
    
    public void test_simpleIndent()
    {
      assertTrue( e.canIndent() );
      // e goes under its previous sibling c, after d, and f stays with b.
      e.indent();
      newdomain.addChild( newa );
      newdomain.addChild( newb );      
      newb.addChild( newc );
      newb.addChild( newf );
      newc.addChild( newd );
      newc.addChild( newe );      
      String actual = BlockWriter.getDefault().printTree( domain );
      String expected = BlockWriter.getDefault().printTree( newdomain );
      assertEquals( expected, actual );
    }
    
    public void test_complexIndent()
    {
      assertTrue( b.canIndent() );
      // b moves under a with its whole subtree: c(d), e and f.
      b.indent();
      newdomain.addChild( newa );    
      newa.addChild( newb );
      newb.addChild( newc );
      newb.addChild( newe );
      newb.addChild( newf );
      newc.addChild( newd );      
      String actual = BlockWriter.getDefault().printTree( domain );
      String expected = BlockWriter.getDefault().printTree( newdomain );
      assertEquals( expected, actual );      
    }
    
    public void test_simpleForward()
    {
      assertTrue( e.canForward() );
      // e is replaced by an Aggregation named "e". The expected tree lists it after f, and the
      // check looks at b's index 2.
      e.forward();
      newdomain.addChild( newa );
      newdomain.addChild( newb );      
      newb.addChild( newc );
      newb.addChild( newf );
      newc.addChild( newd );
      newb.addChild( new Aggregation( "e" ) );      
      String actual = BlockWriter.getDefault().printTree( domain );
      String expected = BlockWriter.getDefault().printTree( newdomain );
      assertTrue( b.getChildAtIndex( 2 ) instanceof Aggregation );
      assertEquals( expected, actual );
    }
    
    public void test_conceptToAggregation()
    {
      Domain d = Domain.createUnnamedDomain();
      Concept c = new Concept( "c1" );
      Concept c2 = new Concept( "c2" );      
      d.addChild( c );
      d.addChild( c2 );
      assertTrue( c2.canIndent() );
      // Indenting c2 under c makes it a childless nested concept, which is the case canForward
      // accepts.
      c2.indent();      
      assertTrue( c.numberOfChildren() == 1 );
      DomainBlock b = (DomainBlock)c.getChildAtIndex( 0 );
      assertTrue( ((Concept)b).canForward() );
    }

}
