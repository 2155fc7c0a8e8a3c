/*
 * The tests feed sample lines to StatementScanner's static scan methods and then read the results
 * through its static getters, so each assertion sees whatever the most recent scan left behind. A
 * refused line surfaces as IncorrectElementException. A domain is passed as the second argument
 * only where a statement names a domain operation; every other test passes null.
 */
package uced.parser;

import java.util.Iterator;

import junit.framework.TestCase;
import uced.domain.Concept;
import uced.domain.Domain;
import uced.domain.Operation;
import uced.domain.OperationSet;
import uced.grammar.ComparisonCondition;
import uced.grammar.Comparison;
import uced.grammar.DiscreteCondition;
import uced.grammar.Sign;
import uced.parser.scanner.StatementScanner;
import uced.timing.AfterDelay;
import uced.timing.BeforeDelay;
import uced.timing.Duration;
import uced.usecase.description.IncludeOperation;
import uced.usecase.description.OperationInstance;
import uced.usecase.description.ResumeOperation;

/**
 * Each kind of use case statement, read by StatementScanner as the validators read it: a good
 * line gives its parts, a wrong one the scanner's message.
 */
public class StatementKindsTest extends TestCase {

	/**
	 * Fails the test if the scan returns normally, and accepts any IncorrectElementException that
	 * carries a message.
	 */
	private void assertRejected(String line) {
		try {
			StatementScanner.scanForOperation(line, null);
			fail("accepted: " + line);
		} catch (IncorrectElementException e) {
			assertNotNull(e.getMessage());
		}
	}

	public void test_guard() throws Exception {
		// The keywords are upper case and the entity mixed case, yet the expected guard holds
		// "atm" and "on" and the goto prints as GOTO 2. So the scan folds case and drops the words
		// "the", "go", "to" and "step".
		StatementScanner.scanForOperation("IF the ATM is not ON THEN go to step 2", null);
		assertEquals(new DiscreteCondition(Sign.neg(), new uced.grammar.SimpleEntity("atm"),
				new uced.grammar.SimpleValue("on")), StatementScanner.getCurrentGuard());
		assertEquals("GOTO 2", ((OperationInstance) StatementScanner.getOperationInstance()).getOperation().toString());
		// A condition with no value after "is" must be refused.
		assertRejected("IF the ATM is THEN go to step 2");
	}

	public void test_extensionCondition() throws Exception {
		// Two conditions joined by OR come back as one guard in parentheses, lower-cased. The
		// double space before ">" is part of the expected text.
		StatementScanner.scanForCondition("User number of attempts > 10 OR card is out of date", null);
		assertEquals("(user number of attempts  > 10 OR card is out of date)",
				StatementScanner.getCurrentGuard().toString());
		// "is less than" is read as the lt comparison, and the article "the" is dropped from the
		// entity.
		StatementScanner.scanForCondition("the card is less than 3", null);
		assertEquals(new ComparisonCondition(new uced.grammar.SimpleEntity("card"), Comparison.lt(),
				new uced.grammar.SimpleValue("3")), StatementScanner.getCurrentGuard());
		try {
			// An unbalanced parenthesis is refused, and the message quotes the line as it was
			// given.
			StatementScanner.scanForCondition("card is ( out", null);
			fail();
		} catch (IncorrectElementException e) {
			assertTrue(e.getMessage().indexOf("card is ( out") >= 0);
		}
	}

	public void test_delays() throws Exception {
		// Two delays joined by "and" fill both timing slots in order: slot 0 holds the after delay
		// and slot 1 the before delay. "sec" and "min" are stored as second and minute.
		StatementScanner.scanForOperation("after 5 sec and before 2 min, go to step 1", null);
		assertEquals(new AfterDelay(new Duration(5, "second")), StatementScanner.getTiming()[0]);
		assertEquals(new BeforeDelay(new Duration(2, "minute")), StatementScanner.getTiming()[1]);
		// With only a before delay, slot 0 stays null. The decimal 10.5 is accepted as a count.
		StatementScanner.scanForOperation("before 10.5 sec go to step 1", null);
		assertNull(StatementScanner.getTiming()[0]);
		// A number written in words is not a duration.
		assertRejected("after five sec go to step 1");
	}

