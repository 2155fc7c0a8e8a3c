/*
 * Base for keyboard moves of an existing block. It stores the block's line index rather than the
 * block, so getBlock returns whatever block sits at that index when called.
 */
package uced.command;

import uced.util.AbstractEditor;
import uced.util.Block;
import uced.util.Editor;
import uced.util.ModelDescription;

public abstract class KeyCommand implements UCEDCommand {
    protected ModelDescription model_;
    protected int numIndex_;

    public KeyCommand(ModelDescription model, Block block) {
        model_ = model;
        numIndex_ = model_.getNumIndexOfBlock(block);
    }

    public Block getBlock() {
        return (Block) model_.getBlockAtLine(numIndex_);
    }

    public int undo(Editor ed_) {
    	AbstractEditor ed = (AbstractEditor)ed_;
        // The index is read before UnExecute runs, so doAddLine gets the position from before the
        // move together with the index returned after it.
        Block block_ = getBlock();
        return ed.doAddLine(model_.getNumIndexOfBlock(block_), UnExecute());
    }

    public int redo(Editor ed_) {
    	AbstractEditor ed = (AbstractEditor)ed_;
        Block block_ = getBlock();
        return ed.doAddLine(model_.getNumIndexOfBlock(block_), Execute());
    }
}
