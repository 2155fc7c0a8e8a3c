/*
 * Base for undoable commands that act on one use case description line. The constructor turns the
 * given block into its line number, and getBlock looks the block up again at that line. Undo and
 * redo call the subclass's UnExecute and Execute.
 */
package uced.command.usecase.description;

import uced.command.UCEDCommand;
import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.util.Editor;

/**
 * Superclass for undoable UC Description commands that act on the block at a given line.
 */
public abstract class KeyCommand implements UCEDCommand
{
   protected AbstractUseCaseDescription description_;
   protected int numIndex_;
               
   public KeyCommand(AbstractUseCaseDescription description, UseCaseDescriptionBlock block)
   {
      description_ = description;
      numIndex_ = description.getLineOfBlock(block);
   }
   
   public UseCaseDescriptionBlock getBlock()
   {
      return (UseCaseDescriptionBlock) description_.getBlockAtLine(numIndex_);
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
