/*
 * Outdents the block at the stored line and returns its resulting index. UnExecute runs an
 * IndentLineCommand on the block found at the stored index.
 */
package uced.command;

import uced.util.Block;
import uced.util.ModelDescription;

public class OutdentLineCommand extends KeyCommand {
    public OutdentLineCommand(ModelDescription model, Block block) {
        super(model, block);
    }

    public int Execute() {
        return model_.getNumIndexOfBlock(getBlock().outdent());
    }

    public int UnExecute() {
        IndentLineCommand command_ =
            new IndentLineCommand(model_, getBlock());
        return command_.Execute();
    }
}
