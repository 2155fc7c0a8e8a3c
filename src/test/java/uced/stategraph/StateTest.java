/*
 * A JUnit 3 test case with no test methods; main runs it with the text runner.
 */
package uced.stategraph;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class StateTest extends TestCase {
	
	public StateTest(String arg0) {
		super(arg0);
	}
	
	public static void main(String[] args) {
		TestRunner.run(StateTest.class);
	}
}
