package uced.scenario;

import java.io.FileWriter;
import java.io.IOException;

import uced.domain.Domain;
import uced.domain.Operation;
import uced.grammar.Condition;
import uced.project.ProjectModel;
import uced.timing.Duration;
import uced.usecase.UseCaseModel;
import uced.util.AbstractModel;
import uced.util.Block;

/**
 * Class ScenarioModel
 * 
 * A ScenarioModel is a collection of Scenarios
 * 
 */
public class ScenarioModel extends AbstractModel {

  /**
   * Default constructor
   * @param proj
   */
  protected ScenarioModel (ProjectModel proj) {
    super(proj);
  }

  /**
   * Constructor with a name
   * @param name
   * @param proj
   */
  protected ScenarioModel (String name, ProjectModel proj) {
    super(name, proj);
  }

  protected void init() {
    // Scenario and NegativeScenario are the only child types registered for this model.
    addChildType(Scenario.class);
    addChildType(NegativeScenario.class);
  }

  public void addDefaultFirstNode() {
    // A new model starts with one positive scenario named "Scenario".
    addChild(createScenarioNamed("Scenario"));
  }

  // ***************************
  // *** Static Constructors ***
  // ***************************
  
  /**
   * Creates a named Scenario Model (no Project Model)
   * @param name
   * @return
   */
  public static ScenarioModel createScenarioModelNamed(String name) {
    // Built without a project model.
    return new ScenarioModel(name, null);
  }
  
  public static ScenarioModel createUnamedScenarioModel() {
    // Both the name and the project model are left null.
    return new ScenarioModel(null);
  }

  
  /**
   * Creates a named Scenario Model (with Project Model)
   * @param name
   * @param proj
   * @return
   */
  public static ScenarioModel createScenarioModelNamed(String name, ProjectModel proj) {
    return new ScenarioModel(name, proj);
  }

  public static ScenarioModel createUnamedScenarioModel(ProjectModel proj) {
    return new ScenarioModel(proj);
  }

  // block constructors
  
  public static Scenario createScenarioNamed(String name) {
    // Named factories take the element's text; the editor passes "" for fresh blank elements.
    return new Scenario(name);
  }
  
  public static Scenario createUnamedScenario() {
    return new Scenario();
  }

  public static NegativeScenario createNegativeScenarioNamed(String name) {
    return new NegativeScenario(name);
  }
  
  public static NegativeScenario createUnamedNegativeScenario() {
    return new NegativeScenario();
  }

  public static Block createTriggerNamed(String name) {
    return new Trigger(name);
  }
  
  public static Block createTriggerFrom(Operation op) {
    // The From factories build elements directly from a domain Operation, Condition or Duration
    // instead of text.
    return new Trigger(op);
  }

  public static Block createSystemReactionNamed(String name) {
    return new SystemReaction(name);
  }
  
  public static Block createDelayNamed(String name) {
    return new Delay(name);
  }

  public static Block createConditionGuardNamed(String name) {
    return new ConditionGuard(name);
  }
  
  public static Block createAssertionNamed(String name) {
    return new Assertion(name);
  }
  
  public static Block createGuardFrom(Condition cond) {
    // Builds a ConditionGuard, the same type as createConditionGuardNamed.
    return new ConditionGuard(cond);
  }

  public static Block createReactionFrom(Operation op) {
    return new SystemReaction(op);
  }

  public static Block createDelayFrom(Duration dur) {
    return new Delay(dur);
  }

  
  /**
   * Adds new (unamed) scenario to the model
   * @return
   */
  public int addNewScenario() {
    ScenarioModelBlock newBlock = createUnamedScenario();
    // Returns the new scenario's index, or 0 when addChild rejects the block.
    if (addChild(newBlock))  
      return getNumIndexOfBlock(newBlock);
    return 0;
  }

  /**
   * Adds new (unamed) negative scenario to the model
   * @return
   */
  public int addNewNegativeScenario() {
    ScenarioModelBlock newBlock = createUnamedNegativeScenario();
    // Same contract as addNewScenario, for a negative scenario.
    if (addChild(newBlock))  
      return getNumIndexOfBlock(newBlock);
    return 0;
  }
  
  /**
   * Adds new (named) scenario to the model
   * @param value
   * @return
   */
  
  public Scenario addScenario(String value) {
    Scenario newChild = new Scenario(value);
    // The new child is returned even if addChild did not accept it.
    addChild(newChild);
    return newChild;
  }

  public NegativeScenario addNegativeScenario(String value) {
    NegativeScenario newChild = new NegativeScenario(value);
    addChild(newChild);
    return newChild;
  }

  /**
   * Validate scenario model
   * @param domain_
   */
  public void validate(Domain domain_) {
    return;
  }
  
  public boolean isIdenticalContentTo(UseCaseModel useCaseModel) 
  {
    return false;
  }
  
  public void htmlExport(FileWriter writer) {
   return;
  }

  
  public int htmlExportModel(int level , FileWriter writer) throws IOException {
    return 0;
  }
  
  
}
