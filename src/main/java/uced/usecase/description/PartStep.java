/*
 * Step kept in its Part's content procedure but reporting the Part as parent. Its label prefix is
 * the Part's prefix plus four spaces and its numbering system is the Part's, and the next steps
 * and repeat blocks it creates belong to the same Part.
 */
package uced.usecase.description;

import uced.util.Block;
import uced.util.NumberSystem;

public class PartStep extends Step {
    protected String PRELABEL_ = "    ";
    private Part  block_;
	
    public PartStep(Part parent){
	this ("", parent);
    }
	
    public PartStep( String name, Part parent){
	super(name, parent.content_);
	block_ = parent;
    }
	
    public UseCaseDescriptionBlock createNextBlock(){
	return new PartStep(block_);
    }
	
    protected Block  createBlock() {
	return createNextBlock();
    }
	
    public Block createRepeatBlock(){
	return new PartRepeatBlock(block_);
    }
	
    public Block getParent()
    {
	return block_;
    }

    public String preLabel(){
	return (((UseCaseDescriptionBlock)getParent()).preLabel()) + PRELABEL_;
    }
    protected NumberSystem getNumberingSystem()
    {
	return block_.getNumberingSystem();
    }
}
