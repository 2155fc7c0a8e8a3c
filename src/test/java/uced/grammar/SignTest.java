/*
 * Checks that getOpposite maps the positive sign to the negative one, the negative to the
 * positive, and the zero sign to itself. The comparison goes through Sign.equals, which looks only
 * at type.
 */
package uced.grammar;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class SignTest
extends TestCase
{
	public static void main()
	{
		TestRunner.run(suite());
	}
	public static Test suite()
	{
		return new TestSuite(SignTest.class);
	}
	/**
	 * assertEquals calls expected.equals(actual), so the Operator result is compared as a Sign by
	 * type.
	 */
	public void assert_getOpposite(Sign sign, Sign expected)
	{
		Operator actual = sign.getOpposite();
		assertEquals(expected, actual);
	}
	public void test_OppositeOfPositive()
	{
		Sign sign = Sign.pos();
		Sign expected = Sign.neg();
		assert_getOpposite(sign, expected);
	}
	public void test_OppositeOfNegative()
	{
		Sign sign = Sign.neg();
		Sign expected = Sign.pos();
		assert_getOpposite(sign, expected);
	}
	public void test_OppositeOfZero()
	{
		Sign sign = Sign.zero();
		Sign expected = Sign.zero();
		assert_getOpposite(sign, expected);
	}
}
