/*
 * Repeat block kept in a Part's content but reporting the Part as parent, so its label prefix
 * extends the Part's and steps after it are PartSteps.
 */
package uced.usecase.description;

import uced.util.Block;

public class PartRepeatBlock extends RepeatBlock {
	protected String 	PRELABEL_ = "    ";
	private   Part  block_;
	
	public PartRepeatBlock(Part parent){
		super (parent.content_);
		block_ = parent;
	}
	
	
	public String preLabel(){
		return (((UseCaseDescriptionBlock)getParent()).preLabel()) + PRELABEL_;
	}
	
	public Block createNextStep(){
		return new PartStep(block_);
	}
	
	public Block getParent()
	{
	    return block_;
	}
}
