/*
 * The base of a use-case procedure: an ordered list of steps, repeat blocks and other lines that
 * belongs to a description and is labelled by a NumberSystem. The constructor sets PRELABEL_ to
 * empty and runs the subclass init() before building the two separator lines. Any prefix set in
 * init therefore appears in the separator text. addContent flattens the procedure for display in
 * three stages: the main lines, then repeat-block alternatives under one separator, then
 * extensions under the other. createRedirectTo turns a numeric step label into a Redirect by going
 * down through nested container contents. Indenting, outdenting, moving and line edits are all
 * refused at this level.
 */
package uced.usecase.description;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.BlockContent;
import uced.util.NumberIndex;
import uced.util.NumberSystem;
import uced.util.OrderedBlock;
import uced.util.Vector;

public abstract class AbstractProcedure
    extends OrderedBlock
    implements UseCaseDescriptionBlock
{
    protected String PRELABEL_;
    protected AbstractUseCaseDescription usecase_;
    protected NumberSystem numberingSystem_;
    protected AlternativeSeparator altseparator_;
    protected AlternativeSeparator raltseparator_;
    /**
     * The separator texts, with preLabel() put in front when createSeparators builds them.
     */
    static String alsepvalue = "ALTERNATIVES";
    static String repeatalsepvalue = "REPEAT BLOCK ALTERNATIVES";

    public AbstractProcedure(AbstractUseCaseDescription parent, NumberSystem numbering)
    {
        super(NullUseCaseDescriptionBlock.getDefault());
        PRELABEL_ = "";
        usecase_ = parent;
        numberingSystem_ = numbering;
        // init runs inside the super constructor chain, so subclass field initialisers have not
        // run yet at this point.
        init();
        createSeparators();
    }

    protected abstract void init();

    private void createSeparators()
    {
        altseparator_ = new AlternativeSeparator(preLabel() + alsepvalue, this);
        raltseparator_ = new AlternativeSeparator(preLabel() + repeatalsepvalue, this);
    }

    public NumberSystem getNumberingSystem()
    {
        return numberingSystem_;
    }

    public UseCaseDescriptionBlock insertBlockAfter()
    {
        return this;
    }

    public Block getMainProcedure()
    {
        return usecase_.getProcedure_();
    }

    public UseCaseDescriptionBlock insertBlockAfter(UseCaseDescriptionBlock block)
    {
        return NullUseCaseDescriptionBlock.getDefault();
    }

    public void delete()
    {
    }

    public Step getStep(int stepNumber)
    {
        try
        {
            // Any child at that position that is not a Step gives null.
            Step step = (Step)getChildAtIndex(NumberIndex.indexOf(stepNumber));
            return step;
        }
        catch(ClassCastException e)
        {
            return null;
        }
    }

    public boolean canIndent()
    {
        return false;
    }

    public boolean canOutdent()
    {
        return false;
    }

    public boolean canForward()
    {
        return false;
    }

    public boolean canBackward()
    {
        return false;
    }

    public boolean canAddLine()
    {
        return false;
    }

    public boolean canRemoveLine()
    {
        return false;
    }

    protected Block createBlock()
    {
        try
        {
            // Builds a block of the same runtime class from the first constructor that reflection
            // reports, passing one null argument. Every reflective failure is turned into
            // IllegalArgumentException.
            return (Block)getClass().getDeclaredConstructors()[0].newInstance(new Object[1]);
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

    public abstract UseCaseDescriptionBlock createFirstBlock();

    public UseCaseDescriptionBlock createNextBlock()
    {
        return this;
    }

    public UseCaseDescriptionBlock determineNodeBeforeFirst()
    {
        return getUsecaseDescription().getDescription_().getLastTrait();
    }

    public UseCaseDescriptionBlock insertExtensionPointAfter()
    {
        return NullUseCaseDescriptionBlock.getDefault();
    }

    /**
     * Two procedures match when BlockContent reports the same number of lines and each line has an
     * equal string form. Identity and type are not compared beyond AbstractProcedure.
     */
    protected boolean isIdenticalContentTo(Object obj)
    {
        if(!(obj instanceof AbstractProcedure))
        {
            return false;
        }
        AbstractProcedure procedure = (AbstractProcedure)obj;
        BlockContent myContent = new BlockContent(this);
        BlockContent yourContent = new BlockContent(procedure);
        if(myContent.numberOfLines() != yourContent.numberOfLines())
        {
            return false;
        }
        for(int index = 0; index < myContent.numberOfLines(); index++)
        {
            if(!myContent.getBlockAtIndex(index).toString().equals(yourContent.getBlockAtIndex(index).toString()))
            {
                return false;
            }
        }

        return true;
    }

    public abstract boolean addExtensionPoint(String name);

    public abstract boolean insertExtensionPoint(String name, int index);

    /**
     * Example: children [S1, R2, S3], where R2 holds r1 and r2 and r1 has alternative x, and S1
     * has extension e. velt becomes S1, R2, r1, r2, S3, then raltseparator_, x, then
     * altseparator_, e. Only top-level Steps add to the extension part; steps inside a repeat
     * block fill reptvalt instead. Each separator is added only when its list is not empty.
     */
    public void addContent(Vector velt)
    {
        Vector reptvalt = new Vector();
        for(Iterator i = getChildren(); i.hasNext();)
        {
            AbstractProcedureBlock b = (AbstractProcedureBlock)i.next();
            velt.addElement(b);
            if(b instanceof RepeatBlock)
            {
                RepeatBlock rb = (RepeatBlock)b;
                rb.addContent(velt, reptvalt);
            }
        }

        if(!reptvalt.isEmpty())
        {
            velt.add(raltseparator_);
            // The loop body is empty: the update clause copies each repeat alternative into velt.
            for(Iterator repeatIt = reptvalt.iterator(); repeatIt.hasNext(); velt.addElement(repeatIt.next()));
        }
        Vector altern = new Vector();
        // Each AnyExtension comes before its own elements, and all of them come before the
        // top-level step extensions.
        for(Iterator anyIt = getAnyExtensions(); anyIt.hasNext();)
        {
            AbstractProcedureBlock b = (AbstractProcedureBlock)anyIt.next();
            if(b instanceof AnyExtension)
            {
                AnyExtension ex = (AnyExtension)b;
                altern.addElement(ex);
                ex.addExtensionElements(altern);
            }
        }

        for(Iterator childIt = getChildren(); childIt.hasNext();)
        {
            AbstractProcedureBlock b = (AbstractProcedureBlock)childIt.next();
            if(b instanceof Step)
            {
                Step s = (Step)b;
                s.addExtensionContent(altern);
            }
        }

        if(!altern.isEmpty())
        {
            velt.add(altseparator_);
            velt.addAll(altern);
        }
    }

    public Iterator getAnyExtensions()
    {
        // The base gives an empty iterator, so at this level the any-extension stage of addContent
        // adds nothing.
        return (new Vector()).iterator();
    }

    public AbstractUseCaseDescription getUsecaseDescription()
    {
        return usecase_;
    }

    public void setUseCaseDescription(AbstractUseCaseDescription descr)
    {
        usecase_ = descr;
    }

    public UseCase getUseCase()
    {
        return usecase_.getUseCase();
    }

    public UseCaseDescriptionBlock getLastChild()
    {
        BlockContent myContent = new BlockContent(this);
        // The last index is taken from BlockContent's line count, not from numberOfChildren.
        return (UseCaseDescriptionBlock)getChildAtIndex(myContent.numberOfLines() - 1);
    }

    public StringBuffer getLabel()
    {
        return new StringBuffer("");
    }

    public abstract UseCaseDescriptionBlock insertAnyExtension();

    public String preLabel()
    {
        return PRELABEL_;
    }

    public abstract UseCaseDescriptionBlock addAnyExtension(String name);

    public void checkWithDomain(Domain d, UseCaseModel ucm)
        throws IncorrectElementException
    {
        Iterator childs = getChildren();
        UseCaseDescriptionBlock child;
        // The check runs in the loop update right after each child is taken. The first
        // IncorrectElementException stops the walk, and later children are left unchecked.
        for(; childs.hasNext(); child.checkWithDomain(d, ucm))
        {
            child = (UseCaseDescriptionBlock)childs.next();
        }

    }

    public void verifyResumes(UseCaseModel ucm, StringBuffer resumeErr)
    {
        Iterator childs = getChildren();
        UseCaseDescriptionBlock child;
        for(; childs.hasNext(); child.verifyResumes(ucm, resumeErr))
        {
            child = (UseCaseDescriptionBlock)childs.next();
        }

    }

    /**
     * The index is zero-based and counts only Steps and RepeatBlocks, skipping any other children.
     * An index out of range gives null.
     */
    public AbstractProcedureBlock getStepAtIndex(int index)
    {
        Vector steps = new Vector(getSteps());
        if(index < 0 || index >= steps.size())
        {
            return null;
        }
        return (AbstractProcedureBlock)steps.elementAt(index);
    }

    public Iterator getSteps()
    {
        Vector allsteps = new Vector();
        for(Iterator i = getChildren(); i.hasNext();)
        {
            AbstractProcedureBlock b = (AbstractProcedureBlock)i.next();
            if(b instanceof Step || b instanceof RepeatBlock)
            {
                allsteps.add(b);
            }
        }

        return allsteps.iterator();
    }

    public final int htmlExportModel(int level, FileWriter writer)
        throws IOException
    {
        // Final, and returns 0 without writing anything.
        return 0;
    }

    public int getIndexInImage(UseCaseDescriptionBlock block)
    {
        return usecase_.getIndexInImage(block);
    }

    public int getIndexInImage()
    {
        return 0;
    }

    public UCOperation createRedirectTo(String stepLabel)
    {
        // The label is parsed into 1-based numbers, one per nesting level.
        int label[] = NumberSystem.numLabel(stepLabel);
        return createRedirectionTo(this, label, 0);
    }

    // Follows the numeric label level by level through nested container blocks down to the target step
    private UCOperation createRedirectionTo(AbstractProcedure procedure, int label[], int j)
    {
        // This stops the search for an empty label, or for one that has run out of levels.
        if(label.length <= j)
        {
            return null;
        }
        // Example [2, 1]: the second step, at index 1, must be a container. The search then goes
        // into its content_ and takes the first step, which must be a Step. The resulting Redirect
        // always names the outermost procedure, this, as its source.
        AbstractProcedureBlock b = procedure.getStepAtIndex(label[j++] - 1);
        if(b == null)
        {
            return null;
        }
        if(label.length == j)
        {
            if(b instanceof Step)
            {
                return new Redirect(this, (Step)b);
            }
        } else
        if(b instanceof AbstractContainerProcedureBlock)
        {
            AbstractContainerProcedureBlock cb = (AbstractContainerProcedureBlock)b;
            return createRedirectionTo(cb.content_, label, j);
        }
        return null;
    }
}
