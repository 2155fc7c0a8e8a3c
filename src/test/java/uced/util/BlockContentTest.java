/*
 * Checks BlockContent's line view of a block tree: counting lines, finding the block at a 0-based
 * line index, and finding the index of a given block. setUp builds a fixed tree of ten descendants
 * under root, so each test starts from the same shape.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class BlockContentTest extends TestCase
{
    StructuredBlock root, a, aa, ab, b, ba, bb, bba, bc, c, ca;

    public static void main()
    {
        TestRunner.run(suite());
    }

    public static Test suite()
    {
        return new TestSuite(BlockContentTest.class);
    }

    public void setUp()
    {
        buildNodes();
    }

    /**
     * Pre-order lines: a 0, aa 1, ab 2, b 3, ba 4, bb 5, bba 6, bc 7, c 8, ca 9; root itself is
     * not a line.
     */
    protected void buildNodes()
    {
        root = new CStructuredBlock("root", true);
        a = new CStructuredBlock("a", true);
        b = new CStructuredBlock("b", true);
        c = new CStructuredBlock("c", true);
        aa = new CStructuredBlock("aa", true);
        ab = new CStructuredBlock("ab", true);
        ba = new CStructuredBlock("ba", true);
        bb = new CStructuredBlock("bb", true);
        bba = new CStructuredBlock("bba", true);
        bc = new CStructuredBlock("bc", true);
        ca = new CStructuredBlock("ca", true);

        root.addChild(a);
        root.addChild(b);
        root.addChild(c);
        a.addChild(aa);
        a.addChild(ab);
        b.addChild(ba);
        b.addChild(bb);
        b.addChild(bc);
        bb.addChild(bba);
        c.addChild(ca);
    }
    
    public void test_numberOfLines()
    {
        // numberOfLines counts descendants only, so a block without children gives 0.
        assertEquals(0, BlockContent.numberOfLines(NullBlock.getDefault()));
        CStructuredBlock n = new CStructuredBlock("abc");
        assertEquals(0, BlockContent.numberOfLines(n));
        
        assertEquals(10, BlockContent.numberOfLines(root));
    }

    public void test_getNodeAtIndex()
    {
        CStructuredBlock n = new CStructuredBlock("abc", true);
        BlockContent mediumContent = new BlockContent(n);
        // With no children the count is 0, so index 0 is already out of range and yields the null
        // block.
        assertEquals(NullBlock.getDefault(), mediumContent.getBlockAtIndex(0));
        CStructuredBlock newBlock = new CStructuredBlock("def");
        assertTrue(n.addChild(newBlock));
        // The content reads the tree on each call, so it sees the child added after construction;
        // index 1 is now one past the end.
        assertEquals(NullBlock.getDefault(), mediumContent.getBlockAtIndex(1));
        assertEquals(newBlock,
                     mediumContent.getBlockAtIndex(0));
        assertEquals(NullBlock.getDefault(), mediumContent.getBlockAtIndex(-1));


        BlockContent fullContent = new BlockContent(root);
        assertEquals(a, fullContent.getBlockAtIndex(0));
        // b follows a and a's two children, so it sits at 3.
        assertEquals(b, fullContent.getBlockAtIndex(3));
        assertEquals(ba, fullContent.getBlockAtIndex(4));
        assertEquals(ca, fullContent.getBlockAtIndex(9));

        // Ten lines means indexes 0 to 9; 10 is out of range.
        assertEquals(NullBlock.getDefault(), fullContent.getBlockAtIndex(10));
    }

    public void test_RootNodeCannotBeNull()
    {
        try
        {
            // A null root is refused at construction with IllegalArgumentException.
            new BlockContent(null);
            fail();
        }
        catch(IllegalArgumentException e)
        {
            // did the right thing
        }
    }

    public void test_getLineOfAParticularNode_simple()
    {
        CStructuredBlock n = new CStructuredBlock("abc", true);
        CStructuredBlock child = new CStructuredBlock("def");
        assertTrue(n.addChild(child));
        BlockContent content = new BlockContent(n);

        assertEquals(-1, 
                     content.getIndexOfBlock(new CStructuredBlock("hij")));

        assertEquals(0, content.getIndexOfBlock(child));
        // Lookup is by reference: a different block with the same name is not found.
        assertEquals(-1, 
                     content.getIndexOfBlock(new CStructuredBlock("def")));
    }

    public void test_getLineOfAParticularNode_complex()
    {
        BlockContent fullContent = new BlockContent(root);
        assertEquals(0, fullContent.getIndexOfBlock(a));
        assertEquals(3, fullContent.getIndexOfBlock(b));
        assertEquals(1, fullContent.getIndexOfBlock(aa));
        assertEquals(4, fullContent.getIndexOfBlock(ba));
        assertEquals(5, fullContent.getIndexOfBlock(bb));
        assertEquals(6, fullContent.getIndexOfBlock(bba));
        assertEquals(9, fullContent.getIndexOfBlock(ca));

        // Neither the null block nor null is a line, so both give -1.
        assertEquals(-1, fullContent.getIndexOfBlock(NullBlock.getDefault()));
        assertEquals(-1, fullContent.getIndexOfBlock(null));
    }

}
