package uced.domain;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.util.Block;
import uced.util.BlockWriter;
import uced.util.Debug;
import uced.util.Vector;

/**
 * Tests for Attribute, built on the shared domain-block test base.
 */
public class AttributeTest extends AbstractDomainBlockTest {
  public AttributeTest() {
    super();
  }
  
  public static void main() {
    TestRunner.run(suite());
  }
  
  public static Test suite() { return new TestSuite(AttributeTest.class); }
  
  /**
   * Only possible-value sets are valid children of an Attribute.
   */
  public Vector/*[Class]*/ getValidBlocks() {
    Vector/*[Class]*/ validChildren = new Vector();
    validChildren.add(possibleValues);
    return validChildren;
  }
  
  public Block createMyself() {
    return Domain.createAttributeNamed("me");
  }
    
  Domain domain;
  Concept a, b, i;
  Aggregation c;
  Attribute d, e, f, h, j, l;
  PossibleValueSet g;
  OperationSet k;

  Domain newdomain;
  Concept newa, newb, newi;
  Aggregation newc;
  Attribute newd, newe, newf, newh, newj, newl;
  PossibleValueSet newg;
  OperationSet newk;
  
  /**
   * Tree under test: domain > [a > [b > [c > [l], d, e], f > [g], h], i > [j, k]]. The "new"
   * blocks stay unattached so that each test can build its own expected tree.
   */
  public void setUp() {
    super.setUp();
    domain = Domain.createUnnamedDomain();
    a = new Concept("a");
    b = new Concept("b");
    i = new Concept("i");
    c = new Aggregation("c");
    d = new Attribute("d");
    e = new Attribute("e");
    f = new Attribute("f");
    h = new Attribute("h");
    j = new Attribute("j");
    l = new Attribute("l");
    g = new PossibleValueSet("g");
    k = new OperationSet("k");
    
    domain.addChild(a);
    domain.addChild(i);
    a.addChild(b);
    a.addChild(f);
    a.addChild(h);
    b.addChild(c);
    b.addChild(d);
    b.addChild(e);
    c.addChild(l);
    f.addChild(g);
    i.addChild(j);
    i.addChild(k);

    newdomain = Domain.createUnnamedDomain();
    newa = new Concept("a");
    newb = new Concept("b");
    newi = new Concept("i");
    newc = new Aggregation("c");
    newd = new Attribute("d");
    newe = new Attribute("e");
    newf = new Attribute("f");
    newh = new Attribute("h");
    newj = new Attribute("j");
    newl = new Attribute("l");
    newg = new PossibleValueSet("g");
    newk = new OperationSet("k");
  }
  
  public void test_getFullName() {
    Concept c1 = Domain.createConceptNamed("abc");
    Attribute attr = Domain.createAttributeNamed("def");
    c1.addChild(attr);
    assertEquals("abc def", attr.getFullName());
  }
  
  public void test_forward() {
    Concept c = Domain.createConceptNamed("c");
    Attribute attr = Domain.createAttributeNamed("attr");
    
    c.addChild(attr);
    assertTrue(attr.canForward());
    
    attr.forward();
    
    // Forwarding replaces attr in place, so index 0 of c holds the new block.
    Block newBlock = c.getChildAtIndex(0);
    assertTrue(newBlock instanceof OperationSet);
    
    // Cannot forward if there are children.
    c.addChild(attr);
    assertFalse(attr.canForward());
    
  }
  
  public void test_backward() {
    Concept c = Domain.createConceptNamed("c");
    Attribute attr = Domain.createAttributeNamed("attr");
    
    c.addChild(attr);
    assertTrue(attr.canBackward());
    
    attr.backward();
    
    Block newBlock = c.getChildAtIndex(0);
    assertTrue(newBlock instanceof Aggregation);
    
    c.addChild(attr);
    assertTrue(attr.canBackward());
    
    attr.backward();
  }
  
