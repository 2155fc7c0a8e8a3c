/*
 * Base for commands that change a block held by reference. Undo and redo pass the block's current
 * index and the result of UnExecute or Execute to AbstractEditor.doAddLine.
 */
package uced.command;

import uced.util.AbstractEditor;
import uced.util.Block;
import uced.util.Editor;
import uced.util.ModelDescription;

public abstract class ChangeBlockCommand implements UCEDCommand {
    protected Block block_;
    protected ModelDescription model_;

    public ChangeBlockCommand(ModelDescription model, Block block) {
        model_ = model;
        block_ = block;
    }

    public Block getBlock() {
        return block_;
    }

    public int undo(Editor ed_) {
    	AbstractEditor ed = (AbstractEditor)ed_;
        Block block_ = getBlock();
        // Java evaluates arguments left to right, so the index is read before UnExecute changes
        // the model.
        return ed.doAddLine(model_.getNumIndexOfBlock(block_), UnExecute());
    }
    
    public int redo(Editor ed_) {
    	AbstractEditor ed = (AbstractEditor)ed_;
        Block block_ = getBlock();
        return ed.doAddLine(model_.getNumIndexOfBlock(block_), Execute());
    }
    
}
