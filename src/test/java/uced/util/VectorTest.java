/*
 * Exercises uced.util.Vector through JUnit 3: setUp rebuilds the three-element vect ("a","b","c")
 * and an empty vector before every test, the assert_ helpers each wrap one Vector call and check
 * its outcome, and the test_ methods feed them chosen inputs. Many expectations lean on
 * Vector.equals ignoring order, and on rejected adds, inserts and replaces leaving the vector
 * unchanged rather than throwing.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * tests for the Vector utility class
 */
public class VectorTest extends TestCase
{
	Vector vect;
	Vector empty;
	
	public VectorTest() {}
	public static void main() 
	{
		TestRunner.run (suite());
	}
	/**
	 * TestSuite built from the class picks up every public test_ method by reflection, so new
	 * tests need no registration here.
	 */
	public static Test suite ( ) {
		
		return new TestSuite (VectorTest.class);
	}

	//some vectors to use for testing
	public void setUp()
	{
		vect = new Vector();
		vect.add("a");
		vect.add("b");
		vect.add("c");
		
		empty = new Vector();
	}
	
	public interface IDummy {}
	public class Dummy implements IDummy {};
	
	public interface ISilly {}
	public class Silly implements ISilly {};
    public class SuperSilly implements ISilly {}
    
    /**
     * SuperSilly, SomewhatSilly and NotReallySilly form a three-level subclass chain used to check
     * that a filter accepts a class and its subclasses but not its superclass.
     */
    public class SomewhatSilly extends SuperSilly
    {
    }
    
    public class NotReallySilly extends SomewhatSilly{}
	
	//asserts
	public void assert_howMany(Vector v, Object obj, int expected)
	{
		int actual = v.howMany(obj);
		assertEquals(expected, actual);
	}
	
	/**
	 * When equality was expected but failed, the two strings get different "1:" and "2:" prefixes,
	 * so this assertEquals always fails and its message shows both vectors' contents.
	 */
	public void assert_equals(Vector v1, Vector v2, boolean expected)
	{
		boolean actual = v1.equals(v2);
		if (expected != actual)
		{
			if (expected == true)
			{
				assertEquals("1:" + v1, "2:" + v2);	
			}			
		}
		assertEquals(expected, actual);
	}
	
	public void assert_removeAllDuplicates(Vector v1, Vector expected)
	{
		 v1.removeDuplicates();
		 assert_equals(expected, v1, true);
	}

	/**
	 * Vector.add(int, Object) returns nothing and silently skips a rejected insert, so success is
	 * judged afterwards by whether the object is now present.
	 */
	public void assert_add(Vector v, int index, Object obj, boolean expected)
	{
		v.add(index, obj);
		
		assertEquals(expected, v.contains(obj));	
	}
	
	public void assert_insertElementAt(Vector v, int index, Object obj, boolean expected)
	{
		v.insertElementAt(obj, index);
		
		assertEquals(expected, v.contains(obj));	
	}
	
	/**
	 * Checks three things: the returned flag, that the slot holds the new object on success or the
	 * old one on rejection, and that the size never changes. On an empty vector elementAt returns
	 * null instead of throwing, so oldObj is simply null.
	 */
	public void assert_replace(Vector v, int iReplace, Object newObj, boolean expected)
	{
		int oldSize = v.size();
		
		Object oldObj = v.elementAt(iReplace);

		boolean actual = v.replace(iReplace, newObj);
		
		assertEquals(expected, actual);
		
		Object expectedObj = actual? newObj : oldObj;
		Object actualObj = v.elementAt(iReplace);
		assertEquals(expectedObj, actualObj);
		
		int expectedSize = oldSize;
		
		int actualSize = v.size();
		
		assertEquals(expectedSize, actualSize);
	}

	public void assert_remove(Vector v, Object removeMe, boolean expected)
	{
		// remove(Object) is not overridden by Vector, so this is the inherited java.util.Vector
		// removal that returns whether an element was found.
		boolean actual = v.remove(removeMe);

		assertEquals(expected, actual);	
	}

