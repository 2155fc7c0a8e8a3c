/*
 * Builds a description with one step, one extension, two actions and a redirect. It then checks
 * that outdenting the redirect turns it into a plain action with the same text in the same place.
 */
package uced.usecase;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.usecase.description.NormalProcedure;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.NullUseCaseDescriptionBlock;
import uced.usecase.description.Redirect;
import uced.util.Block;
import uced.util.Vector;

/**
 * Tests the Redirect class.
 */
public class RedirectTest extends AbstractUseCaseBlockTest{
    
    NormalUseCaseDescription uc;
    Redirect red1;
    
    public static void main(){
        TestRunner.run(suite());
    }
    
    public static Test suite(){
        return new TestSuite(RedirectTest.class); 
    }
    
    public void setUp() {
        super.setUp();
        uc=buildUseCase();
        red1=(Redirect)uc.getBlockAtLine(5);
    }

    
    public NormalUseCaseDescription buildUseCase(){
        NormalUseCaseDescription usecase = new NormalUseCaseDescription();
        usecase.addStep("1");
        usecase.addExtension(1,"ext1");
        usecase.addAction(1,1,"action");
        usecase.addAction(1,1,"action2");
        usecase.addRedirect(1,1,"wowie");
        return usecase;
    }

    /**
     * An empty list means no block is a valid child of a redirect.
     */
    public Vector getValidBlocks() {
        return new Vector();
    }

    public Block createMyself() {
        return new Redirect(new NormalProcedure(new NormalUseCaseDescription()),"me");
    }	

    public void test_outdent(){
        NormalUseCaseDescription expected = new NormalUseCaseDescription();
        expected.addStep("1");
        expected.addExtension(1,"ext1");
        expected.addAction(1,1,"action");
        expected.addAction(1,1,"action2");
        expected.addAction(1,1,"wowie");
        // Success is shown by outdent returning something other than the null block. Afterwards
        // "wowie" must appear as the third action of extension 1.a.
        assertTrue(red1.outdent()!=NullUseCaseDescriptionBlock.getDefault());
        assertTrue(uc.isIdenticalContentTo(expected));
    }
    
}
