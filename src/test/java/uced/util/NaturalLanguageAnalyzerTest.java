/*
 * Tests NaturalLanguageAnalyzer's verb and phrase matching. checkInfinitive is run on several
 * suffix and letter-case cases. checkRemainOperation gets word vectors whose first element is the
 * conjugated verb. The tests check that filler words are skipped and that trailing words land in
 * remain.
 */
package uced.util;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class
NaturalLanguageAnalyzerTest
	extends TestCase
{
	public NaturalLanguageAnalyzerTest(String name)
	{
		super(name);
	}

	public static void main(String[] args)
	{
		TestRunner.run(NaturalLanguageAnalyzerTest.class);
	}

	public void testCheckInfinitive()
	{
    assertTrue(NaturalLanguageAnalyzer.checkInfinitive("insert", "inserts"));
    assertTrue(NaturalLanguageAnalyzer.checkInfinitive("inSErt", "iNsertS"));
		assertTrue(NaturalLanguageAnalyzer.checkInfinitive("move", "moves"));
		// "does" works because the "o" before "es" makes two letters drop; "gos" loses only its
		// "s".
		assertTrue(NaturalLanguageAnalyzer.checkInfinitive("do", "does"));
		assertTrue(NaturalLanguageAnalyzer.checkInfinitive("kiss", "kiss"));
		assertTrue(NaturalLanguageAnalyzer.checkInfinitive("kiss", "kisses"));
		assertTrue(NaturalLanguageAnalyzer.checkInfinitive("BOX", "boxes"));
		assertTrue(NaturalLanguageAnalyzer.checkInfinitive("go", "gos"));

		// Only a trailing s is stripped, so the past tense "entered" never matches "enter".
		assertFalse(NaturalLanguageAnalyzer.checkInfinitive("enter", "entered"));

	}

	public void testCheckRemainOperation1()
	{
		String[] name = {"enter", "personal", "identification", "number"};
		Vector opv = new Vector();
		opv.add("enters");
		// "her" is a possessive adjective and is skipped; "enters" at index 0 is never compared
		// with the name.
		opv.add("her");
		opv.add("personal");
		opv.add("identification");
		opv.add("number");

		Vector remain = new Vector();

		assertTrue(NaturalLanguageAnalyzer.checkRemainOperation(name, opv, remain));
		assertTrue(remain.isEmpty());
	}

	public void testCheckRemainOperation2()
	{
		String[] name = {"enter", "personal", "identification", "number"};
		Vector opv = new Vector();
		opv.add("enters");
		opv.add("a");
		opv.add("personal");
		opv.add("identification");
		opv.add("number");
		// Words after the last matched name element are copied to remain in their original order,
		// the article "the" included.
		opv.add("on");
		opv.add("the");
		opv.add("keypad");

		Vector remain = new Vector();

		assertTrue(NaturalLanguageAnalyzer.checkRemainOperation(name, opv, remain));

		Vector remainExpected = new Vector();
		remainExpected.add("on");
		remainExpected.add("the");
		remainExpected.add("keypad");

		assertTrue(remain.equals(remainExpected));
	}
}
