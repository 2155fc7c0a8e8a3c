package uced.domain;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.util.Block;
import uced.util.BlockWriter;
import uced.util.Vector;

/**
 * Tests for Aggregation. The overrides below list the block classes an Aggregation accepts as
 * children and as parents.
 */
public class AggregationTest extends AbstractDomainBlockTest {

  public AggregationTest() {
    super();
  }

  public static void main(String[] args) {
    TestRunner.run(suite());
  }

  public static Test suite() { return new TestSuite(AggregationTest.class); }

  /**
   * An Aggregation accepts aggregations, attributes, operations and possible values as children.
   */
  public Vector/*[Class]*/ getValidBlocks() {
    Vector/*[Class]*/ validChildren = new Vector();
    validChildren.add(aggregation);
    validChildren.add(attribute);
    validChildren.add(operations);
    validChildren.add(possibleValues);
    return validChildren;
  }

  public Block createMyself() {
    return new Aggregation("me");
  }

  /**
   * The first group of fields is the tree under test. The "new" group is built by each test into
   * the expected shape. Both trees are printed with BlockWriter and compared as strings, so names
   * and order must match exactly.
   */
  Domain domain;
  Concept a, b;
  Aggregation c, d, e, f;
  Domain newdomain;
  Concept newa, newb;
  Aggregation newc, newd, newe, newf;

  /**
   * Only an Aggregation or a Concept may hold an Aggregation.
   */
  public Vector/*[Class]*/ getAllValidParents() {
    Vector/*[Class]*/ validParents = new Vector();
    validParents.add(aggregation);
    validParents.add(concept);
    return validParents;
  }

  /**
   * Set up a simple domain tree for testing indenting and outdenting.
   */
  public void setUp() {
    super.setUp();
    domain = Domain.createUnnamedDomain();
    a = new Concept("a");
    b = new Concept("b");
    c = new Aggregation("c");
    d = new Aggregation("d");
    e = new Aggregation("e");
    f = new Aggregation("f");

    // newdomain is left empty here so that each test can fill it with its own expected tree.
    newdomain = Domain.createUnnamedDomain();
    newa = new Concept("a");
    newb = new Concept("b");
    newc = new Aggregation("c");
    newd = new Aggregation("d");
    newe = new Aggregation("e");
    newf = new Aggregation("f");

    // Resulting tree: domain > a > [b, c, d, f], with d > e. In a, the indices are b=0, c=1, d=2
    // and f=3; the tests below rely on this order.
    domain.addChild(a);
    a.addChild(b);
    a.addChild(c);
    a.addChild(d);
    a.addChild(f);
    d.addChild(e);
  }

  public void test_getFullName() {
    Concept c1 = Domain.createConceptNamed("abc");
    Concept c2 = Domain.createConceptNamed("def");
    Aggregation ag = new Aggregation("hij");
    c1.addChild(c2);
    c2.addChild(ag);
    // The full name joins the values from the root down, separated by single spaces.
    assertEquals("abc def hij", ag.getFullName());
  }
  
  public void test_forward() {
    Concept c = new Concept("c1");
    Aggregation aggr = new Aggregation("aggr");
    
    // can't forward an Aggregation without a parent.
    assertFalse(aggr.canForward());
    c.addChild(aggr);
    // now c is parent!
    assertTrue(aggr.canForward());
    
    aggr.forward();
    // Forwarding replaces the Aggregation in place with an Attribute, so index 0 of c changes
    // class.
    assertTrue(c.getChildAtIndex(0) instanceof Attribute);
  }
  
  public void test_backward() {
    Concept c = new Concept("c1");
    Aggregation aggr = new Aggregation("aggr");
    
    // can't backward an Aggregation without a parent.
    assertFalse(aggr.canBackward());
    c.addChild(aggr);
    // now c is parent!
    assertTrue(aggr.canBackward());
    
    aggr.backward();
    // Backward replaces it in place with a Concept.
    assertTrue(c.getChildAtIndex(0) instanceof Concept);
  }
  
