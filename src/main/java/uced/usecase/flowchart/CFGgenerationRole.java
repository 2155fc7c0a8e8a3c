package uced.usecase.flowchart;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

import uced.domain.Operation;
import uced.grammar.BinaryCondition;
import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.stategraph.IState;
import uced.stategraph.NullEvent;
import uced.stategraph.StateGraphEvent;
import uced.stategraph.events.generationEvent;
import uced.stategraph.events.generationEventClass;
import uced.timing.AfterDelay;
import uced.timing.Delay;
import uced.usecase.NormalUseCase;
import uced.usecase.description.Action;
import uced.usecase.description.ActionStep;
import uced.usecase.description.AlternativePostCondition;
import uced.usecase.description.ContinueOperation;
import uced.usecase.description.Extension;
import uced.usecase.description.ExtensionPoint;
import uced.usecase.description.IOperationInstance;
import uced.usecase.description.IncludeOperation;
import uced.usecase.description.OperationInstance;
import uced.usecase.description.Part;
import uced.usecase.description.PostconditionTrait;
import uced.usecase.description.Redirect;
import uced.usecase.description.RepeatBlock;
import uced.usecase.description.ResumeOperation;
import uced.usecase.description.Step;
import uced.usecase.description.UCOperation;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.util.CombinationGenerator;
import uced.util.GraphLink;
import uced.util.Vector;

/**
 * this class is in charge of generating the analysis control flow
 * graph
 *
 */
public class CFGgenerationRole extends generationEventClass {
	
	/**
	 * Pairs the node a redirect leaves from with the redirect itself. The link is drawn only after
	 * every step has a node in stcorr.
	 */
	private class RedirectDefer {
		RedirectDefer(AbstractCFNode fr,Redirect red)
		{this.from_=fr; this.redirect_=red; }
		
		AbstractCFNode from_;
		Redirect redirect_;
		 
	}
	private NormalUseCase ucase;
	
	/**
	 * Maps each step to the node where its flow starts. Redirects are resolved against this table.
	 */
	private Hashtable<Step,AbstractCFNode> stcorr;
	private Hashtable<IState,ResumeOperation> resumeNodes;
	private HashSet<RedirectDefer> deferedRedirects_;
	/**
	 * Holds one list per include being expanded. Continue steps add their node to the innermost
	 * list.
	 */
	private Stack<ArrayList<AbstractCFNode>> continueNodesStack;
	
	private Hashtable<AbstractCFNode,UseCaseDescriptionBlock> blockNodes;
	
	private CFNode firstNode_;
	private UCNode ucNode_;
	
	
	
	/**
	 * constructs a generation role for the given use case
	 * @param uc
	 */
	public CFGgenerationRole(NormalUseCase uc)
	{
		this.ucase=uc;
	}
	
	
	
	/**
	 * Null until generate() has run.
	 */
	public Hashtable<IState, ResumeOperation> getResumeNodes() {
		return resumeNodes;
	}
	
	/**
	 * Null until generate() has run. Keys are the last nodes of the main flow and of extensions
	 * that carry a postcondition.
	 */
	public Hashtable<AbstractCFNode,UseCaseDescriptionBlock> getBlockNodes(){
		return blockNodes;
	}
	
	/**
	 * generates and returns a complete control flow graph
	 * @throws IncorrectElementException 
	 */
	public UCNode generate() throws IncorrectElementException {
		ucNode_=UCNode.createNode(this.ucase);
		firstNode_=ucNode_.createCFNode();
		stcorr=new Hashtable<Step, AbstractCFNode>();
		resumeNodes=new Hashtable<IState, ResumeOperation>();
		deferedRedirects_=new HashSet<RedirectDefer>();
		continueNodesStack = new Stack<ArrayList<AbstractCFNode>>();
		blockNodes = new Hashtable<AbstractCFNode,UseCaseDescriptionBlock>();
		// The main flow comes first so that stcorr holds every step before any redirect is
		// resolved.
		CFNode last=(CFNode)addUseCaseElementsFromNode(firstNode_,ucase.getUseCaseElements(),null);
		addAnyExtensions();
		PostconditionTrait pctrait= this.ucase.getPostconditionTrait();
		if(last!=null && pctrait!=null){blockNodes.put(last,pctrait);}
		// Redirects are resolved only after all extensions are built, since extensions defer
		// redirects too. Condition completion runs last so it also sees the redirect links.
		addRedirects();
		completeConditions();
		return this.ucNode_;
	}
	
