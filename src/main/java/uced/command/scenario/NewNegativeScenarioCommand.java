/*
 * Execute casts the model to ScenarioModel, asks it to add a new negative scenario, and keeps the
 * returned index in numIndex_ as its result.
 */
package uced.command.scenario;

import uced.command.NewCommand;
import uced.scenario.ScenarioModel;

public class NewNegativeScenarioCommand extends NewCommand {

	public NewNegativeScenarioCommand(ScenarioModel model) {
		super(model);
	}

	public int Execute() {
		ScenarioModel model = (ScenarioModel)this.model_;
		this.numIndex_ = model.addNewNegativeScenario();
		return this.numIndex_;
	}

}
