/*
 * Checks that a NormalProcedure reports its most recently added step as its last child.
 */
package uced.usecase;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import uced.usecase.description.NormalProcedure;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.Step;

/**
 * ProcedureTest2 is used to test the last child function of the Procedure
 *
 */
public class ProcedureTest2 extends TestCase{
    
    NormalProcedure procedure;
    
    /**
     * JUnit 3 creates one test-case instance per test method, so each test gets a fresh procedure
     * before setUp fills it.
     */
    public ProcedureTest2(String name) {
        super(name);
        procedure=new NormalProcedure(new NormalUseCaseDescription());
    }
    
    public static void main(String[] args) { 
        TestRunner.run(ProcedureTest2.class); 
    }
    
    /**
     * The three steps are added in the order 1, 2, 3, so the last child must have the value "3".
     */
    protected void setUp() throws Exception {
        super.setUp();
        procedure.addChild(new Step("1",procedure));
        procedure.addChild(new Step("2",procedure));
        procedure.addChild(new Step("3",procedure));
    }
    
    public void test_LastChild(){
        assertEquals(procedure.getLastChild().getValue(),"3");
    }
    
    
}
