/*
 * Undoable outdent of a use case description line, the mirror of IndentLineCommand. Execute
 * outdents the block at the recorded line; on success it refreshes the image, marks the model
 * unsaved and unvalidated, and returns the block's new line.
 */
package uced.command.usecase.description;

import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.util.Block;

public class OutdentLineCommand extends KeyCommand 
{
   public OutdentLineCommand(AbstractUseCaseDescription description, UseCaseDescriptionBlock block)
   {
      super(description, block);
   }

   public int Execute()
   {
      UseCaseDescriptionBlock block = (UseCaseDescriptionBlock) description_.getBlockAtLine(numIndex_);
      Block newblock = block.outdent();
      // When outdent yields a null block, the recorded line is returned and nothing else changes.
      if(!newblock.isNull())
      {
         description_.updateImage();
         description_.getUseCase().ucModel().setUnSavedUnvalidated();
         return description_.getLineOfBlock((UseCaseDescriptionBlock) newblock);
      }
      else
      {
         return numIndex_;
      }
   }

   public int UnExecute()
   {
      IndentLineCommand command  = new IndentLineCommand(description_, (UseCaseDescriptionBlock) description_.getBlockAtLine(numIndex_));
      return command.Execute();
   }

}
