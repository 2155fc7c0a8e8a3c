/*
 * Add command whose redo re-executes and passes the resulting line to AbstractEditor.commitChange;
 * undo comes from AddCommand.
 */
package uced.command;

import uced.util.AbstractEditor;
import uced.util.Editor;
import uced.util.ModelDescription;

public abstract class NewCommand extends AddCommand {
    public NewCommand(ModelDescription model) {
        super(model);
    }
    public int redo(Editor ed_) {
    	AbstractEditor ed = (AbstractEditor)ed_;
    	return ed.commitChange(Execute());
    }
}
