package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/* 		  {act,exp}  
 * 		  boolean  v  
 * 		  int      v  
 * obj    Object   v  
 * inter  Class    v  
 *
 */
public class ClassFilterTest
extends TestCase
{
    public static void main(String[] args)
    {
        TestRunner.run(suite());
    }
    
    public static Test suite() 
    {
      return new TestSuite(ClassFilterTest.class);
    }
    
    /*
     *
     *  Dummy Classes
     *
     */
    public class NothingSpecial
    {
    }
    public interface IDummy
    {
    }
    public class Dummy
    implements IDummy
    {
    }
	public interface ISilly
	{
	}
	public class Silly
	implements ISilly
	{
	}
	/**
	 * SuperSilly is the only class in the SomewhatSilly and NotReallySilly chain that declares
	 * ISilly; the subclasses inherit it.
	 */
	public class SuperSilly
	implements ISilly
	{
	}
	public class SomewhatSilly
	extends SuperSilly
	{
		public SomewhatSilly()
		{
			super();
		}
	}
	public class NotReallySilly
	extends SomewhatSilly
	{
		public NotReallySilly()
		{
			super();
		}
	}
	/**
	 * DummySillyWierd declares every interface of DummyWierd plus ISilly, which makes the subset
	 * direction testable.
	 */
	public interface IWierd
	{
	}
	public class DummySillyWierd
	implements IDummy, ISilly, IWierd
	{
	}
	public class DummyWierd
	implements IDummy, IWierd
	{
	}

    /*
     *
     *   TEST SUITE
     *
     */

	public void assert_add(ClassFilter ifilter, Class classs, boolean expected)
	{
		// add returns false for null or in accept-all mode, and true otherwise.
		boolean actual = ifilter.add(classs);
		assertEquals(
			expected,
			actual
		);
	}
	public void assert_add(ClassFilter ifilter, Object obj, boolean expected)
	{
		boolean actual = ifilter.add(obj);
		assertEquals(
			expected,
			actual
		);
	}
	public void assert_isOkay(ClassFilter ifilter, Object obj, boolean expected)
	{
		boolean actual = ifilter.isOkay(obj);
		assertEquals(
			expected,
			actual
		);
	}
	public void assert_indexOf(ClassFilter ifilter, Object obj, int expected)
	{
		int actual = ifilter.indexOf(obj);
		assertEquals(
			expected,
			actual
		);
	}
	public void assert_doesAccept(ClassFilter ifilter, boolean expected)
	{
		boolean actual = ifilter.doesAccept();
		assertEquals(
			expected,
			actual
		);
	}
	//
	//  static
	//
	public void assert_isSimilar(Class c1, Class c2, boolean expected)
	{
		boolean actual = ClassFilter.isSimilar(c1, c2);
		assertEquals(
			expected,
			actual
		);
	}

	/*
	 *
	 *   Tests for public methods
	 *
	 */
	/*
		public boolean add(Class inter)
	*/
	public void test_add_null()
	{
		ClassFilter ifilter = new ClassFilter();
		Class classs = null;
		//1.check null
		boolean expected = false;
		assert_add(ifilter, classs, expected);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_add_aClass()
	{
		ClassFilter ifilter = new ClassFilter();
		Class classs = String.class;
		//2.check valid
		boolean expected = true;
		assert_add(ifilter, classs, expected);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_add_anInterface()
	{
		ClassFilter ifilter = new ClassFilter();
		Class classs = IDummy.class;
		//2a.check valid
		boolean expected = true;
		assert_add(ifilter, classs, expected);
	}
	/*
		public boolean add(Object obj)
	*/
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_add_object_null()
	{
		ClassFilter ifilter = new ClassFilter();
		Object obj = null;
		//1.check null
		boolean expected = false;
		assert_add(ifilter, obj, expected);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_add_object_okay()
	{
		// add(Object) stores the object's class, here Silly.
		ClassFilter ifilter = new ClassFilter();
		Object obj = new Silly();
		//2.check valid
		boolean expected = true;
		assert_add(ifilter, obj, expected);
	}
	/*
		public boolean isOkay(Object obj)
	*/
	public void test_isOkay_null()
	{
		ClassFilter ifilter = new ClassFilter();
		Object obj = null;
		//1.check null
		boolean expected = false;
		assert_isOkay(ifilter, obj, expected);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_isOkay_acceptEverything()
	{
		// Accept-all takes any non-null object, whether or not its class was added.
		ClassFilter ifilter = new ClassFilter(true);
		boolean expected = true;
		assert_isOkay(ifilter, "abc", expected);
		assert_isOkay(ifilter, new SuperSilly(), expected);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_isOkay_emptyAcceptNothing()
	{
		// The default constructor starts with accept-all off and an empty list.
		ClassFilter ifilter = new ClassFilter();
		boolean expected = false;
		assert_isOkay(ifilter, "abc", expected);
		assert_isOkay(ifilter, new SuperSilly(), expected);
	}
	/**
	 *  @check - line coverage, loop through interface list
	 *
	 */
	public void test_isOkay_notListed()
	{
		// Silly declares only ISilly, so IDummy never matches.
		ClassFilter ifilter = new ClassFilter();
		ifilter.add(IDummy.class);
		Object obj = new Silly();
		
		boolean expected = false;
		assert_isOkay(ifilter, obj, expected);
	}
	/**
	 *  @check - line coverage, loop through interface list
	 *
	 */
	public void test_isOkay_okay()
	{
		ClassFilter ifilter = new ClassFilter();
		ifilter.add(ISilly.class);
		Object obj = new Silly();
		
		boolean expected = true;
		assert_isOkay(ifilter, obj, expected);
	}
	/**
	 *  @check - line coverage, loop through interface list, superClass!=null 
	 *
	 */
	public void test_isOkay_indirectOkay()
	{
		// ISilly is declared two classes up, on SuperSilly, and is reached through the superclass
		// recursion.
		ClassFilter ifilter = new ClassFilter();
		ifilter.add(ISilly.class);
		Object obj = new NotReallySilly();
		
		boolean expected = true;
		assert_isOkay(ifilter, obj, expected);
	}
	/**
	 *  @check - line coverage, loop through super classes
	 *
	 */
	public void test_isOkay_checkingClasses()
	{
		ClassFilter ifilter = new ClassFilter();
		ifilter.add(SuperSilly.class);
		Object obj = new NotReallySilly();
		
		boolean expected = true;
		assert_isOkay(ifilter, obj, expected);
	}
	/**
	 *  @check - line coverage, execute not found
	 *
	 */
	public void test_isOkay_toFarAbove()
	{
		// Matching only walks upward, so a listed subclass does not accept its superclass.
		ClassFilter ifilter = new ClassFilter();
		ifilter.add(SomewhatSilly.class);
		Object obj = new SuperSilly();
		
		boolean expected = false;
		assert_isOkay(ifilter, obj, expected);
	}
	/**
	 *  @check - line coverage, execute not found
	 *
	 */
	public void test_isOkay_wayToFarAbove()
	{
		// Object has no listed class, no interfaces and no superclass, so the search ends at -1.
		ClassFilter ifilter = new ClassFilter();
		ifilter.add(SomewhatSilly.class);
		Object obj = new Object();
		
		boolean expected = false;
		assert_isOkay(ifilter, obj, expected);
	}
	/*
		public int indexOf(Object obj)
	*/
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_indexOf_emptyAcceptNone()
	{
		ClassFilter ifilter = new ClassFilter();
		Object obj = new Silly();
		
		int expected = -1;//  not found!
		assert_indexOf(ifilter, obj, expected);		
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_indexOf_acceptAll()
	{
		// Every non-null object gets index 0 in accept-all mode.
		ClassFilter ifilter = new ClassFilter(true);
		
		int expected = 0;
		assert_indexOf(ifilter, "abc", expected);
		assert_indexOf(ifilter, new Silly(), expected);		
		assert_indexOf(ifilter, new SuperSilly(), expected);	
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_indexOf_notThere()
	{
		// The filter holds a subclass and an unrelated interface; SomewhatSilly matches neither
		// going upward.
		ClassFilter ifilter = new ClassFilter();
		ifilter.add(NotReallySilly.class);
		ifilter.add(IDummy.class);
		Object obj = new SomewhatSilly();
		
		int expected = -1;//  not found!
		assert_indexOf(ifilter, obj, expected);		
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_indexOf_there()
	{
		// IDummy is at index 0 and SomewhatSilly at 1. NotReallySilly reaches SomewhatSilly
		// through its superclass, giving 1.
		ClassFilter ifilter = new ClassFilter();
		ifilter.add(IDummy.class);
		ifilter.add(SomewhatSilly.class);
		Object obj = new NotReallySilly();
		
		int expected = 1;//  found!
		assert_indexOf(ifilter, obj, expected);		
	}
	/*
		public boolean doesAccept()
	*/
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_doesAccept_acceptsNone()
	{
		ClassFilter ifilter = new ClassFilter();
		boolean expected = false;
		assert_doesAccept(ifilter, expected);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_doesAccept_acceptsAll()
	{
		ClassFilter ifilter = new ClassFilter(true);
		boolean expected = true;
		assert_doesAccept(ifilter, expected);
	}
	/**
	 *  @check - line coverage
	 *
	 */
	public void test_doesAccept_acceptsSome()
	{
		ClassFilter ifilter = new ClassFilter();
		ifilter.add(SuperSilly.class);
		boolean expected = true;
		assert_doesAccept(ifilter, expected);
	}

	/*
		public static boolean isSimilar(Class c1, Class c2)
	*/
	/**
	 *  @check - line coverage, easy case
	 *
	 */
	public void test_isSimilar_null()
	{
		// A null on either side is false before anything else is checked.
		assert_isSimilar(null, null, false);
		assert_isSimilar(NothingSpecial.class, null, false);
		assert_isSimilar(null, NothingSpecial.class, false);
	}
	/**
	 *  @check - line coverage, easy case
	 *
	 */
	public void test_isSimilar_same()
	{
		assert_isSimilar(NothingSpecial.class, NothingSpecial.class, true);
	}
	/**
	 *  @check - line coverage, easy case
	 *
	 */
	public void test_isSimilar_implementsSameInterface()
	{
		// Both classes declare exactly ISilly, so each set is a subset of the other.
		assert_isSimilar(Silly.class, SuperSilly.class, true);
	}
	/**
	 *  @check - line coverage, hard case
	 *
	 */
	public void test_isSimilar_firstIsASubsetOfTheSecond()
	{
		// {IDummy, IWierd} is within {IDummy, ISilly, IWierd}, which gives true.
		assert_isSimilar(DummyWierd.class, DummySillyWierd.class, true);
	}
	/**
	 *  @check - line coverage, hard case
	 *
	 */
	public void test_isSimilar_secondIsASubsetOfTheFirst()
	{
		// The reverse direction is false, because ISilly is missing from DummyWierd.
		assert_isSimilar(DummySillyWierd.class, DummyWierd.class, false);
	}
}
