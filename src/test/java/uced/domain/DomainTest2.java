package uced.domain;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * A unit test for the class Domain
 */
public class DomainTest2 extends TestCase {

	Domain domain;
	Concept concept;
	Concept concept2;
	Concept concept3;
	
	PossibleValueSet possibleValues;
	OperationSet operationSet;
	OperationSet operationSet2;
	OperationSet operationSet3;
	Operation operation;
	Operation operation2;
	Operation operation3;
	Operation operation4;
	Operation operation5;
	Operation operation6;
	Operation operation7;
	
	AddCondition addCondition;
	AddCondition addCondition2;
	WithdrawCondition withdrawCondition;
	WithdrawCondition withdrawCondition2;
	
	public DomainTest2() {
	}


	public static void main(String[] args) {
		junit.textui.TestRunner.run( suite());
	}
  
	public static Test suite() {
		return new TestSuite( uced.domain.DomainTest2.class );
	}


	/**
	 * Fixtures-Setup
	 */
	public void setUp() {
		try{
			super.setUp();
		}catch(Exception e){
			// A failure in the base setUp is printed, and building the fixture goes on.
			e.printStackTrace();
		}			
		
		domain = Domain.createDomainNamed("domain");
		concept = new Concept("a");

		operationSet = new OperationSet("b");
	
		possibleValues = new PossibleValueSet("d");
		
		domain.addChild(concept);
		concept.addChild(operationSet);
		// Before the indent the lines are a at 1, b at 2 and d at 3.
		concept.addChild(possibleValues);
		
	}

	
	public void test_indent(){
		domain.display();
		possibleValues.indent();
		domain.display();
		DomainBlock block1 = (DomainBlock)domain.getBlockAtLine(3);
		System.out.println(block1.toString() + " d index:" + block1.getIndex() + " types: " + block1.getClass().getName());
	}
}
