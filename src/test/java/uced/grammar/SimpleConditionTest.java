/*
 * Tests non-entity conditions declared in an unnamed domain, covering lookups by text that differs
 * in case or spacing and the negative forms of declared conditions.
 */
package uced.grammar;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import uced.domain.Domain;

public class SimpleConditionTest extends TestCase
{
	Domain domain;
	String s1 = "this is a first condition";
	String s2 = "  this is not a  second condition  ";
	String s3 = "here is third condition";
	String s4 = "this is a second condition";
	String x1 = " THIS   is    A   first CONDITION     ";
	String x2 = "this is not a second condition";
	String x3 = "this is no a first condition";
	String x4 = "this is not a no first not condition";
	String x5 = "this is not a first condition";
	public SimpleConditionTest(){}
	public static void main(String[] args)
	{
		TestRunner.run(SimpleConditionTest.class);
	}

	/**
	 * Declares three conditions, among them s2 with a not and irregular spacing; s4 is not
	 * declared.
	 */
	protected void setUp() throws Exception
	{
		super.setUp();
		domain = Domain.createUnnamedDomain();
		domain.addNewNonEntityConditionNamed(s1);
		domain.addNewNonEntityConditionNamed(s2);
		domain.addNewNonEntityConditionNamed(s3);
	}
	public void test1()
	{
		Condition c1 = domain.findNECondition(x1);
		// x1 differs from s1 only in case and spacing, and the condition found for it must print
		// exactly as s1.
		assertEquals(c1.toString(), s1);
	}
	public void test2()
	{
		Condition c2 = domain.findNECondition(x2);
		assertEquals(c2.toString(), x2);
	}
	public void test3()
	{
		SimpleCondition c1 = (SimpleCondition) domain.findNECondition(x2);
		SimpleCondition c2 = (SimpleCondition) domain.findNECondition(s4);
		Condition c2n = c2.getNegative();
		// x2 is s2 with single spaces, and its found condition must equal the negative of the
		// condition found for s4.
		assertEquals(c1,c2n);
	}
	public void test4()
	{
		SimpleCondition c1 = (SimpleCondition) domain.findNECondition(s1);
		Condition c2 = domain.findNECondition(x3);
		Condition c3 = domain.findNECondition(x4);
		Condition c4 = domain.findNECondition(x5);
		Condition c1n = c1.getNegative();
		// Each of x3, x4 and x5 is expected to resolve to the negative of s1.
		assertEquals(c1n, c2);
		assertEquals(c1n, c3);
		assertEquals(c1n, c4);
	}
}