	private void addAnyExtensions() throws IncorrectElementException {
		addExtensionsFrom(ucNode_,ucase.getAllAnyExtensions());
		
	}



	private void completeConditions() {
	    Set<AbstractCFNode> visited = new HashSet<AbstractCFNode>();
		completeConditionsFrom(firstNode_,visited);
		// Any-extensions hang off the root UCNode rather than the first node, so they are walked
		// separately.
		completeConditionsFrom(ucNode_,visited);
	}


	
private void completeConditionsFrom(AbstractCFNode node, Set<AbstractCFNode> visited) {
		
		// Visited nodes are skipped so repeat-block loops do not recurse forever.
		if(visited.contains(node)){return;}
		visited.add(node);
		Set<CFLink> condLinks = new HashSet<CFLink>();
		Set<CFLink> delayLinks = new HashSet<CFLink>();
		Set<CFLink> trigLinks = new HashSet<CFLink>();
		Set<CFLink> reacLinks = new HashSet<CFLink>();
		Set<CFLink> nullLinks = new HashSet<CFLink>();
		
		node.separateOutgoingLinks(condLinks, delayLinks, trigLinks, reacLinks, nullLinks);
		Set<CFLink> opLinks = new HashSet<CFLink>();
		opLinks.addAll(delayLinks);
		opLinks.addAll(trigLinks);
		opLinks.addAll(reacLinks);
		
		// Splitting is needed only when a node has both guarded alternatives and operation or
		// delay links.
		if(condLinks.isEmpty() || opLinks.isEmpty()){
			//no complementary condition has to be added
			Set fromLinks = node.getOutLinks();
			Iterator i = fromLinks.iterator();
			while(i.hasNext()){
				GraphLink lk = (GraphLink) i.next();
				CFNode dest = (CFNode) lk.getDestination();
				completeConditionsFrom(dest,visited);
			}
			return;
		}
		
		// Operation and delay links are moved behind a new node reached by the negation of all
		// guards. Example: guards a and b give a link !(a || b), so the operations fire only when
		// no guard holds.
		Condition ccompl = completeConditions(condLinks);
		
		
		CFNode nnode = ucNode_.createCFNode();
		CFLink.createLink(node, nnode, ccompl);
		Iterator i = opLinks.iterator();
		while(i.hasNext()){
			CFLink lk = (CFLink) i.next();
			node.removeLink(lk);
			CFNode dest = (CFNode) lk.getDestination();
			CFLink.createLink(nnode, dest,(StateGraphEvent) lk.getLinkValue());
			completeConditionsFrom(dest,visited);
		}
		
		condLinks.addAll(nullLinks);
		Iterator i2 = condLinks.iterator();
		while(i2.hasNext()){
			CFLink lk = (CFLink) i2.next();
			CFNode dest = (CFNode) lk.getDestination();
			completeConditionsFrom(dest,visited);
			
			
		}
		
	}


	/**
	 * Returns the negated disjunction of the link guards, or null if none could be cloned. Clones
	 * keep switchSign() from changing the conditions on the links.
	 */
	private Condition completeConditions(Set<CFLink> condLinks) {
		
		Set<Condition> cset = new HashSet<Condition>();
		Iterator i = condLinks.iterator();
		while(i.hasNext()){
			CFLink lk = (CFLink) i.next();
			try {
				cset.add((Condition)((Condition)lk.getLinkValue()).clone());
			} catch (CloneNotSupportedException e) {
				/*do nothing*/
			}
		}
		if(cset.isEmpty()){return null;}
		Condition allc = BinaryCondition.orCombine(cset);
		allc.switchSign();
		return allc;
	}


