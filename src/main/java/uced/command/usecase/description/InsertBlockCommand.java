package uced.command.usecase.description;

import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.util.Block;

/**
 * Variant of the after-line insert that hands a caller-supplied block, cast to
 * UseCaseDescriptionBlock, to insertBlockAfterLine. The returned line is kept so the inherited
 * undo can delete it again.
 */
public class InsertBlockCommand extends InsertBlockAfterLineCommand 
{
   private Block block_;

   public InsertBlockCommand(AbstractUseCaseDescription description, int parentIndex, Block block)
   {
      super(description, parentIndex);
      block_ = block;
   }

   @Override
   public int Execute()
   {
      numIndex_ = description_.insertBlockAfterLine(parentIndex_, (UseCaseDescriptionBlock) block_);
      return numIndex_;
   }

}
