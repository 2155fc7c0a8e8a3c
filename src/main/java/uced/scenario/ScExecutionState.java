/*
 * Contract for the scenario executor's states. Each state is one shared instance held in the
 * constants below, so a state keeps no per-run data and receives the executor in every call.
 * setState calls exit on the old state and then enter on the new one. The executor forwards to
 * simEngineEvent only the engine events it does not handle itself. A SimulationError thrown from
 * any method is reported by the executor, which then ends the run.
 */
package uced.scenario;

import uced.util.events.SimulationEngineEvent;

/**
 * Scenario Execution States (Interface)
 *
 */
public interface ScExecutionState {   
  public static final ScExecutionState STARTED = new ScExecutionStartedState();
  public static final ScExecutionState SELECTED = new ScExecutionEventSelectedState();
  public static final ScExecutionState CHECKGUARDS = new ScExecutionCheckGuardsState();
  public static final ScExecutionState CHECKTIME = new ScExecutionCheckTimeState();
  public static final ScExecutionState LOOKUPTRIG = new ScExecutionLookupTriggerState();
  public static final ScExecutionState LOOKUPREACS = new ScExecutionLookupReactionsState();
  public static final ScExecutionState WAITREACS = new ScExecutionWaitForReactionsState();
  
  public void exit(ScenarioExecutor executor) throws SimulationError;
  public void enter(ScenarioExecutor executor) throws SimulationError;
  public void simEngineEvent(ScenarioExecutor executor, SimulationEngineEvent e) throws SimulationError;
}
