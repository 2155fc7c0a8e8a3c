/*
 * JUnit 3 tests for the static StatementScanner, which keeps each scan's results for later getter
 * calls. test1 to test9 split a line and assert on the element list read back through
 * getLineElements: words come back lower-cased, whitespace and periods, colons and semicolons are
 * dropped, commas are kept as elements and decimals stay whole. test10 onward pass timing, guard,
 * redirect and use-case statements to the scan methods with a null domain. They then print the
 * guard, timing or operation read back, with no assertions.
 */
package uced.parser;

import java.util.ArrayList;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import uced.parser.scanner.StatementScanner;

public class StatementScannerTest extends TestCase {

	/*
	 * test class for Scanner 
	 */
	public static void main(String[] args) {	    	    	    
		// TestRunner.run(Class) wraps the class in a suite and runs it in text mode.
		TestRunner.run(StatementScannerTest.class);
	}	
	
	/**
	 * JUnit 3's TestSuite builds one instance per test method through this constructor, passing in
	 * the method name.
	 */
	public StatementScannerTest(String arg0) {
		super(arg0);
	
	}

	public void setUp()  {
	}

	public void test1() {
		String s = "this is a line";
		// split stores its result inside the scanner, so getLineElements is read after it returns.
		try { StatementScanner.split(s); }
		catch(IncorrectElementException e) {e.printStackTrace();}
		ArrayList res = StatementScanner.getLineElements();
		assertEquals("this", res.get(0));
		assertEquals("is", res.get(1));
		assertEquals("a", res.get(2));
		assertEquals("line", res.get(3));
	}
	
	public void test2() {		
		// Mixed case comes back lower-cased.
		String s = "THIS is A lINe";
		try { StatementScanner.split(s); }
		catch(IncorrectElementException e) {e.printStackTrace();}
		ArrayList res = StatementScanner.getLineElements();
		assertEquals("this", res.get(0));
		assertEquals("is", res.get(1));
		assertEquals("a", res.get(2));
		assertEquals("line", res.get(3));		
	}
	
	public void test3() {
		// The line holds only symbols; catching IncorrectElementException lets that outcome pass.
		String s = "%*(&^% %$^%  $##@";
		try {
			StatementScanner.split(s);			
		}		 
		catch(IncorrectElementException e) { assertTrue(true);}		
	}
		
	public void test4() {		
		// Leading and trailing blanks add no empty elements.
		String s = "    THIS is A lINe   ";
		try { StatementScanner.split(s); }
		catch(IncorrectElementException e) {e.printStackTrace();}
		ArrayList res = StatementScanner.getLineElements();
		assertEquals("this", res.get(0));
		assertEquals("is", res.get(1));
		assertEquals("a", res.get(2));
		assertEquals("line", res.get(3));		
	}
	
	public void test5() {		
		// Tabs separate words just as spaces do, and the decimal point keeps 564.54 as one
		// element.
		String s = "    THIS\t is \tA \tlINe   564.54";
		try { StatementScanner.split(s); }
		catch(IncorrectElementException e) {e.printStackTrace();}
		ArrayList res = StatementScanner.getLineElements();
		assertEquals("this", res.get(0));
		assertEquals("is", res.get(1));
		assertEquals("a", res.get(2));
		assertEquals("line", res.get(3));
		assertEquals("564.54", res.get(4));		
	}
	
	public void test6() {		
		// Commas survive as their own elements, so ",," yields two, while colons and semicolons
		// vanish; the checked part reads this , is a , , line.
		String s = ":this, is : ; a ,, line,";
		try { StatementScanner.split(s); }
		catch(IncorrectElementException e) {e.printStackTrace();}
		ArrayList res = StatementScanner.getLineElements();
		assertEquals("this", res.get(0));
		assertEquals(",", res.get(1));
		assertEquals("is", res.get(2));
		assertEquals("a", res.get(3));
		assertEquals(",", res.get(4));
		assertEquals(",", res.get(5));
		assertEquals("line", res.get(6));
	}
	
	public void test7() {		
		// A line of only blanks is expected to give an empty list.
		String s = "                   ";
		try { StatementScanner.split(s); }
		catch(IncorrectElementException e) {e.printStackTrace();}
		ArrayList res = StatementScanner.getLineElements();
		assertTrue(res.isEmpty());
	}
	
	public void test8() {		
		// For a line made only of commas, just the first element is checked.
		String s = ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,";
		try { StatementScanner.split(s); }
		catch(IncorrectElementException e) {e.printStackTrace();}
		ArrayList res = StatementScanner.getLineElements();
		assertEquals(res.get(0), ",");
	}
	