	public void assert_addAll(Vector v, Object objs[], boolean expected)
	{
		boolean actual = v.addAll(objs);

		assertEquals(expected, actual);
	}
	
	
	public void assert_isSubsetOf(Vector smallerVector, Vector biggerVector, boolean expected)
	{
		boolean actual = smallerVector.isSubsetOf(biggerVector);
		
		assertEquals(expected, actual);
	}
	
	//tests
	public void test_constructor_array_null()
	{
		Object abc[] = null;
		
		// addAll(Object[]) returns false on a null array without touching the vector, so the
		// constructor yields an empty vector.
		Vector v = new Vector(abc);
		
		assertTrue("the vector should be okay: " + v, v.size() == 0);
	}
	
	public void test_equals_empty()
	{
		Vector v1 = new Vector();
		Vector v2 = new Vector();
		boolean expected = true;
			
		assert_equals(v1, v2, expected);
	}
	
	public void test_equals_sizeMismatch()
	{
		Vector v1 = new Vector();
		Vector v2 = new Vector();
		boolean expected = false;
			
		v1.add("abc");
		v1.add("def");
		v2.add("def");
			
		// Sizes 2 and 1 differ, so equals returns false before comparing any element.
		assert_equals(v1, v2, expected);
	}
		
	public void test_equals_true()
	{
		Vector v1 = new Vector();
		Vector v2 = new Vector();
		boolean expected = true;
			
		v1.add("abc");
		v1.add("def");
		v2.add("def");
		v2.add("abc");
			
		assert_equals(v1, v2, expected);
	}

	public void test_equals_false()
	{
		Vector v1 = new Vector();
		Vector v2 = new Vector();
		boolean expected = false;
			
		v1.add("abc");
		v1.add("def");
		v2.add("def");
		v2.add("abcd");
			
		// "abc" finds no equal element in v2 ("abcd" is not equal to it), so the sizes match but
		// equals still fails.
		assert_equals(v1, v2, expected);
	}
	
	public void test_removeAllDuplicates_noDuplicates()
	{
		Vector v1 = new Vector();
		
		v1.add("a");
		v1.add("b");
		v1.add("c");
		
		Vector expected = new Vector();
			
		expected.add("a");
		expected.add("b");
		expected.add("c");
		
		assert_removeAllDuplicates(v1, expected);
		
	}

	public void test_removeAllDuplicates_lots()
	{
		// Trace of removeDuplicates on [a,a,b,c,a,c]: at i=0 the trailing "a"s at 4 and then 1 are
		// removed, giving [a,b,c,c]; at i=1 "b" is last already; at i=2 the "c" at 3 is removed,
		// leaving [a,b,c].
		Vector v1 = new Vector();
		
		v1.add("a");
		v1.add("a");
		v1.add("b");
		v1.add("c");
		v1.add("a");
		v1.add("c");
		
		Vector expected = new Vector();
			
		expected.add("a");
		expected.add("b");
		expected.add("c");
		
		assert_removeAllDuplicates(v1, expected);
		
	}
	
	public void test_howMany_empty()
	{
		assert_howMany(new Vector(), "a", 0);
		// A null argument on an empty vector never reaches equals because the loop has no elements
		// to visit.
		assert_howMany(new Vector(), null, 0);
	}
	
	public void test_howMany()
	{
		Vector v = new Vector();
		
		v.add("a");
		v.add("b");
		v.add("a");
		v.add("c");
		v.add("a");
		
		assert_howMany(v, "a", 3);
		assert_howMany(v, "b", 1);
		assert_howMany(v, "d", 0);
	}

    public void test_cloning()
    {
        Vector v = new Vector();

        v.add("a"); 
        v.add("a"); 
        v.add("a"); 
        v.add("b"); 
        v.add("c"); 	
        
        // v2 disallows duplicates, and addAll(Vector) goes through add and canAdd, so only a, b
        // and c are copied. The test makes no assertion and passes as long as no call throws.
        Vector v2 = new Vector(false);
        
        v2.addAll(v);
    }
    
