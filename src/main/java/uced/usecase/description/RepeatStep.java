/*
 * A line inside a repeat block: it is stored in the block's content procedure but reports the
 * RepeatBlock as its parent. Its label therefore stacks the block's prefix plus four spaces, and
 * its numbering follows the block's numbering system. New lines made from it are further
 * RepeatSteps of the same block.
 */
package uced.usecase.description;

import uced.util.Block;
import uced.util.NumberSystem;

public class RepeatStep extends Step
{
  /* default label decoration */
  protected String  PRELABEL_ = "    ";
  private   RepeatBlock block_;


  public RepeatStep(RepeatBlock parent)
  {
    this("", parent);
  }


  public RepeatStep(String name, RepeatBlock parent)
  {
    super(name, parent.content_);
    block_ = parent;
  }


  public UseCaseDescriptionBlock createNextBlock()
  {
    return new RepeatStep(block_);
  }


  protected Block createBlock()
  {
    return createNextBlock();
  }


  public Block getParent()
  {
    return block_;
  }

  /** String Label */
  public String preLabel()
  {
    return ((UseCaseDescriptionBlock)getParent()).preLabel() + PRELABEL_;
  }

  // NumberingSystem
  protected NumberSystem getNumberingSystem()
  {
    return block_.getNumberingSystem();
  }

}
