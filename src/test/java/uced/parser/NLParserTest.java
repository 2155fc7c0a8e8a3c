/*
 * JUnit 3 tests for the natural-language condition grammar, each feeding a string to
 * ConditionParser and comparing one grammar rule's result with a hand-built grammar object.
 * ConditionParser is driven statically: constructing it over a StringReader sets up the input, and
 * the static get methods then parse from it, so every helper constructs a new parser right before
 * each call. The assert_ helpers wrap one rule each and turn ParseException into a test failure.
 * The Vector overloads repeat the same check on every line.
 */
package uced.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.domain.Domain;
import uced.grammar.AnyCondition;
import uced.grammar.Association;
import uced.grammar.BinaryCondition;
import uced.grammar.Comparison;
import uced.grammar.ComparisonCondition;
import uced.grammar.Condition;
import uced.grammar.DiscreteCondition;
import uced.grammar.Entity;
import uced.grammar.Sign;
import uced.grammar.SimpleEntity;
import uced.grammar.SimpleValue;
import uced.io.DomainXmlConverter;
import uced.resources.TestResource;
import uced.util.Debug;
import uced.util.Vector;
import uced.util.xml.XmlStream;

/*
 * @see Parser
 * @see NLParser
 */
public class NLParserTest extends TestCase {

	/*
	 * NOTE: test methods MUST be public!!!
	 */

	
	public static void main() {
		// Runs the whole suite in the text runner; the String[] overload delegates here.
		TestRunner.run(suite());
	}
	public static void main(String[] args) {
		main();
	}
	public static Test suite() {
		return new TestSuite(NLParserTest.class);
	}
	/**
	 * Reads condition lines from standard input until the stream ends, printing each parsed
	 * condition or the IO or parse error and then going on to the next line.
	 */
	public static void doMain() {		
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
		while(true) {
			try {
				System.out.print("Condition line: ");
				String line = stdin.readLine();
				if (line == null)
					return;
				// The new instance is thrown away; constructing it only points the static parser
				// at this line.
				new ConditionParser(new StringReader(line));
				Condition condition = ConditionParser.getCondition();
				System.out.println(condition);
			} catch (IOException io) {
				System.out.println("IO ERROR " + io.getMessage());				
			} catch (ParseException e) {
				System.out.println("Parse ERROR " + e.getMessage());
			}
		}
	}
	/**
	 * Loads doctor_example.xml from the directory named by the testdir resource key and converts
	 * it into a Domain with DomainXmlConverter.
	 */
	public static Domain getDomain() {		
		String filename = TestResource.getDefault().getString("testdir") 
			+File.separator+ "doctor_example.xml";
		File example = new File(filename);
		XmlStream stream = new XmlStream(new DomainXmlConverter(), example);
		
		Domain d = null;
		if(stream.read())
			d = (Domain)stream.getObject();
		else  {
			// A missing or unreadable file ends the JVM with status 1, so callers never get a null
			// domain back.
			Debug.defaultPrintln(NLParserTest.class
				, "Could not find test file: "+filename);
			System.exit(1);
		}		
		return d;
	}
	
	public void setUp() {
	}
	
	/**
	 * fail throws AssertionFailedError, so the return null after it is only there for the
	 * compiler.
	 */
	public Condition getCondition(String line) {
		new ConditionParser(new StringReader(line));
		try {
			return ConditionParser.getCondition();
		} catch (ParseException e) {
			fail(e.toString());
			return null;
		}
	}
	
