/*
 * JUnit tests for the Debug helpers. Each assert_ method calls one Debug method and compares its
 * result. The tests pin down null handling: a null object gives "null-class", a null message gives
 * "null-message" and a null array gives length -1. The defaultPrintln tests make no assertions and
 * pass as long as the call throws nothing.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class DebugTest extends TestCase {
static Class classType;
public DebugTest() {}



public static void main (String[] args) {
	// Runs the suite in the text runner when started as a plain program.
	TestRunner.run (suite());
}

public static junit.framework.Test suite( ) {
    return new TestSuite( uced.util.DebugTest.class );
}



// Debug.getClassName(Object)
public void assert_getClassName(Object o, String expected){
	String actual = Debug.getClassName(o);
	assertEquals(expected, actual);
}

// Debug.getMessage(Object)
public void assert_getMessage(Object o, String expected){
	String actual = Debug.getMessage(o);
	assertEquals(expected, actual);
}

// Debug.getMessageLength(Object[])
public void assert_getMessageLength(Object [] o, int expected){
	int  actual = Debug.getMessageLength(o);
	assertEquals(expected, actual);
}



// Debug.getClassName(Object)
public void test_getClassName_null(){
	Object o = null;
	String expected = "null-class";
	assert_getClassName(o, expected);
}

public void test_getClassName_notNull(){
	Object o = this;
	// The expected value has no package prefix, so getClassName must give the bare class name.
	String expected = "DebugTest";
	assert_getClassName(o, expected);
}

public void test_getClassName_notNull_noPackages(){
	
}


// Debug.getMessage(Object)
public void test_getMessage_null(){
	Object o = null;
	String expected = "null-message";
	assert_getMessage(o, expected);
}

public void test_getMessage_notNull(){
	Object o = "how's it going";
	String expected = "how's it going";
	assert_getMessage(o, expected);
}


// Debug.getMessageLength(Object[])
public void test_getMessageLength_null(){
	Object[] o = null;
	int expected = -1;
	assert_getMessageLength(o, expected);
}

public void test_getMessageLength_notNull(){
	Object[] o = new String[]{"a","b","c"};
	int expected = 3;
	assert_getMessageLength(o, expected);
}


// defaultPrintln(Object, Object)
public void test_null_null(){
	Debug.defaultPrintln(null, null);
}

public void test_null_notNull(){
	Debug.defaultPrintln(null, "hello");
}

public void test_notNull_notNull(){
	Debug.defaultPrintln("maybe", "hello");
}

public void test_normalUsage(){
	Debug.defaultPrintln(this, "a simple message");
}

public void test_array(){
	// Passes an array as the message, so this checks that the array form prints without throwing.
	Debug.defaultPrintln(this, new String[] {"a", "b", "c"});
}

}