  public void test_indent() {
    Concept parent = new Concept("parent_shell");
    Concept c = new Concept("c1");
    Aggregation aggr = new Aggregation("aggr");
    
    parent.addChild(c);
    parent.addChild(aggr);
    
    // want to indent aggr under c.
    assertTrue(aggr.canIndent());
    
    aggr.indent();
    
    // can't be child of the parent_concept any more.
    assertFalse(parent.isChild(aggr));
    // now child of sibling concept.
    assertTrue(c.isChild(aggr));
    
  }
  
  public void test_outdent() {
    Concept parent = new Concept("parent_shell");
    Concept c = new Concept("c");
    Aggregation aggr = new Aggregation("aggr");
    
    parent.addChild(c);
    c.addChild(aggr);
    
    assertTrue(aggr.canOutdent());
    
    aggr.outdent();
    
    assertTrue(parent.isChild(aggr));
    assertFalse(c.isChild(aggr));
    
    // 2nd part of the test, when aggr is the child of a domain.
    Domain d = Domain.createDomainNamed("d");
    Concept c1 = new Concept("c1");
    Aggregation aggr1 = new Aggregation("aggr1");
    
    d.addChild(c1);
    c1.addChild(aggr1);
    
    assertTrue(aggr1.canOutdent());
    aggr1.outdent();
    // The outdented block lands right after its old parent c1, at index 1 of d.
    assertEquals("aggr1", d.getChildAtIndex(1).getValue());
  }
  
  public void test_addLine() {
    Concept c = new Concept("c");
    Aggregation aggr = new Aggregation("aggr");
    
    assertFalse(aggr.canAddLine());
    // This call must return without throwing even though aggr has no parent.
    aggr.addLine(); // should fail because there's no parent.
    
    c.addChild(aggr);
    assertTrue(aggr.canAddLine());
    aggr.addLine();
    
    // The new line is a sibling of the same class, inserted after aggr at index 1.
    assertEquals(Aggregation.class, c.getChildAtIndex(1).getClass());
  }
  
  public void test_removeLine() {
    Concept c = new Concept("c");
    Aggregation aggr = new Aggregation("aggr");
    
    assertFalse(aggr.canRemoveLine());
    aggr.removeLine(); // should fail because there's no parent
    
    c.addChild(aggr);
    assertTrue(aggr.canRemoveLine());
    aggr.removeLine();
    // Removing the only child leaves c with no children.
    assertEquals(0, c.numberOfChildren());
  }
  
  public void test_stupidSituations() {
    // Built with the no-arg constructor, so it has no name and no parent.
    Aggregation noParents = new Aggregation();
    // Should not be able to do anything here.
    assertFalse(noParents.canForward());
    assertFalse(noParents.canBackward());
    assertFalse(noParents.canIndent());
    assertFalse(noParents.canOutdent());
  }

  /**
   * e is d's only child, so it has no earlier sibling to indent under. d and e have no parent-free
   * path for forward or backward here.
   */
  public void test_falseActions() {
    // The component e cannot be indented.
    assertFalse(e.canIndent());
    
    // Neither can d be moved backward.
    assertFalse(d.canBackward());
    
    // d cannot be moved forward because of sub-nodes.
    assertFalse(d.canForward());
    
    // e does not move backwards
    assertFalse(e.canBackward());
  }
  
  /**
   * c has no children. Expected result: domain > [a > [b], c(Concept) > [d > e, f]]. The siblings
   * that followed c move under the new concept.
   */
  public void test_noChildrenBecomesAConceptOutdent() {
    // Now outdent the component c
    assertTrue(c.canOutdent());
    c.outdent();

    // construct the newdomain
    Concept newConcept = new Concept("c");
    
    newdomain.addChild(newa);
    newdomain.addChild(newConcept);
    newa.addChild(newb);
    newConcept.addChild(newd);
    newd.addChild(newe);
    newConcept.addChild(newf);

    // Compare the two domains: they should be equal.
    String actual = BlockWriter.getDefault().printTree(domain);
    String expected = BlockWriter.getDefault().printTree(newdomain);
    
    // c outdented to a concept first.
    assertTrue(domain.getChildAtIndex(1) instanceof Concept);
    assertEquals(expected, actual);
  }
  