	public void assert_getValue(String line, String expected) {
		new ConditionParser(new StringReader(line));
		try {
			// The parsed value is compared through its toString form.
			String actual = ConditionParser.getValue().toString();
			assertEquals(expected, actual);
		} catch (ParseException e) {
			fail(e.toString());
		}
		
	}
	/**
	 * Runs the single-line check on each entry; the first mismatch fails the test and ends the
	 * loop.
	 */
	public void assert_getComparison(Vector lines, Comparison expected) {
		Iterator iter = lines.iterator();
		while(iter.hasNext())
			assert_getComparison((String)iter.next(), expected);					
	}
	public void assert_getComparison(String line, Comparison expected) {
		new ConditionParser(new StringReader(line));
		try {
			Comparison actual = ConditionParser.getComparison();
			assertEquals(expected, actual);
		} catch (ParseException e) {
			fail(e.toString());
		}				
	}
	public void assert_getSign(Vector lines, Sign expected) {
		Iterator iter = lines.iterator();
		while(iter.hasNext())
			assert_getSign((String)iter.next(), expected);					
	}
	public void assert_getSign(String line, Sign expected) {
		new ConditionParser(new StringReader(line));
		try {
			// getSign returns an array, and only its first element, the Sign, is compared.
			Sign actual = (Sign)ConditionParser.getSign()[0];
			assertEquals(expected, actual);
		} catch (ParseException e) {
			fail(e.toString());
		}				
	}
	public void assert_getLeafCondition(String line, Condition expected) {
		new ConditionParser(new StringReader(line));		
		Condition actual = null;
		try {
			actual = ConditionParser.getLeafCondition();
			assertEquals(expected, actual);
		} catch (ParseException e) {
			fail(e.toString());
		}
		
	}
	/**
	 * Parses both halves on their own first, then parses line, which must start at the connective,
	 * and hands in c1 as the left operand. For example, "and bug is 2" with c1 from "bug is 1"
	 * must equal BinaryCondition(c1, and, c2).
	 */
	public void assert_getBinaryCondition(String line, String cond1, String cond2, Association assoc) {
		Condition c1 = getCondition(cond1);
		Condition c2 = getCondition(cond2);		
		BinaryCondition expected = new BinaryCondition(c1, assoc, c2);
		
		// This reset has to come after the two getCondition calls, because each of them also
		// resets the shared static parser.
		new ConditionParser(new StringReader(line));
		try {
			BinaryCondition actual = ConditionParser.getBinaryCondition(c1);
			assertEquals(expected, actual);
		} catch (ParseException e) {
			fail(e.toString());
		}
	}
	public void assert_getCondition(String line, Condition expected) {
		new ConditionParser(new StringReader(line));
		Condition actual = null;
		try {
			actual = ConditionParser.getCondition();
			assertEquals(expected, actual);
		} catch (ParseException e) {
			fail(e.toString());
		}		
	}
	public void assert_getAnyCondition(String line, Condition expected) {
		new ConditionParser(new StringReader(line));
		Condition actual = null;
		try {
			actual = ConditionParser.getCondition();
			// Compared through toString rather than equals; a null result would throw
			// NullPointerException here and show up as an error instead of a failure.
			assertEquals(expected.toString(), actual.toString());
		} catch (ParseException e) {
			fail(e.toString());
		}
				
	}
	public void assert_getEntity(String line, Entity expected) {
		new ConditionParser(new StringReader(line));		
		try {
			Entity actual = ConditionParser.getEntity();
			assertEquals(expected, actual);
		} catch (ParseException e) {
			fail(e.toString());
		}
				
	}
	
	/**
	 * All three verb forms parse to the positive sign.
	 */
	public void test_getSign_normal() {
		Vector lines = new Vector();
		lines.add("is");
		lines.add("becomes");
		lines.add("become");
		
		Sign expected = Sign.pos();
		
		assert_getSign(lines, expected);
	}
	/**
	 * Each negated form, whether contracted or written with no or not, gives the negative sign.
	 */
	public void test_getSign_not() {
		Vector lines = new Vector();
		lines.add("isn't");
		lines.add("is no");
		lines.add("is not");
		
		Sign expected = Sign.neg();
		
		assert_getSign(lines, expected);
	}
	/**
	 * The word form and the symbol must both give the same Comparison.
	 */
	public void test_getComparison_GT() {
		Vector lines = new Vector();
		lines.add("greater than");
		lines.add(">");
		
		Comparison expected = Comparison.gt();
		
		assert_getComparison(lines, expected);
	}
	public void test_getComparison_GE() {
		Vector lines = new Vector();
		lines.add("greater or equal to");
		lines.add(">=");
		
		Comparison expected = Comparison.ge();
		
		assert_getComparison(lines, expected);
	}
	public void test_getComparison_LT() {
		Vector lines = new Vector();
		lines.add("less than");
		lines.add("<");
		
		Comparison expected = Comparison.lt();
		
		assert_getComparison(lines, expected);
	}
	public void test_getComparison_LE() {
		Vector lines = new Vector();
		lines.add("less or equal to");
		lines.add("<=");
		
		Comparison expected = Comparison.le();
		
		assert_getComparison(lines, expected);
	}
	public void test_getComparison_NE() {
		Vector lines = new Vector();
		lines.add("different to");
		lines.add("<>");
		
		Comparison expected = Comparison.ne();
		
		assert_getComparison(lines, expected);
	}
	/**
	 * "equal" on its own, without "to", is accepted as well.
	 */
	public void test_getComparison_EQ() {
		Vector lines = new Vector();
		lines.add("equal to");
		lines.add("equal");		
		lines.add("=");
		
		Comparison expected = Comparison.eq();
		
		assert_getComparison(lines, expected);
	}
	/**
	 * Runs of spaces collapse to one and the trailing space is dropped, so the value reads as
	 * single-spaced words.
	 */
	public void test_getValue_crazySexyCool() {		
		String line = "whole   bunch of values more ";
		String expected = "whole bunch of values more";
		assert_getValue(line, expected);
	}
			
