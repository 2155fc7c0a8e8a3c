/*
 * Covers how steps indent within a NormalUseCaseDescription. A step with an earlier sibling
 * becomes an extension of that step, and the first step cannot indent. It also runs the inherited
 * block tests with an extension as a step's only valid child.
 */
package uced.usecase;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.usecase.description.NormalProcedure;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.NullUseCaseDescriptionBlock;
import uced.usecase.description.Step;
import uced.util.Block;
import uced.util.Vector;

/**
 * StepTest is used to test:
 * -canIndent
 * -indent
 * 
 *
 */
public class StepTest extends AbstractUseCaseBlockTest{
    
    public static void main(){
        TestRunner.run(suite());
    }
    
    public static Test suite(){
        return new TestSuite(StepTest.class); 
    }

    @Override
    public Vector getValidBlocks() {
        // Extensions are the only blocks expected to be accepted under a step.
        Vector valid = new Vector();
        valid.add(extension);
        return valid;
    }

    @Override
    public Block createMyself() {
       return new Step("me",new NormalProcedure(new NormalUseCaseDescription()));
    }
    
    public void test_canIndent(){
        NormalUseCaseDescription uc=new NormalUseCaseDescription();
        uc.addStep("cannot");
        uc.addStep("can");
        Step step = (Step)uc.getBlockAtLine(1);
        assertFalse(step.canIndent());
        step = (Step)uc.getBlockAtLine(2);
        assertTrue(step.canIndent());
    }
    
    public void test_indent(){
        NormalUseCaseDescription uc=new NormalUseCaseDescription();
        uc.addStep("1");
        uc.addStep("soon to be an extension");
        // Step 2 has its own extension, which must follow it when step 2 is indented.
        uc.addExtension(2,"step 2 ext to become step 1 extension");
        
        NormalUseCaseDescription expected = new NormalUseCaseDescription();
        expected.addStep("1");
        expected.addExtension(1,"soon to be an extension");
        expected.addExtension(1,"step 2 ext to become step 1 extension");
        
        Step step=(Step)uc.getBlockAtLine(2);
        // After indenting, the old step 2 becomes extension 1.a, and step 2's extension becomes
        // extension 1.b beside it.
        assertTrue(step.indent()!=NullUseCaseDescriptionBlock.getDefault());
        assertTrue(uc.isIdenticalContentTo(expected));
    }
    
    public void test_indent_invalid(){
        NormalUseCaseDescription uc=new NormalUseCaseDescription();
        uc.addStep("1");
        uc.addStep("2");
        uc.addExtension(2,"ext2");
        
        NormalUseCaseDescription expected = new NormalUseCaseDescription();
        expected.addStep("1");
        expected.addStep("2");
        expected.addExtension(2,"ext2");
        
        Step step=(Step)uc.getBlockAtLine(1);
        // Indenting the first step returns the null block and leaves the description unchanged.
        assertFalse(step.indent()!=NullUseCaseDescriptionBlock.getDefault());
        assertTrue(uc.isIdenticalContentTo(expected));
    }
    
    public void test_indent_twice(){
        NormalUseCaseDescription uc=new NormalUseCaseDescription();
        uc.addStep("1");
        uc.addStep("soon to be an extension");
        uc.addExtension(2,"step 2 ext to become step 1 extension");
        
        NormalUseCaseDescription expected = new NormalUseCaseDescription();
        expected.addStep("1");
        expected.addExtension(1,"soon to be an extension");
        expected.addExtension(1,"step 2 ext to become step 1 extension");
        
        Step step=(Step)uc.getBlockAtLine(2);
        // The second call acts on the block that is now extension 1.a. The expected layout matches
        // a single indent, so the extension is not indented further.
        step.indent();
        step.indent();
        assertTrue(uc.isIdenticalContentTo(expected));
    }
}