  public void test_indent() {
    Concept c = Domain.createConceptNamed("c");
    Attribute attr = Domain.createAttributeNamed("attr");
    // Block which cannot be agglomerated.
    OperationSet opSet = new OperationSet();
    
    c.addChild(attr);
    c.addChild(opSet);
    assertFalse(attr.canIndent());
    
    // Block which can be agglomerated.
    Aggregation aggr = Domain.createAggregationNamed("aggr");
    
    c.addChild(aggr);
    assertTrue(attr.canIndent());
    
    attr.indent();

    // Block can only agglomerate simple Attributes
    assertEquals(Attribute.class, aggr.getChildAtIndex(0).getClass());
    // Indenting attr must leave opSet attached to c, now at index 0.
    final int opSetIsStillAttachedToConcept = 0;
    assertEquals(opSetIsStillAttachedToConcept, c.getIndexOfChild(opSet));
  }
  
  public void test_outdent() {
    Domain d = Domain.createDomainNamed("abc");
    Concept c = Domain.createConceptNamed("c");
    Attribute attr = Domain.createAttributeNamed("attr");
    OperationSet opSet = new OperationSet();

    d.addChild(c);
    c.addChild(attr);
    c.addChild(opSet);
    
    assertTrue(attr.canOutdent());
    
    attr.outdent();
    
    // At the Domain level the outdented attribute becomes a Concept.
    Block newBlock = d.getChildAtIndex(1);
    assertTrue(newBlock instanceof Concept);

    assertFalse(c.isChild(attr));
  }
  
  public void test_addLine() {
    Concept c = new Concept("c");
    Attribute attr = new Attribute("attr");
    
    // must have a parent...
    assertFalse(attr.canAddLine());
    
    c.addChild(attr);
    assertTrue(attr.canAddLine());
    attr.addLine();
    
    assertEquals(Attribute.class, c.getChildAtIndex(1).getClass());
  }
  
  public void test_removeLine() {
    Concept c = new Concept("c");
    Attribute attr = new Attribute("attr");
    
    assertFalse(attr.canRemoveLine());
    
    c.addChild(attr);
    assertTrue(attr.canRemoveLine());
    attr.removeLine();
    
    assertEquals(0, c.numberOfChildren());
  }
  
  /**
   * f holds the set g, so it has children and can move neither backward nor forward. h's earlier
   * sibling f is an Attribute, and h already has a set child from its constructor.
   */
  public void test_invalidOperations() {
    // f cannot move backward
    assertFalse(f.canBackward());
    // f cannot go forward
    assertFalse(f.canForward());
    
    // h cannot be agglomerated
    assertFalse(h.canIndent());
    
    // j cannot be put into another submodule.
    assertFalse(j.canForward());
  }
  
  /**
   * Expected result: a > [b > [c > [l]], d(Aggregation) > [e], f > [g], h]. e, which followed d,
   * moves under d.
   */
  public void test_aggregationOutdentWithNoChildren() {
    // d outdents as if it were an Aggregation, not an Attribute: moves out of
    // the parent Concept to become attached to the grand-parent Concept
    assertTrue(d.canOutdent());
    d.outdent();
    
    // Now construct the newdomain representation of the domain.

    // An Attribute with no children is recreated as an Aggregation.
    Aggregation aggr = new Aggregation("d");

    newdomain.addChild(newa);
    
      // concept b
      newa.addChild(newb);
      
        // aggregation c
        newb.addChild(newc);
        
          // attribute l
          newc.addChild(newl);
        
      // aggregation d
      newa.addChild(aggr);
      
        // e is recreated as a child of d
        aggr.addChild(newe);
    
      // f
      newa.addChild(newf);
    
        // g
        newf.addChild(newg);
    
      // h
      newa.addChild(newh);
    
    // concept i
    newdomain.addChild(newi);
    
      // attribute j
      newi.addChild(newj);
      
      // operation set k
      newi.addChild(newk);

    // Compare the two domains: they should be equal.
    String actual = BlockWriter.getDefault().printTree(domain);
    String expected = BlockWriter.getDefault().printTree(newdomain);
    assertEquals(expected, actual);

    // d outdented to a aggregation first.
    assertEquals(Aggregation.class, newa.getChildAtIndex(1).getClass());
  }
  
