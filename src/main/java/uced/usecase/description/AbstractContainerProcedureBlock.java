/*
 * A procedure block that owns a nested procedure, content_, and passes all child handling to it:
 * adding, inserting, removing, counting and iterating children all go to content_, and so does the
 * numbering system. Indenting moves the block under its preceding sibling by having that sibling
 * build a new Step with the same value, then moving this block's children across. Outdenting is
 * refused at this level. addContent flattens the children into a display list and collects each
 * step's extension lines into a separate list, which AbstractProcedure uses for repeat-block
 * alternatives. content_ must be set before any child method runs, because each of them uses it
 * directly.
 */
package uced.usecase.description;

import java.util.Iterator;

import uced.util.Block;
import uced.util.NumberSystem;
import uced.util.Vector;

public abstract class AbstractContainerProcedureBlock
    extends AbstractProcedureBlock
{
    protected NormalProcedure content_;
    public AbstractContainerProcedureBlock(String name, AbstractProcedure procedure)
    {
        super(name, procedure);
    }

    public Block indent()
    {
        // With no earlier sibling to become the new parent, the null-object block is returned and
        // nothing changes.
        if(!canIndent())
            return NullUseCaseDescriptionBlock.getDefault();
        return indentAsChild();
    }

    public boolean canIndent()
    {
        return !getBrotherBeforeMe().equals(NullUseCaseDescriptionBlock.getDefault());
    }

    public boolean canAddChild(uced.util.Block child)
    {
        return content_.canAddChild(child);
    }

    public NumberSystem getNumberingSystem()
    {
        return content_.getNumberingSystem();
    }

    // Moves this block, as a new step, under the preceding sibling and hands its children over to that sibling
    protected Block indentAsChild()
    {
        // The cast assumes that the earlier sibling is also a container.
        AbstractContainerProcedureBlock newParent = (AbstractContainerProcedureBlock)getBrotherBeforeMe();
        Step newMe = createIndentChild(this, newParent);
        // If the sibling builds no step, the tree is left untouched and this block stays where it
        // was.
        if(newMe == null)
        {
            return this;
        } else
        {
            getParent().removeChild(this);
            // The children are copied into a snapshot before removeAll, so moving them is not
            // affected by clearing this block. For example, if sibling P holds [a] and this block
            // X holds [c1, c2], P ends up holding [a, X', c1, c2].
            Iterator it = (new Vector(getChildren())).iterator();
            newParent.addChild(newMe);
            removeAll();
            while(it.hasNext())
            {
                Block child = (Block)it.next();
                newParent.addChild(child);
            }

            return newMe;
        }
    }

    protected Step createIndentChild(AbstractContainerProcedureBlock oldMe, AbstractContainerProcedureBlock parent)
    {
        return parent.createStep(oldMe.getValue());
    }

    public abstract Step createStep(String value);

    public Block outdent()
    {
        return NullUseCaseDescriptionBlock.getDefault();
    }

    public boolean addChild(uced.util.Block child)
    {
        // Re-homes the child, and through setProcedure_ its descendants, onto content_ before
        // adding it. Any exception, such as a child of another type, gives false instead.
        try
        {
            ((AbstractUseCaseDescriptionBlock)child).setProcedure_(content_);
            return content_.addChild(child);
        }
        catch(Exception e)
        {
            return false;
        }
    }

    public boolean insertChildAfter(uced.util.Block lookFor, uced.util.Block toInsert)
    {
        return content_.insertChildAfter(lookFor, toInsert);
    }

    public void removeChild(uced.util.Block child)
    {
        content_.removeChild(child);
    }

    public int numberOfChildren()
    {
        return content_.numberOfChildren();
    }

    public Iterator getChildren()
    {
        return content_.getChildren();
    }

    public Vector getElements()
    {
        Vector elements = new Vector();
        for(java.util.Iterator i = getChildren(); i.hasNext();)
        {
            Object obj = i.next();
            elements.add(obj);
        }

        return elements;
    }

    public Step addStep(String value)
    {
        Step st = createStep(value);
        // The new step is returned even if addChild refused it.
        addChild(st);
        return st;
    }

    /**
     * Appends each direct child to velt. Each Step also puts its extension lines into alt, so the
     * alternatives stay apart from the main sequence.
     */
    public void addContent(Vector velt, Vector alt)
    {
        for(Iterator i = getChildren(); i.hasNext();)
        {
            AbstractProcedureBlock b = (AbstractProcedureBlock)i.next();
            velt.addElement(b);
            if(b instanceof Step)
            {
                Step s = (Step)b;
                s.addExtensionContent(alt);
            }
        }

    }
}
