/*
 * Builds a use case in code: a step with a trigger operation and an extension with a simple
 * condition. The test has no assertions, so it passes whenever none of these calls throws.
 */
package uced.usecase;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.grammar.SimpleCondition;
import uced.usecase.description.Extension;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.OperationInstance;
import uced.usecase.description.Step;

/**
 * Tests building a use case with a step, an operation and an extension
 */
public class UseCaseGenerationTest extends TestCase{
    
    public static void main(){
        TestRunner.run(suite());
    }
    
    public static Test suite(){
        return new TestSuite(UseCaseGenerationTest.class); 
    }
    
    public void testCreateFlowchart(){
        
        NormalUseCaseDescription d = new NormalUseCaseDescription();
        // The new NormalUseCase is not kept; only its construction with d runs.
        new NormalUseCase("normal1",d);
        
        // addAStep returns the created Step, which lets the test attach an operation and an
        // extension to it.
        Step st1=d.addAStep("1");
        OperationInstance oper=new OperationInstance();
        Trigger t1=new Trigger("t1");
        oper.setOperation(t1);
        st1.setOperation(oper);
        
        // addNewExtension is expected to return an Extension here; any other block makes the cast
        // throw and fails the test.
        Extension ex1=(Extension)st1.addNewExtension("ext1");
        ex1.setCondition(new SimpleCondition("cex1"));
    }
    
}
