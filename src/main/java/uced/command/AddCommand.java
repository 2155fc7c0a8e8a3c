/*
 * Base for commands that add a line. Subclasses store the new line index in numIndex_ during
 * Execute, and undo deletes the line at that index.
 */
package uced.command;

import uced.util.AbstractEditor;
import uced.util.Editor;
import uced.util.ModelDescription;

public abstract class AddCommand implements UCEDCommand {
    protected ModelDescription model_;
    protected int numIndex_;

    public AddCommand(ModelDescription model) {
        model_ = model;
    }

    public abstract int Execute();

    public int UnExecute() {
        DeleteLineCommand command_ = new DeleteLineCommand(model_, numIndex_);
        return command_.Execute();
    }

    public int undo(Editor ed_) {
        AbstractEditor ed = (AbstractEditor) ed_;
        int lineNumber = UnExecute();
        ed.fireModelChangedEvent(true);
        // After a delete, an index equal to the line count means the last line went, so the result
        // moves up one; deleting index 4 of 5 lines leaves 4 lines and returns 3.
        return lineNumber == ed.numberOfLines() ? lineNumber - 1 : lineNumber;
    }
}
