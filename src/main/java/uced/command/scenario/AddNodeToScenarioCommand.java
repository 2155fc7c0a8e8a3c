/*
 * Adds a block as a child of a given scenario block. The constructor casts the added block to
 * ScenarioModelBlock, so any other Block type fails there. Execute returns the child's model
 * index, or 0 when addChild refuses it.
 */
package uced.command.scenario;

import uced.command.NewCommand;
import uced.scenario.ScenarioModel;
import uced.scenario.ScenarioModelBlock;
import uced.util.Block;

public class AddNodeToScenarioCommand extends NewCommand {

	private ScenarioModelBlock block_;
	private ScenarioModelBlock newblock_;

	public AddNodeToScenarioCommand(ScenarioModel model, ScenarioModelBlock block, Block added) {
		super(model);
		this.block_ = block;
		this.newblock_ = (ScenarioModelBlock)added;
	}

	@Override
	public int Execute() {
		this.numIndex_ = 0;
		if(this.block_.addChild(this.newblock_)){
			this.numIndex_ = this.model_.getNumIndexOfBlock(this.newblock_);
		}
		return this.numIndex_;
	}

}
