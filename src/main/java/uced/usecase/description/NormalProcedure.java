/*
 * Models the main sequence of a use case description as a list of steps, extension points and
 * repeat blocks, plus a separate part that holds the "any" extensions. Extension points are kept
 * both as children and in a side vector. Domain checks and resume checks walk the children in
 * order. The domain check then checks the any-extension part, and the resume check compares the
 * collected resume steps with the use case postcondition.
 */
package uced.usecase.description;

import java.util.ArrayList;
import java.util.Iterator;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.util.NumberSystem;
import uced.util.ProcedureNumberSystem;
import uced.util.Vector;

/**
 * Class used to represent the Normal Procedure in a description.
 *
 */
public class NormalProcedure extends AbstractProcedure {
    ////////////// CLASS ATTRIBUTES /////////////////////////////
    protected AnyExtensionPart anyExtensions_;

    //vector to keep track of the ExtensionPoint blocks in the procedure
    protected Vector extensionPoints_;

    ////////////// CONSTRUCTORS /////////////////////////////////
    public NormalProcedure(AbstractUseCaseDescription parent) {
        // Defaults to a ProcedureNumberSystem for numbering the blocks.
        this(parent,new ProcedureNumberSystem());
    }

    public NormalProcedure(AbstractUseCaseDescription parent,NumberSystem nsyst) {
        super(parent,nsyst);
        extensionPoints_ = new Vector();
    }

    /**
     * Declares the three block kinds this procedure accepts as children, and creates the
     * any-extension part for the same use case description.
     */
    protected void init() {
        addChildType(Step.class);
        addChildType(ExtensionPoint.class);
        addChildType(RepeatBlock.class);

        anyExtensions_ = new AnyExtensionPart(usecase_);
    }

    ////////////// PROCEDURE METHODS ////////////////////////////
    public Iterator getAnyExtensions() {
        // If the any-extension part was never created, an empty iterator is returned instead.
        if(anyExtensions_==null) {
            return new Vector().iterator();
        }
        return anyExtensions_.getChildren();
    }

    public Vector getAllAnyExtensions() {
        return anyExtensions_.getAllChildren();
    }

    public UseCaseDescriptionBlock createFirstBlock() {
        return new Step(this);
    }

    /**
     * The side vector is updated only when addChild accepts the new point, so every entry in it is
     * also a child. A false return means the child was rejected.
     */
    public boolean addExtensionPoint(String name) {
        ExtensionPoint extp = new ExtensionPoint(name,this);
        if(addChild(extp)) {
            extensionPoints_.add(extp);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Works like addExtensionPoint but at a given child index. The side vector is appended to
     * whatever the position is, so its order follows insertion time, not child order.
     */
    public boolean insertExtensionPoint(String value, int position) {
        ExtensionPoint extp = new ExtensionPoint(value,this);
        if(insertChildAtIndex(extp,position)) {
            extensionPoints_.add(extp);
            return true;
        } else {
            return false;
        }
    }

    public UseCaseDescriptionBlock insertAnyExtension() {
        return anyExtensions_.insertAnyExtension();
    }

    public UseCaseDescriptionBlock addAnyExtension(String name) {
        return anyExtensions_.addAnyExtension(name);
    }

    public Vector getExtensionPoints() {
        return extensionPoints_;
    }

    /**
     * Each child is checked in child order before the any-extension part, and the first
     * IncorrectElementException stops the walk.
     */
    public void checkWithDomain(Domain d,UseCaseModel ucm) throws IncorrectElementException {
        //check descPart
        Iterator childs = getChildren();
        while(childs.hasNext()) {
            UseCaseDescriptionBlock child = (UseCaseDescriptionBlock)childs.next();
            child.checkWithDomain(d,ucm);
        }

        //check anyExtensions
        if(anyExtensions_!=null) {
            anyExtensions_.checkWithDomain(d,ucm);
        }
    }

    /**
     * Every child verifies its own resumes first. Only direct Step children whose operation is a
     * ResumeOperation are collected here, and they are then checked together against the use case
     * postcondition.
     */
    public void verifyResumes(UseCaseModel ucm,StringBuffer resumeErr) {
        ArrayList<ActionStep> resumes = new ArrayList<ActionStep>();

        Iterator childs = getChildren();
        while(childs.hasNext()) {
            UseCaseDescriptionBlock child = (UseCaseDescriptionBlock)childs.next();
            child.verifyResumes(ucm,resumeErr);
            if(child instanceof Step) {
                Step stp = (Step)child;
                if(stp.operation_ instanceof ResumeOperation)
                    resumes.add(stp);
            }
        }

        //check the resume operations
        ArrayList<Condition> postc = new ArrayList<Condition>();
        // A postcondition is passed only for a normal use case whose condition is non-null and
        // whose isNull is false; otherwise the list stays empty.
        UseCase ucase = usecase_.getUseCase();
        if(ucase instanceof NormalUseCase) {
            Condition pc = ((NormalUseCase)ucase).getPostcondition();
            if(pc!=null && !pc.isNull()) {
                postc.add(pc);
            }
        }
        // resumeErr is the same buffer handed to the children's checks, and this method throws
        // nothing itself.
        ucm.validateResumePostCondition(resumes,postc,resumeErr);
    }
}
