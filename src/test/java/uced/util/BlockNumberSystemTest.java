/*
 * Tests BlockNumberSystem's getLevel and static getNumberIndex on small trees of inner
 * CStructuredBlock subclasses whose allowed child types chain RootLevel to Level1 to Level2 to
 * Level3. setUp rebuilds both trees before every test, so tests may attach and inspect nodes
 * freely. Expected indices are produced by driving a NumberOutline through next and indent calls
 * and taking getNumber, then compared against what getNumberIndex returns for the target node.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class BlockNumberSystemTest
extends TestCase
{
	/**
	 * Outline tree: root holds n1 to n3; n1 has four children, n2 has three with n23 holding n231
	 * and n232, and n3 has two.
	 */
	Block root;
	Block n1,n2,n3;
	Block n11,n12,n13,n14;
	Block n21,n22,n23;
	Block n231,n232;
	Block n31,n32;
	
	/**
	 * Second tree whose siblings all carry the label "abc", so they are equal under the Level
	 * classes' equals.
	 */
	Block same;
	Block s1,s2,s3;
	Block s11,s12,s13;

    public static void main()
    {
        TestRunner.run(suite());
    }
    
    public static Test suite() 
    {
      return new TestSuite(BlockNumberSystemTest.class);
    }
    
	public void setUp()
	{
		// Silences the shared Debug instance; the level stays set across tests because getDefault
		// always returns the same object.
		Debug.getDefault().setLevel(Debug.PRODUCTION);
		
		same = new RootLevel();
		
		s1 = new Level1("abc");
		s2 = new Level1("abc");
		s3 = new Level1("abc");
		
		s11 = new Level2("abc");
		s12 = new Level2("abc");
		s13 = new Level2("abc");
		
		same.addChild(s1);
		same.addChild(s2);
		same.addChild(s3);
		s1.addChild(s11);
		s1.addChild(s12);
		s1.addChild(s13);
		
		//
		//  Create a structure. 
		//
		root = new RootLevel();
		
		n1 = new Level1("1.");
		n2 = new Level1("2.");
		n3 = new Level1("3.");
		
		n11 = new Level2("1.1");
		n12 = new Level2("1.2");
		n13 = new Level2("1.3");
		n14 = new Level2("1.4");
		
		n21 = new Level2("2.1");
		n22 = new Level2("2.2");
		n23 = new Level2("2.3");

		n231 = new Level3("2.3.1");
		n232 = new Level3("2.3.2");
		
		n31 = new Level2("3.1");
		n32 = new Level2("3.2");

		root.addChild(n1);
		root.addChild(n2);
		root.addChild(n3);

		n1.addChild(n11);
		n1.addChild(n12);
		n1.addChild(n13);
		n1.addChild(n14);
		
		n2.addChild(n21);
		n2.addChild(n22);
		n2.addChild(n23);
		
		n23.addChild(n231);
		n23.addChild(n232);
		
		n3.addChild(n31);
		n3.addChild(n32);
	}
	
	/**
	 * Roots numbering at RootLevel with the given filter (accept-all by default) and
	 * WholeNumberCounter, but getCounter hands back AlphaCounter for every level.
	 */
	public class MyNodeNumberingSystem
	extends BlockNumberSystem
	{
		public MyNodeNumberingSystem()
		{
			super(RootLevel.class, new ClassFilter(true), WholeNumberCounter.getDefault());
		}

		public MyNodeNumberingSystem(ClassFilter filter)
		{
			super(RootLevel.class, filter, WholeNumberCounter.getDefault());
		}

		public Counter getCounter(int level)
		{
			return AlphaCounter.getDefault();
		}
	}
	
	/**
	 * Allows RootLevel and Level1 children so a RootLevel can sit below another block, letting
	 * tests search from a haystack above the root.
	 */
	public class BogusNode
	extends CStructuredBlock
	{
		public BogusNode()
		{
			super();
			super.addChildType(RootLevel.class);
			super.addChildType(Level1.class);
		}
	}
	
	/**
	 * The tree top; it registers Level1 as its child type.
	 */
	public class RootLevel
	extends CStructuredBlock
	{
		public RootLevel()
		{
			super();
			
			super.addChildType(Level1.class);
		}
	}
	
	public class Level1
	extends CStructuredBlock
	{
		public String value_;
		
		public Level1(String value)
		{
			super();
			value_ = value;
			
			super.addChildType(Level2.class);
		}
		public Level1()
		{
			this("");
		}
		/**
		 * Two Level1 blocks are equal whenever their toString values match, which is what makes
		 * s1, s2 and s3 equal.
		 */
		public boolean equals(Object obj)
		{
			if(!(obj instanceof Level1))
				return false;
				
			Level1 lev1 = ((Level1)obj);
			
			if(!this.toString().equals(lev1.toString()))
				return false;
				
			return true;
		}
		public String toString()
		{
			return value_;
		}
	}
	
	public class Level2
	extends CStructuredBlock
	{
		public String value_;
		
		public Level2(String value)
		{
			super();
			value_ = value;
			
			super.addChildType(Level3.class);
		}
		public Level2()
		{
			this("");
		}
		public boolean equals(Object obj)
		{
			if(!(obj instanceof Level2))
				return false;
				
			Level2 lev = ((Level2)obj);
			
			if(!this.toString().equals(lev.toString()))
				return false;
				
			return true;
		}
		public String toString()
		{
			return value_;
		}
	}
	
	/**
	 * Registers no child type, so it ends the chain.
	 */
	public class Level3
	extends CStructuredBlock
	{
		public String value_;
		
		public Level3(String value)
		{
			super();
			value_ = value;
		}
		public Level3()
		{
			this("");
		}
		public boolean equals(Object obj)
		{
			if(!(obj instanceof Level3))
				return false;
				
			Level3 lev = ((Level3)obj);
			
			if(!this.toString().equals(lev.toString()))
				return false;
				
			return true;
		}
		public String toString()
		{
			return value_;
		}
	}
	
	/*
	 *
	 *   TEST SUITE
	 *
	 */

	//
	//   Tests
	//
	public void test_getNumberWhenElementsHAveTheSameName()
	{
		// Turns debug output back on for this test; the next setUp resets it to PRODUCTION.
		Debug.getDefault().setLevel(Debug.DEBUG);
		
		NumberOutline expected = new NumberOutline();
		//  Skip the first slot.
		expected.next();
		
		expected.next();
		
		// Looks up s2, the middle of three siblings that compare equal.
		BlockNumberSystem.getNumberIndex(same, s2);
	}
	/**
	 *  @check - line coverage
	 */
	public void test_getLevel_invalid()
	{
		BlockNumberSystem numSys = new MyNodeNumberingSystem();
		
		int expected = -1;//  invalid.
		// getLevel is expected to give -1 both for null and for the RootLevel itself, which has no
		// level of its own.
		int actual = numSys.getLevel(null);
		
		assertEquals(
			expected,
			actual
		);
		
		expected = -1;//  the root itself.
		actual = numSys.getLevel(root);
		
		assertEquals(
			expected,
			actual
		);
	}
	/**
	 *  @check - line coverage
	 */
	public void test_getLevel()
	{
		BlockNumberSystem numSys = new MyNodeNumberingSystem();
		
		int expected = 1;//  first.
		// Levels count down from the root: a direct child is 1, n11 is 2, n231 is 3.
		int actual = numSys.getLevel(n1);
		
		assertEquals(
			expected,
			actual
		);
		
		expected = 2;//  second.
		actual = numSys.getLevel(n11);
		
		assertEquals(
			expected,
			actual
		);

		expected = 3;//  third.
		actual = numSys.getLevel(n231);
		
		assertEquals(
			expected,
			actual
		);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_getNumber_needleNotInHaystack()
	{
		// BogusNode sits above the RootLevel so the search starts outside the numbered root; the
		// needle is never attached, so null is expected.
		Block haystack = new BogusNode();
		
		Block r = new RootLevel();
		Block l1 = new Level1();
		Block l2 = new Level2();
		
		Block needle = new Level3();
		
		haystack.addChild(r);
		r.addChild(l1);
		l1.addChild(l2);
		
		NumberOutline expected = null;//  It is not in the list!
		NumberIndex actual = BlockNumberSystem.getNumberIndex(haystack, needle);
		
		assertEquals(
			expected,
			actual
		);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_getNumber_needleInHaystackSimple()
	{
		Block haystack = new BogusNode();
		
		Block r = new RootLevel();
		Block l1 = new Level1();
		Block l2 = new Level2();
		
		Block needle = new Level3();
		
		haystack.addChild(r);
		r.addChild(l1);
		l1.addChild(l2);
		// Here the needle is attached as the third level below r, completing the chain down from
		// the haystack.
		l2.addChild(needle);
		
		NumberOutline outline = new NumberOutline();
		outline.next();//  The root
		outline.next();//  The node
		outline.indent();
		outline.next();
		outline.indent();
		outline.next();
		outline.indent();
		
		NumberIndex expected = outline.getNumber();
		NumberIndex actual = BlockNumberSystem.getNumberIndex(haystack, needle);
		
		assertEquals(
			expected,
			actual
		);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_getNumber_needleISHaystack()
	{
		Block root = new RootLevel();
		
		//  Get the root level's number.
		NumberOutline expected = null;//  No children are level 0.
		// Asking for the haystack itself is expected to give null rather than an index.
		NumberIndex actual = BlockNumberSystem.getNumberIndex(root, root);
		
		assertEquals(
			expected,
			actual
		);
	}
	/**
	 *  @check - loop through children with null
	 *
	 */
	public void test_getNumber_firstLevel_firstElement()
	{
		NumberOutline outline = new NumberOutline();
		//  Skip the first slot.
		outline.next();
		
		NumberIndex expected = outline.getNumber();
		// n1 is root's first child, matched by a single next.
		NumberIndex actual = BlockNumberSystem.getNumberIndex(root, n1);
		
		assertEquals(
			expected,
			actual
		);
	}
	/**
	 *  @check - loop through children with a null, loop through a filtered list of types
	 *
	 */
	public void test_getNumber_firstLevel_lastElement()
	{
		new MyNodeNumberingSystem();
		NumberOutline outline = new NumberOutline();
		//  Skip the first slot.
		outline.next();
		
		//  Skip the second.
		outline.next();
		
		//  Skip the third.
		outline.next();
		
		NumberIndex expected = outline.getNumber();
		// n3 is the last of root's three children.
		NumberIndex actual = BlockNumberSystem.getNumberIndex(root, n3);
		
		assertEquals(
			expected,
			actual
		);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_getNumber_secondLevel()
	{
		new MyNodeNumberingSystem();
		NumberOutline outline = new NumberOutline();
		
		//  Skip the first slot.
		outline.next();
		
		//  Skip the second.
		outline.next();
		
		//  Skip the third.
		outline.next();
		outline.indent();
		
		outline.next();
		
		outline.next();
		
		NumberIndex expected = outline.getNumber();
		// n23 is the third child of n2.
		NumberIndex actual = BlockNumberSystem.getNumberIndex(root, n23);
		
		assertEquals(
			expected,
			actual
		);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_getNumber_thirdLevel()
	{
		new MyNodeNumberingSystem();
		NumberOutline outline = new NumberOutline();
		
		//  Skip the first slot.
		outline.next();
		
		//  Skip the second.
		outline.next();
		
		//  Skip the third.
		outline.next();
		outline.indent();
		
		outline.next();
		
		outline.next();
		
		outline.next();
		outline.indent();
		
		outline.next();
		
		NumberIndex expected = outline.getNumber();
		// Deepest case: n232, the second child of n23.
		NumberIndex actual = BlockNumberSystem.getNumberIndex(root, n232);
		
		assertEquals(
			expected,
			actual
		);
	}
}
