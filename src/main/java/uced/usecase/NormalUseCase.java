/*
 * Represents a normal use case that builds and caches a control-flow graph of its description, a
 * combined graph and state charts made from them, all cleared together by resetCFG. The graph
 * getters check validity, which includes every registered extending use case, and build on first
 * request; plain graph generation also records the resume and block tables. A precondition is
 * tested against a condition by negating each of its conjuncts and looking for a disjunct of the
 * condition for which combinedWith yields null.
 */
package uced.usecase;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import uced.grammar.Condition;
import uced.grammar.NullCondition;
import uced.parser.IncorrectElementException;
import uced.statechart.SCState;
import uced.statechart.StateChar;
import uced.statechart.StateCharGenerationException;
import uced.statechart.StateCharGenerationRole;
import uced.stategraph.IState;
import uced.stategraph.ITransition;
import uced.usecase.description.ExtensionPoint;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.Part;
import uced.usecase.description.PostconditionTrait;
import uced.usecase.description.ResumeOperation;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.usecase.flowchart.AbstractCFNode;
import uced.usecase.flowchart.CFGcombinationRole;
import uced.usecase.flowchart.CFGgenerationRole;
import uced.usecase.flowchart.CFNode;
import uced.usecase.flowchart.UCNode;
import uced.util.Block;
import uced.util.Vector;


public class NormalUseCase extends UseCase
{
    /**
     * ExtendRelation objects added through addToExtends; isValid checks each one's extending use
     * case, and getExtensionParts scans them.
     */
    private Vector extend_ucases = new Vector();

    /**
     * Root of the plain control-flow graph; null until generateCFG succeeds and again after
     * resetCFG.
     */
    private UCNode cfgRoot = null;
    
	/**
	 * Resume operations keyed by graph state, taken from the same generator as cfgRoot; while
	 * null, the cluster walk adds this use case but follows none of its resumes.
	 */
	private Hashtable<IState, ResumeOperation> resumeNodes;
    
    private UCNode cfgCombinedRoot;
	
    private StateChar schar_= null;
	
    private StateChar combinedSchar_ = null;
	
	private Hashtable<AbstractCFNode, UseCaseDescriptionBlock> blockNodes = null; 


    public NormalUseCase(String name)
    {
        super(name);
		init();
    }

    public NormalUseCase(String name, NormalUseCaseDescription descr)
    {
        super(name, descr);
		init();
	}
	
	/**
	 * Clears all six caches, so the next getCfgRoot or getCfgCombinedRoot call regenerates, and
	 * stateChar and combinedStateChar return null until a chart is built again.
	 */
	protected void resetCFG() {
		cfgRoot = null;
		cfgCombinedRoot = null;
		resumeNodes = null;
		blockNodes = null; 
		schar_= null;
		combinedSchar_ = null;		
	}

    /**
     * Null when this or any extending use case is invalid, or when generation throws; a failed
     * build leaves cfgRoot null, so the next call tries again.
     */
    public UCNode getCfgRoot()
    {
		if(!isValid())
			return null;
        if(cfgRoot == null) try
		{
            generateCFG();
        }
		catch (IncorrectElementException e)
		{
            return null;
        }
        return cfgRoot;
    }
    
    public Hashtable<AbstractCFNode, UseCaseDescriptionBlock> getblockNodes() {
    	return blockNodes;
    }
   
    public StateChar stateChar() {
    	return schar_;
    }
    
    public StateChar combinedStateChar() {
    	return combinedSchar_;
    }


	
	public UCNode getCfgRoot(CFGgenerationRole cgen)
	throws IncorrectElementException{
		if(!isValid())
			return null;	
		if (cfgRoot == null) {
			generateCFG(cgen);
		}
		return cfgRoot;
	}
    
    
    public UCNode getCfgCombinedRoot()
    {
		if(!isValid())
			return null;		
        if(cfgCombinedRoot == null) try
		{
            generateCombinedCFG();
        }
		catch (IncorrectElementException e)
		{
            return null;
        }
        return cfgCombinedRoot;
    }
	
	public UCNode getCfgCombinedRoot(CFGcombinationRole ccomb)
	throws IncorrectElementException{
		if(!isValid())
			return null;
		if(cfgCombinedRoot == null)
			generateCombinedCFG(ccomb);
		return cfgCombinedRoot;
	}
    
