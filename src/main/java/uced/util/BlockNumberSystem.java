/*
 * Assigns outline numbers and per-level counters to blocks in a tree. A block's level is its
 * number of parent steps up to the nearest ancestor whose class is exactly the root class, and
 * that level selects the counter from NumberSystem. Outline numbers come from descending from a
 * root through numbered children only, advancing a NumberOutline past each sibling passed and
 * indenting it each time the search goes one level deeper.
 */
package uced.util;

import java.util.Iterator;

public abstract class BlockNumberSystem extends NumberSystem
{
    /**
     * Compared by exact class in isRoot, so instances of a subclass do not end the walk in
     * getLevel.
     */
    private Class rootNodeClass_;
    /**
     * Only stored and returned here.
     */
    private ClassFilter filter_;

    public BlockNumberSystem(Class rootNodeClass, 
                             ClassFilter filter, Counter defaultCounter)
    {
        super(defaultCounter);
        init(rootNodeClass, filter);
    }

    private void init(Class rootNodeClass, ClassFilter filter)
    { 
        rootNodeClass_ = rootNodeClass; 
        filter_ = filter;
    }

    public Counter getCounter(Block n)
    {
        return getCounter(getLevel(n));
    }

    public ClassFilter getFilter()
    {
        return filter_;
    }

    /**
     * Is block 2 contained in the subtree of block 1?
     */
    public static boolean contains(Block haystack, Block needle)
    {
        // since we are talking about trees, if a node is in itself, 
        // the answer is yes
        if(haystack.equals(needle))
        {
            return true;
        }

        // Only numbered children are searched, so a block reachable only through unnumbered
        // children counts as not contained.
        for(Iterator iter = haystack.getNumberedChildren();
            iter.hasNext();)
        {
            Block childstack = (Block)iter.next();
            if(contains(childstack, needle))
            {
                return true;
            }
        } 
        return false;
    }

    public static NumberIndex getNumberIndex(Block root, Block needle)
    {
        if(root == null ||
           needle == null)
        {
            return null;
        }
        // The full containment check up front means the recursive walk runs only when the needle
        // is reachable.
        if(!contains(root, needle))
        {
            return null;
        }

        NumberOutline outline = new NumberOutline();
        outline.next();

        return getNumberIndex(root, needle, outline);
    }

    protected int getLevel(Block block)
    {
        if(block == null)
        {
            return -1;
        }
        int level = 0;

        // Example: a block whose parent is a root-class block gets 1 and its child gets 2; a chain
        // that ends without a root-class ancestor gives -1, as does a block without a parent.
        Block parent = block;
        while(true)
        {
            if(!parent.hasParent())
            {
                return -1;
            }
            level++;
            parent = parent.getParent();

            if(isRoot(parent))
            {
                return level;
            }
        }
    }

    protected boolean isRoot(Block parent)
    {
        if(parent == null)
        {
            return false;
        }
        return rootNodeClass_.equals(parent.getClass());
    }

    protected static NumberIndex getNumberIndex(Block haystack, Block needle, 
                                   NumberOutline numbering)
    {
        // When the needle is a direct child, its number is read by counting along the numbered
        // siblings instead of descending further.
        if(haystack.equals(needle.getParent()))
        {
            return getNumberInLine(haystack.getNumberedChildren(), 
                                   needle, numbering);
        }

        for(Iterator iter = haystack.getNumberedChildren();
            iter.hasNext();)
        {
            Block childstack = (Block)iter.next();
            // Each sibling passed advances the outline before the containment test.
            numbering.next();
            if(contains(childstack, needle))
            {
                numbering.indent();
                return getNumberIndex(childstack, needle, numbering);
            }
        }
        return null;
    }


    protected static NumberIndex getNumberInLine(Iterator list, 
                                                 Block element, 
                                                 NumberOutline numbering)
    {
        while(list.hasNext())
        {
            Block nextElement = (Block)list.next();

            // Matched by reference, not equals as in contains; returns null if the element is not
            // among the numbered siblings.
            if(element == nextElement)
            {
                return numbering.getNumber();
            }
            numbering.next();
        }
        return null;
    }
    
    
}
