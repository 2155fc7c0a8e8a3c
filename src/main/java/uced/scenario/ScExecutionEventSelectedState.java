/*
 * Execution state that waits for the engine after a transition has been selected: entering and
 * leaving do nothing, and the next engine event decides the move.
 */
package uced.scenario;

import uced.util.events.SimulationEngineEvent;

public class ScExecutionEventSelectedState implements ScExecutionState{

  public ScExecutionEventSelectedState(){ }


  public void exit( ScenarioExecutor executor ){ }


  public void enter( ScenarioExecutor executor ){ }


  public void simEngineEvent( ScenarioExecutor executor,
                              SimulationEngineEvent e )
    throws SimulationError{
    // Type 3 leads to waiting for reactions and type 5 to guard checking; any other type is an
    // error.
    if( e.getType() == 3 )
      executor.setState( ScExecutionState.WAITREACS );
    else if( e.getType() == 5 )
      executor.setState( ScExecutionState.CHECKGUARDS );
    else
      throw new SimulationError( 
                      new String( " unexpected event '" + e.toString() + "'" ) );
  }

}
