/*
 * Tests DiscreteCondition against the domain held in _domain by the ConditionTest base class.
 * Conditions are parsed from text and checked against that domain, and combinedWith runs on
 * hand-built conditions. A parse error or an unexpected domain error fails the test.
 */
package uced.grammar;

import java.io.StringReader;
import java.util.Collections;

import junit.textui.TestRunner;

import uced.parser.ConditionParser;
import uced.parser.IncorrectElementException;
import uced.parser.ParseException;

public class DiscreteConditionTest extends ConditionTest
{
	public DiscreteConditionTest(String arg0)
	{
		super(arg0);
	}
	public static void main(String[] args)
	{
		TestRunner.run(DiscreteConditionTest.class);
	}
	public void testcheckWithDomain1()
	{
		ConditionParser parser = new ConditionParser(
				new StringReader("ATM is ON"));
		String expected = "+ ATM is ON";
		try
		{
			Condition condition = parser.getCondition();
			condition.checkWithDomain(_domain);
			// The assertion is on the parsed condition itself; the result of checkWithDomain is
			// not used.
			assertEquals(expected, condition.toString());
		}
		catch (IncorrectElementException e)
		{
			fail();
		}
		catch (ParseException e)
		{
			fail();
		}
	}
	/**
	 * Two negations on one entity are consistent, and a value beside the negation of another one
	 * is kept.
	 */
	public void testcombinedWith()
	{
		Entity atm = new SimpleEntity("ATM");
		Condition notOn = new DiscreteCondition(Sign.neg(), atm, new SimpleValue("ON"));
		Condition notOff = new DiscreteCondition(Sign.neg(), atm, new SimpleValue("OFF"));
		Condition on = new DiscreteCondition(Sign.pos(), atm, new SimpleValue("ON"));
		// Trace: both signs are negative, the entity is the same and the values differ, so no
		// member decides and notOn is returned. Next the signs are opposite, the full names match
		// and the values differ, so the positive condition is returned.
		assertEquals(notOn, notOn.combinedWith(Collections.singleton(notOff)));
		assertEquals(on, on.combinedWith(Collections.singleton(notOff)));
	}
	/**
	 * This expects "Broken" to be rejected as a value of ATM. It fails if it is accepted or on a parse error.
	 */
	public void testcheckWithDomain2()
	{
		ConditionParser parser = new ConditionParser(
			new StringReader("ATM is Broken"));
		try
		{
			Condition condition = parser.getCondition();
			condition.checkWithDomain(_domain);
			fail();
		}
		catch (IncorrectElementException e)
		{
			assertTrue(true);
		}
		catch (ParseException e)
		{
			fail();
		}
	}
	public void testcheckWithDomain3()
	{
		ConditionParser parser = new ConditionParser(
			new StringReader("USER Card is out of date"));
		try
		{
			Condition condition = parser.getCondition();
			Condition pcondition = condition.checkWithDomain(_domain);
			// The checked condition is expected to print with the entity name Card, not USER Card.
			assertEquals(pcondition.toString(), "+ Card is out of date");
		}
		catch (IncorrectElementException e)
		{
			fail();
		}
		catch (ParseException e)
		{
			fail();
		}
	}
}
