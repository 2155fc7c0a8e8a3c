/*
 * The base for numbered lines inside a procedure. Each block holds its owning procedure_ and
 * pushes it down to all descendants whenever it is set. Its label is the parent's prefix plus
 * PRELABEL_, followed by its number as formatted by the procedure's numbering system. Blocks are
 * copied by creating a fresh instance of their own class through reflection and deep-copying the
 * children. They are inserted or deleted through the parent's child methods.
 */
package uced.usecase.description;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import uced.usecase.UseCase;
import uced.util.Block;
import uced.util.BlockNumberSystem;
import uced.util.NumberIndex;
import uced.util.NumberSystem;

public abstract class AbstractProcedureBlock
    extends AbstractUseCaseDescriptionBlock
{
    protected AbstractProcedure procedure_;
    protected String PRELABEL_;
    public AbstractProcedureBlock(AbstractProcedure procedure)
    {
        PRELABEL_ = " ";
        procedure_ = procedure;
    }

    public AbstractProcedureBlock(String name, AbstractProcedure procedure)
    {
        super(name);
        PRELABEL_ = " ";
        procedure_ = procedure;
    }

    protected Block createBlock()
    {
        try
        {
            // Calls the first constructor that reflection reports, with procedure_ as its only
            // argument. Any reflective failure becomes IllegalArgumentException.
            return (Block)getClass().getDeclaredConstructors()[0].newInstance(new Object[] {procedure_});
        }
        catch(InstantiationException e)
        {
            throw new IllegalArgumentException("There's a bug in my bucket dear lyza");
        }
        catch(IllegalAccessException e)
        {
            throw new IllegalArgumentException("There's a bug in my bucket dear lyza");
        }
        catch(InvocationTargetException e)
        {
            throw new IllegalArgumentException("There's a bug in my bucket dear lyza");
        }
    }

    public Block copy()
    {
        // The fresh instance is cleared and detached with a null procedure before the value and
        // copied children are added. A container's addChild then re-homes those children onto its
        // content_.
        AbstractProcedureBlock copy = (AbstractProcedureBlock)createBlock();
        copy.removeAll();
        copy.setProcedure_(null);
        copy.setValue(getValue());
        for(Iterator i = getChildren(); i.hasNext();)
        {
            Block ch = ((Block)i.next()).copy();
            copy.addChild(ch);
        }

        return copy;
    }

    protected void copyProcedureTo(AbstractProcedureBlock block)
    {
        block.setProcedure_(procedure_);
        for(Iterator i = block.getChildren(); i.hasNext();)
        {
            AbstractProcedureBlock child = (AbstractProcedureBlock)i.next();
            copyProcedureTo(child);
        }

    }

    public Block setToContext(Block block)
    {
        // Only an exact class match is accepted. A subclass or superclass instance gets the
        // null-object block.
        if(block.getClass().equals(getClass()))
        {
            ((AbstractProcedureBlock)block).setProcedure_(procedure_);
            return block;
        } else
        {
            return NullUseCaseDescriptionBlock.getDefault();
        }
    }

    public UseCaseDescriptionBlock insertBlockAfter()
    {
        return insertBlockAfter(createNextBlock());
    }

    public UseCaseDescriptionBlock insertBlockAfter(UseCaseDescriptionBlock newChild)
    {
        // If the parent refuses the insert, the null-object block is returned and newChild is not
        // placed.
        if(getParent().insertChildAfter(this, newChild))
        {
            return newChild;
        } else
        {
            return NullUseCaseDescriptionBlock.getDefault();
        }
    }

    public UseCase getUseCase()
    {
        return procedure_.getUseCase();
    }

    public boolean isNumbered()
    {
        return true;
    }

    public void delete()
    {
        getParent().removeChild(this);
    }

    public String preLabel()
    {
        // Each nesting level adds PRELABEL_, so a block whose parent prefix is "" gets " ", and
        // one level deeper gets one more space.
        return ((UseCaseDescriptionBlock)getParent()).preLabel() + PRELABEL_;
    }

    public UseCaseDescriptionBlock insertExtensionPointAfter()
    {
        return NullUseCaseDescriptionBlock.getDefault();
    }

    public UseCaseDescriptionBlock determineNodeBeforeFirst()
    {
        return this;
    }

    protected NumberSystem getNumberingSystem()
    {
        return procedure_.getNumberingSystem();
    }

    public StringBuffer getLabel()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(preLabel());
        sb.append(getNumberingSystem().getText(getNumberIndex()));
        return sb;
    }

    protected NumberIndex getNumberIndex()
    {
        // The number is worked out against the main procedure of the description, not against
        // procedure_.
        return BlockNumberSystem.getNumberIndex(procedure_.getMainProcedure(), this);
    }

    public AbstractProcedure getProcedure()
    {
        return procedure_;
    }

    /**
     * Recurses through every descendant, so a whole subtree moves to the new procedure in one
     * call.
     */
    public void setProcedure_(AbstractProcedure procedure_)
    {
        this.procedure_ = procedure_;
        Iterator i = getChildren();
        while(i.hasNext())
        {
            AbstractProcedureBlock ch = (AbstractProcedureBlock)i.next();
            ch.setProcedure_(procedure_);
        }
    }

    public int getIndexInImage()
    {
        return procedure_.getIndexInImage(this);
    }
}
