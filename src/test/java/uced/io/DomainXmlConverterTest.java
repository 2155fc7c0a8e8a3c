/*
 * Tests DomainXmlConverter against one sample domain held in two forms. buildDomain() creates the
 * Block tree in code, and buildXmlDomain() spells out the same tree as XML. test_load and
 * test_build hand this pair to assert_load and assert_build from the base test class, one loading
 * the XML and the other building from the tree. assertObjectEqual compares two domains by their
 * printed trees, so child order and text must agree.
 */
package uced.io;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.domain.AddCondition;
import uced.domain.Aggregation;
import uced.domain.Attribute;
import uced.domain.Concept;
import uced.domain.Domain;
import uced.domain.Operation;
import uced.domain.OperationSet;
import uced.domain.PossibleValue;
import uced.domain.PossibleValueSet;
import uced.domain.WithdrawCondition;
import uced.util.BlockWriter;
import uced.util.xml.ObjectXmlConverter;

/**
 * Test for DomainXmlConverter
 *
 */
public class DomainXmlConverterTest extends AbstractXmlConverterTest{
	
	static Class classLiteral;
	
	/**
	 * Runs the tests of this class.
	 */ 	
	public static void main() {
		TestRunner.run( suite() );
	}
	
	/**
	 * Returns the test suite.  Uses
	 * <p>
	 * JUnit.framework.TestSuite(<class>.class) 
	 * <p>
	 * to pick up all the test methods of this class.
	 */
	public static Test suite() {
		return new TestSuite( DomainXmlConverterTest.class );
	}
	
	public ObjectXmlConverter getConverter() {
		return new DomainXmlConverter();
	}
	
	/**
	 * This smaller helper creates a named domain holding one concept with the given name.
	 */
	protected Domain buildDomain( String domainName , String conceptName ) {
		Domain domain = Domain.createDomainNamed(domainName);
		domain.addChild(Domain.createConceptNamed(conceptName));
		return domain;
	}
	
	/**
	 * The addChild calls below follow the element order in buildXmlDomain: aggregation,
	 * operations, attribute, then the concept's own possible values.
	 */
	public static Domain buildDomain(){
		Domain domain = Domain.createDomainNamed("the domain");

		Concept c1 = Domain.createConceptNamed("c1");
		Aggregation agg1 = Domain.createAggregationNamed("agg1");
		
		PossibleValueSet pvs1 = new PossibleValueSet();
		PossibleValue pvA = Domain.createPossibleValueAs("A");
		PossibleValue pvB = Domain.createPossibleValueAs("B");
		PossibleValue pvC = Domain.createPossibleValueAs("C");
		PossibleValue pvD = Domain.createPossibleValueAs("D");
		
		OperationSet oper1 = new OperationSet();
		Operation askForIt = Domain.createOperationNamed("ask for it");
		AddCondition displayIt = Domain.createAddConditionNamed("Display it");
		WithdrawCondition takeThatAway = Domain.createWithdrawConditionNamed("take it away");
		
		PossibleValueSet pvs2 = new PossibleValueSet();
		PossibleValue pv1 = Domain.createPossibleValueAs("1");
		PossibleValue pv2 = Domain.createPossibleValueAs("2");
		
		Attribute id = Domain.createAttributeNamed("id");
		
		domain.addChild(c1);
		
		c1.addChild(agg1);
		// agg1 gets its own possible-value set A to D, mirroring the <possible-values> element
		// nested in the aggregation element.
		agg1.addChild(pvs1);
		pvs1.addChild(pvA);
		pvs1.addChild(pvB);
		pvs1.addChild(pvC);
		pvs1.addChild(pvD);
		
		c1.addChild(oper1);
		oper1.addChild(askForIt);
		// The add and withdraw conditions are children of the operation, just as their elements
		// sit inside <operation> after its text.
		askForIt.addChild(displayIt);
		askForIt.addChild(takeThatAway);
		
		// id is created without a type, matching the attribute element that carries only a name.
		c1.addChild(id);
		
		c1.addChild(pvs2);
		pvs2.addChild(pv1);
		pvs2.addChild(pv2);
		
		return domain;
		
	}
	
	public static String buildXmlDomain(){
		// Named blocks carry a name attribute, while operation, condition and pv text is element
		// content; this matches how loadElement reads name and value respectively.
		String xml = "<domain name='the domain'>" +
							"<concept name='c1'>" +
								"<aggregation name='agg1'>" +
									"<possible-values>" +
										"<pv>A</pv>" +
										"<pv>B</pv>" +
										"<pv>C</pv>" +
										"<pv>D</pv>" +
									"</possible-values>" +
								"</aggregation>" +
								"<operations>" + 
									"<operation>ask for it" +
										"<addcondition>Display it</addcondition>" +
										"<withdrawcondition>take it away</withdrawcondition>" +
									"</operation>" +
								"</operations>" +
								"<attribute name='id' />" + 
								"<possible-values>" + 
									"<pv>1</pv>" +
									"<pv>2</pv>" +
								"</possible-values>" + 
							"</concept>" +
					   "</domain>   ";
		return xml;
	}
	
	public void assertObjectEqual(Object expected , Object actual) {
		assertTrue("Should be domains", ((expected instanceof Domain)));
		assertTrue("Should be domains", ((actual instanceof Domain)));
		
		Domain expectedDomain = (Domain)expected;
		Domain actualDomain = (Domain)actual;
		
		// Both trees go through the same BlockWriter, so the comparison covers structure and text
		// without relying on equals on Domain.
		String expectedString = BlockWriter.getDefault().printTree(expectedDomain);
		String actualString = BlockWriter.getDefault().printTree(actualDomain);
		
		assertEquals(expectedString, actualString);
	}
	
	public void test_load() {
		String xml = buildXmlDomain();
		Object expected = buildDomain();
		assert_load(xml , expected);
		return;
	}
	
	public void test_build() {
		String expected = buildXmlDomain();
		Domain obj = buildDomain();
		assert_build(obj , expected);
		return;
	}
}
