/*
 * Runs the shared AbstractBlockImplementationTest checks against the NullBlock singleton. Each
 * mutation is expected to fail or do nothing, and each query to describe an empty block. setUp
 * builds inner OrderedBlock subclasses: ParentOfA_B registers A and B as child types and A
 * registers ChildOf_A. The overridden tests here pass only a1 and a3, as arguments to the null
 * block.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class
NullBlockTest
	extends AbstractBlockImplementationTest
{
	NullBlock nullblock;

	ParentOfA_B parent;
	ParentOfA_B parent2;
	A a1;
	A a2;
	A a3;
	A similarTo_a1;

	B b1;
	B b2;
	B b3;

	Vector empty;

	public
	static void
	main(String[] args)
	{
		TestRunner.run(suite());
	}

	public
	static
	Test
	suite()
	{
		return new TestSuite(NullBlockTest.class);
	}

	@Override
 	public
	void
	setUp()
	{
		// getDefault returns the shared instance, so every test works on the same object.
		nullblock = NullBlock.getDefault();

		// hierarchy of blocks

		parent = new ParentOfA_B("abc");
		parent2 = new ParentOfA_B("def");

		a1 = new A("a1");
		a2 = new A("a2");
		a3 = new A("a3");

		b1 = new B("b1");
		b2 = new B("b2");
		b3 = new B("b3");

		similarTo_a1 = new A("a1");

		// empty vector
		empty =  new Vector();
	}


	public class ParentOfA_B extends OrderedBlock
	{
		public ParentOfA_B(String name)
		{
			super(name);
			addChildType(A.class);
			addChildType(B.class);
		}
	}

	public class ChildOf_A extends OrderedBlock
	{
		public ChildOf_A(String name)
		{
			super(name);
		}
	}

	public class A extends OrderedBlock
	{
		public A()
		{
			addChildType(ChildOf_A.class);
		}

		public A(String name)
		{
			super(name);
			addChildType(ChildOf_A.class);
		}
	}

	public class B extends OrderedBlock
	{
		public B(String name)
		{
			super(name);
		}
	}


	//============================ TEST METHODS ===================================

	@Override
	public
	void
	test_addChild()
	{
		assertFalse(nullblock.addChild(a1));
	}

	@Override
	public
	void
	test_canAddChild()
	{
		assertFalse(nullblock.canAddChild(a1));
	}

	@Override
	public
	void
	test_remove()
	{
		// removeChild does nothing, so the check is only that a1 is still not reported as a child.
		nullblock.removeChild(a1);
		assertFalse(nullblock.isChild(a1));
	}

	@Override
	public
	void
	test_insertChild()
	{
		assertFalse(nullblock.insertChildAtIndex(a1, 0));
	}

	@Override
	public
	void
	test_insertChildAfter()
	{
		assertFalse(nullblock.insertChildAfter(a1, a3));
	}

	@Override
	public
	void
	test_insertChildBefore()
	{
		assertFalse(nullblock.insertChildBefore(a1, a3));
	}

	@Override
	public
	void
	test_getIndex()
	{
		assertEquals(-1, nullblock.getIndex());
	}

	@Override
	public
	void
	test_getChildAtIndex()
	{
		// Any index lookup returns the null block itself rather than null.
		assertEquals(nullblock, nullblock.getChildAtIndex(0));
	}

	@Override
	public
	void
	test_numberOfChildren()
	{
		assertEquals(0, nullblock.numberOfChildren());
	}

	@Override
	public
	void
	test_getChildren()
	{
		assertEquals(empty, new Vector(nullblock.getChildren()));
	}

	@Override
	public
	void
	test_removeAll()
	{
		// removeAll does nothing; the count stays 0 because the null block never had children.
		nullblock.removeAll();
		assertEquals(0, nullblock.numberOfChildren());
	}

	@Override
	public
	void
	test_getChildrenFromIndexToEnd()
	{
		assertEquals(empty, new Vector(nullblock.getChildrenFromIndexToEnd(1)));

	}
}