	public void test_addByIndex_invalidIndex()
	{
		Vector v = new Vector();
		v.add("a");

		// With size 1 the valid insert range is 0 to 1, so both -1 and 2 fail canInsertAt.
		assert_add(v, -1, "b", false);
		assert_add(v, 2, "b", false);
	}

	public void test_addByIndex_beforeAndAfter()
	{
		Vector v = new Vector();
		v.add("a");
		
		// Index 0 inserts before "a"; then index 1 inserts a second "b", allowed because
		// duplicates are on by default.
		assert_add(v, 0, "b", true);
		assert_add(v, 1, "b", true);
	}

	public void test_insertElementAt_invalidIndeX()
	{
		Vector v = new Vector();
		v.add("a");
	
		assert_insertElementAt(v, -1, "b", false);
		assert_insertElementAt(v, 2, "b", false);
	}

	public void test_insertElementAt_beforeAndAfter()
	{
		Vector v = new Vector();
		v.add("a");
	
		assert_insertElementAt(v, 0, "b", true);
		assert_insertElementAt(v, 1, "b", true);
	}

	public void test_replace_empty()
	{
		Vector v = new Vector();

		// canSet rejects index 0 because an empty vector has no valid index.
		assert_replace(v, 0, "abc", false);
	}
	

	public void test_replace_null()
	{
		Vector v = new Vector();
		v.add("abc");

		assert_replace(v, 0, null, false);
	}
	
	public void test_replace_noDuplicatesReplacingWithDuplicate()
	{
		Vector v = new Vector(false);

		v.add("abc");
		v.add("def");

		// indexOf("def") is 1, not 0, so this counts as adding a new value, and canAdd refuses it
		// as a duplicate.
		assert_replace(v, 0, "def", false);
	}

	public void test_replace_noDuplicatesReplacingDuplicate()
	{
		Vector v = new Vector(false);

		v.add("abc");
		v.add("def");

		// indexOf("abc") equals the target index 0, so canSet skips the duplicate check and
		// replacing a value with itself succeeds.
		assert_replace(v, 0, "abc", true);
	}

	public void test_replace_normal()
	{
		Vector v = new Vector();

		v.add("abc");
		v.add("def");

		assert_replace(v, 0, "hij", true);
	}

    /**
     * The test expects a filter holding SomewhatSilly to accept it and its subclass NotReallySilly
     * while rejecting the superclass SuperSilly through every add, replace and can- check.
     */
    public void test_usingFilters()
    {
        ClassFilter filter = new ClassFilter();
        filter.add(SomewhatSilly.class);

        Vector v = new Vector(filter);

        assertTrue("couldn't add SomewhatSilly", v.add(new SomewhatSilly()));
        assertTrue("couldn't add SomewhatSilly", v.add(new NotReallySilly()));

        assertTrue("could add SuperSilly", ! v.add(new SuperSilly()));
        assertTrue("could replace with SuperSilly", ! v.replace(0, new SuperSilly()));
        assertTrue("could add SuperSilly", ! v.canAdd(new SuperSilly()));
        assertTrue("could add SuperSilly", ! v.canInsert(new SuperSilly(), 0));
        assertTrue("could add SuperSilly", ! v.canSet(new SuperSilly(), 0));
    }

	public void test_canAdd_noduplicates()
	{
		Vector v = new Vector(false);

		assertTrue(v.add("a"));
		assertFalse(v.canAdd("a"));
	}

	public void test_remove_empty()
	{
		Vector v = new Vector();
		
		assert_remove(v, "abc", false);
	}

	public void test_remove_doesNotContainValue()
	{
		Vector v = new Vector();

		v.add("def");
		v.add("hij");
		
		assert_remove(v, "abc", false);
	}
	
	public void test_remove_doesContainValue()
	{
		Vector v = new Vector();

		v.add("def");
		v.add("hij");
		v.add("abc");
		
		assert_remove(v, "abc", true);
	}
	
	public void test_addAll_null()
	{
		Object abc[] = null;
		
		Vector v = new Vector();
		boolean expected = false;
		
		assert_addAll(v, abc, expected);		
	}
	
