/*
 * JUnit 3 tests for Incrementer's bounded stepping. Each test builds a fresh Incrementer, may set
 * a maximum or minimum, and checks it through the assert_ helpers. The tests fix that a new
 * instance starts at 0. next and previous move by one and stay at a set bound when called again.
 * Without bounds, stepping and hasNext/hasPrevious keep going for 9,999 or more calls.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class IncrementerTest
	extends TestCase
{
	public static void main()
	{
		TestRunner.run(suite());
	}

	public static void main(String[] args)
	{
		main();
	}

	public static Test suite()
	{
		return new TestSuite(IncrementerTest.class);
	}

	public void assert_current(Incrementer incr, int expected)
	{
		int actual = incr.current();
		assertEquals(expected, actual);
	}

	/**
	 * The next and previous helpers move the incrementer as they assert, so their order within a
	 * test sets the expected values.
	 */
	public void assert_next(Incrementer incr, int expected)
	{
		int actual = incr.next();
		assertEquals(expected, actual);
	}

	public void assert_hasNext(Incrementer incr, boolean expected)
	{
		boolean actual = incr.hasNext();
		assertEquals(expected, actual);
	}

	public void assert_previous(Incrementer incr, int expected)
	{
		int actual = incr.previous();
		assertEquals(expected, actual);
	}

	public void assert_hasPrevious(Incrementer incr, boolean expected)
	{
		boolean actual = incr.hasPrevious();
		assertEquals(expected, actual);
	}

	public void test_current_default()
	{
		Incrementer incr = new Incrementer();
		assert_current(incr, 0);
	}

	public void test_next_nearMaxValue()
	{
		Incrementer incr = new Incrementer();
		incr.setMaximumValue(3);
		assert_next(incr, 1);
		assert_next(incr, 2);
		assert_next(incr, 3);
		// At the maximum, next returns 3 again instead of going past it.
		assert_next(incr, 3);
	}

	public void test_next_none()
	{
		Incrementer incr = new Incrementer();
		for (int i = 1; i < 10000; i++)
		{
			assert_next(incr, i);
		}
	}

	public void test_hasNext_secondLast()
	{
		Incrementer incr = new Incrementer();
		incr.setMaximumValue(3);
		assert_hasNext(incr, true);
		assert_next(incr, 1);
		assert_hasNext(incr, true);
		assert_next(incr, 2);
		assert_hasNext(incr, true);
	}

	public void test_hasNext_last()
	{
		Incrementer incr = new Incrementer();
		incr.setMaximumValue(3);
		assert_hasNext(incr, true);
		assert_next(incr, 1);
		assert_hasNext(incr, true);
		assert_next(incr, 2);
		assert_hasNext(incr, true);
		assert_next(incr, 3);
		// hasNext turns false only after next has actually reached the maximum of 3.
		assert_hasNext(incr, false);
	}

	public void test_hasNext_noMax()
	{
		Incrementer incr = new Incrementer();
		for (int i = 1; i < 10000; i++)
		{
			assert_hasNext(incr, true);
		}
	}

	public void test_previous_nearMinValue()
	{
		Incrementer incr = new Incrementer();
		incr.setMinimumValue(-3);
		assert_previous(incr, -1);
		assert_previous(incr, -2);
		assert_previous(incr, -3);
		// At the minimum, previous returns -3 again instead of going below it.
		assert_previous(incr, -3);
	}

	public void test_previous_none()
	{
		Incrementer incr = new Incrementer();
		for (int i = -1; i > -10000; i--)
		{
			assert_previous(incr, i);
		}
	}

	public void test_hasPrevious_secondLast()
	{
		Incrementer incr = new Incrementer();
		incr.setMinimumValue(-3);
		assert_hasPrevious(incr, true);
		assert_previous(incr, -1);
		assert_hasPrevious(incr, true);
		assert_previous(incr, -2);
		assert_hasPrevious(incr, true);
	}

	public void test_hasPrevious_last()
	{
		Incrementer incr = new Incrementer();
		incr.setMinimumValue(-3);
		assert_hasPrevious(incr, true);
		assert_previous(incr, -1);
		assert_hasPrevious(incr, true);
		assert_previous(incr, -2);
		assert_hasPrevious(incr, true);
		assert_previous(incr, -3);
		assert_hasPrevious(incr, false);
	}

	public void test_hasPrevious_noMax()
	{
		Incrementer incr = new Incrementer();
		// No minimum is set, so hasPrevious stays true after each of 10,000 decrements.
		for (int i = 10000; i > 0; i--)
		{
			incr.previous();
			assert_hasPrevious(incr, true);
		}
	}
}
