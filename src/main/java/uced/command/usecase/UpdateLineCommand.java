/*
 * Text-update command for the use case model editor. Undo and redo cast the given editor to
 * UseCaseModelEditor, pass this command to its undoUpdateLine or redoUpdateLine, and return that
 * result.
 */
package uced.command.usecase;

import uced.command.UpdateLineCommandBase;
import uced.usecase.UseCaseModelEditor;
import uced.util.AbstractEditor;
import uced.util.Editor;

public class UpdateLineCommand extends UpdateLineCommandBase
{

   public UpdateLineCommand(Editor editor, int lineNum, String text)
   {
      super(editor, lineNum, text);
   }

   public int undo(Editor ed_)
   {
      AbstractEditor ed = (AbstractEditor) ed_;
      return ((UseCaseModelEditor) ed).undoUpdateLine(this);
   }

   public int redo(Editor ed_)
   {
      AbstractEditor ed = (AbstractEditor) ed_;
      return ((UseCaseModelEditor) ed).redoUpdateLine(this);
   }

}
