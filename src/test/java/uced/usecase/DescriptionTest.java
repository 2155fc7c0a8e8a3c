package uced.usecase;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.usecase.description.DefaultTrait;
import uced.usecase.description.Description;
import uced.usecase.description.NormalUseCaseDescription;
import uced.util.Vector;

public class DescriptionTest extends TestCase {
	NormalUseCaseDescription u;
	Description d;

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(DescriptionTest.class);
	}

	public void setUp() {
		u = new NormalUseCaseDescription();
		d = new Description(u);
		d.setTrait("a", "1");
		d.setTrait("b", "2");
		d.setTrait("c", "3");
	}

	public void test_setGetandIsTrait() {
		Description descr = new Description(u);
		assertFalse("shouldn't have any traits", descr.isTrait("a"));
		// An absent trait still yields a value whose text is empty, so getTraitValue does not
		// return null here.
		assertEquals("", descr.getTraitValue("a").toString());
		descr.setTrait("a", "1");
		assertTrue("should have a trait", descr.isTrait("a"));
		assertEquals("1", descr.getTraitValue("a").toString());
	}

	public void test_getAllProperties() {
		Vector expected = new Vector();
		expected.add("a");
		expected.add("b");
		expected.add("c");
		// The expected names are a, b, c in the order setUp set them.
		assertEquals(expected, new Vector(d.getProperties()));
	}

	public void test_numberOfTraits() {
		Description descr = new Description(u);
		assertEquals(0, descr.numberOfTraits());
		assertEquals(3, d.numberOfTraits());
	}

	public void test_doesThisLineHaveATrait() {
		assertFalse(d.isTraitAtLine(0));
		assertTrue(d.isTraitAtLine(1));
		assertTrue(d.isTraitAtLine(2));
		assertTrue(d.isTraitAtLine(3));
		assertFalse(d.isTraitAtLine(4));
	}

	public void test_getTraitAtLine() {
		// Relies on DefaultTrait equality between a freshly built trait and the stored one when
		// name, value and description all match.
		assertEquals(new DefaultTrait("a", "1", d), d.getTraitAtLine(1));
		assertEquals(new DefaultTrait("b", "2", d), d.getTraitAtLine(2));
		assertEquals(new DefaultTrait("c", "3", d), d.getTraitAtLine(3));
	}

	public void test_getTraitAtLine_invalidLine() {
		// Both bounds just outside 1..3 must raise IllegalArgumentException. fail() runs only if
		// no exception is thrown, and the empty catch marks the expected path.
		try {
			d.getTraitAtLine(0);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			d.getTraitAtLine(4);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
