/*
 * Abstract JUnit base for counter tests; each subclass supplies the Counter through getCounter.
 * Shared assertion helpers check validity for ints and strings, int-to-text conversion and
 * string-to-count parsing.
 */
package uced.util;

import junit.framework.TestCase;

public abstract class AbstractCounterTest extends TestCase {

	public abstract Counter getCounter();

	public void assert_isValid(Counter num, int value, boolean expected) {
		boolean actual = num.isValid(value);
		assertEquals(expected, actual);
	}

	public void assert_isValid(Counter num, String value, boolean expected) {
		boolean actual = num.isValid(value);
		assertEquals(expected, actual);
	}

	public void assert_getText(Counter num, int value, String expected) {
		String actual = num.getText(value).toString();
		assertEquals(expected, actual);
	}

	public void assert_getCount(Counter num, String value, int expected) {
		int actual = num.getCount(value);
		// The message shows the input, the expected count and the actual count when the two ints
		// differ.
		assertTrue(value + "=? " + expected + "<>" + actual, expected == actual);
	}

	abstract public void test_getText();

	abstract public void test_isValid_int();

	abstract public void test_isValid_string();

	abstract public void test_getCount();

}
