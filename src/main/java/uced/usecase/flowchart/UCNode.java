/*
 * Root of one use case's control flow graph, which owns every CFNode created for that use case.
 * The first node added acts as the root when the graph is copied.
 */
package uced.usecase.flowchart;

import java.util.ArrayList;
import java.util.Hashtable;

import uced.stategraph.IState;
import uced.usecase.NormalUseCase;

/**
 * root node of the control flow graph
 * 
 */
public class UCNode extends AbstractCFNode {
	private NormalUseCase useCase_;
	private ArrayList<CFNode> nodes_;
	private UCNode(NormalUseCase usecase){
		super(usecase.getName());
		this.useCase_=usecase;
		this.nodes_=new ArrayList<CFNode>();
	}

	public CFNode getRootNode() {
		if(!nodes_.isEmpty())
		    return this.nodes_.get(0);
		else return null;
	}

    public void addCFNode(CFNode node) {
    	this.nodes_.add(node);
    }
    
	public NormalUseCase getUseCase() {
		return this.useCase_;
	}
	/**
	 * corrNodes maps each original node to its copy, so shared or cyclic nodes are copied only
	 * once. Copies keep the original labels, and the numbering is not reset.
	 */
	public UCNode copy(Hashtable<IState, IState> corrNodes) {
		UCNode copy = new UCNode(this.useCase_);
		CFNode root= (CFNode)this.getRootNode();
		if(root!=null)
		   root.copy(corrNodes,copy);
		return copy;
		
	}

	public static UCNode createNode(NormalUseCase ucase) {
		// Creating a new UCNode (but not a copy) restarts CFNode label numbering.
		CFNode.init();
		return new UCNode(ucase);
	}
	/**
	 * Labels come from a running counter, as name:0, name:1 and so on, and each node is appended
	 * so copy can reach it.
	 */
	public CFNode createCFNode() {
		CFNode node = CFNode.createNode(this.useCase_,this);
		nodes_.add(node);
		return node;
	}

}
