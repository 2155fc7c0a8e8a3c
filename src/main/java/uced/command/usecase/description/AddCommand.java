package uced.command.usecase.description;

import uced.command.UCEDCommand;
import uced.usecase.description.AbstractUseCaseDescription;
import uced.util.Editor;

/**
 * Superclass for undoable UC Description commands that add a line;
 * undoing deletes the added line again.
 */
public abstract class AddCommand implements UCEDCommand 
{
   protected AbstractUseCaseDescription description_;
   protected int numIndex_;

   /**
    * numIndex_ must hold the line Execute added; until Execute runs it is 0, so undo would delete
    * line 0.
    */
   public int UnExecute()
   {
      DeleteLineCommand command_ = new DeleteLineCommand(description_, numIndex_);
      return command_.Execute();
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
