/*
 * Tests DefaultUnit through the Unit interface: a no-argument instance holds an empty value, the
 * constructor and setValue set the value, toString returns it, and equality depends on identity
 * rather than content.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class UnitTest extends TestCase {

	static Class classRef;

	public static void main() {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(UnitTest.class);
	}

	public void test_getName_setName() {
		Unit a = new DefaultUnit();
		assertEquals("", a.getValue().toString());
		a = new DefaultUnit("my name is");
		assertEquals("my name is", a.getValue().toString());
		a = new DefaultUnit();
		a.setValue("another name");
		assertEquals("another name", a.getValue().toString());
		a.setValue("abc");
		assertEquals("abc", a.getValue().toString());
	}
	
	/**
	 * Target states: 
	 * -# Units with the same content, but not the same object, will not be equal.  
	 */
	public void test_equals() {
		// Two units with the same text are expected to be unequal in both directions, so equals
		// must not compare values.
		Unit a = new DefaultUnit("abc");
		Unit b = new DefaultUnit("abc");
		
		assertFalse("should NOT be equal",a.equals(b));
		assertFalse("should NOT be equal",b.equals(a));
		b.setValue("def");
		assertFalse("should NOT be equal",a.equals(b));
		assertFalse("should NOT be equal",b.equals(a));
	}
	
	public void test_toString() {
		DefaultUnit a = new DefaultUnit("def");
		assertEquals("def",a.toString());
	}
}
