/*
 * Provides the control-flow-graph node operations: collecting every link reachable from a node,
 * moving or copying links between nodes, and sorting a node's outgoing links by the kind of value
 * they carry. The static helpers rebuild links with CFLink.createLink and keep each original
 * link's value, so a restructured graph keeps its events.
 */
package uced.usecase.flowchart;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import uced.domain.Operation;
import uced.grammar.Condition;
import uced.stategraph.IState;
import uced.stategraph.NullEvent;
import uced.stategraph.StateGraphEvent;
import uced.timing.Delay;
import uced.util.GraphNode;

public abstract class AbstractCFNode extends GraphNode implements IState {
	
	protected AbstractCFNode(String label) {
		super(label);
	}

	/**
	 * Depth-first walk from this node: every outgoing link of each reachable node is added once,
	 * because a node is expanded only on its first visit, so cycles end the recursion.
	 */
	public Vector getAllLinks() {
		// Return a vector of the links of a Control Flow Graph
		
		Vector<AbstractCFNode> visited= new Vector<AbstractCFNode>();
		Vector<CFLink> res=new Vector<CFLink>();
		
		addIfnotVisited(this,res,visited);	
		return res;
	}
			
	private void addIfnotVisited(AbstractCFNode node, Vector<CFLink> res, Vector<AbstractCFNode> visited) {
		if(!visited.contains(node)) {
			visited.add(node);
			Iterator i = node.outLinks_.iterator();
			while (i.hasNext()) {
				CFLink lk = (CFLink)i.next();
				res.add(lk); 
				AbstractCFNode next = (AbstractCFNode)lk.getDestination(); 
				addIfnotVisited(next, res, visited); 
			}
	   }
	 }
	  
	/**
	 * Moves all links entering node so they enter nnode instead, keeping the same origin and
	 * value; node is left with no incoming links from these origins.
	 */
	public static void retargetLinksFromNode(AbstractCFNode node, AbstractCFNode nnode) {
		Set llasts = node.getInLinks();
		Iterator l = llasts.iterator();

		while (l.hasNext()) {
			CFLink link = (CFLink)l.next();
			AbstractCFNode origin = (AbstractCFNode)link.getOrigin();
			CFLink.createLink(origin, nnode, (StateGraphEvent)link.getLinkValue());
			origin.removeLink(link);
		}
	}
	
	/**
	 * Gives dnode a copy of each outgoing link of fnode, same destination and value; fnode keeps
	 * its own links.
	 */
	public static void linkToFollowingNodes(AbstractCFNode dnode,AbstractCFNode fnode) {
		Set lfols=fnode.getOutLinks();
		Iterator l= lfols.iterator();
		
		while (l.hasNext()){
			CFLink link=(CFLink)l.next();
			AbstractCFNode dest=(AbstractCFNode) link.getDestination();
			CFLink.createLink(dnode,dest,(StateGraphEvent)link.getLinkValue());
		}
			
	}
	
	/**
	 * Sorts each outgoing link into one caller-supplied set by its value type; actor operations
	 * count as triggers and other operations as reactions. A link whose value matches none of the
	 * tested types goes into no set.
	 */
	public void separateOutgoingLinks(Set condLinks, Set delayLinks, Set trigLinks,Set reacLinks,Set nullLinks) {
		Iterator i = outLinks_.iterator();
        
		while (i.hasNext()) {
			CFLink lk=(CFLink)i.next();
			Object lvalue=lk.getLinkValue();
			
			if (lvalue instanceof Delay)  delayLinks.add(lk) ;
			else if (lvalue instanceof Operation) {
				Operation oper = (Operation)lvalue;
				if (oper.isActorOperation()) trigLinks.add(lk);
				else reacLinks.add(lk);
			}
			else if (lvalue instanceof Condition)  condLinks.add(lk);
			else  if  (lvalue instanceof NullEvent) nullLinks.add(lk); 
		}
	}
	
	/**
	 * Accepts any condition set, including null, without looking at it.
	 */
	public boolean satisfyCond(Set cond) {
		return true;
	}
	
}