	private void addRedirects() {
		Iterator i = this.deferedRedirects_.iterator();
		while(i.hasNext()){
			RedirectDefer red = (RedirectDefer)i.next();
			AbstractCFNode from = red.from_;
			Step stred = red.redirect_.redirectTo();
			// Redirects point at the node where the target step starts.
			AbstractCFNode to = stcorr.get(stred);
			
			CFLink.createLink(from, to,NullEvent.getDefault());
			this.firegenerationEvent(generationEvent.generationStep(this));
		}
		// Each deferred redirect is linked once.
		this.deferedRedirects_.clear();
		
	}
/**
 * 
 * @param node the node to start the generation (creating of nodes and linking)
 * @param elements the vector of UseCaseDescriptionBlock objects that the output will contain
 * @return the last Node created by processing all the elements
 * @throws IncorrectElementException 
 */
private AbstractCFNode addUseCaseElementsFromNode(AbstractCFNode node, Vector elements, Condition cext) throws IncorrectElementException {
	// Consumes elements: each call removes the first block and recurses on the rest, so recursion
	// depth grows with the number of blocks.
	if(!elements.isEmpty()){
			UseCaseDescriptionBlock b= (UseCaseDescriptionBlock)elements.remove(0);
			AbstractCFNode next=null;
			if(b instanceof Step){
				Step step=(Step)b;
				// The step is recorded at its start node, before its own guards and delays.
				stcorr.put(step, node);
				next=addAStep(step,node,cext);	
				if(next!=null)
				{
				Vector allExtensions = new Vector();
				allExtensions.addAll(step.getAllExtensions());
				addExtensionsFrom(next,allExtensions);
				// The next block is guarded by "no extension of this step fired". Example:
				// extensions a and b give !(a || b).
				cext=completeExtendCond(allExtensions);
				}
			}
			else if(b instanceof RepeatBlock)
			{
			   RepeatBlock rblock=(RepeatBlock)b;
			   // repeatnd is the loop head that the body returns to.
			   AbstractCFNode repeatnd= addGuard(node,cext);
			   Condition rguard=rblock.getCondition();
			   AbstractCFNode nd = repeatnd;
			   if(rguard!=null){
				   Condition nguard;
				try {
					nguard = (Condition)rguard.clone();
					nguard.switchSign();
					// The exit leaves the loop head on the negated repeat guard.
					next = addGuard(repeatnd,nguard);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			   
			  
			   // The body is entered on the repeat guard itself.
			   nd = addGuard(repeatnd,rguard);
			   }
			   else cext=null;
			   nd=addDelay(nd,rblock.getDelay());
			   AbstractCFNode last = this.addUseCaseElementsFromNode(nd,rblock.geBlockElements(),null);
			   Set llinks = (last==null) ? null : last.getOutLinks();
			   // A body ending with no outgoing links has its incoming links moved onto the loop
			   // head.
			   if(llinks==null){ /* the body ends in a redirect */ }
			   else if(llinks.isEmpty()){
				   CFNode.retargetLinksFromNode(last,repeatnd);		  
			   }
			   else{
				   // Otherwise every outgoing link of the last node must be a condition. The link
				   // back to the head carries the negation of their conjunction.
				   Condition lguard =extractLinksConditions(llinks);
				   if(lguard==null){
					   throw new IncorrectElementException(" all the alternatives of the last step of a repeat block should be guarded.");
				   }
				   lguard.switchSign();
				   CFLink.createLink(last, repeatnd,lguard);
				 
			   }	
				
			}
			else if (b instanceof ExtensionPoint)
			{
				// With no extension parts, flow continues from the same node.
				next=node;
				
				
				ExtensionPoint pt = (ExtensionPoint)b;
				Vector exp = this.ucase.getExtensionParts(pt);
				
				if(exp.size()>0){
					
					// nnd starts as the node for "no extension condition holds" and becomes the
					// merge point of every combination.
					AbstractCFNode nnd = considerNegatives(node, exp, cext);
				     CombinationGenerator cg = new CombinationGenerator(exp.size());
				     while(cg.hasNext()){
				    	 boolean[] comb=cg.getNext();
				    	 nnd = considerCombination(comb,node, nnd, exp, cext);
				     }
				     // After a merge the flow continues from there, and the inherited condition
				     // has already been applied.
				     if(nnd!=null){
			    		 next=nnd;
			    		 cext=null;
			    	 }
				      	 
				
			}
		}
			else
			{
			throw new IncorrectElementException("Unexpected element "+b.toString()+" in use case "+ucase.getName());}
			return addUseCaseElementsFromNode(next, elements, cext);
		}
		this.firegenerationEvent(generationEvent.generationStep(this));
		return node;
	}


/**
 * Returns null if any link is not guarded by a condition or a clone fails. Otherwise returns the
 * conjunction of cloned guards.
 */
private Condition extractLinksConditions(Set llinks) {
	
	Set<Condition> conds= new HashSet<Condition>();
	Iterator i = llinks.iterator();
	while(i.hasNext()){
		CFLink lk = (CFLink) i.next();
		StateGraphEvent ev = (StateGraphEvent)lk.getLinkValue();
		if(!(ev instanceof Condition)){
			return null;
		}
		else{
		   Condition c;
		try {
			c = (Condition)((Condition) ev).clone();
			conds.add(c);
		} catch (CloneNotSupportedException e) {
			
			return null;
		}
		}
	}
	
	return BinaryCondition.andCombine(conds);
}


/**
 * adds the flow of the extension parts selected by one combination
 * of the extension point conditions.
 * @param comb which extension conditions hold in this combination
 * @param node the node the extension point starts from
 * @param nnd the node the extension flows are merged into, or <code>null</code>
 * @param exp the condition/part pairs of the extension point
 * @param cext the condition inherited from the previous extensions
 * @return the merge node, or the last added node if there was none
 * @throws IncorrectElementException 
 */
private AbstractCFNode considerCombination(boolean[] comb, AbstractCFNode node, AbstractCFNode nnd, Vector exp, Condition cext) throws IncorrectElementException {
	Vector vc = new Vector(false);
	if(cext!=null){
		vc.add(cext);
	}
	Vector vp= new Vector(false);
	int j = 0;
	Iterator i = exp.iterator();
	while(i.hasNext()){
		 Vector expi = (Vector)i.next();
		 Condition ci;
		try {
			ci = (Condition)((Condition)expi.elementAt(0)).clone();
			// A false entry negates condition j and skips part j. A true entry keeps it and adds
			// that part's flow.
			if( comb[j]==false){ci.switchSign();}
			else {
				vp.add(expi.elementAt(1));
			}
			vc.add(ci);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		 
		 j++;
	 }
	Condition ncond = BinaryCondition.andCombine(vc);
	if(ncond!=null){
		
		i = vp.iterator();
		while(i.hasNext()){
			Part pi = (Part)i.next();
			
			// Selected parts are chained one after another, each guarded by the whole combination
			// condition.
			node=addUseCaseElementsFromNode(node,pi.getElements(),ncond);
		}
		// Incoming links of the combination's last node are moved onto the merge node.
		if(nnd!=null){
			Vector tbr = new Vector();
			Iterator k = node.getInLinks().iterator();
			while(k.hasNext()){
				CFLink lk = (CFLink)k.next();
				AbstractCFNode org = (AbstractCFNode)lk.getOrigin();
				tbr.add(lk);
				CFLink.createLink(org, nnd, (StateGraphEvent)lk.getLinkValue());
				
			}
			// Removal waits until the loop ends so the in-link set is not changed while it is
			// iterated.
			for(int l=0;l<tbr.size();l++){
				CFLink lk = (CFLink)tbr.elementAt(l);
				AbstractCFNode org = (AbstractCFNode)lk.getOrigin();
				org.removeLink(lk);
			}
			
			return nnd;
		}
		else return node;
	}
	else {
		// A null combined condition adds nothing, and the merge node is returned unchanged.
		return nnd;
	}
	
}


/**
 * generate a node linked to node  with a condition that the
 * concatenation of <code>cext</code> and the negation of all conditions in exp
 * @param node
 * @param exp
 * @param cext
 * @return
 */
private AbstractCFNode considerNegatives(AbstractCFNode node,
		Vector exp, Condition cext) {
	Vector vc = new Vector(false);
	if(cext!=null){
		vc.add(cext);
	}
	Iterator i = exp.iterator();
	while(i.hasNext()){
		 Vector expi = (Vector)i.next();
		 Condition ci;
		try {
			ci = (Condition)((Condition)expi.elementAt(0)).clone();
			ci.switchSign();
			vc.add(ci);
		} catch (CloneNotSupportedException e) {
			// do nothing
		} 
	 }
	
	Condition ncond = BinaryCondition.andCombine(vc);
	// Returns null, and adds no node, when the conjunction could not be built.
	if(ncond!=null){
		AbstractCFNode next= ucNode_.createCFNode();
		CFLink.createLink(node,next,ncond);
		return next;
	}
	else return null;
	
}


/**
	 * adds the control flow to node corresponding to the step step.
	 * @param fr the node to which is the step is added to complete the analysis
	 * control flow graph
	 * @param step the step to be added
	 * @param cext the condition for the extensions of the immediate repeat block
	 * @return the last added node, or null if there is no new state
	 * @throws IncorrectElementException if the step not a valid step.
	 */
	private AbstractCFNode addAStep(ActionStep step, AbstractCFNode fr,Condition cext) throws IncorrectElementException {
		AbstractCFNode res=null;
		IOperationInstance inst = step.getOperation();
		if(inst==null){
			throw new IncorrectElementException(" step "+step.getValue()+" is not valid");
		}
		if(inst instanceof OperationInstance){
			OperationInstance oi = (OperationInstance)inst;
			AbstractCFNode nd = addOperationInstanceDelays(fr,oi);
			res = addStepOperation(step,nd,oi,cext);
			 
		}
		else if(inst instanceof IncludeOperation) {
			// A fresh list collects the continue nodes of this inclusion only.
			continueNodesStack.push(new ArrayList<AbstractCFNode>());
			AbstractCFNode last = addIncludeOperation((IncludeOperation)inst,fr,cext);
			ArrayList<AbstractCFNode> continueNodes=continueNodesStack.pop();
			// When the included use case has continue steps, they and its last node join at a new
			// node through null events.
			if(!continueNodes.isEmpty()){
				if(last!=null && !continueNodes.contains(last)){
					continueNodes.add(last);
				}
				res=ucNode_.createCFNode();
				for(AbstractCFNode nd:continueNodes)
				{
					CFLink.createLink(nd,res,NullEvent.getDefault());
				}
				return res;
				
			}
			res=last;
		}
		else if(inst instanceof ContinueOperation){
			AbstractCFNode from = addGuard(fr,BinaryCondition.andCombineConditions(((ContinueOperation)inst).getCondition(),cext));
			try{
	
				// Outside any inclusion the stack is empty and the continue node is not collected.
				ArrayList<AbstractCFNode> continueNodes=continueNodesStack.peek();
				continueNodes.add(from);
			} catch (EmptyStackException e){
				/* no included use case to continue*/
			}
			res = from;
		}
		else if(inst instanceof ResumeOperation)
		{
			ResumeOperation rop = (ResumeOperation)inst;
			AbstractCFNode from = addGuard(fr,BinaryCondition.andCombineConditions(rop.getCondition(),cext));
			rop.getRelatedUseCase();
			Set relatedBlocks = new HashSet();
			// Keyed by the guarded node from which the resume takes place.
			resumeNodes.put(from,rop);
			res=from;
			
			
		}
		else{
			
			 throw new IncorrectElementException("Unexpected element "+inst.toString()+" in use case "+ucase.getName()); 
		 
			}
		return res;
	}


/**
 * Returns null when no extension has a condition. Otherwise returns the negated disjunction of
 * cloned conditions.
 */
private Condition completeExtendCond(Vector allExtensions) {
	
	Set<Condition> allconds = new HashSet<Condition>();
	Iterator i = allExtensions.iterator();
	while(i.hasNext()){
		Extension ext = (Extension)i.next();
		try {
			Condition cext= ext.getCondition();
			if(cext!=null)
			     allconds.add((Condition)cext.clone());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		} 
		
	}
	if(allconds.isEmpty()){return null;}
	Condition allc = BinaryCondition.orCombine(allconds);
	allc.switchSign();
	return allc;

		
	}


	private void addExtensionsFrom(AbstractCFNode fr, Vector exts) throws IncorrectElementException {
		Iterator i=exts.iterator();
		while(i.hasNext()){
			Extension ext = (Extension)i.next();
			AbstractCFNode last;

			last = addAnExtensionFrom(fr,ext);
			AlternativePostCondition altpc = ext.getPostcondition();
			// The postcondition is attached to the last node the extension produced.
			if(altpc!=null && last!=null){
				blockNodes.put(last,altpc);
			}
		}
	}


	private AbstractCFNode addAnExtensionFrom(AbstractCFNode fr,Extension ext) throws IncorrectElementException {
		Condition extc = ext.getCondition();
		AfterDelay aftd = ext.getAftdelay();
		// The delay is taken first, then the guard, so the condition is checked after the delay.
		AbstractCFNode nd = addDelay(fr, aftd);
		AbstractCFNode ndd = addGuard(nd, extc); 
		return addExtensionElementsFrom(ndd, ext.getAllChildren());
	}


	private AbstractCFNode addExtensionElementsFrom(AbstractCFNode from, 
                                                    Vector elements)
    throws IncorrectElementException 
    {
		AbstractCFNode next=null;
		Iterator i = elements.iterator();
		while(i.hasNext()){
		   UseCaseDescriptionBlock b=(UseCaseDescriptionBlock)i.next();
		   if(b instanceof Action )
		   {
			   next=addAStep((ActionStep)b,from,null);
			   from=next;
		   }
		   else if (b instanceof Redirect)
		   {
			   deferedRedirects_.add(
					   new RedirectDefer(from,(Redirect)b));
			   // Blocks after a redirect are ignored. The result is null if there is no Action
			   // before it.
			   break;
		   }
		}
		return next;
	}


	private AbstractCFNode addIncludeOperation(IncludeOperation oper, 
								 AbstractCFNode from, Condition cext) 
					throws IncorrectElementException {
		Set<AbstractCFNode> res = new HashSet<AbstractCFNode>();
		AbstractCFNode nd = addGuard(from,BinaryCondition.andCombineConditions(oper.getCondition(),cext));
		java.util.Vector<NormalUseCase> incucs = oper.getRelatedUseCase();
		// Exactly one related use case is required.
		if(incucs.size()!=1)
			throw new IncorrectElementException(" invalid inclusion \""+oper+"\" in use case \""+this.ucase.getName()+"\".\n");
		NormalUseCase inc = (NormalUseCase)incucs.elementAt(0);
		if(inc==null){
			throw new IncorrectElementException(" invalid inclusion \"" + oper + "\" in use case \"" + this.ucase.getName() + "\".\n");
		}

		res.add(nd);
		// The included use case starts with no inherited condition, since it already guards nd.
		return addUseCaseElementsFromNode(nd,inc.getUseCaseElements(),null);
	}


	private AbstractCFNode addStepOperation(ActionStep step, 
			                 AbstractCFNode from, OperationInstance oi,
			                 Condition cext) {
		// The step's validated guard and the inherited extension condition are combined into one
		// guard.
		AbstractCFNode nd = addGuard(from,BinaryCondition.andCombineConditions(oi.getValidatedGuard(),cext));
		UCOperation ucop=oi.getOperation();
		if(ucop!=null){
			if(!(ucop instanceof Redirect)) {
				AbstractCFNode nnd=ucNode_.createCFNode();
				CFLink.createLink(nd,nnd,(Operation)oi.getOperation());	
				return nnd;
				}
			else {/* just remember to be linked later*/
				// A redirect adds no node. It is linked from the guarded node once all steps are
				// mapped, and the method returns null.
				deferedRedirects_.add(new RedirectDefer(nd,(Redirect)ucop));
			}
		}
		return null;
	}


	/**
	 * adds a link from the <code>from</code> node with a given
	 * Condition value.
	 * 
	 * @param from node to be linked from
	 * @param guard the guard to be evaluated
	 * 
	 * @return the added node, <code>from</code> if guard==null or 
	 * the simplification of guard by the simplify() operation is 
	 * contradictory. 
	 * 
	 * @see simplify()
	 */
	private AbstractCFNode addGuard(AbstractCFNode from, Condition guard) {
		if(guard!=null){
		   Condition sguard = simplify(guard);	
		   if(sguard!=null){
			   AbstractCFNode nd =	ucNode_.createCFNode();
			   CFLink.createLink(from,nd,sguard);
			   return nd;
		   }}
		return from;
		
	}


	/**
	 * simplify a condition to a logically equivalent condition
	 * with a simpler internal structure.
	 * 
	 * @param guard condition to simplify
	 * @return equivalent condition, or <code>null</code>
	 * if it was unable to simplify either as inconsistent.
	 * 
	 */
	private Condition simplify(Condition guard) {
		
		return BinaryCondition.simplify(guard);
	}


    /**
     * adds a link from <code>from</code> by the <blockcode>after</blockcode>
     * delay of the operation instance.
     * @param from the source node
     * @param oi the operation instance
     * @return <code>from</code> or a new node where the OperationInstance delays are
     * satisfied. 
     */
	private AbstractCFNode addOperationInstanceDelays(AbstractCFNode from, 
			OperationInstance oi) {
		
		Delay aft = (Delay)oi.getAfterDelay();
		AbstractCFNode nd = addDelay(from,aft);
		return nd;
	}
    
    /**
	 * adds a link from <code>from</code> by a delay.
	 * @param from the source node
	 * @param d the delay
	 * @return <code>from</code> if there is no delay, or a new node where the
	 * delay is satisfied. 
	 */
	private AbstractCFNode addDelay(AbstractCFNode from, Delay d) {
		if(d!=null){
		    AbstractCFNode nd =	ucNode_.createCFNode();
		    CFLink.createLink(from, nd, d);
		    return nd;
		}
		else{
			return from;
		}
		
	}
}
