/*
 * Moves the block at the stored line forward and returns its new index. UnExecute runs a
 * BackwardLineCommand on the block found at the stored index.
 */
package uced.command;

import uced.util.Block;
import uced.util.ModelDescription;

public class ForwardLineCommand extends KeyCommand {
    public ForwardLineCommand(ModelDescription model, Block block) {
        super(model, block);
    }

    public int Execute() {
        return model_.getNumIndexOfBlock(getBlock().forward());
    }

    public int UnExecute() {
        BackwardLineCommand command_ =
            new BackwardLineCommand(model_, getBlock());
        return command_.Execute();
    }
}
