/*
 * Builds a parent and child CStructuredBlock, with the parent registering CStructuredBlock as a
 * child type so addChild is asserted to accept the child, then prints the tree through the shared
 * BlockWriter twice: printFullTree from the child and printTree from the parent. Both strings are
 * written out through Debug.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class BlockWriterTest
extends TestCase
{
    public static void main()
    {
        TestRunner.run(suite());
    }
    
    public static void main(String[] args)
    {
        main();
    }
    
    public static Test suite() 
    {
      return new TestSuite(BlockWriterTest.class);
    }
	
	public void test_printFullTree()
	{
		StructuredBlock node = new CStructuredBlock("abc", true);
		node.addChildType(CStructuredBlock.class);
		
		CStructuredBlock n2 = new CStructuredBlock("def", true);
		
		assertTrue(node.addChild(n2));
		
		String actual = BlockWriter.getDefault().printFullTree(n2);
		String expected = BlockWriter.getDefault().printTree(node);
		
		Debug.defaultPrintln(this, "\n" + expected);
		Debug.defaultPrintln(this, "\n" + actual);
	}	
}
