/*
 * Execution state that matches a scenario Delay against timed transitions. On entry it takes the
 * candidate transitions from the last engine event, each triggered by an AfterDelay. If the next
 * scenario element is a Delay, it is consumed and compared in seconds, and a selected transition
 * moves the executor to waiting for reactions. Otherwise the executor goes on to looking up
 * triggers.
 */
package uced.scenario;

import java.util.Iterator;
import java.util.Vector;

import uced.statechart.SCharTransition;
import uced.timing.AfterDelay;
import uced.util.events.SimulationEngineEvent;

public class ScExecutionCheckTimeState implements ScExecutionState{

  public ScExecutionCheckTimeState(){ }


  public void exit( ScenarioExecutor executor ) throws SimulationError{ }


  public void enter( ScenarioExecutor executor ) throws SimulationError{
    Vector ttime = (Vector)( executor.getLastEvent().getObject() );
    checkTime( ttime, executor );
  }


  private void checkTime( Vector ttime, ScenarioExecutor executor )
    throws SimulationError{
    ScenarioModelBlock b = executor.lookupNextScenarioElement();
    SCharTransition tr;
    double del = 0;
    if( b instanceof Delay ){
      executor.nextScenarioElement();
      executor.showMessage( b.print() + "\n" );
      Delay d = (Delay)b;
      del = d.getDelay().toSecond();
      AfterDelay trdel;
      Vector tv = new Vector();
      Iterator i = ttime.iterator();
      double tdel;
      while( i.hasNext() ){
        tr = (SCharTransition)i.next();
        trdel = (AfterDelay)( tr.getEvent().getTrigger() );
        tdel = trdel.getDurationSec();
        // Compares the double second values exactly; the first exact match returns at once, even
        // if shorter delays came earlier.
        if( del == tdel ){
          executor.setState( ScExecutionState.WAITREACS );
          executor.notifyTransitionSelected( tr );
          return;
        }else{
          // Example: the scenario waits 5 s and the transitions take 2 s, 10 s and 3 s; there is
          // no exact match, tv holds the 2 s and 3 s transitions, and the 2 s one is selected.
          if( del > tdel ){
            tv.add( tr );
          }
        }
      }
      // no exact match: take the first transition whose delay has already elapsed
      if( !tv.isEmpty() ){
        executor.setState( ScExecutionState.WAITREACS );
        executor.notifyTransitionSelected( (SCharTransition)tv.elementAt( 0 ) );
        return;
      }
    }
    // Reached when the next element is not a Delay, or when every transition's delay is longer
    // than the scenario delay.
    executor.setState( ScExecutionState.LOOKUPTRIG );
  }


  public void simEngineEvent( ScenarioExecutor executor,
                              SimulationEngineEvent e )
    throws SimulationError{
    // engine events are ignored in this state
  }

}
