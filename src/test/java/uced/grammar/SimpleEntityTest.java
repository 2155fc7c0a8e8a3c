/*
 * Runs JUnit tests on SimpleEntity, here checking that toString reports the last name part added.
 */
package uced.grammar;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Performs unit tests on the SimpleEntity class.
 */
public class SimpleEntityTest extends TestCase {
	
	public static void main() {
		TestRunner.run(suite());
	}
	
	public static Test suite() {
		return new TestSuite(SimpleEntityTest.class);
	}
	
	
	/**
	 * Equality goes through SimpleEntity.equals, which compares full names.
	 */
	public void assert_equals(SimpleEntity e1, Entity e2, boolean expected) {
		boolean actual = e1.equals(e2);
		assertEquals(expected, actual);
	}
	
	
    public void test_toString() {
        SimpleEntity se = new SimpleEntity();
        se.add("abc");
        se.add("def");
        // The default constructor adds DEFAULT_NAME first, so the parts are that name, "abc" and
        // "def", and the last is "def".
        assertEquals("def", se.toString());
	 }
}