	public void test_repeat() throws Exception {
		// The While part becomes the guard, and the Every period is stored as an after delay in
		// slot 0.
		StatementScanner.scanForRepeatStatement("While Basket has more items, Every 10 sec", null);
		assertEquals("basket has more items", StatementScanner.getCurrentGuard().toString());
		assertEquals(new AfterDelay(new Duration(10, "second")), StatementScanner.getTiming()[0]);
		// A second scan replaces the timing the first one left.
		StatementScanner.scanForRepeatStatement("While Basket is full, Every 5 sec", null);
		assertEquals(new AfterDelay(new Duration(5, "second")), StatementScanner.getTiming()[0]);
		try {
			// The empty catch is the pass: only the exception is checked here.
			StatementScanner.scanForRepeatStatement("While Basket has more items, Every ten sec", null);
			fail();
		} catch (IncorrectElementException e) {
		}
	}

	public void test_goto() throws Exception {
		// "back" and the trailing dot are dropped, while the dotted step reference 1.b.3 is kept
		// whole.
		StatementScanner.scanForOperation("GO back TO STEP 1.b.3.", null);
		assertEquals("GOTO 1.b.3", ((OperationInstance) StatementScanner.getOperationInstance()).getOperation().toString());
		// Two numbers, or none at all, after "step" are refused.
		assertRejected("goto step 5 6");
		assertRejected("goto step");
	}

	public void test_sequence() throws Exception {
		// The included use case's name is lower-cased.
		StatementScanner.scanForOperation("include use case Withdraw Cash", null);
		assertEquals("withdraw cash", ((IncludeOperation) StatementScanner.getOperationInstance()).getUseCaseName());
		// Everything after "use cases" is kept as one name, commas included, and "in parallel"
		// sets the parallel flag.
		StatementScanner.scanForOperation("resume in parallel use cases a b, c", null);
		ResumeOperation resume = (ResumeOperation) StatementScanner.getOperationInstance();
		assertTrue(resume.isParallel());
		assertEquals("a b, c", resume.getUseCaseName());
		assertRejected("include use case");
	}

	public void test_domainOperation() throws Exception {
		// Builds a domain "atm" holding a concept "user", which in turn holds a concept "card".
		Domain d = Domain.createDomainNamed("atm");
		Concept user = Domain.createConceptNamed("user");
		Concept card = Domain.createConceptNamed("card");
		d.addChild(user);
		user.addChild(card);
		// The test adds no OperationSet itself, so "insert card" goes into whatever OperationSet
		// child the user concept already has.
		for (Iterator i = user.getChildren(); i.hasNext();) {
			Object child = i.next();
			if (child instanceof OperationSet) {
				((OperationSet) child).addChild(new Operation("insert card"));
			}
		}
		// The verb form "inserts" and the extra words "in the slot" still match the operation
		// "insert card", and the acting entity is the user.
		StatementScanner.scanForOperation("The User inserts card in the slot", d);
		OperationInstance oi = (OperationInstance) StatementScanner.getOperationInstance();
		assertEquals("insert card", oi.getOperation().toString());
		assertEquals("user", oi.getEntity().getFullName());
		try {
			// An operation the user does not have is refused, with the line quoted in the message.
			StatementScanner.scanForOperation("user eats card", d);
			fail();
		} catch (IncorrectElementException e) {
			assertTrue(e.getMessage().indexOf("user eats card") >= 0);
		}
		try {
			// The same kind of statement with no domain fails with "Domain is missing".
			StatementScanner.scanForOperation("user inserts card", null);
			fail();
		} catch (IncorrectElementException e) {
			assertTrue(e.getMessage().indexOf("Domain is missing") >= 0);
		}
	}

	public void test_scenarioDelay() throws Exception {
		// "10 sec" becomes 10 seconds and "2.5 min" a fractional count of minutes. The error for a
		// spelled-out number quotes the input.
		assertEquals(new Duration(10, "second"), DelayValidator.validate("10 sec"));
		assertEquals(new Duration(2.5, "minute"), DelayValidator.validate("2.5 min"));
		try {
			DelayValidator.validate("ten sec");
			fail();
		} catch (IncorrectElementException e) {
			assertTrue(e.getMessage().indexOf("wrong syntax for duration 'ten sec'") >= 0);
		}
	}
}
