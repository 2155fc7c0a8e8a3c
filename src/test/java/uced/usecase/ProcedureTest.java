/*
 * Runs the shared block tests of AbstractUseCaseBlockTest against a NormalProcedure in an empty
 * NormalUseCaseDescription, with the inherited step block as the only kind it may hold.
 */
package uced.usecase;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.usecase.description.NormalProcedure;
import uced.usecase.description.NormalUseCaseDescription;
import uced.util.Block;
import uced.util.Vector;

public class ProcedureTest extends AbstractUseCaseBlockTest{
    
    public static void main(){
        TestRunner.run(suite());
    }
    
    public static Test suite(){
        return new TestSuite(ProcedureTest.class); 
    }

    @Override
    public Vector getValidBlocks() {
        // A single entry means a step is the only child type a procedure is expected to accept.
        Vector v = new Vector();
        v.add(step);
        return v;
    }

    @Override
    public Block createMyself() {
       return new NormalProcedure(new NormalUseCaseDescription());
    }

}
