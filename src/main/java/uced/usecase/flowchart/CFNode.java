package uced.usecase.flowchart;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import uced.stategraph.IState;
import uced.stategraph.StateGraphEvent;
import uced.usecase.UseCase;

/*
 * Control flow graph node.
 */

public class CFNode extends AbstractCFNode {
	/**
	 * Shared by all nodes and reset by every UCNode constructor, so labels are unique only among
	 * nodes created since the last reset.
	 */
	private static int nextLabel__ = 0;
	private UseCase usecase_ =null;
	private UCNode parent_=null;
	
	public static void init(){ nextLabel__=0; }

	protected CFNode(String label, UCNode parent) {
		super(label);
		
		this.parent_=parent;
		
	}
	/**
	 * new node of a use case. As there is no value
	 * for the node a unambiguous value label is created.
	 * @param uc the use case the node belongs to.
	 */
	private CFNode(UseCase uc,UCNode parent) {
		// Labels take the form use case name, colon, counter, e.g. "Order:0", "Order:1".
		this(uc.getName()+":"+(nextLabel__++),parent);
		this.usecase_=uc;
		
	}		

	private CFNode(String label,UseCase uc, UCNode parent) {
		this(label,parent);
		this.usecase_=uc;
	}	
	
	public UseCase getUseCase(){return this.usecase_;}

	public static CFNode createNode(UseCase uc,UCNode parent) {
		return new CFNode(uc,parent);
	}	
	
	public static CFNode createNode(String label, UCNode parent) {
		return new CFNode(label,parent);
	}
	public static CFNode createNode(String label, UseCase uc, UCNode parent) {
		return new CFNode(label,uc,parent);
	}

	/**
	 * Includes the links of the parent UCNode, so any-extensions leave from every node.
	 */
	public Set getAllOutLinks() {
		Set res=new HashSet();
		res.addAll(this.outLinks_);
		res.addAll(this.parent_.getOutLinks());
		return res;
	}
	/**
	 * creates a copy of the node and all the descendant links
	 * and nodes
	 * @param corrNodes the correspondence between old and copy nodes
	 * @param node the new UCNode the new CFNode belongs to 
	 * @return the new copied node
	 */
	public IState copy(Hashtable<IState, IState> corrNodes, UCNode node) {
		
		// corrNodes makes each node be copied once. The copy is registered before its links are
		// followed, so cycles end.
		CFNode corr = (CFNode) corrNodes.get(this);
		if(corr==null)
		{
			// The copy keeps the original label instead of drawing a new counter value.
			corr = (CFNode) CFNode.createNode((String)this.getValue(), this.getUseCase(),node);
			node.addCFNode(corr);
			corrNodes.put(this,corr);
			Iterator links = this.outLinks_.iterator();
			while(links.hasNext()){
				CFLink lk =(CFLink)links.next();
				CFNode dest = (CFNode)lk.getDestination();
				CFNode destcopy = (CFNode)dest.copy(corrNodes,node);
				CFLink.createLink(corr, destcopy, (StateGraphEvent)lk.getLinkValue());
			}
			return corr;
		}
		return corr;
	}
	public IState getRootNode() {
		return this;
	}
	}
