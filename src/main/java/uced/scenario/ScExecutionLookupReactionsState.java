/*
 * Execution state that compares the system's actual reactions, carried by the last engine event as
 * a Vector of Operation, with the SystemReaction steps that follow in the scenario. It writes an
 * ok or unexpected line for each step. When no reaction step comes next, it only lists the actual
 * reactions. In both cases it returns to waiting for reactions.
 */
package uced.scenario;

import java.util.Iterator;
import java.util.Vector;

import uced.domain.Operation;
import uced.util.events.SimulationEngineEvent;

public class ScExecutionLookupReactionsState implements ScExecutionState{

  public ScExecutionLookupReactionsState(){ }


  public void exit( ScenarioExecutor executor ) throws SimulationError{ }


  public void enter( ScenarioExecutor executor ) throws SimulationError{
    Vector reacts = (Vector)( executor.getLastEvent().getObject() );
    checkReactions( reacts, executor );
  }


  private void checkReactions( Vector actual, ScenarioExecutor executor )
    throws SimulationError{
    ScenarioModelBlock b = executor.lookupNextScenarioElement();
    SystemReaction srec;
    if( b instanceof SystemReaction ){
      // Consumes every consecutive SystemReaction step; matching checks membership only, so order
      // and repeats are not checked, and actual reactions that no step mentions are not reported.
      while( b instanceof SystemReaction ){
        srec = (SystemReaction)b;
        executor.nextScenarioElement();
        executor.showMessage( srec.print() );
        if( actual.contains( srec.getOperation() ) )
          executor.writeText( "........ ok\n" );
        else{
          executor.writeText( "... unexpected...\n" );
          executor.writeText( "  actual reactions: " + actual + "\n" );
        }
        b = executor.lookupNextScenarioElement();
      }
    }else{
      // With no expected steps, each actual operation is echoed by full name after "<= ".
      Operation op;
      Iterator i = actual.iterator();
      while( i.hasNext() ){
        op = (Operation)i.next();
        executor.showMessage( "<= " + op.getFullName() + "\n" );
      }
    }
    executor.setState( ScExecutionState.WAITREACS );
  }


  /**
   * Any engine event arriving in this state is reported as a SimulationError.
   */
  public void simEngineEvent( ScenarioExecutor executor,
                              SimulationEngineEvent e )
    throws SimulationError{
    throw new SimulationError( 
                    new String( " unexpected event '" + e.toString() + "'" ) );
  }

}
