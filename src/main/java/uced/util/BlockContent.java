package uced.util;

import java.util.Iterator;
import java.util.Stack;

/**
 * Maps the root's descendants, in depth-first pre-order, to zero-based line indexes. The root
 * itself has no index.
 */
public class BlockContent
{
    private Block root_;

    public BlockContent(Block root)
    {
        init(root);
    }

    private void init(Block root)
    {
        if(root == null)
        {
            throw new IllegalArgumentException("root node should not be null");
        }
        root_ = root;
    }

    /**
     * Counts every descendant but not the root.
     */
    public int numberOfLines()
    {
        return numberOfLines(root_);
    }

    /**
     * Out-of-range indexes return the root's null block, never null.
     */
    public Block getBlockAtIndex(int lookingForIndex)
    {
        if(lookingForIndex < 0 ||
           lookingForIndex >= numberOfLines())
        {
            // with the given index being greater than the total
            // number of items will be and reagardless of hierarchy,
            // we know that those elements have already been covered.
            //
            // with the given index being less than 0, we know the
            // same thing--that it will not be found.  this handles
            // the -1 index--where the root is being indexed and not
            // any of the children
            return root_.getNullBlock();
        }

        // -1 throws off for the root node having the index 0
        int currentlyAtLine = -1;

        // The stack is shared with the recursion in getNodeAtIndex; each call pops the node it
        // examines.
        Stack s = new Stack();
        s.push(root_);
        return getNodeAtIndex(s, lookingForIndex, currentlyAtLine);
    }

    /**
     * Matches by identity, so a distinct block with the same content gives -1. Each
     * getBlockAtIndex call walks the tree again, so the cost grows with the square of the line
     * count.
     */
    public int getIndexOfBlock(Block lookingFor)
    {
        if (lookingFor == null)
        {
            return -1;
        }
        int nlines = numberOfLines();
        for (int i = 0; i < nlines; i++)
        {
            Block possibleMatch = getBlockAtIndex(i);
            if (possibleMatch == lookingFor)
            {
                return i;
            }
        }     
        return -1;
    }

    protected Block getNodeAtIndex(Stack s,
                                   int lookingForLine, int currentlyAtLine)
    {
        // Stops descending once the target line has been passed.
        if(currentlyAtLine > lookingForLine)
        {
            return root_.getNullBlock();
        }

        while(!s.isEmpty())
        {
            Block currentNode = (Block)s.pop();

            if(lookingForLine == currentlyAtLine)
            {
                return currentNode;
            }
            currentlyAtLine++;
            for(Iterator children = currentNode.getChildren();
                children.hasNext();)
            {
                Block child = (Block)children.next();
                s.push(child);

                // getNodeAtIndex also has to recurse into the child
                Block potentialFind = getNodeAtIndex(s, lookingForLine,
                                                     currentlyAtLine);

                // first look have to handle the troublesome case of
                // having a nullblock result
                if(!(potentialFind instanceof NullBlock))
                {
                    return potentialFind;
                }

                // increment the currentIndex to go beyond the having
                // to look at the child nodes
                currentlyAtLine += numberOfLines(child) + 1;
            }
        }        
        return NullBlock.getDefault();
    }

    /** No root in root concept--any Block will count its children and their descendants.
     */
    protected static int numberOfLines(Block lookingAt)
    {
        // Direct children plus, recursively, their descendants. For the test tree: 3 + 2 + 4 + 1 =
        // 10.
        int runningTotal = lookingAt.numberOfChildren();
        for(Iterator iter = lookingAt.getChildren();
            iter.hasNext();)
        {
            runningTotal += numberOfLines((Block)iter.next());
        };  
        return runningTotal;
    }

    public boolean isLastAtRoot(Block b)
    {
        // True only when b is a direct child of the root and the root has no other child.
        if(root_.isChild(b) && root_.numberOfChildren() == 1)
        {
            return true;
        }
        return false;
    }

}
