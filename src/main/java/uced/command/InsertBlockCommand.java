/*
 * Inserts a given block, not a fresh one, after parentIndex_, and keeps the resulting index in
 * numIndex_ for undo.
 */
package uced.command;

import uced.util.Block;
import uced.util.Editor;

public class InsertBlockCommand extends InsertBlockAfterLineCommand {
    private Block block_;

    public InsertBlockCommand(Editor editor, int parentIndex, Block block) {
        super(editor, parentIndex);
        block_ = block;
    }

    public int Execute() {
        numIndex_ = model_.insertBlockAfterLine(parentIndex_, block_);
        return numIndex_;
    }
}
