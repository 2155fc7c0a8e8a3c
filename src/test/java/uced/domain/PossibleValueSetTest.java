/*
 * Tests PossibleValueSet against the shared AbstractDomainBlockTest contract, then runs scenario
 * tests on a fixed tree built in setUp. The moving scenarios move one set with outdent, indent or
 * backward. Each one then wires the unlinked new* copies into the expected shape and compares both
 * trees as text printed by BlockWriter. Finally it checks the class and value of the block that
 * took the set's place.
 */
package uced.domain;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.util.Block;
import uced.util.BlockWriter;
import uced.util.Vector;

public class PossibleValueSetTest extends AbstractDomainBlockTest {

	/** Program entry point. */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	/**
	 * Creates a new suite test containing all the test defined in this class.
	 */
	public static Test suite() {
		return new TestSuite(PossibleValueSetTest.class);
	}

	/* (non-Javadoc)
	 * @see uced.domain.AbstractDomainBlockTest#getValidBlocks()
	 */
	@Override
	public Vector getValidBlocks() {
		// Only pv, a field inherited from the base test, is listed as a valid child.
		Vector validChildren = new Vector();
		validChildren.add(pv);
		return validChildren;
	}

	/* (non-Javadoc)
	 * @see uced.domain.AbstractDomainBlockTest#createMyself()
	 */
	@Override
	public Block createMyself() {
		return new PossibleValueSet("me");
	}

	Concept a, b, i, l;
	Aggregation e;
	Attribute g;
	OperationSet c, m;
	PossibleValueSet d, f, h, j, n;
	PossibleValue k, o;
	
	/**
	 * These are unlinked copies with the same names and types. Each scenario wires only the ones
	 * its expected tree needs, so expected nodes never share parents with the fixture.
	 */
	Concept newa, newb, newi, newl;
	Aggregation newe;
	Attribute newg;
	OperationSet newc, newm;
	PossibleValueSet newd, newf, newh, newj, newn;
	PossibleValue newk, newo;
	
	@Override
	public void setUp(){
		super.setUp();
		a = new Concept("a");
		b = new Concept("b");
		c = new OperationSet("c");
		d = new PossibleValueSet("d");
		e = new Aggregation("e");
		f =  new PossibleValueSet("f");
		g = new Attribute("g");
		h = new PossibleValueSet("h");
		i = new Concept("i");
	    j = new PossibleValueSet("j");
		k = new PossibleValue("k");
		l = new Concept("l");
		m = new OperationSet("m");
		n = new PossibleValueSet("n");
		o = new PossibleValue("o");
		
		newa = new Concept("a");
		newb = new Concept("b");
		newc = new OperationSet("c");
		newd = new PossibleValueSet("d");
		newe = new Aggregation("e");
		newf =  new PossibleValueSet("f");
		newg = new Attribute("g");
		newh = new PossibleValueSet("h");
		newi = new Concept("i");
	    newj = new PossibleValueSet("j");
		newk = new PossibleValue("k");
		newl = new Concept("l");
		newm = new OperationSet("m");
		newn = new PossibleValueSet("n");
		newo = new PossibleValue("o");
		
		
		// Builds a with children b{c,d}, e{f}, g{h}, i{j{k}} and l{m,n{o}}. Possible value sets
		// sit under a Concept, an Aggregation and an Attribute, some after an OperationSet and
		// some first in their parent.
		a.addChild(b);
		a.addChild(e);
		a.addChild(g);
		a.addChild(i);
		a.addChild(l);
		
		b.addChild(c);
		b.addChild(d);
		
		e.addChild(f);
		
		g.addChild(h);
		
		i.addChild(j);
		
		l.addChild(m);
		l.addChild(n);
		
		j.addChild(k);
		n.addChild(o); 
	}
	
	public void test_contains(){
		PossibleValueSet pvs = new PossibleValueSet();
		// contains matches by value text: 1, 2 and 3 are found and 4 is not. A null query returns
		// false rather than throwing.
		pvs.addChild(Domain.createPossibleValueAs("1"));
		pvs.addChild(Domain.createPossibleValueAs("2"));
		pvs.addChild(Domain.createPossibleValueAs("3"));
		assertTrue("it should contain 1", pvs.contains("1"));
		assertTrue("it should contain 2", pvs.contains("2"));
		assertTrue("it should contain 3", pvs.contains("3"));
		assertFalse("it should NOT contain 4", pvs.contains("4"));
		assertFalse("it should NOT contain null", pvs.contains(null));
	}
	
