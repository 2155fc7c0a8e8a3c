/*
 * Shared tests for block trees, run on blocks that a concrete subclass builds. The parents accept
 * A and B children, and A blocks accept their own child kind. setUp gives each test two fresh
 * parents, three A and three B blocks, and a second A with the same value as a1.
 */
package uced.util;

public abstract class AbstractDefaultBlockTest extends
		AbstractBlockImplementationTest {

	Block parent;
	Block parent2;

	Block a1;
	Block a2;
	Block a3;
	Block similarTo_a1;

	Block b1;
	Block b2;
	Block b3;

	/**
	 * Runs before each test, so every test starts from empty parents and unattached blocks.
	 */
	public void setUp() {
		parent = build_ParentOfA_B("abc");
		parent2 = build_ParentOfA_B("def");

		a1 = build_A("a1");
		a2 = build_A("a2");
		a3 = build_A("a3");

		b1 = build_B("b1");
		b2 = build_B("b2");
		b3 = build_B("b3");

		similarTo_a1 = build_A("a1");

	}

	public abstract Block build_ParentOfA_B(String value);

	public abstract Block build_ParentOfA_B(String value, Block nullBlock);

	public abstract Block build_A(String value);

	public abstract Block build_B(String value);

	public abstract Block build_ChildOf_A(String value);

	public abstract void test_addChild();

	/**
	 * Expects a second add of the same instance to fail and leave one child. An equal-valued but
	 * distinct block is accepted at index 1, so duplicates are judged by instance.
	 */
	public void test_addChild_identical() {
		assertTrue(parent.addChild(a1));
		assertFalse(parent.addChild(a1));
		assertEquals(1, parent.numberOfChildren());
		assertEquals(0, a1.getIndex());

		assertTrue(parent.addChild(similarTo_a1));
		assertEquals(1, similarTo_a1.getIndex());
		assertEquals(2, parent.numberOfChildren());
	}

	/**
	 * Adding a2 to parent2 moves it: parent drops from 3 to 2 children, parent2 has 1, and a2's
	 * parent becomes parent2.
	 */
	public void test_addChild_fromOneParentToAnother() {
		parent.addChild(a1);
		parent.addChild(a2);
		parent.addChild(a3);
		assertEquals(3, parent.numberOfChildren());
		assertEquals(parent, a2.getParent());
		assertEquals(1, a2.getIndex());

		parent2.addChild(a2);
		assertEquals(2, parent.numberOfChildren());
		assertEquals(1, parent2.numberOfChildren());
		assertEquals(parent2, a2.getParent());
	}

	/**
	 * Two A blocks built with the same value must not compare equal.
	 */
	public void test_addChild_sameNAme() {
		Block a1_also = build_A("a1");
		Block a1_again = build_A("a1");
		assertFalse(a1_also.equals(a1_again));

		parent.addChild(a1);
		parent.addChild(a1_also);
		assertFalse(a1.equals(a1_also));
		assertEquals(0, a1.getIndex());
		assertEquals(1, a1_also.getIndex());
	}

	/**
	 * An A rejects null and B blocks but accepts its own child kind. A parent accepts A and B but
	 * not that child kind, and rejects a child it already holds.
	 */
	public void test_canAddChild() {
		Block p = build_A("");
		assertFalse(p.canAddChild(null));
		assertFalse(p.canAddChild(build_B("abc")));
		assertTrue(p.canAddChild(build_ChildOf_A("c")));

		p = build_ParentOfA_B("aha");
		assertFalse(p.canAddChild(build_ChildOf_A("b")));
		assertTrue(p.canAddChild(build_A("1")));
		assertTrue(p.canAddChild(build_B("2")));

		parent.addChild(a1);
		assertFalse(parent.canAddChild(a1));
	}

	/**
	 * After removal the block reports no parent and index -1, since getIndex then finds it in no
	 * child list.
	 */
	public void test_remove() {
		parent.addChild(a1);
		parent.addChild(a2);
		assertTrue(a2.hasParent());
		assertEquals(2, parent.numberOfChildren());
		assertEquals(0, a1.getIndex());
		assertEquals(1, a2.getIndex());

		parent.removeChild(a2);
		assertFalse(a2.hasParent());
		assertEquals(1, parent.numberOfChildren());
		assertEquals(0, a1.getIndex());
		assertEquals(-1, a2.getIndex());
	}

	public abstract void test_insertChild();

	/**
	 * On an empty parent, indices -1 and 1 are both rejected and nothing is attached.
	 */
	public void test_insertChild_invalidIndex() {
		assertFalse(parent.insertChildAtIndex(a1, -1));
		assertEquals(0, parent.numberOfChildren());
		assertEquals(-1, a1.getIndex());

		assertFalse(parent.insertChildAtIndex(a1, 1));
		assertEquals(0, parent.numberOfChildren());
		assertEquals(-1, a1.getIndex());
	}

	public abstract void test_insertChildAfter();

	/**
	 * Inserting after a block that is not a child returns false and adds nothing.
	 */
	public void test_insertChildAfter_childIsNotThere() {
		parent.addChild(a1);
		assertEquals(1, parent.numberOfChildren());

		assertFalse(parent.insertChildAfter(a2, a3));
		assertEquals(1, parent.numberOfChildren());
	}

	public abstract void test_insertChildBefore();

	public abstract void test_getIndex();

	/**
	 * Indices -1 and 3 on three children fall outside the range check and yield the default null
	 * block.
	 */
	public void test_getChildAtIndex() {
		parent.addChild(a1);
		parent.addChild(a2);
		parent.addChild(a3);

		assertEquals(NullBlock.getDefault(), parent.getChildAtIndex(-1));
		assertEquals(a1, parent.getChildAtIndex(0));
		assertEquals(a2, parent.getChildAtIndex(1));
		assertEquals(a3, parent.getChildAtIndex(2));
		assertEquals(NullBlock.getDefault(), parent.getChildAtIndex(3));
	}

	public void test_numberOfChildren() {
		assertEquals(0, parent.numberOfChildren());
		parent.addChild(a1);
		assertEquals(1, parent.numberOfChildren());
		parent.addChild(a2);
		assertEquals(2, parent.numberOfChildren());
		parent.addChild(a3);
		assertEquals(3, parent.numberOfChildren());
		parent.removeChild(a1);
		assertEquals(2, parent.numberOfChildren());
	}

	public void test_getChildren() {
		parent.addChild(a1);
		parent.addChild(b1);
		parent.addChild(a2);
		parent.addChild(a3);

		Vector expected = new Vector();
		expected.add(a1);
		expected.add(b1);
		expected.add(a2);
		expected.add(a3);

		Vector actual = new Vector(parent.getChildren());

		assertEquals(expected, actual);
	}

	/**
	 * The start index is inclusive: index 1 of a1, a2, a3 gives a2 and a3.
	 */
	public void test_getChildrenFromIndexToEnd() {
		parent.addChild(a1);
		parent.addChild(a2);
		parent.addChild(a3);

		Vector expected = new Vector();
		expected.add(a2);
		expected.add(a3);
		assertEquals(expected, new Vector(parent.getChildrenFromIndexToEnd(1)));
	}

	public void test_removeAll() {
		parent.addChild(a1);
		parent.addChild(a2);
		parent.addChild(a3);
		assertEquals(3, parent.numberOfChildren());
		parent.removeAll();
		assertEquals(0, parent.numberOfChildren());
	}

	/**
	 * A block built with NullBlock2 has no parent, so getParent, both brother lookups and an
	 * out-of-range child lookup must return that null block rather than the default.
	 */
	public void test_retrieveTheCorrectNullBlock() {
		Block b = build_ParentOfA_B("b", new NullBlock2());
		Block nullBlock = b.getParent();
		assertTrue(nullBlock instanceof NullBlock2);

		nullBlock = b.getBrotherBeforeMe();
		assertTrue(nullBlock instanceof NullBlock2);
		nullBlock = b.getBrotherAfterMe();
		assertTrue(nullBlock instanceof NullBlock2);

		nullBlock = b.getChildAtIndex(-1);
		assertTrue(nullBlock instanceof NullBlock2);
	}

	/**
	 * Any NullBlock2 equals any other, which hasParent relies on when it compares the parent with
	 * the block's null block.
	 */
	public class NullBlock2 extends OrderedBlock {
		@Override
		public boolean equals(Object obj) {
			return (obj instanceof NullBlock2);
		}

	}
}
