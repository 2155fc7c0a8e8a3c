/*
 * JUnit tests for AddCondition's editing moves. setUp builds an OperationSet "a" holding
 * operations "b" (with add condition "c") and "f" (with add condition "g" then withdraw condition
 * "h"), plus loose expected blocks. Each tree test moves a line, assembles the expected tree from
 * those blocks, and compares both trees as text printed by the default BlockWriter. The smaller
 * tests build their own Operation and conditions to check when each move is offered.
 */
package uced.domain;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.util.Block;
import uced.util.BlockWriter;
import uced.util.Vector;

public class AddConditionTest extends AbstractDomainBlockTest {
    OperationSet rootSet, expectedRoot;
    Operation opB, opF, expectedOpB, expectedOpF;
    AddCondition condC, condG, expectedCondC, expectedCondG;
    WithdrawCondition withdrawH, expectedWithdrawE, expectedWithdrawH;

    public static void main(String[] args) {
        TestRunner.run(suite());
    }
    
    public static Test suite() {
        return new TestSuite(AddConditionTest.class);
    }
    
    /**
     * No extra block types are given to the inherited tests, and createMyself supplies a plain
     * AddCondition for them.
     */
    public Vector getValidBlocks() {
        return new Vector();
    }

    public Block createMyself() {
        return Domain.createAddConditionNamed("me");
    }

    public void setUp() {
        super.setUp();
        rootSet = new OperationSet("a");
        opB = new Operation("b");
        opF = new Operation("f");
        condC = new AddCondition("c");
        condG = new AddCondition("g");
        withdrawH = new WithdrawCondition("h");
        
        rootSet.addChild(opB);
        rootSet.addChild(opF);
        opB.addChild(condC);
        opF.addChild(condG);
        opF.addChild(withdrawH);
        
        expectedRoot = new OperationSet("a");
        expectedOpB = new Operation("b");
        expectedOpF = new Operation("f");
        expectedCondC = new AddCondition("c");
        expectedCondG = new AddCondition("g");
        expectedWithdrawE = new WithdrawCondition("e");
        expectedWithdrawH = new WithdrawCondition("h");
    }
    
    public void test_indent() {
        AddCondition add = Domain.createAddConditionNamed("bah");
        assertFalse(add.canIndent());
    }
    
    public void test_outdent() {
        OperationSet opSet = new OperationSet("opset");
        Operation op = Domain.createOperationNamed("op");
        AddCondition add1 = Domain.createAddConditionNamed("add1");
        AddCondition add2 = Domain.createAddConditionNamed("add2");
        AddCondition add3 = Domain.createAddConditionNamed("add3");
        WithdrawCondition with4 = Domain.createWithdrawConditionNamed("with3");
        op.addChild(add1);
        op.addChild(add2);
        op.addChild(add3);
        op.addChild(with4);

        // While op has no parent, add1 has no grandparent and cannot outdent; once op is inside
        // opSet it can.
        assertFalse(add1.canOutdent());
        opSet.addChild(op);
        assertTrue(add1.canOutdent());
        // Outdenting the first line yields an Operation that takes the lines after it, add2, add3
        // and with4, as its children.
        Block b = add1.outdent();
        assertTrue(b instanceof Operation);
        assertTrue(b.isChild(add2));
        assertTrue(b.isChild(add3));
        assertTrue(b.isChild(with4));
    }
    
    public void test_forward() {
         Operation o = Domain.createOperationNamed("o");
         AddCondition add = Domain.createAddConditionNamed("testing");
         o.addChild(add);
         assertTrue(add.canForward());
         Block block = add.forward();
         
         assertTrue(block instanceof WithdrawCondition);
         // Forwarding replaces the line, so the original AddCondition is no longer a child of o.
         assertFalse(o.isChild(add));
    }
    
    public void test_backward() {
        Operation o = Domain.createOperationNamed("o");
        AddCondition add = Domain.createAddConditionNamed("testing");
        o.addChild(add);
        assertFalse(add.canBackward());
   }
    
    public void test_addLine() {
        Operation op = new Operation("op");
        AddCondition add = new AddCondition("add");
        // A line with no parent can neither add nor remove lines; once under an Operation it can,
        // and the new line is another AddCondition.
        assertFalse(add.canAddLine());
        op.addChild(add);
        assertTrue(add.canAddLine());
        Block b = add.addLine();
        assertEquals(AddCondition.class,b.getClass());
    }
    
    public void test_removeLine() {
        Operation op = new Operation("op");
        AddCondition add = new AddCondition("add");
        assertFalse(add.canRemoveLine());
        op.addChild(add);
        assertTrue(add.canRemoveLine());
        add.removeLine();
        // Removing the only line leaves the Operation empty.
        assertEquals(0, op.numberOfChildren());
    }
    
    public void test_invalidScenarios() {
        assertFalse(condC.canBackward());
        assertFalse(condC.canIndent());
     }
    
    public void test_goingForward() {
        assertTrue(condC.canForward());
        condC.forward();
        
        expectedRoot.addChild(expectedOpB);
        expectedRoot.addChild(expectedOpF);
        // After the step, b holds a WithdrawCondition named "c" at the same index, while f keeps
        // its lines unchanged.
        expectedOpB.addChild(new WithdrawCondition("c"));
        expectedOpF.addChild(expectedCondG);
        expectedOpF.addChild(expectedWithdrawH);
        
        String actual   = BlockWriter.getDefault().printTree(rootSet);
        String expected = BlockWriter.getDefault().printTree(expectedRoot);
        
        assertEquals(expected, actual);
        assertEquals(WithdrawCondition.class, opB.getChildAtIndex(0).getClass());
    }
    
    public void test_simpleOutdent() {
        assertTrue(condC.canOutdent());
        condC.outdent();
        expectedRoot.addChild(expectedOpB);
        // Outdenting c, b's only line, turns it into Operation "c" placed right after b, leaving b
        // empty.
        expectedRoot.addChild(new Operation("c"));
        expectedRoot.addChild(expectedOpF);
        expectedOpF.addChild(expectedCondG);
        expectedOpF.addChild(expectedWithdrawH);
        String actual   = BlockWriter.getDefault().printTree(rootSet);
        String expected = BlockWriter.getDefault().printTree(expectedRoot);
        
        assertEquals(expected, actual);
    }
    
    public void test_complexOutdent() {
        assertTrue(condG.canOutdent());
        condG.outdent();
        
        // Outdenting g, f's first line, makes Operation "g" after f and moves the following
        // withdraw line h under it, leaving f empty.
        Operation operation = new Operation("g");
        expectedRoot.addChild(expectedOpB);
        expectedRoot.addChild(expectedOpF);
        expectedRoot.addChild(operation);
        expectedOpB.addChild(expectedCondC);
        operation.addChild(expectedWithdrawH);
        
        String actual   = BlockWriter.getDefault().printTree(rootSet);
        String expected = BlockWriter.getDefault().printTree(expectedRoot);
        
        assertEquals(expected, actual);
        // The new operation sits at index 2, after b and f.
        assertEquals(Operation.class, rootSet.getChildAtIndex(2).getClass());
    }
    

    
}