    public StateChar getStateChar()
    {
        return schar_;
    }
	
	public StateCharGenerationRole getStateCharGenerator(UCNode root) {
		if(root == null)
			return null;
		StateCharGenerationRole sgen = new StateCharGenerationRole(root);
		return sgen;
	}

    
    /**
     * Builds a new chart and replaces schar_ on every call, turning a generation conflict into an
     * IncorrectElementException with the transition report; a null sgen or an invalid use case
     * returns null and leaves schar_ unchanged.
     */
    public StateChar generateStateChar(StateCharGenerationRole sgen)
	throws IncorrectElementException {
		if(sgen == null || !isValid())
			return null;
        try {
			schar_ = (StateChar)sgen.generateStateChar();
		} catch(StateCharGenerationException e) {
			throw new IncorrectElementException(getErroneousLinksMessage(e));
		}
		return schar_;
	}
	
	public SCState getSCharIntialSCState() {
		if (schar_ != null) {
			return (SCState)schar_.getInitialSCtate();
		} else {
			return null;
		}
	}
	
	
	/**
	 * Builds a fresh chart from sgen on each call and caches it in combinedSchar_, with the same
	 * null and exception handling as generateStateChar.
	 */
	public StateChar getCombinedStateChar(StateCharGenerationRole sgen)
	throws IncorrectElementException {
		if(sgen == null || !isValid())
			return null;
        try {
			combinedSchar_ = (StateChar)sgen.generateStateChar();
		} catch(StateCharGenerationException e) {
			throw new IncorrectElementException(getErroneousLinksMessage(e));
		}
		return combinedSchar_;		
	}
	
	/**
	 * Lists the event value of each conflicting transition, then the distinct use cases owning the
	 * destination nodes, comma separated in HashSet order; an empty link set gives an empty
	 * string. For links into use cases A and B the text ends: Changes need to be made to "A", "B"
	 * to remove the inconsistency.
	 */
	private String getErroneousLinksMessage(StateCharGenerationException e) {
		Set<ITransition> links = e.getLinks();
		StringBuffer sb = new StringBuffer();
		if(!links.isEmpty()) {
			sb.append("  there are conflicting transitions staring from the same state on events:\n");
			Iterator i;
			Set<UseCase> cfucases = new HashSet<UseCase>();
			for(ITransition lk : links) {			 
				sb.append("     - " + lk.getLinkValue().toString() + "\n");
				// Destinations are cast to CFNode; the set keeps each owning use case once,
				// however many links reach it.
				cfucases.add(((CFNode)lk.getDestination()).getUseCase());				
			}
			sb.append("  System Reactions and Triggers from Actors shouldn't be possible from a same state.\n");	
			sb.append("  Changes need to be made to ");
			for(i = cfucases.iterator(); i.hasNext();) {
				sb.append("\"" + ((UseCase)i.next()).getName() + "\"");
				if(i.hasNext())
					sb.append(", ");
			}
			sb.append(" to remove the inconsistency.");
		}
		return sb.toString();
	}

    
    /**
     * Chains the combined graph, the generator and the chart; an invalid use case, a failed graph
     * build or a transition conflict all end in null.
     */
    public StateChar getCombinedStateChar() {
		StateCharGenerationRole sgen;
		sgen = getStateCharGenerator(getCfgCombinedRoot());
		try {
			return getCombinedStateChar(sgen);
		} catch(IncorrectElementException e) {
			return null;
		}
	}
	
	
	public Hashtable<IState, ResumeOperation> getResumeNodes() {
		return resumeNodes;
	}
	
	private void init() {
		addChildType(IncludeRelation.class);
		addChildType(PrecedeRelation.class);
	}

	/**
	 * Extending use cases are checked before the inherited checks, so one invalid extension makes
	 * this use case invalid and blocks graph generation.
	 */
	public boolean isValid() {
		if(!extendingUCaseValid())
			return false;
		return super.isValid();
	}

	private boolean extendingUCaseValid() {
		Iterator i = extend_ucases.iterator();
		while(i.hasNext()) {
			ExtendRelation rel = (ExtendRelation) i.next();
			if(!rel.getExtendUseCase().isValid())
				return false;
		}
		return true;
	}