	/**
	 * The article "a" is not part of the entity: "a bug is two" gives entity bug and value two.
	 */
	public void test_getLeafCondition() {		
		String line = "a bug is two";
		Condition expected = new DiscreteCondition(
				new SimpleEntity("bug"), new SimpleValue("two"));					
		assert_getLeafCondition(line, expected);		
	}
	/**
	 * Everything after the verb becomes one multi-word value.
	 */
	public void test_getLeafCondition2() {		
		String line = "a bug is two three four";
		Condition expected = new DiscreteCondition(
				new SimpleEntity("bug"), new SimpleValue("two three four"));
							
		assert_getLeafCondition(line, expected);		
	}
	/**
	 * "is not" puts Sign.neg() in front of the entity in the expected condition.
	 */
	public void test_getLeafCondition_not() {		
		String line = "a bug is not two";
		Condition expected = new DiscreteCondition(Sign.neg()
				, new SimpleEntity("bug"), new SimpleValue("two"));							
		assert_getLeafCondition(line, expected);		
	}
	/**
	 * "greater than" after the verb switches the result to a ComparisonCondition.
	 */
	public void test_getLeafCondition_comparison() {		
		String line = "a bug is greater than two";
		Condition expected = new ComparisonCondition(
				new SimpleEntity("bug"), Comparison.gt(), new SimpleValue("two"));							
		assert_getLeafCondition(line, expected);		
	}
	/**
	 * Negation and comparison combine here: the sign comes from "is not" and the comparison from
	 * "greater than".
	 */
	public void test_getLeafCondition_comparison_not() {		
		String line = "a bug is not greater than two";
		Condition expected = new ComparisonCondition(Sign.neg()
				, new SimpleEntity("bug"), Comparison.gt(), new SimpleValue("two"));							
		assert_getLeafCondition(line, expected);		
	}
	
	/**
	 * The line holds only the connective and the right half; the left half is passed in already
	 * parsed.
	 */
	public void test_getBinaryCondition_and() {
		String condition1 = "bug is 1";
		String condition2 = "bug is 2";
		String line = "and "+condition2;
		Association assoc = Association.and();
		assert_getBinaryCondition(line, condition1, condition2, assoc);
	}
	public void test_getBinaryCondition_or() {
		String condition1 = "bug is 1";
		String condition2 = "bug is 2";
		String line = "or "+condition2;
		Association assoc = Association.or();
		assert_getBinaryCondition(line, condition1, condition2, assoc);
	}
	/**
	 * Nested brackets are stripped, giving the same condition as plain "bug is 1".
	 */
	public void test_getCondition_brackets() {
		String line = "((bug is 1))";
		Condition expected = new DiscreteCondition(
			new SimpleEntity("bug"), new SimpleValue("1"));				
		assert_getCondition(line, expected);
	}
	
	/**
	 * A leading "no" negates the condition just as "is not" does.
	 */
	public void test_getCondition_not() {
		String line = "no bug is 1";
		Condition expected = new DiscreteCondition(Sign.neg(),
			new SimpleEntity("bug"), new SimpleValue("1"));		
		assert_getCondition(line, expected);
	}
	/**
	 * Without a trailing * the boolean argument is false.
	 */
	public void test_getCondition_any() {
		String line = "ANY ON ants";
		Condition expected = new AnyCondition(new SimpleEntity("ants"), false);				
		assert_getAnyCondition(line, expected);		
	}
	/**
	 * The * after the entity sets the boolean argument to true.
	 */
	public void test_getCondition_anywc1() {
		String line = "ANY ON ants*";
		Condition expected = new AnyCondition(new SimpleEntity("ants"), true);
		assert_getAnyCondition(line, expected);
	}
	/**
	 * A bare * gives a null entity with the boolean set to true.
	 */
	public void test_getCondition_anywc2() {
		String line = "ANY *";
		Condition expected = new AnyCondition(null, true);		
		assert_getAnyCondition(line, expected);
	}
	
	/**
	 * Reading the entity stops at the verb, so all three words before it form one name.
	 */
	public void test_getEntity_concept() {
		String line = "bug wing vein is";
		Entity expected = new SimpleEntity("bug wing vein");
		assert_getEntity(line, expected);
	}
}