	@Override
	public void test_forward(){
		PossibleValueSet pvs = new PossibleValueSet();
		assertFalse(pvs.canForward());
	}
	
	@Override
	public void test_backward(){
		Concept c = new Concept();
		PossibleValueSet pvs = new PossibleValueSet();
		//adding to be able to call directly to backward()
		c.addChild(pvs);
		assertTrue(pvs.canBackward());
		// backward leaves an OperationSet at index 0 of c in place of pvs.
		pvs.backward();
		assertTrue(c.getChildAtIndex(0) instanceof OperationSet);
		
		// Re-adding pvs puts it after the OperationSet that backward left. With that brother
		// present, the test expects backward to be refused.
		c.addChild(pvs);
		assertFalse(pvs.canBackward());
	}
	
	@Override
	public void test_indent(){
		Concept c = Domain.createConceptNamed("c");
		PossibleValueSet pvs = new PossibleValueSet();
		c.addChild(pvs);
		// Alone in c, pvs cannot indent. Once opSet is added after it, indent moves pvs into
		// opSet, so opSet gains one child and c loses pvs.
		assertFalse(pvs.canIndent());
		
		OperationSet opSet = new OperationSet();
		
		c.addChild(opSet);
		assertTrue(pvs.canIndent());
		
		pvs.indent();
		assertEquals(1, opSet.numberOfChildren());
		assertFalse(c.isChild(pvs));
	}
	
	@Override
	public void test_outdent(){
		Domain d = Domain.createDomainNamed("d");
		Concept c = Domain.createConceptNamed("c");
		PossibleValueSet pvs = new PossibleValueSet();
		c.addChild(pvs);
		// With only c above it, pvs is refused. After c joins d, outdent moves the set up, so d
		// holds two children: c and the outdented block.
		assertFalse(pvs.canOutdent());
		
		d.addChild(c);
		assertTrue(pvs.canOutdent());
		
		pvs.outdent();
		assertEquals(2, d.numberOfChildren());
		assertFalse(c.isChild(pvs));
	}

	@Override
	public void test_addLine() {
		PossibleValueSet pvSet = new PossibleValueSet("pvSet");
		// Even without a parent a set may add a line, and the line becomes its first child.
		assertTrue(pvSet.canAddLine());		
		pvSet.addLine();
		assertEquals(1,pvSet.numberOfChildren());
	}

	@Override
	public void test_removeLine() {
		Concept c = new Concept("c");
		PossibleValueSet pvSet = new PossibleValueSet("pvSet");
		// removeLine needs a parent and leaves c with no children.
		assertFalse(pvSet.canRemoveLine());
		c.addChild(pvSet);
		assertTrue(pvSet.canRemoveLine());
		
		pvSet.removeLine();
		assertEquals(0,c.numberOfChildren());
	}
      
	  public void test_invalidScenarios() {
		  // The expected refusals are these. d and j cannot go backward, d cannot go forward, and
		  // f, first child of e, cannot indent. n, which already holds o, can neither indent nor
		  // outdent.
		  assertFalse(d.canBackward());
		  assertFalse(j.canBackward());
		  assertFalse(d.canForward());
		  assertFalse(f.canIndent());
		  assertFalse(n.canIndent());
		  assertFalse(n.canOutdent());
	  }
  
