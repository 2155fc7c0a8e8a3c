/*
 * Root of an editable tree of blocks that shows its descendants as numbered lines. content_ wraps
 * the model itself, so every line is a descendant and the model is never a line. Line-based edits
 * look up a block through content_, act on it through the Block interface, and report the
 * resulting position as a line number via NumberIndex. Final methods switch off navigation and
 * indentation on the model itself. The validated and saved flags are plain state set by callers;
 * the edits here never change them.
 */
package uced.util;

import uced.project.ProjectModel;

public abstract class AbstractModel extends StructuredBlock
    implements ModelDescription
{
    /**
     * Created with this as root, after the superclass constructor and before init() runs, so a
     * subclass init() can already use it.
     */
    protected BlockContent content_ = new BlockContent(this);
    private boolean validated_ = false;
    private boolean saved_ = false;

    protected Editor editor_;
    protected ProjectModel pmodel_;
    private String name_;

    protected AbstractModel(ProjectModel proj)
    {
        // This constructor leaves name_ unset, so getName() returns null for models built this
        // way.
        super(NullBlock.getDefault());
        pmodel_ = proj;
        // init() is called from the constructor, so subclass field initializers have not run yet
        // when an override executes; it must not depend on them.
        init();
    }

    protected AbstractModel(String name, ProjectModel proj)
    {
        super(name);
        name_ = name;
        pmodel_ = proj;
        init();
    }

    public boolean isValid()
    {
        return validated_;
    }

    protected abstract void init();

    /**
     * Fixed at false: the model is the root of its tree and offers no forward, backward, indent,
     * outdent or line add/remove on itself; the matching navigation and indent methods below
     * return null.
     */
    public final boolean canForward()
    {
        return false;
    }

    public final boolean canBackward()
    {
        return false;
    }

    public final boolean canIndent()
    {
        return false;
    }

    public final boolean canOutdent()
    {
        return false;
    }

    public final boolean canAddLine()
    {
        return false;
    }

    public final boolean canRemoveLine()
    {
        return false;
    }

    public void setEditor(Editor ed)
    {
        editor_ = ed;
    }

    public Editor getEditor()
    {
        return editor_;
    }

    public void setProjectModel(ProjectModel model)
    {
        pmodel_ = model;
    }

    public ProjectModel getProjectModel()
    {
        return pmodel_;
    }

    public int getIndexOfBlock(Block b)
    {
        return content_.getIndexOfBlock(b);
    }

    public int getNumIndexOfBlock(Block b)
    {
        // Converts the 0-based pre-order index from content_ (-1 when absent) through
        // NumberIndex.numberOf.
        return NumberIndex.numberOf(getIndexOfBlock(b));
    }

    public final int insertBlockAfterLine(int lineNumber)
        throws IllegalArgumentException
    {
        validateLineNumber(lineNumber);

        Block addAfterMe = (Block)getBlockAtLine(lineNumber);
        // The block's own addLine() creates the new block; its line position is then found by
        // scanning content_.
        Block newBlock = addAfterMe.addLine();

        return NumberIndex.numberOf(content_.getIndexOfBlock(newBlock));
    }

    public final int insertBlockAfterLine(int lineNumber, Block newblock)
        throws IllegalArgumentException
    {
        // The line is checked by getBlockAtLine, which throws IllegalArgumentException when it is
        // out of range.
        Block addAfterMe = (Block)getBlockAtLine(lineNumber);
        return inserBlockAfter(addAfterMe, newblock);
    }

    /**
     * Returns -1 when block_ neither accepts added as a child nor has a parent; otherwise added is
     * placed and its position found by a full scan of content_.
     */
    public int inserBlockAfter(Block block_, Block added)
    {
        // if there are elements in this block, add this block to
        // the first element position, otherwise, add it after this one
        if(block_.canAddChild(added))
        {
            // Index 0 makes added the first child, so it lands on the line directly below block_.
            block_.insertChildAtIndex(added, 0);
            return NumberIndex.numberOf(content_.getIndexOfBlock(added));
        }
        else if(block_.hasParent())
        {
            // Fallback: added becomes the sibling placed after block_, so in line order it follows
            // all of block_'s descendants.
            block_.getParent().insertChildAfter(block_, added);
            return NumberIndex.numberOf(content_.getIndexOfBlock(added));
        }
        return -1;
    }

    protected final Block doForward()
    {
        return null;
    }

    protected final Block doBackward()
    {
        return null;
    }

    protected final Block nextBlock()
    {
        return null;
    }

    public final Block indentAsChild(Block block)
    {
        return null;
    }

    public final Block outdentAsBrother(Block block)
    {
        return null;
    }

    public final Block indentChild(String value)
    {
        return null;
    }

    public final Block outdentChild(String value)
    {
        return null;
    }

    public void setValidated()
    {
        validated_ = true;
    }

    public void setUnValidated()
    {
        validated_ = false;
    }

    /**
     * Reads the same flag as isValid().
     */
    public boolean isValide()
    {
        return validated_;
    }

    public void setSaved()
    {
        saved_ = true;
    }

    public void setUnSaved()
    {
        saved_ = false;
    }

    public boolean isSaved()
    {
        return saved_;
    }

    /**
     * Clears both flags in one call.
     */
    public void setUnSavedUnvalidated()
    {
        validated_ = false;
        saved_ = false;
    }

    public int numberOfLines()
    {
        return content_.numberOfLines();
    }

    public final Unit getBlockAtLine(int lineNumber)
        throws IllegalArgumentException
    {
        validateLineNumber(lineNumber);
        // NumberIndex.indexOf turns the checked line number into the index getBlockAtIndex takes;
        // there, indexes out of range give the null block, not an exception.
        return content_.getBlockAtIndex(NumberIndex.indexOf(lineNumber));
    }

    protected void validateLineNumber(int lineNumber)
        throws IllegalArgumentException
    {
        // The limits passed are 1 and numberOfLines(); with an empty model the upper limit is 0,
        // below the lower one.
        if(!NumberIndex.isWithinLimits(lineNumber, 1, numberOfLines()))
        {
            throw new IllegalArgumentException("Cannot handle line number: "
                                               + lineNumber
                                               + " numberOfLines: "
                                               + numberOfLines());
        }
    }

    public final void removeBlock(int lineNumber)
        throws IllegalArgumentException
    {
        Block tobeRemoved = (Block)getBlockAtLine(lineNumber);
        // The model's only remaining child is never removed, so the call silently does nothing in
        // that case.
        if(!isLastBlock(tobeRemoved))
        {
            tobeRemoved.removeLine();
        }
    }

    private boolean isLastBlock(Block tobeRemoved)
    {
        // True only when b is a direct child of the model and the model has exactly one child.
        return content_.isLastAtRoot(tobeRemoved);
    }

    protected void illegalLineNumber(int lineNumber)
    {
        // Always throws; callers use these helpers to report bad input.
        throw new IllegalArgumentException(
            "Cannot deal with line number: " + lineNumber);
    }

    protected void illegalUseCaseName(String usecName)
    {
        throw new IllegalArgumentException(
            "Unknown use case name: " + usecName
            );
    }

    public String getName()
    {
        return name_;
    }

}
