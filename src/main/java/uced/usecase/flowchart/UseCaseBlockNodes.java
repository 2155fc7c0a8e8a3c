package uced.usecase.flowchart;

import uced.usecase.description.UseCaseDescriptionBlock;
import uced.util.GraphNode;

/**
 * Associates a use case description block with a node of its control flow graph.
 * 
 *
 */
public class UseCaseBlockNodes {
	
	private GraphNode node;
	private UseCaseDescriptionBlock block;
	
	/**
	 * creates an instance of UseCaseBlockNodes for a block and its node.
	 * @param block
	 * @param node
	 */
	public UseCaseBlockNodes(UseCaseDescriptionBlock block, GraphNode node){
		this.block=block;
		this.node=node;
	}
	
	public UseCaseDescriptionBlock getBlock() {
		return block;
	}

	public void setBlock(UseCaseDescriptionBlock block) {
		this.block = block;
	}

	public GraphNode getNode() {
		return node;
	}

	public void setNode(GraphNode node) {
		this.node = node;
	}

}