	public void test9() {		
		// Trailing periods are stripped from words and from "19.25.", while the inner point stays.
		String s = "this. is a 19.25. line.";
		try { StatementScanner.split(s); }
		catch(IncorrectElementException e) {e.printStackTrace();}
		ArrayList res = StatementScanner.getLineElements();
		assertEquals("this", res.get(0));
		assertEquals("is", res.get(1));
		assertEquals("a", res.get(2));
		assertEquals("19.25", res.get(3));
		assertEquals("line", res.get(4));		
	}
	
	public void test10() {		
		// The scan methods are called with a null domain here. getTiming returns an array, so
		// println shows the array's identity rather than the delays.
		String s = "before 10 sec and after 5 sec";
		try { 
			StatementScanner.scanForOperation(s, null); 		
		
		}
		catch(IncorrectElementException e) {e.printStackTrace();}	
		System.out.println(StatementScanner.getTiming());
	}
	
	public void test11() {		
		// Redirect phrasing in mixed case; the operation instance read back is printed for
		// inspection.
		String s = "GO back TO STEP 5."; 
		try { 
			StatementScanner.scanForOperation(s, null);			
		}
		catch(IncorrectElementException e) {e.printStackTrace();}
		System.out.println(StatementScanner.getOperationInstance());
	}
	
	public void test12() {		
		// An IF ... THEN guard; only the guard read back is printed.
		String s = "IF system is on THEN"; 
		try { 
			StatementScanner.scanForOperation(s, null);			
		}
		catch(IncorrectElementException e) {e.printStackTrace();}
		System.out.println(StatementScanner.getCurrentGuard());
	}
	
	public void test13() {		
		String s = "continue use case some use case"; 
		try { 
			StatementScanner.scanForOperation(s, null);			
		}
		catch(IncorrectElementException e) {e.printStackTrace();}
		System.out.println(StatementScanner.getOperationInstance());
	}
	
	public void test14() {		
		// Timing and guard sit in one line separated by a comma, and both are read back from the
		// same scan.
		String s = "AFTER 23 min AND BEFORE 14 min, IF system is OFF THEN"; 
		try { 
			StatementScanner.scanForOperation(s, null);			
		}
		catch(IncorrectElementException e) {e.printStackTrace();}
		System.out.println(StatementScanner.getCurrentGuard());
		System.out.println(StatementScanner.getTiming());

	}
	
	public void test15() {		
		// scanForException takes a timing prefix followed by a condition and leaves both guard and
		// timing to be read back.
		String s = "BEFORE 10.5 sec, system lah is OFF"; 
		try { 
			StatementScanner.scanForException(s, null);			
		}
		catch(IncorrectElementException e) {e.printStackTrace();}
		System.out.println(StatementScanner.getCurrentGuard());
		System.out.println(StatementScanner.getTiming());

	}
	
	public void test16() {		
		// A bare condition with a > comparison, scanned without IF or THEN.
		String s = "User number of attempts > 10"; 
		try { 
			StatementScanner.scanForCondition(s, null);			
		}
		catch(IncorrectElementException e) {e.printStackTrace();}
		System.out.println(StatementScanner.getCurrentGuard());
		System.out.println(StatementScanner.getTiming());
	}		
	
	public void test17() {		
		// A guard followed by a repeat interval; only timing[0] is printed.
		String s = "While Basket has more items, Every 10 sec"; 
		try { 
			StatementScanner.scanForRepeatStatement(s, null);			
		}
		catch(IncorrectElementException e) {e.printStackTrace();}
		System.out.println(StatementScanner.getCurrentGuard());
		System.out.println(StatementScanner.getTiming()[0]);
	}
	
	public void test18() {		
		// The same parts as test17 in reverse order, checking that the order of guard and interval
		// can vary.
		String s = "Every 10 sec, While Basket has more items"; 
		try { 
			StatementScanner.scanForRepeatStatement(s, null);			
		}
		catch(IncorrectElementException e) {e.printStackTrace();}
		System.out.println(StatementScanner.getCurrentGuard());
		System.out.println(StatementScanner.getTiming()[0]);
	}
	
	public void test19() {		
		// One resume statement naming four use cases separated by commas.
		String s = "resume use case some use case1, " +
		"some use case 2, some use case 3, some use case"; 
		try { 
			StatementScanner.scanForOperation(s, null);			
		}
		catch(IncorrectElementException e) {e.printStackTrace();}
		System.out.println(StatementScanner.getOperationInstance());			
	}

}