    public Iterator getAnyExtensions()
    {
		return ((NormalUseCaseDescription)description__).getAnyExtensions();
	}

	public Vector getAllAnyExtensions() {
		return ((NormalUseCaseDescription)description__).getAllAnyExtensions();
	}

	public Block indentAsChild(Block block) {
		return UseCaseModel.createIncludeRelationNamed(block.getValue());
    }

	public Block outdentAsBrother(Block block) {
		return UseCaseModel.createNormalUseCaseNamed(block.getValue());
    }

	protected Block doForward() {
		return toActor();
    }

	protected Block doBackward() {
		return toExtendUC();
	}

	public Condition getPrecondition() {
		return ((NormalUseCaseDescription)description__).getPrecondition();
	}

	public Condition getPostcondition() {
		return ((NormalUseCaseDescription)description__).getPostcondition();
	}

	public PostconditionTrait getPostconditionTrait() {
		return ((NormalUseCaseDescription)description__).getPostconditionTrait();
	}

	public void verifyResumes(
		UseCaseModel useCaseModel,
		StringBuffer resumeErr) {
		((NormalUseCaseDescription)description__)
			.verifyResumes(useCaseModel, resumeErr);
		}

	public Condition getInvariant() {
		return ((NormalUseCaseDescription)description__).getInvariant();
	}
	
	/**
	 * Any two normal use cases with equal names are equal, whatever their descriptions or graphs.
	 */
	public boolean equals(Object o) {
		if(! (o instanceof NormalUseCase))
			return false;
		return (getName().equals(((NormalUseCase)o).getName()));	
	}
	
	public Vector getExtensionPoints() {
	 	return ((NormalUseCaseDescription)description__).
 			getExtensionPoints();
	 }

    public int htmlExportModel(int level, FileWriter writer) throws IOException {
		writeSpaces(level, writer);
		writer.write(
			"<STRONG>Use Case:</STRONG>"
			+ "<a href=\"#UC" + getValue() + "\">" + getValue() + "</a>\n");
		return htmlExportChildren(level + 1, 1, writer);
    }
	
    
	public boolean dotExportStateChart(FileWriter file) throws IOException {
		return dotExport(file, false);
	}
	
	public boolean dotExportCombinedStateChart(FileWriter file) throws IOException {
		return dotExport(file, true);
	}
	
	/**
	 * Returns false without writing when no chart has been generated; both public exports read
	 * schar_ and differ only in the followresume flag they pass on.
	 */
	private boolean dotExport(FileWriter file, boolean followresume) throws IOException { 
		if(schar_ == null)
			return false;
		schar_.dotExportStateChart(hypnatedName(), file, followresume);
		return true;
	}
	
	
	public String hypnatedName() {
		return hypnate(getName());
	}	
		