  /**
   * d carries its child e. Expected result: domain > [a > [b, c, f], d(Concept) > [e]]. Here f
   * stays under a.
   */
  public void test_hasChildrenOutdent() {
    assertTrue(d.canOutdent());

    d.outdent();

    // construct the newdomain
    Concept newConcept = new Concept("d");
    
    newdomain.addChild(newa);
    newdomain.addChild(newConcept);
    newConcept.addChild(newe);
    newa.addChild(newb);
    newa.addChild(newc);
    newa.addChild(newf);

    // Compare the two domains: they should be equal.
    String actual = BlockWriter.getDefault().printTree(domain);
    String expected = BlockWriter.getDefault().printTree(newdomain);
    
    // d outdented to a concept first.
    assertTrue(domain.getChildAtIndex(1) instanceof Concept);
    assertEquals(expected, actual);
  }
  
  /**
   * Expected result: a > [b, c, d, e, f]. e stays an Aggregation, lands right after its old parent
   * d, and leaves d empty.
   */
  public void test_hasNoChildrenOutdent() {
    assertTrue(e.canOutdent());

    e.outdent();

    newdomain.addChild(newa);
    newa.addChild(newb);
    newa.addChild(newc);
    newa.addChild(newd);

    // component e outdented
    newa.addChild(newe);
    newa.addChild(newf);
    
    String actual = BlockWriter.getDefault().printTree(domain);
    String expected = BlockWriter.getDefault().printTree(newdomain);

    assertEquals(expected, actual);
  }
  
  /**
   * d moves under its earlier sibling c and carries e with it. Expected result: a > [b, c > [d >
   * e], f].
   */
  public void test_indentingWithChildren() {
    // can indent the component d
    assertTrue(d.canIndent());

    // Indent the component d
    d.indent();

    newdomain.addChild(newa);
    newa.addChild(newb);
    newa.addChild(newc);
    newa.addChild(newf);

    // d is moved under its brother c.
    newc.addChild(newd);
    // its children move with it.
    newd.addChild(newe);

    String actual = BlockWriter.getDefault().printTree(domain);
    String expected = BlockWriter.getDefault().printTree(newdomain);
    assertEquals(expected, actual);
  }
  
  /**
   * Expected result: a > [b, f(Concept), c, d > e]. The new concept sits right after b.
   */
  public void test_simpleBackward() {
    assertTrue(f.canBackward());
    
    f.backward();
    
    newdomain.addChild(newa);
    newa.addChild(newb);
    // f backwards is concept f
    newa.addChild(new Concept("f"));
    newa.addChild(newc);
    newa.addChild(newd);
    newd.addChild(newe);
    
    String actual = BlockWriter.getDefault().printTree(domain);
    String expected = BlockWriter.getDefault().printTree(newdomain);
    assertEquals(expected, actual);
  }
  
  /**
   * Expected result: a > [b, d > e, f, c(Attribute)]. The new attribute ends up last in a.
   */
  public void test_complexForward() {
    assertTrue(c.canForward());
    c.forward();
    
    newdomain.addChild(newa);
    newa.addChild(newb);
    
    // component d
    newa.addChild(newd);
    
    newa.addChild(newf);
    
    // c forwarded to an attribute.
    newa.addChild(new Attribute("c"));
    
    newd.addChild(newe);
    
    String actual = BlockWriter.getDefault().printTree(domain);
    String expected = BlockWriter.getDefault().printTree(newdomain);
    assertEquals(expected, actual);
  }

}
