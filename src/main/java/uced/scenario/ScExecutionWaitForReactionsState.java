/*
 * Does nothing on entry or exit and only dispatches on the next engine event. Type 4 goes to
 * LOOKUPREACS, 5 to CHECKGUARDS, 6 to CHECKTIME and 1 to LOOKUPTRIG. Any other type throws
 * SimulationError, which the executor reports before ending the run.
 */
package uced.scenario;

import uced.util.events.SimulationEngineEvent;

/**
 * Scenario Execution - Wait For Reactions State
 * 
 */
public class ScExecutionWaitForReactionsState implements ScExecutionState {
  public void exit(ScenarioExecutor executor) throws SimulationError {
  }

  public void enter(ScenarioExecutor executor) throws SimulationError {
  }

  public void simEngineEvent(ScenarioExecutor executor, SimulationEngineEvent e) throws SimulationError {
    if (e.getType() == 4) {
        executor.setState(LOOKUPREACS);
    } else if (e.getType() == 5) {
      executor.setState(CHECKGUARDS);
    } else if (e.getType() == 6) {
      executor.setState(CHECKTIME);
    } else if (e.getType() == 1) {
      executor.setState(LOOKUPTRIG);
    } else
        throw new SimulationError (" unexpected event '" + e.toString() + "'");
  }
  
}
