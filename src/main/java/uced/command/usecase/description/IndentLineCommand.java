/*
 * Undoable indent of a use case description line. Execute indents the block at the line recorded
 * by KeyCommand; on success it refreshes the image, marks the model unsaved and unvalidated, and
 * returns the block's new line.
 */
package uced.command.usecase.description;

import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.util.Block;
import uced.util.Editor;

public class IndentLineCommand extends KeyCommand 
{
   public IndentLineCommand(AbstractUseCaseDescription description, UseCaseDescriptionBlock block)
   {
      super(description, block);
   }

   public int Execute()
   {
      UseCaseDescriptionBlock block = (UseCaseDescriptionBlock) description_.getBlockAtLine(numIndex_);
      Block newblock = block.indent();
      // When indent yields a null block, nothing is refreshed or marked and the recorded line is
      // returned unchanged.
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
      // Outdents the block now at numIndex_, which is the line recorded when this command was
      // created.
      OutdentLineCommand command = new OutdentLineCommand(description_, (UseCaseDescriptionBlock) description_.getBlockAtLine(numIndex_));
      return command.Execute();
   }

   public int undo(Editor ed_)
   {
      return UnExecute();
   }

   public int redo(Editor ed_)
   {
      return Execute();
   }

}