	  public void test_conceptOutdent() {
		  // Outdenting d out of Concept b turns it into Concept d placed right after b. a's
		  // children become b, d, e, g, i, l, and b keeps only c.
		  assertTrue(d.canOutdent());	
		  d.outdent();
		  
		  newa.addChild(newb);
		  newa.addChild(new Concept("d"));
		  newa.addChild(newe);
		  newa.addChild(newg);
		  newa.addChild(newi);
		  newa.addChild(newl);
		  
		  newb.addChild(newc);
		  
		  newe.addChild(newf);
		  
		  newg.addChild(newh);
		  
		  newi.addChild(newj);
		  
		  newl.addChild(newm);
		  newl.addChild(newn);
		  
		  newj.addChild(newk);
		  newn.addChild(newo); 
		  
	  	  String actual = BlockWriter.getDefault().printTree(a);
	  	  String expected = BlockWriter.getDefault().printTree(newa);
	  	  assertEquals(expected, actual);	 

	  	  assertEquals(Concept.class,a.getChildAtIndex(1).getClass());
	  	  assertEquals("d", a.getChildAtIndex(1).getValue());
	  }  
	  
	  public void test_aggregationOutdent() {
		  // f leaves Aggregation e and reappears as Aggregation f directly after e in a, leaving e
		  // empty. The new block takes the type of the parent it left.
		  assertTrue(f.canOutdent());
		  f.outdent();
		  
		  newa.addChild(newb);
		  newa.addChild(newe);
		  newa.addChild(new Aggregation("f"));
		  newa.addChild(newg);
		  newa.addChild(newi);
		  newa.addChild(newl);
		  
		  newb.addChild(newc);
		  newb.addChild(newd);
		  
		  newg.addChild(newh);
		  
		  newi.addChild(newj);
		  
		  newl.addChild(newm);
		  newl.addChild(newn);
		  
		  newj.addChild(newk);
		  newn.addChild(newo); 		  
		  
		  String actual = BlockWriter.getDefault().printTree(a);
		  String expected = BlockWriter.getDefault().printTree(newa);
		  assertEquals(expected, actual);		  
		  
		  assertEquals(Aggregation.class,e.getBrotherAfterMe().getClass());
		  assertEquals("f", e.getBrotherAfterMe().getValue());
	  }
	  
	  public void test_attributeOutdent() {
		  // h follows the same pattern with an Attribute parent: it becomes Attribute h between g
		  // and i, and g ends with no children.
		  assertTrue(h.canOutdent());
		  h.outdent();
		  
		  newa.addChild(newb);
		  newa.addChild(newe);
		  newa.addChild(newg);
		  newa.addChild(new Attribute("h"));
		  newa.addChild(newi);
		  newa.addChild(newl);
		  
		  newb.addChild(newc);
		  newb.addChild(newd);
		  
		  newe.addChild(newf);		  
		  
		  newi.addChild(newj);
		  
		  newl.addChild(newm);
		  newl.addChild(newn);
		  
		  newj.addChild(newk);
		  newn.addChild(newo); 		  
		  
		  String actual = BlockWriter.getDefault().printTree(a);
		  String expected = BlockWriter.getDefault().printTree(newa);
		  assertEquals(expected, actual);		  
		  
		  assertEquals(Attribute.class, g.getBrotherAfterMe().getClass());
		  assertEquals("h", g.getBrotherAfterMe().getValue());
	  }
	  
	  public void test_simpleIndent() {
		  // d has OperationSet c as its brother before it. Indenting turns d into Operation d as
		  // c's first child, and only c's subtree is compared.
		  assertTrue(d.canIndent());
		  d.indent();
		  
		  newb.addChild(newc);
		  newc.addChild(new Operation("d"));
		  
		  String actual = BlockWriter.getDefault().printTree(c);
		  String expected = BlockWriter.getDefault().printTree(newc);
		  assertEquals(expected, actual);
		  
		  assertEquals(Operation.class, c.getChildAtIndex(0).getClass());
		  assertEquals("d", c.getChildAtIndex(0).getValue());		  
	  } 
	  
	  public void test_simpleBackward() {
		  // f going backward becomes OperationSet f in the same slot, index 0 of e.
		  assertTrue(f.canBackward());
		  f.backward();
		  
		  newe.addChild(new OperationSet("f"));

		  String actual = BlockWriter.getDefault().printTree(e);
		  String expected = BlockWriter.getDefault().printTree(newe);
		  
		  assertEquals(expected, actual);
		  
		  assertEquals(OperationSet.class, e.getChildAtIndex(0).getClass());
		  assertEquals("f", e.getChildAtIndex(0).getValue());
	  }
}
