/*
 * Negates a scenario block and stores the block that negate returns in block_. UnExecute performs
 * the same negation as Execute, and both report that block's index in the model.
 */
package uced.command.scenario;

import uced.command.ChangeBlockCommand;
import uced.scenario.AbstractScenario;
import uced.util.Block;
import uced.util.ModelDescription;

public class NegateScenarioCommand extends ChangeBlockCommand {

	public NegateScenarioCommand(ModelDescription model, Block block) {
		super(model,block);
	}

	public int Execute() {
		this.block_ = ((AbstractScenario)this.block_).negate();
		return this.model_.getNumIndexOfBlock(this.block_);
	}

	public int UnExecute() {
		return this.Execute();
	}

}
