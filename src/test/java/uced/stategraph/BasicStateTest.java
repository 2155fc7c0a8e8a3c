/*
 * Exercises the condition checks of BasicState on one state built from the simple conditions a, b,
 * c and d, passed through the protected constructor that the shared package makes reachable. Each
 * test fills a verification set, asserts one result, then clears the set so the next case starts
 * empty, while the same state serves every case in that method. The cases cover a subset, the
 * exact set, a superset with an extra condition, disjoint conditions and a set holding the
 * negation of a.
 */
package uced.stategraph;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import uced.grammar.Condition;
import uced.grammar.SimpleCondition;

/**
 * Tests for the condition checks of BasicState
 */

public class BasicStateTest extends TestCase
{
   /**
     * Runs the tests of BasicStateTest
     */

	public static void main (String[] args)
	{
		// Lets the tests run from the command line with the JUnit 3 text runner.
		TestRunner.run (BasicStateTest.class);
	}
	
	public void testVerifiesAllCond1()
	{
		Set<Condition> conds = new HashSet<Condition>();
		conds.add(new SimpleCondition("a"));
		conds.add(new SimpleCondition("b"));
		conds.add(new SimpleCondition("c"));
		conds.add(new SimpleCondition("d"));
		BasicState bst = new BasicState(0, conds);
		
		Set<Condition> verif = new HashSet<Condition>();
		verif.add(new SimpleCondition("a"));
		verif.add(new SimpleCondition("b"));
		verif.add(new SimpleCondition("c"));
		verif.add(new SimpleCondition("d"));
		verif.add(new SimpleCondition("e"));
		// verifiesAllConditions negates a clone of each given condition and returns false as soon
		// as that negation still combines with the state's conditions; the extra e has no
		// counterpart among a to d, so false is expected.
		assertFalse(bst.verifiesAllConditions(verif));
		verif.clear();
		
		verif.add(new SimpleCondition("a"));
		verif.add(new SimpleCondition("b"));
		verif.add(new SimpleCondition("c"));
		verif.add(new SimpleCondition("d"));
		// The expected true means the negation of each of a to d contradicts the state's own
		// matching condition.
		assertTrue(bst.verifiesAllConditions(verif));
		verif.clear();

		verif.add(new SimpleCondition("e"));
		verif.add(new SimpleCondition("f"));
		assertFalse(bst.verifiesAllConditions(verif));
		verif.clear();

		verif.add(new SimpleCondition("a"));
		assertTrue(bst.verifiesAllConditions(verif));
		verif.clear();
		
	}
	
	public void testVerifiesAtLeastOne()
	{
		Set<Condition> conds = new HashSet<Condition>();
		conds.add(new SimpleCondition("a"));
		conds.add(new SimpleCondition("b"));
		conds.add(new SimpleCondition("c"));
		conds.add(new SimpleCondition("d"));
		BasicState bst = new BasicState(0, conds);
		
		Set<Condition> verif = new HashSet<Condition>();
		verif.add(new SimpleCondition("e"));
		verif.add(new SimpleCondition("f"));
		verif.add(new SimpleCondition("g"));
		verif.add(new SimpleCondition("h"));
		verif.add(new SimpleCondition("i"));
		// verifiesAtLeastOneConditions returns true at the first negated condition that cannot be
		// combined with the state; none of e to i appears among a to d, so false is expected.
		assertFalse(bst.verifiesAtLeastOneConditions(verif));
		verif.clear();
		
		verif.add(new SimpleCondition("e"));
		verif.add(new SimpleCondition("f"));
		verif.add(new SimpleCondition("g"));
		verif.add(new SimpleCondition("d"));
		// Only d is shared, and one shared condition is enough for true.
		assertTrue(bst.verifiesAtLeastOneConditions(verif));
		verif.clear();

		verif.add(new SimpleCondition("e"));
		verif.add(new SimpleCondition("f"));
		assertFalse(bst.verifiesAtLeastOneConditions(verif));
		verif.clear();

		verif.add(new SimpleCondition("a"));
		assertTrue(bst.verifiesAtLeastOneConditions(verif));
		verif.clear();
		
	}

	public void testContradictCond()
	{
		Set<Condition> conds = new HashSet<Condition>();
		conds.add(new SimpleCondition("a"));
		conds.add(new SimpleCondition("b"));
		conds.add(new SimpleCondition("c"));
		conds.add(new SimpleCondition("d"));
		BasicState bst = new BasicState(0, conds);
		
		Set<Condition> verif = new HashSet<Condition>();
		verif.add(new SimpleCondition("a"));
		verif.add(new SimpleCondition("b"));
		// contradictCondition clones each state condition and reports true when one cannot be
		// combined with the given set; a and b agree with the state.
		assertFalse(bst.contradictCondition(verif));
		verif.clear();
		
		verif.add(new SimpleCondition("e"));
		verif.add(new SimpleCondition("f"));
		verif.add(new SimpleCondition("g"));
		// Conditions unrelated to the state are expected to cause no contradiction.
		assertFalse(bst.contradictCondition(verif));
		verif.clear();
		
		Condition nca = new SimpleCondition("a");
		// switchSign turns a into its negation, which the state's own a is expected to contradict.
		nca.switchSign();
		verif.add(nca);
		verif.add(new SimpleCondition("b"));
		conds.add(new SimpleCondition("c"));
		conds.add(new SimpleCondition("d"));
		assertTrue(bst.contradictCondition(verif));
		verif.clear();

		verif.add(new SimpleCondition("a"));
		assertFalse(bst.contradictCondition(verif));
		verif.clear();				
	}

	public void testVerifiesCond()
	{
		Set<Condition> conds = new HashSet<Condition>();
		conds.add(new SimpleCondition("a"));
		conds.add(new SimpleCondition("b"));
		conds.add(new SimpleCondition("c"));
		conds.add(new SimpleCondition("d"));
		BasicState bst = new BasicState(0, conds);
		
		Set<Condition> verif = new HashSet<Condition>();
		verif.add(new SimpleCondition("a"));
		verif.add(new SimpleCondition("b"));
		// verifiesConditions requires verifiesAtLeastOneConditions, then no contradiction, then
		// allStateConditionverified; a partial overlap of a and b is expected to pass all three.
		assertTrue(bst.verifiesConditions(verif));
		verif.clear();
		
		verif.add(new SimpleCondition("a"));
		verif.add(new SimpleCondition("b"));
		verif.add(new SimpleCondition("c"));
		verif.add(new SimpleCondition("d"));
		verif.add(new SimpleCondition("e"));
		verif.add(new SimpleCondition("f"));
		verif.add(new SimpleCondition("g"));
		// Conditions e to g beyond the state's own are expected not to stop the set from being
		// verified.
		assertTrue(bst.verifiesConditions(verif));
		verif.clear();

		Condition nca = new SimpleCondition("a");
		nca.switchSign();
		verif.add(nca);
		verif.add(new SimpleCondition("b"));
		conds.add(new SimpleCondition("c"));
		conds.add(new SimpleCondition("d"));
		// The negated a fails the contradiction step, so false is expected even though b is
		// shared.
		assertFalse(bst.verifiesConditions(verif));
		verif.clear();

		verif.add(new SimpleCondition("a"));
		assertTrue(bst.verifiesConditions(verif));
		verif.clear();				
		
	}
}
