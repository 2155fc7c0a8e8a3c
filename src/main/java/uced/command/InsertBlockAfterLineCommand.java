/*
 * Asks the model to insert a new block after parentIndex_, and keeps the returned index so
 * AddCommand.undo can delete it.
 */
package uced.command;

import uced.util.Editor;

public class InsertBlockAfterLineCommand extends InsertCommand {
    public InsertBlockAfterLineCommand(Editor editor, int parentIndex) {
        super(editor.getModel(), parentIndex);
    }

    public int Execute() {
    	numIndex_ = model_.insertBlockAfterLine(parentIndex_);
        return numIndex_;
    }
}
