/*
 * Runs when the executor enters this state and walks the scenario forward until it reaches a
 * Trigger. That trigger is printed, the cursor moves past it, the executor switches to SELECTED,
 * and listeners get the trigger's operation. System reactions and condition guards are printed
 * with a warning and skipped, and delays are printed and skipped. Any other element type, or
 * reaching the end of the scenario, raises SimulationError, which the executor's setState passes
 * to handleError. While in this state, only engine events of type 1 are accepted.
 */
package uced.scenario;

import uced.util.events.SimulationEngineEvent;

/**
 * Scenario Execution - Lookup Trigger State
 * 
 */
public class ScExecutionLookupTriggerState implements ScExecutionState {

  public void exit(ScenarioExecutor executor) throws SimulationError {
  }

  public void enter(ScenarioExecutor executor) throws SimulationError {
    handleNextScenarioEvent(executor);
  }

  public void simEngineEvent(ScenarioExecutor executor, SimulationEngineEvent e) 
  throws SimulationError {
    // Type 1 is ignored here; every other type ends the run through the executor's error handling.
    if (e.getType() == 1) {
      return;
    }
    throw new SimulationError (" unexpected event '" + e.toString() + "'");
  }

  private void handleNextScenarioEvent(ScenarioExecutor executor) throws SimulationError {
    ScenarioModelBlock scn;
    try {
      scn = executor.lookupNextScenarioElement();
      if (scn instanceof Trigger) {
        // The cursor moves past the trigger before the state change, so any lookup made after this
        // point starts at the following element.
        executor.nextScenarioElement();
        executor.showMessage(scn.print()+"\n");
        executor.setState(SELECTED);
        executor.notifyEventSelected(((Trigger)scn).getOperation());
      } else
        if (scn instanceof SystemReaction) {
          executor.showMessage(scn.print());
          executor.writeText(" ...... Warning: System Reaction doesn't match simulation\n");
          executor.nextScenarioElement();
          // Recursion stops at a trigger, at the end of the scenario (ENDOFSCENARIO error) or at
          // an unknown element type.
          handleNextScenarioEvent(executor);
        } else
          if (scn instanceof Delay) {
            executor.showMessage(scn.print()+"\n");
            executor.nextScenarioElement();
            handleNextScenarioEvent(executor);
          } else
            if (scn instanceof ConditionGuard) {
              executor.showMessage(scn.print());
              executor.writeText(" ...... Warning: Guard ignored\n");
              executor.nextScenarioElement();
              handleNextScenarioEvent(executor);
            } else {
              // Assertions never reach here, because lookupNextScenarioElement checks them and
              // skips over them itself.
              throw new SimulationError ("Error: unkown element in scenario");
            }
    } catch (SimulationError e) {
        throw e;
    }
  }
  
}
