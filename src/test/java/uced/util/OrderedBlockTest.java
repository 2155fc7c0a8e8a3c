/*
 * JUnit tests for child ordering in OrderedBlock: each adds or inserts into the inherited parent
 * fixture and then checks child indices and parents. The build_ methods supply the concrete block
 * types, and the inner classes set up a small hierarchy where ParentOfA_B accepts A and B children
 * and A accepts ChildOf_A.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class OrderedBlockTest extends AbstractDefaultBlockTest {

	public static void main() {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(OrderedBlockTest.class);
	}

	public Block build_ParentOfA_B(String value) {
		return new ParentOfA_B(value);
	}

	public Block build_ParentOfA_B(String value, Block nullBlock) {
		return new ParentOfA_B(value, nullBlock);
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

	/** TESTS **/

	public void test_addChild() {
		assertEquals(0, parent.numberOfChildren());
		// Before it is attached, a1 reports index -1.
		assertEquals(-1, a1.getIndex());

		parent.addChild(a1);
		assertEquals(1, parent.numberOfChildren());
		assertEquals(0, a1.getIndex());
		assertEquals(parent, a1.getParent());

		parent.addChild(a2);
		assertEquals(2, parent.numberOfChildren());
		assertEquals(1, a2.getIndex());
	}

	public void test_insertChild() {
		assertTrue(parent.insertChildAtIndex(a1, 0));
		assertEquals(0, a1.getIndex());
		// Inserting b1 at position 0 shifts a1 from index 0 to 1.
		assertTrue(parent.insertChildAtIndex(b1, 0));
		assertEquals(0, b1.getIndex());
		assertEquals(1, a1.getIndex());
	}

	public void test_insertChildAfter() {
		parent.addChild(a1);
		parent.addChild(a2);
		parent.addChild(a3);
		// a2 sits at 1, so b1 lands at 2 and a3 moves from 2 to 3.
		assertTrue(parent.insertChildAfter(a2, b1));
		assertEquals(1, a2.getIndex());
		assertEquals(2, b1.getIndex());
		assertEquals(3, a3.getIndex());
	}

	public void test_insertChildBefore() {
		parent.addChild(a1);
		parent.addChild(a2);
		parent.addChild(a3);
		// insertChildBefore reuses a2's index 1, placing b1 there and pushing a2 and a3 one step
		// right.
		assertTrue(parent.insertChildBefore(a2, b1));
		assertEquals(1, b1.getIndex());
		assertEquals(2, a2.getIndex());
		assertEquals(3, a3.getIndex());
	}

	public void test_getIndex() {
		parent.addChild(a1);
		parent.addChild(a2);
		parent.addChild(a3);
		assertEquals(0, a1.getIndex());
		assertEquals(1, a2.getIndex());
		assertEquals(2, a3.getIndex());
	}

	/** HELPERS **/

	public class ParentOfA_B extends OrderedBlock {

		public ParentOfA_B(String name) {
			super(name);
			init();
		}

		public ParentOfA_B(String name, Block nullBlock) {
			super(name, nullBlock);
			init();
		}

		/**
		 * This private init is separate from OrderedBlock's; that one has already created the
		 * filter by now, so these types land in it.
		 */
		private void init() {
			addChildType(A.class);
			addChildType(B.class);
		}

	}

	public class A extends OrderedBlock {
		public A() {
			addChildType(ChildOf_A.class);
		}

		public A(String name) {
			super(name);
			addChildType(ChildOf_A.class);
		}
	}

	/**
	 * B, ChildOf_A, Leaf and the C classes register no child types of their own.
	 */
	public class B extends OrderedBlock {
		public B(String name) {
			super(name);
		}
	}

	public class ChildOf_A extends OrderedBlock {
		public ChildOf_A(String name) {
			super(name);
		}
	}

	public class Leaf extends OrderedBlock {
		public Leaf(String name) {
			super(name);
		}
	}

	/**
	 * SubA inherits A's registration of ChildOf_A through either constructor.
	 */
	public class SubA extends A {
		public SubA() {
			super();
		}

		public SubA(String name) {
			super(name);
		}
	}

	public interface IC extends Block {
	}

	public class C1 extends OrderedBlock implements IC {
		public C1(String name) {
			super(name);
		}
	}

	public class C2 extends OrderedBlock implements IC {
		public C2(String name) {
			super(name);
		}
	}
}
