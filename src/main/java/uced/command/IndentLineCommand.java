/*
 * Indents the block at the stored line and returns its resulting index. UnExecute runs an
 * OutdentLineCommand on the block found at the stored index.
 */
package uced.command;

import uced.util.Block;
import uced.util.ModelDescription;

public class IndentLineCommand extends KeyCommand {
    public IndentLineCommand(ModelDescription model, Block block) {
        super(model, block);
    }

    public int Execute() {
        return model_.getNumIndexOfBlock(getBlock().indent());
    }

    public int UnExecute() {
        OutdentLineCommand command_ =
            new OutdentLineCommand(model_, getBlock());
        return command_.Execute();
    }
}
