/*
 * Inserts a block after an existing one through the scenario model's inserBlockAfter, so the model
 * must be a ScenarioModel. The existing block is also passed to the base constructor, and the
 * returned index is kept in numIndex_.
 */
package uced.command.scenario;

import uced.command.InsertCommand;
import uced.scenario.ScenarioModel;
import uced.util.Block;
import uced.util.ModelDescription;

public class InsertNodeCommand extends InsertCommand {

	private Block added;
	private Block block_;

	public InsertNodeCommand(ModelDescription model, Block block, Block newblock){
		super(model, block);
		this.block_ = block;
		this.added = newblock;
	}

	@Override
	public int Execute() {
		ScenarioModel model = (ScenarioModel)model_;
		this.numIndex_ = model.inserBlockAfter(this.block_, this.added);
		return this.numIndex_;
	}

}
