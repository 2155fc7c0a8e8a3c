/*
 * Editor over a ScenarioModel that turns each user action into a UCED command object and runs it
 * through performNewCommand, returning that call's int. Add and insert actions each pass the
 * chosen block plus a fresh element with an empty name, built by the ScenarioModel factory for
 * that kind. Scenario-level actions create, add or negate whole scenarios. Editing a line marks
 * the scenario on it as unvalidated before the update command is built. Instances come only from
 * the two static factories, because both constructors are private.
 */
package uced.scenario;

import uced.command.UCEDCommand;
import uced.command.domain.UpdateLineCommand;
import uced.command.scenario.AddNodeToModelCommand;
import uced.command.scenario.AddNodeToScenarioCommand;
import uced.command.scenario.InsertNodeCommand;
import uced.command.scenario.NegateScenarioCommand;
import uced.command.scenario.NewNegativeScenarioCommand;
import uced.command.scenario.NewScenarioCommand;
import uced.util.AbstractEditor;
import uced.util.Unit;

/**
 * Scenario Editor
 * 
 */

public class ScenarioModelEditor extends AbstractEditor {

  private ScenarioModelEditor () {
    // Wraps a new unnamed model created without a project model.
    super(ScenarioModel.createUnamedScenarioModel());
  }
  
  private ScenarioModelEditor (ScenarioModel scmodel) {
    super(scmodel);
  }
  
  /**
   * Starts editing an empty, unnamed model.
   */
  public static ScenarioModelEditor createNewEditor() {
    return new ScenarioModelEditor();
  }

  /**
   * Edits an existing model in place, rather than a copy.
   */
  public static ScenarioModelEditor createEditorFor(ScenarioModel model) {
    return new ScenarioModelEditor(model);
  }
  
  protected UCEDCommand updateLineCommand (int lineNumber, String newText) {
    // Only a line whose unit is an AbstractScenario is marked unvalidated; a line holding any
    // other unit just gets the update command.
    Unit b = getUnit(lineNumber);
    if (b instanceof AbstractScenario)
      ((AbstractScenario)b).setUnValidated();
    
    return new UpdateLineCommand(this, lineNumber, newText);
  }
  
  // Scenario editor specific commands

  public int addNewScenario() {
    // The cast holds because both constructors give the editor a ScenarioModel.
    ScenarioModel model = (ScenarioModel)model_;
    NewScenarioCommand newCommand_ = new NewScenarioCommand(model);
    return performNewCommand(newCommand_);
  }
  
  public int addNewNegativeScenario() {
    ScenarioModel model = (ScenarioModel)model_;
    NewNegativeScenarioCommand newCommand_ = new NewNegativeScenarioCommand(model);
    return performNewCommand(newCommand_);
  }

  public int addScenario(AbstractScenario sc) {
    ScenarioModel model = (ScenarioModel)model_;
    AddNodeToModelCommand newCommand_ = new AddNodeToModelCommand(model, sc);
    return performNewCommand(newCommand_);
  }

  /*****************************************************
   * Add Node To Scenario Commands
   *****************************************************/

  public int addAssertion(ScenarioModelBlock block) {
    ScenarioModel model = (ScenarioModel)model_;
    // The element's kind comes from the factory and its name starts empty; the command places it
    // relative to the given block.
    AddNodeToScenarioCommand newCommand_ = new AddNodeToScenarioCommand(model, block, ScenarioModel.createAssertionNamed(""));
    return performNewCommand(newCommand_);
  }

  public int addConditionGuard(ScenarioModelBlock block) {
    ScenarioModel model = (ScenarioModel)model_;
    AddNodeToScenarioCommand newCommand_ = new AddNodeToScenarioCommand(model, block, ScenarioModel.createConditionGuardNamed(""));
    return performNewCommand(newCommand_);
  }

  public int addDelay(ScenarioModelBlock block) {
    ScenarioModel model = (ScenarioModel)model_;
    AddNodeToScenarioCommand newCommand_ = new AddNodeToScenarioCommand(model, block, ScenarioModel.createDelayNamed(""));
    return performNewCommand(newCommand_);
  }

  public int addSystemReaction(ScenarioModelBlock block) {
    ScenarioModel model = (ScenarioModel)model_;
    AddNodeToScenarioCommand newCommand_ = new AddNodeToScenarioCommand(model, block, ScenarioModel.createSystemReactionNamed(""));
    return performNewCommand(newCommand_);
  }

  public int addTrigger(ScenarioModelBlock block) {
    ScenarioModel model = (ScenarioModel)model_;
    AddNodeToScenarioCommand newCommand_ = new AddNodeToScenarioCommand(model, block, ScenarioModel.createTriggerNamed(""));
    return performNewCommand(newCommand_);
  }

  /*****************************************************
   * Insert Node To Scenario Commands
   *****************************************************/

  public int insertAssertion(ScenarioModelBlock block) {
    ScenarioModel model = (ScenarioModel)model_;
    // The insert actions reuse the same factories as the add actions, but build an
    // InsertNodeCommand instead of an AddNodeToScenarioCommand.
    InsertNodeCommand newCommand_ = new InsertNodeCommand(model, block, ScenarioModel.createAssertionNamed(""));
    return performNewCommand(newCommand_);
  }

  /**
   * Pairs with addConditionGuard: both create a ConditionGuard with an empty name.
   */
  public int insertGuard(ScenarioModelBlock block) {
    ScenarioModel model = (ScenarioModel)model_;
    InsertNodeCommand newCommand_ = new InsertNodeCommand(model, block, ScenarioModel.createConditionGuardNamed(""));
    return performNewCommand(newCommand_);
  }

  public int insertDelay(ScenarioModelBlock block) {
    ScenarioModel model = (ScenarioModel)model_;
    InsertNodeCommand newCommand_ = new InsertNodeCommand(model, block, ScenarioModel.createDelayNamed(""));
    return performNewCommand(newCommand_);
  }

  public int insertSystemReaction(ScenarioModelBlock block) {
    ScenarioModel model = (ScenarioModel)model_;
    InsertNodeCommand newCommand_ = new InsertNodeCommand(model, block, ScenarioModel.createSystemReactionNamed(""));
    return performNewCommand(newCommand_);
  }

  public int insertTrigger(ScenarioModelBlock block) {
    ScenarioModel model = (ScenarioModel)model_;
    InsertNodeCommand newCommand_ = new InsertNodeCommand(model, block, ScenarioModel.createTriggerNamed(""));
    return performNewCommand(newCommand_);
  }

  
  
  public int negateScenario(AbstractScenario scenario) {
    ScenarioModel model = (ScenarioModel)model_;
    // Like every other edit, negation runs through a command object rather than changing the
    // scenario directly.
    NegateScenarioCommand newCommand_ = new NegateScenarioCommand(model, scenario);
    return performNewCommand(newCommand_);
  }

  
}