  /**
   * Expected result: domain > [a > [b > [c > [l], d, e], h], f(Concept) > [g], i > [j, k]]. g
   * moves with f, and the new concept sits right after a.
   */
  public void test_conceptOutdentWithChildren() {
    // f outdents as if it were a Concept, not an Attribute
    assertTrue(f.canOutdent());
    f.outdent();

    // Now construct the newdomain representation of the domain.
    Concept concept = new Concept("f");
    concept.addChild(newg);
    
    newdomain.addChild(newa);
    // Concept f is moved out
    newdomain.addChild(concept);
    newdomain.addChild(newi);
    newa.addChild(newb);
    newa.addChild(newh);
    newb.addChild(newc);
    newb.addChild(newd);
    newb.addChild(newe);
    newa.addChild(newh);
    newc.addChild(newl);
    newi.addChild(newj);
    newi.addChild(newk);

    // Compare the two domains: they should be equal.
    String actual = BlockWriter.getDefault().printTree(domain);
    String expected = BlockWriter.getDefault().printTree(newdomain);
    assertEquals(expected, actual);

    // f outdented to a concept
    assertEquals(Concept.class, newdomain.getChildAtIndex(1).getClass());
  }

  /**
   * Expected result: a > [b, h(Aggregation), f > [g]]. The aggregation is placed right after b.
   */
  public void test_simpleBackward() {
    // h moves backward as if it were an Aggregation, not an Attribute
    assertTrue(h.canBackward());
    
    h.backward();
    
    // Now construct the newdomain representation of the domain.
    // h moved backards to be an aggregation.
    Aggregation aggr = new Aggregation("h");
    
    newdomain.addChild(newa);
    newdomain.addChild(newi);
    newa.addChild(newb);
    newa.addChild(aggr);
    newa.addChild(newf);
    newb.addChild(newc);
    newb.addChild(newd);
    newb.addChild(newe);
    newc.addChild(newl);
    newf.addChild(newg);
    newi.addChild(newj);
    newi.addChild(newk);
    
    // Compare the two domains: they should be equal.
    String actual = BlockWriter.getDefault().printTree(domain);
    String expected = BlockWriter.getDefault().printTree(newdomain);
    assertEquals(expected, actual);

    // h backwards to an aggregation
    assertEquals(Aggregation.class, a.getChildAtIndex(1).getClass());
  }
  
  /**
   * Expected result: a > [b, h(OperationSet), f > [g]].
   */
  public void test_simpleForward () {
    // h moves forward to become an OperationSet
    assertTrue(h.canForward());
    
    h.forward();
    
    // Now construct the newdomain representation of the domain.
    OperationSet opSet = new OperationSet("h");
    
    newdomain.addChild(newa);
    newdomain.addChild(newi);
    newa.addChild(newb);
    newa.addChild(opSet);
    newa.addChild(newf);
    newb.addChild(newc);
    newb.addChild(newd);
    newb.addChild(newe);
    newc.addChild(newl);
    newf.addChild(newg);
    newi.addChild(newj);
    newi.addChild(newk);
    
    // Compare the two domains: they should be equal.
    String actual = BlockWriter.getDefault().printTree(domain);
    String expected = BlockWriter.getDefault().printTree(newdomain);
    assertEquals(expected, actual);

    // h forwards to an operations set
    assertEquals(OperationSet.class, a.getChildAtIndex(1).getClass());
  }
  
  /**
   * d goes after l, the existing child of c; e stays under b.
   */
  public void test_simpleIndent() {
    // d can be indented under c.
    assertTrue(d.canIndent());
    
    // indent d under c.
    d.indent();
    
    newdomain.addChild(newa);
    newdomain.addChild(newi);
    newa.addChild(newb);
    newa.addChild(newf);
    newa.addChild(newh);
    newb.addChild(newc);
    newb.addChild(newe);
    newc.addChild(newl);
    // d is now under c
    newc.addChild(newd);
    newf.addChild(newg);
    newi.addChild(newj);
    newi.addChild(newk);
      
    // Compare the two domains: they should be equal.
    String actual = BlockWriter.getDefault().printTree(domain);
    String expected = BlockWriter.getDefault().printTree(newdomain);
    // Both trees are printed before the comparison so that a mismatch can be inspected.
    Debug.defaultPrintln(this, expected);
    Debug.defaultPrintln(this, actual);
    assertEquals(expected, actual);
  }
}
