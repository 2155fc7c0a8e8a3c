/*
 * JUnit tests for StringConversion.replaceWith and getLevel. Each test feeds fixed input to one of
 * two helper assertions and compares the result with an expected string.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class StringConversionTest extends TestCase {
	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(StringConversionTest.class);
	}

	static Class classRef;

	public void assert_replaceWith(
		String haystack,
		String lookFor,
		String replaceWith,
		String expected) {
		String actual = StringConversion.replaceWith(haystack, lookFor, replaceWith);
		assertEquals(expected, actual);
	}

	public void assertGetLevel(String expected, int level, String delimit) {
		String actual = StringConversion.getLevel(level, delimit);
		assertEquals(expected, actual);
	}

	/**
	 * An empty haystack stays empty whatever the search text is.
	 */
	public void test_replaceWith_nothingForSomething() {
		String haystack = "";
		String lookFor = "abc";
		String replaceWith = "def";
		String expected = "";
		assert_replaceWith(haystack, lookFor, replaceWith, expected);
	}
	
	public void test_replaceWith_oneForOne() {
		String haystack = "replace1with1andnot2";
		String lookFor = "1"; 
		String replaceWith = "2";
		String expected = "replace2with2andnot2";
		assert_replaceWith(haystack, lookFor, replaceWith, expected);
	}

	/**
	 * Replacing a text with itself must leave the string unchanged.
	 */
	public void test_replaceWith_oneForSame() {
		String haystack = "replace1with1andnot2";
		String lookFor = "1"; 
		String replaceWith = "1";
		String expected = "replace1with1andnot2";
		assert_replaceWith(haystack, lookFor, replaceWith, expected);
	}

	/**
	 * The inserted text is not searched again: "1" becomes "21" once per occurrence, giving
	 * "replace21with21andnot2" rather than repeated growth.
	 */
	public void test_replaceWith_oneForSimilar() {
		String haystack = "replace1with1andnot2";
		String lookFor = "1"; 
		String replaceWith = "21";
		String expected = "replace21with21andnot2";
		assert_replaceWith(haystack, lookFor, replaceWith, expected);
	}

	/**
	 * Matches at both the start and the end are replaced, and the replacement may be shorter:
	 * "abc123defabc" becomes "1123def1".
	 */
	public void test_replaceWith_severalForOne() {
		String haystack = "abc123defabc";
		String lookFor = "abc"; 
		String replaceWith = "1";
		String expected = "1123def1";
		assert_replaceWith(haystack, lookFor, replaceWith, expected);
	}
	
	/**
	 * getLevel repeats the delimiter level times, so level 0 gives an empty string even for an
	 * empty delimiter.
	 */
	public void test_getLevel_0_nothing() {
		String expected = "";
		assertGetLevel(expected, 0, "");
	}

	public void test_getLevel_0_something() {
		String expected = "";
		assertGetLevel(expected, 0, "abc");
	}
	
	public void test_getLevel_1() {
		String expected = "-";
		assertGetLevel(expected, 1,"-");
	}

	/**
	 * Five repeats of "->" give "->->->->->".
	 */
	public void test_getLevel_5() {
		String expected = "->->->->->";
		assertGetLevel(expected, 5,"->");
	}
	
}
