/*
 * Base for add commands anchored to a parent line, given either as an index or as a block. Redo
 * re-executes the command and passes the anchor and the new index to AbstractEditor.doAddLine.
 */
package uced.command;

import uced.util.AbstractEditor;
import uced.util.Block;
import uced.util.Editor;
import uced.util.ModelDescription;

public abstract class InsertCommand extends AddCommand {
    protected int parentIndex_;
    
    public InsertCommand(ModelDescription model, int parentIndex) {
        super(model);
        parentIndex_ = parentIndex;
    }

    public InsertCommand(ModelDescription model, Block block) {
        super(model);
        // The index is taken once here, so later edits that shift lines do not update
        // parentIndex_.
        parentIndex_ = model_.getNumIndexOfBlock(block);
    }

    public int getParentIndex() {
        return parentIndex_;
    }

    public int redo(Editor ed_) {
    	AbstractEditor ed = (AbstractEditor)ed_;
        return ed.doAddLine(getParentIndex(), Execute());
    }
}
