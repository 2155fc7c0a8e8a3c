/*
 * On entry, tells the interface listeners that simulation has started, passing the project model
 * and state chart. The next engine event of type 1 moves the executor to LOOKUPTRIG; any other
 * type is an error.
 */
package uced.scenario;

import uced.util.events.SimulationEngineEvent;

/**
 * Scenario Execution - Started State
 * 
 */
public class ScExecutionStartedState implements ScExecutionState {
  
  public void exit(ScenarioExecutor executor) {
    // Nothing to do
  }

  public void enter(ScenarioExecutor executor) throws SimulationError {
    executor.notifyStartSimulation();
  }

  public void simEngineEvent(ScenarioExecutor executor, SimulationEngineEvent e) throws SimulationError {
    if (e.getType() == 1) {
      executor.setState(LOOKUPTRIG);
    } else {
      throw new SimulationError (" unexpected event '" + e.toString() + "'");
    }
  }

}