	/**
	 * Splits on whitespace runs and appends an underscore after each piece, so "Buy an item" gives
	 * "Buy_an_item_"; leading whitespace leaves an empty first piece, so " Buy" gives "_Buy_".
	 */
	private String hypnate(String ucname) {
		String[] name = ucname.split("[\\s]+");
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < name.length; i++) {
			sb.append(name[i] + "_");
		}
		return sb.toString();
	}		 
	
	public void addToExtends(ExtendRelation euc) {
		extend_ucases.add(euc);
	}
	
	public CFGgenerationRole getCFGgenerator() {
		return new CFGgenerationRole(this);
	}
    
    public UCNode generateCFG() throws IncorrectElementException 
	{
		return generateCFG(getCFGgenerator());    
	}
    
    /**
     * Always rebuilds, even when a graph is cached; if generate throws, cfgRoot and both tables
     * keep their old values because the assignments never run.
     */
    public UCNode generateCFG(CFGgenerationRole cgen) throws IncorrectElementException {
        cfgRoot = cgen.generate();
		resumeNodes = cgen.getResumeNodes();
		blockNodes = cgen.getBlockNodes();
        return cfgRoot;
    }
	
	public CFGcombinationRole getCFGCombinator() {
		return (new CFGcombinationRole(this));	
	}
    
    public UCNode generateCombinedCFG()  throws IncorrectElementException {
		return generateCombinedCFG(getCFGCombinator());
	}
	
	/**
	 * Rebuilds unconditionally; unlike generateCFG, it takes no resume or block tables.
	 */
	public UCNode generateCombinedCFG(CFGcombinationRole ccomb) 
	throws IncorrectElementException {
		cfgCombinedRoot = ccomb.generateCombinedCFG();
		return cfgCombinedRoot;
	}	

	/**
	 * For each extend relation whose extending use case has a part named by the extension point's
	 * value, adds a pair vector holding the condition and then the part, using the default
	 * NullCondition when the relation has none; relations without such a part are skipped, so the
	 * result may be empty.
	 */
	public Vector getExtensionParts(ExtensionPoint epoint)
	{
		Vector vexp = new Vector();
		Iterator i = extend_ucases.iterator();
		while	(i.hasNext())
		{
			ExtendRelation rel = (ExtendRelation) i.next();
			ExtendUseCase euc  = rel.getExtendUseCase();
			Part p = euc.findPart(epoint.getValue());
			if 	(p != null)
			{
				Vector vexpi = new Vector();
				Condition extcond = rel.getExtendCondition();
				if (extcond != null)
				{
					vexpi.add(extcond);
				}
				else
				{
					vexpi.add(NullCondition.getDefault());
				}	
				vexpi.add(p);
				vexp.add(vexpi);
			}
		}
		return vexp;
	}


    /**
     * Reads the links of a graph that is already built and never triggers generation; returns an
     * empty vector while cfgRoot is null.
     */
    public java.util.Vector getCFgLinks()
    {
        Vector links = new Vector();
        if(cfgRoot != null)
			return cfgRoot.getRootNode().getAllLinks();
        return links;
    }
	

	public Set<NormalUseCase> getUsecaseCluster() {
		Set<NormalUseCase> cluster = new HashSet<NormalUseCase>();
		addUseCasesToCluster(cluster);
		return cluster;		
	}
	
	private void addUseCasesToCluster(Set<NormalUseCase> cluster) {
		
		// Returns on use cases already visited, so use cases that resume into each other do not
		// recurse forever.
		if(cluster.contains(this))
			return;
		cluster.add(this);
		if(resumeNodes == null)
			return;
		Enumeration e = resumeNodes.elements();
		while(e.hasMoreElements()) {
			java.util.Vector<NormalUseCase> rucs = ((ResumeOperation)e.nextElement()).getRelatedUseCase();
			Iterator i = rucs.iterator();	
			while(i.hasNext()) {
				((NormalUseCase)i.next()).addUseCasesToCluster(cluster);
			}
			
		}
	}

	/**
	 * Treats the precondition as an OR of AND-sets and is true when at least one set has every
	 * member satisfied by cond, e.g. (a and b) or c holds if a and b both are; no disjuncts gives
	 * false.
	 */
	public boolean preSatisfiedByConds(Condition cond) {
		Set preSet = getPrecondition().extractDisjuncs();
		Iterator pseti = preSet.iterator();
		while(pseti.hasNext()) { 
			Set pres = (Set)pseti.next();
			if(aPreSetSatisfiedByConds(pres, cond)) 
				return true;
		}
		return false;			
	}
	
	private boolean aPreSetSatisfiedByConds(Set pres, Condition cond){
		Condition pre; 
		Iterator presi = pres.iterator();
		while(presi.hasNext()){
			pre = (Condition)presi.next();
			if(!aPreSatisfiedByConds(pre, cond))
				return false;
		}
		return true;	
	}
	
	/**
	 * Works on a clone so that switching the sign leaves the stored precondition unchanged; a
	 * clone failure counts as unsatisfied.
	 */
	private boolean aPreSatisfiedByConds(Condition pre, Condition cond){
		try {
			Condition npre = (Condition)pre.clone();
			npre.switchSign();
			Set csets = cond.extractDisjuncs();
			Set cset;
			Iterator csetsi = csets.iterator();
			while(csetsi.hasNext()) { 
				cset = (Set)csetsi.next();
				if(preSatisfiedBySet(npre, cset)) 
					return true;
			}
			return false;			
		} catch(CloneNotSupportedException e) {
			return false;
		}
	}
	
	private boolean preSatisfiedBySet(Condition npre, Set conds) {
		// Satisfied exactly when combinedWith yields null for the negated precondition and this
		// disjunct's conditions.
		if(npre.combinedWith(conds) != null)
			return false;
		return true;
	}
	
 

}