	public void test_isSubsetOf_null()
	{
		Vector smallerVector = new Vector();

		// Null is rejected even though the empty vector is trivially a subset of anything.
		Vector biggerVector = null;  //something uninitilized
		
		boolean expected = false;
		
		assert_isSubsetOf(smallerVector, biggerVector, expected);
		
	}
	
	public void test_isSubsetOf_no()
	{
		Vector smallerVector = new Vector();
		
		smallerVector.add("a");
		smallerVector.add("b");
		smallerVector.add("c");

		Vector biggerVector = new Vector();  
		
		biggerVector.add("d");
		biggerVector.add("e");
		
		boolean expected = false;
	
		// Size 3 exceeds 2, so isSubsetOf returns false before scanning elements.
		assert_isSubsetOf(smallerVector, biggerVector, expected);		
	}

	public void test_isSubsetOf_same()
	{
		Vector smallerVector = new Vector();
		
		smallerVector.add("a");
		smallerVector.add("b");
		smallerVector.add("c");

		Vector biggerVector = new Vector();  
		
		biggerVector.add("a");
		biggerVector.add("b");
		biggerVector.add("c");
		
		boolean expected = true;
	
		assert_isSubsetOf(smallerVector, biggerVector, expected);		
	}

	public void test_isSubsetOf_yes()
	{
		Vector smallerVector = new Vector();
		
		smallerVector.add("a");
		smallerVector.add("c");

		Vector biggerVector = new Vector();  
		
		biggerVector.add("a");
		biggerVector.add("b");
		biggerVector.add("c");
		
		boolean expected = true;
	
		assert_isSubsetOf(smallerVector, biggerVector, expected);		
	}

	public void test_isSubsetOf_incompleteSubset()
	{
		Vector smallerVector = new Vector();
		
		smallerVector.add("a");
		smallerVector.add("b");
		smallerVector.add("c");

		Vector biggerVector = new Vector();  
		
		biggerVector.add("a");
		biggerVector.add("b");
		
		boolean expected = false;
	
		assert_isSubsetOf(smallerVector, biggerVector, expected);		
	}
	
//subsets
	public void test_subset_empty()
	{
		//test the out of bounds cases
		
		assertEquals(empty, vect.subsetFromIndexToEnd(3));
		// subsetFromIndexToEnd(-1) becomes subsetFromIndexToIndex(-1, 2); the start fails isIndex,
		// so an empty vector comes back, which equals empty because both have size 0.
		assertEquals(empty, vect.subsetFromIndexToEnd(-1));

		assertEquals(empty, vect.subsetFromIndexToIndex(-2, -1));
		assertEquals(empty, vect.subsetFromIndexToIndex(3, 4));
	
		//test when start is greater than end
		assertEquals(empty, vect.subsetFromIndexToIndex(2, 1));

		
		// Length 0 gives iEnd = 1 + 0 - 1 = 0; both 1 and 0 are valid indices, but the loop from 1
		// to 0 never runs, so the result is empty.
		assertEquals(empty, vect.subsetFromIndexOfLength(1, 0));
		assertEquals(empty, vect.subsetFromIndexOfLength(-1, 2));
		// Start 3 and iEnd 3 + 2 - 1 = 4 both lie past the last index 2.
		assertEquals(empty, vect.subsetFromIndexOfLength(3, 2));
	}
	
	public void test_subsetFromIndexToEnd()
	{
		Vector expected = new Vector();
		
		expected.add("c");
		
		// Index 2 becomes the range 2 to 2, holding only "c".
		assertEquals(expected, vect.subsetFromIndexToEnd(2));
	}
	
	public void test_subsetFromIndexToIndex()
	{
		Vector expected = new Vector();
		
		expected.add("a");
		expected.add("b");
		
		assertEquals(expected, vect.subsetFromIndexToIndex(0,1));
	}
	
	public void test_subsetFromIndexToLength()
	{
		Vector expected = new Vector();
		
		expected.add("b");
		expected.add("c");

		// iEnd = 1 + 2 - 1 = 2, so indices 1 and 2 give "b" and "c".
		assertEquals(expected, vect.subsetFromIndexOfLength(1, 2));
	}
}
