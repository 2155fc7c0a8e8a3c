/*
 * Adds a scenario block directly to the model, so the model must also be a Block. numIndex_ is
 * reset to 0 first, so a rejected add returns 0, while a successful one returns the new block's
 * model index.
 */
package uced.command.scenario;

import uced.command.NewCommand;
import uced.scenario.ScenarioModelBlock;
import uced.util.Block;
import uced.util.ModelDescription;

public class AddNodeToModelCommand extends NewCommand {

	ScenarioModelBlock newblock_;

	public AddNodeToModelCommand(ModelDescription model, ScenarioModelBlock newblock) {
		super(model);
		this.newblock_ = newblock;
	}

	@Override
	public int Execute() {
		this.numIndex_ = 0;
		if(((Block)this.model_).addChild(this.newblock_)){
			this.numIndex_ = this.model_.getNumIndexOfBlock(this.newblock_);
		}
		return this.numIndex_;
	}

}
