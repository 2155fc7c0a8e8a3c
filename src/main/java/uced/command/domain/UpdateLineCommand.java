/*
 * Updates one editor line as a command. Undo and redo run UnExecute or Execute and hand the result
 * to the editor's commitChange, so the editor passed in must be an AbstractEditor.
 */
package uced.command.domain;

import uced.command.UpdateLineCommandBase;
import uced.util.AbstractEditor;
import uced.util.Editor;

public class UpdateLineCommand extends UpdateLineCommandBase{

	public UpdateLineCommand(Editor editor, int numIndex, String newString) {
		super(editor, numIndex, newString);
	}
	@Override
	public int undo(Editor editor) {
		AbstractEditor ed = (AbstractEditor)editor;
		return ed.commitChange(this.UnExecute());
	}

	@Override
	public int redo(Editor editor) {
		AbstractEditor ed = (AbstractEditor)editor;
		return ed.commitChange(this.Execute());
	}
}
