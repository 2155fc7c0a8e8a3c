/*
 * Removes the block at a line and can restore it. The constructor captures the block and its
 * parent before any change. Execute removes the block and marks the model unsaved and unvalidated.
 * UnExecute adds the block back to its parent.
 */
package uced.command;

import uced.util.AbstractEditor;
import uced.util.Block;
import uced.util.Editor;
import uced.util.ModelDescription;

public class DeleteLineCommand implements UCEDCommand {
    protected ModelDescription model_;
    // The number of index(line) which block will be deleted at
    protected int lineNumber_;
    // The Block to be deleted
    protected Block block_;
    // The parent of the block
    protected Block parent_;
    
    public DeleteLineCommand(ModelDescription model, int lineNumber) {
        model_ = model;
        lineNumber_ = lineNumber;
        // When getBlockAtLine throws IllegalArgumentException, block_ and parent_ stay null.
        try {
            block_ = (Block) model_.getBlockAtLine(lineNumber);
            parent_ = block_.getParent();
        } catch (IllegalArgumentException e) {
        }
    }

    public int Execute() {
        model_.removeBlock(lineNumber_);
        model_.setUnSaved();
        model_.setUnValidated();
        return lineNumber_;
    }

    public int UnExecute() {
        // The index is looked up again after the block is re-added, not taken from lineNumber_,
        // and -1 means the parent did not accept the block.
        if (parent_.addChild(block_)) {
            return model_.getNumIndexOfBlock(block_);
        } else {
            return -1;
        }
    }

    public int undo(Editor ed_) {
    	AbstractEditor ed = (AbstractEditor)ed_;
    	return ed.commitChange(UnExecute());
    }

    public int redo(Editor ed_) {
    	AbstractEditor ed = (AbstractEditor)ed_;
        int lineNumber = Execute();
        ed.fireModelChangedEvent(true);
        // Same clamp as AddCommand.undo: deleting the last line returns the index of the new last
        // line.
        return lineNumber == ed.numberOfLines() ? lineNumber - 1 : lineNumber;
    }
}
