/*
 * Moves the block at the stored line backward and returns its new index. UnExecute runs a
 * ForwardLineCommand on the block found at the stored index.
 */
package uced.command;

import uced.util.Block;
import uced.util.ModelDescription;

public class BackwardLineCommand extends KeyCommand {
    public BackwardLineCommand(ModelDescription model, Block block) {
        super(model, block);
    }

    public int Execute() {
        return model_.getNumIndexOfBlock(getBlock().backward());
    }

    public int UnExecute() {
        ForwardLineCommand command_ =
            new ForwardLineCommand(model_, getBlock());
        return command_.Execute();
    }
}
