/*
 * Text-update command for the use case description editor. Undo and redo cast the given editor to
 * UseCaseEditor, pass this command to its undoUpdateLine or redoUpdateLine, and return that
 * result.
 */
package uced.command.usecase.description;

import uced.command.UpdateLineCommandBase;
import uced.usecase.description.UseCaseEditor;
import uced.util.Editor;

public class UpdateLineCommand extends UpdateLineCommandBase
{

   public UpdateLineCommand(Editor editor, int lineNum, String text)
   {
      super(editor, lineNum, text);
   }

   public int undo(Editor ed_)
   {
      UseCaseEditor ed = (UseCaseEditor) ed_;
      return ed.undoUpdateLine(this);
   }

   public int redo(Editor ed_)
   {
      UseCaseEditor ed = (UseCaseEditor) ed_;
      return ed.redoUpdateLine(this);
   }

}
