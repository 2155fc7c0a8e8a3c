/*
 * Tests StructuredBlock's section ordering with inner block types. ParentOfA_B registers A before
 * B, so its A children always come before its B children in the flattened order. The build_
 * methods create these types for the shared tests of the superclass, and each test checks either
 * the resulting child order or whether an out-of-order insert is refused.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Important: Note that the abstract tests in AbstractBlockTest may 
 * work for this test case; however, there is 
 * functionality now in StructuredBlock that 
 * breaks some of the assumptions, and thus are overridden here.
 * 
 */
public class StructuredBlockTest extends AbstractDefaultBlockTest {

	static Class classRef;

	public static void main() {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(StructuredBlockTest.class);
	}

	public Block build_ParentOfA_B(String value) {
		return new ParentOfA_B(value);
	}
	
	public Block build_ParentOfA_B(String value, Block nullBlock) {
		return new ParentOfA_B(value,nullBlock);
	}

	public Block build_A(String value) {
		return new A(value);
	}

	public Block build_B(String value) {
		return new B(value);
	}

	public Block build_ChildOf_A(String value) {
		return new ChildOf_A(value);
	}

	/**
	 * Adding b2, a1, a3, b1 produces a1, a3, b2, b1, since each block goes to the end of its
	 * type's section.
	 */
	public void test_addChild() {
		parent.addChild(b2);
		parent.addChild(a1);
		parent.addChild(a3);
		parent.addChild(b1);

		Vector expected = new Vector();
		expected.add(a1);
		expected.add(a3);
		expected.add(b2);
		expected.add(b1);

		assertEquals(expected, new Vector(parent.getChildren()));
	}

	/**
	 * Traced: a1 at 0 gives [a1]; a2 at 1 gives [a1,a2]; a3 at 0 gives [a3,a1,a2]; b3 at 3 gives
	 * local index 3-3=0 in section B.
	 */
	public void test_insertChild() {
		parent.insertChildAtIndex(a1, 0);
		parent.insertChildAtIndex(a2, 1);
		parent.insertChildAtIndex(a3, 0);
		parent.insertChildAtIndex(b3, 3);

		Vector expected = new Vector();
		expected.add(a3);
		expected.add(a1);
		expected.add(a2);
		expected.add(b3);

		assertEquals(expected, new Vector(parent.getChildren()));
	}
	
	/**
	 * b1 at global 0 maps to local index 0-1=-1 in section B, because a1 already precedes every B
	 * child.
	 */
	public void test_insertChild_outofSequence() {
	    assertTrue(parent.insertChildAtIndex(a1,0));
	    assertFalse(parent.insertChildAtIndex(b1,0));
	}

	/**
	 * b1 may follow a2 because a2 is last in A. Inserting a3 after a2 later stays within A, which
	 * pushes b1 further along.
	 */
	public void test_insertChildAfter() {
		Debug.getDefault().setLevel("debug");
		parent.addChild(a1);
		assertTrue(parent.insertChildAfter(a1, a2));
		assertTrue(parent.insertChildAfter(a2, b1));
		assertTrue(parent.insertChildAfter(b1, b2));
		assertTrue(parent.insertChildAfter(a2, a3));

		Vector expected = new Vector();
		expected.add(a1);
		expected.add(a2);
		expected.add(a3);
		expected.add(b1);
		expected.add(b2);

		assertEquals(expected, new Vector(parent.getChildren()));
	}
	
	/**
	 * Was not setting the parent properly.
	 */
	public void test_insertChildAfter_regression_wasNotSettingParentProperly() {
	    parent.addChild(a1);
	    assertTrue(parent.insertChildAfter(a1, a2));
	    assertTrue(parent.insertChildAfter(a2,b1));
	    assertEquals(parent,a2.getParent());
	    assertEquals(parent,b1.getParent());
	}
	
	/**
	 * This would insert with the only indication being something showing
	 * up at the end of the list, when the original element had something following it
	 * from another section. 
	 */
	public void test_insertChildAfter_outOfSequence() {
		parent.addChild(a1);
		parent.addChild(a2);
		// a1 is followed by a2 in the same section, so b1 cannot be placed directly after it.
		assertFalse(parent.insertChildAfter(a1, b1));
	}
	
	/**
	 * Traced: a2 before b1 is appended to the end of A; b2 before b1 goes within B; a3 before a2
	 * goes within A, giving a1, a3, a2, b2, b1.
	 */
	public void test_insertChildBefore() {
		parent.addChild(a1);
		parent.addChild(b1);
		assertTrue(parent.insertChildBefore(b1, a2));
		assertTrue(parent.insertChildBefore(b1, b2));
		assertTrue(parent.insertChildBefore(a2, a3));

		Vector expected = new Vector();
		expected.add(a1);
		expected.add(a3);
		expected.add(a2);
		expected.add(b2);
		expected.add(b1);

		assertEquals(expected, new Vector(parent.getChildren()));
	}

	public void test_insertChildBefore_outOfSequence() {
		parent.addChild(a1);
		parent.addChild(a2);
		// B comes after A, so a B block can never precede an A block.
		assertFalse(parent.insertChildBefore(a2, b1));
	}	
	
	/**
	 * Indexes follow section order, not the alternating order of the addChild calls.
	 */
	public void test_getIndex() {
		parent.addChild(a1);
		parent.addChild(b1);
		parent.addChild(a2);
		parent.addChild(b2);
		parent.addChild(a3);
		parent.addChild(b3);

		assertEquals(0, a1.getIndex());
		assertEquals(1, a2.getIndex());
		assertEquals(2, a3.getIndex());
		assertEquals(3, b1.getIndex());
		assertEquals(4, b2.getIndex());
		assertEquals(5, b3.getIndex());

	}
	
	public void test_hasBrotherAfterMe() {
		parent.addChild(a1);
		parent.addChild(a2);
		assertTrue(a1.hasBrotherAfterMe());
		assertFalse(a2.hasBrotherAfterMe());
	}

	public class Leaf extends CStructuredBlock {
		public Leaf(String name) {
			super(name);
		}
	}

	/**
	 * Registering A and then B fixes the section order used by every test above.
	 */
	public class ParentOfA_B extends CStructuredBlock {
		static Class classRef;
		static Class classRef1;

		public ParentOfA_B(String name) {
			super(name);
			init();
		}
		
		public ParentOfA_B(String name, Block nullBlock) {
			super(name,nullBlock);
			init();
		}
		private void init() {
			addChildType(A.class);
			addChildType(B.class);
		}
	}

	/**
	 * Registers ChildOf_A so that A blocks can hold ChildOf_A children.
	 */
	public class A extends CStructuredBlock {
		static Class classRef;

		public A() {
			addChildType(ChildOf_A.class);
		}

		public A(String name) {
			super(name);
			addChildType(ChildOf_A.class);
		}
	}
	public class SubA extends A {
		public SubA(){super();}
		public SubA(String name) { super(name); }
		
	}
	

	public class B extends CStructuredBlock {
		public B(String name) {
			super(name);
		}
	}

	public class ChildOf_A extends CStructuredBlock {
		public ChildOf_A(String name) {
			super(name);
		}
	}
	
	public interface IC extends Block {	
	}
	
	public class C1 extends CStructuredBlock implements IC {
		public C1(String name) {
			super(name);
		}
	}

	public class C2 extends CStructuredBlock implements IC {
		public C2(String name) {
			super(name);
		}
	}	

}
