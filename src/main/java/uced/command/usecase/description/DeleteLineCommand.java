/*
 * Undoable deletion of one line from a use case description. Execute deletes the line and marks
 * the model unsaved and unvalidated. UnExecute puts the same block object back at its recorded
 * position under its parent, refreshes the image and returns the block's line, or -1 if the
 * insertion fails.
 */
package uced.command.usecase.description;

import uced.command.UCEDCommand;
import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.usecase.description.UseCaseEditor;
import uced.util.Block;
import uced.util.Editor;

public class DeleteLineCommand implements UCEDCommand 
{
   protected UseCaseEditor editor_;
   protected AbstractUseCaseDescription description_;
   protected UseCaseDescriptionBlock block_;
   protected int lineNumber_;
   protected int index_;
   protected Block parent_;

   public DeleteLineCommand(AbstractUseCaseDescription description, int lineNumber)
   {
      description_ = description;
      lineNumber_ = lineNumber;
      // The line must hold a block that has a parent. The block, parent and child position are
      // captured here, before any deletion, so UnExecute can restore them after the line is gone.
      block_ = (UseCaseDescriptionBlock) description_.getBlockAtLine(lineNumber);
      parent_ = block_.getParent();
      index_ = parent_.getIndexOfChild(block_);
   }

   public int Execute()
   {
      description_.deleteLine(lineNumber_);
      description_.getUseCase().ucModel().setUnSavedUnvalidated();
      return lineNumber_ - 1;
   }
   
   public int UnExecute()
   {      
      // Put the deleted block back at its former position under its parent
      if( parent_.insertChildAtIndex(block_, index_) )
      {
         description_.updateImage();
         description_.getUseCase().ucModel().setUnSavedUnvalidated();
         return description_.getLineOfBlock(block_);
      }
      else
      {
         return -1;
      }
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
