/*
 * Execute has the scenario model add a new scenario and stores the index it returns in numIndex_
 * before returning it.
 */
package uced.command.scenario;

import uced.command.NewCommand;
import uced.scenario.ScenarioModel;

public class NewScenarioCommand extends NewCommand {

	public NewScenarioCommand(ScenarioModel model_) {
		super(model_);
	}

	public int Execute() {
		ScenarioModel model = (ScenarioModel)this.model_;
		this.numIndex_ = model.addNewScenario();
		return this.numIndex_;
	}

}
