/*
 * Tests ConditionXmlConverter in both directions. test_load turns hand-written XML for each
 * condition kind into an Element through buildElement from the base test class. It checks the type
 * of the loaded Condition and, for most kinds, its toString text. test_build serializes conditions
 * with an XmlStream wrapping the same converter, parses the dump and loads it back, expecting a
 * Condition equal to the original.
 */
package uced.io;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.jdom.Element;

import uced.grammar.AnyCondition;
import uced.grammar.Association;
import uced.grammar.BinaryCondition;
import uced.grammar.BooleanCondition;
import uced.grammar.Comparison;
import uced.grammar.ComparisonCondition;
import uced.grammar.Condition;
import uced.grammar.DiscreteCondition;
import uced.grammar.NullCondition;
import uced.grammar.Sign;
import uced.grammar.SimpleCondition;
import uced.grammar.SimpleEntity;
import uced.grammar.SimpleValue;
import uced.stategraph.TimeOutCondition;
import uced.stategraph.Timer;
import uced.timing.Duration;
import uced.util.xml.ObjectXmlConverter;
import uced.util.xml.XmlStream;

/**
 * Test for ConditionXmlConverter
 *
 */
public class ConditionXmlConverterTest extends AbstractXmlConverterTest{

	static Class classLiteral;
	
	/**
	 * Runs the tests of this class.
	 * @param args not used
	 */ 	
	public static void main(String[] args) {
		TestRunner.run( ConditionXmlConverterTest.class );
	}
	
	/**
	 * Returns the test suite.  Uses
	 * <p>
	 * JUnit.framework.TestSuite(<class>.class) 
	 * <p>
	 * to pick up all the test methods of this class.
	 */
	public static Test suite() {
		return new TestSuite( ConditionXmlConverterTest.class );
	}
	
	/**
	 * Returns the ConditionXmlConverter reference
	 */
	public ObjectXmlConverter getConverter() {
		// Each call returns a new converter, so no state carries over between loads.
		return new ConditionXmlConverter();
	}
	
	public void test_load() {
		// A '+' sign adds no prefix; the expected text joins entity and value with ' - '.
		String xml = "<condition><discrete_condition sign ='+' entity='someEntity in domain' value='value of entity'/></condition>";
		Element expectedElement = buildElement(xml);
		Condition c1 = (Condition)getConverter().load(expectedElement);
		assertTrue( c1 instanceof DiscreteCondition );
		assertEquals( c1.toString() , "someEntity in domain - value of entity" );

		// Each operand of a binary_condition sits in its own <condition> wrapper; the result
		// prints as the two operands joined by the association word inside parentheses.
		xml = "<condition><binary_condition association ='and'><condition><discrete_condition sign ='+' entity='entx' value='valx'/></condition><condition><comparison_condition entity='enty' comparator='>=' value='70'/></condition></binary_condition></condition>";
		expectedElement = buildElement(xml);
		c1 = (Condition)getConverter().load(expectedElement);
		assertTrue( c1 instanceof BinaryCondition );
		assertEquals( c1.toString() , "(entx - valx and enty >= 70)" );
		
		// A null_condition with no attributes is checked only for its type.
		xml = "<condition><null_condition /></condition>";
		expectedElement = buildElement(xml);
		c1 = (Condition)getConverter().load(expectedElement);
		assertTrue( c1 instanceof NullCondition );
		
		// A '-' sign shows as a NOT prefix before the plain condition text.
		xml = "<condition><simple_condition sign='-' value='some very simple condition'/></condition>";
		expectedElement = buildElement(xml);
		c1 = (Condition)getConverter().load(expectedElement);
		assertTrue( c1 instanceof SimpleCondition );
		assertEquals( c1.toString() , "NOT some very simple condition" );

		// With timer 45, duration 60 and no unit attribute, the expected text is Timer45:60.0
		// second, so the duration comes back as 60.0 in seconds.
		xml = "<condition><timeout_condition timer='45' duration='60'/></condition>";
		expectedElement = buildElement(xml);
		c1 = (Condition)getConverter().load(expectedElement);
		assertTrue( c1 instanceof TimeOutCondition );
		assertEquals( c1.toString() , "Timer45:60.0 second" );

		// Only the type is checked for the boolean case.
		xml = "<condition><boolean_condition outcome='true'/></condition>";
		expectedElement = buildElement(xml);
		c1 = (Condition)getConverter().load(expectedElement);
		assertTrue( c1 instanceof BooleanCondition );
		
		// wildcard='true' adds a trailing * after the entity name; the false case below prints
		// without it.
		xml = "<condition><any_condition entity='some domain entity' wildcard='true'/></condition>";
		expectedElement = buildElement(xml);
		c1 = (Condition)getConverter().load(expectedElement);
		assertTrue( c1 instanceof AnyCondition );
		assertEquals( c1.toString() , "ANY ON some domain entity*" );

		xml = "<condition><any_condition entity='some other domain entity' wildcard='false'/></condition>";
		expectedElement = buildElement(xml);
		c1 = (Condition)getConverter().load(expectedElement);
		assertTrue( c1 instanceof AnyCondition );
		assertEquals( c1.toString() , "ANY ON some other domain entity" );
	}
	
	public void test_build() {
		XmlStream xstream = new XmlStream( getConverter() );
		// This is a round trip of a negated discrete condition; assertEquals relies on Condition
		// equality, not identity.
		Condition cond = new DiscreteCondition( Sign.neg() , new SimpleEntity("some entity") , new SimpleValue("some value") );
		String xml = xstream.dump( cond );
		Element expectedElement = buildElement(xml);
		Condition c1 = (Condition)getConverter().load(expectedElement);
		assertEquals( cond , c1 );

		// This is a right-nested chain of three binary conditions with discrete, boolean, simple
		// and comparison operands and both associations, so the nested <condition> wrappers must
		// load back in the same order.
		cond = new BinaryCondition( new DiscreteCondition(Sign.neg() , new SimpleEntity("some entity") , new SimpleValue("some value")) , Association.or() ,
		               new BinaryCondition( new BooleanCondition() , Association.and() ,
		                  new BinaryCondition( new SimpleCondition("blabla is the boble" , Sign.neg()) , Association.or() ,
		                                       new ComparisonCondition(new SimpleEntity("entxx") , Comparison.lt() , new SimpleValue("some lane")))));
		xml = xstream.dump( cond );
		expectedElement = buildElement(xml);
		c1 = (Condition)getConverter().load(expectedElement);
		assertEquals( cond , c1 );
		// The dump is printed to standard output for inspection only; nothing checks it.
		System.out.println(xstream.dump(cond));		

		// A timeout of 500 msec comes back as 0.5 sec, not as the unit length or whole seconds.
		cond = new TimeOutCondition( new Timer(3) , new Duration(500 , "msec") );
		// This is the same dump, parse and load round trip as above, written as one expression.
		c1 = (Condition)getConverter().load( buildElement(xstream.dump( cond )) );
		assertEquals( cond , c1 );
	}
}
