/*
 * Execution state that picks the state chart transition matching the scenario's next guard. On
 * entry it takes the candidate transitions from the last engine event and requires the next
 * scenario element to be a ConditionGuard. It then searches the guard's condition sets in order
 * for a transition whose guard set accepts one of them, announces the first hit and moves to
 * waiting for reactions. No match, a missing guard, or any engine event in this state raises
 * SimulationError.
 */
package uced.scenario;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import uced.grammar.Condition;
import uced.statechart.SCharTransition;
import uced.util.events.SimulationEngineEvent;

public class ScExecutionCheckGuardsState implements ScExecutionState{

  public ScExecutionCheckGuardsState(){ }


  public void exit( ScenarioExecutor executor ){ }


  public void enter( ScenarioExecutor executor )
    throws SimulationError{
    // The event object is expected to be a collection of SCharTransition.
    Collection tguards = (Collection)executor.getLastEvent().getObject();
    checkGuards( tguards, executor );
  }


  private void checkGuards( Collection tguards, ScenarioExecutor executor )
    throws SimulationError{
    ScenarioModelBlock b = executor.lookupNextScenarioElement();
    if( !(b instanceof ConditionGuard) )
      throw new SimulationError(
              " guard needed for scenario execution." );
    // The guard is consumed before matching, so a failed match still advances the scenario.
    executor.nextScenarioElement();
    executor.showMessage( b.print() + "\n" );
    ConditionGuard g = (ConditionGuard)b;
    Condition cg = g.getCondition();
    Set cgs = cg.extractDisjuncs();
    Set cconj = null;
    SCharTransition tr;
    Iterator i = cgs.iterator();
    // Condition sets from extractDisjuncs are tried in turn; the first set any transition accepts
    // wins, and within it the earliest transition in collection order.
    while( i.hasNext() ){
      cconj = (Set)i.next();
      if( ( tr = getTransVerifiant( tguards, cconj ) ) != null ){
        executor.setState( ScExecutionState.WAITREACS );
        executor.notifyTransitionSelected( tr );
        return;
      }
    }
    throw new SimulationError( " no transition possible according to guard." );
  }


  private SCharTransition getTransVerifiant( Collection tguards, Set cconj ){
    Iterator i = tguards.iterator();
    SCharTransition tr;
    while( i.hasNext() ){
      tr = (SCharTransition)i.next();
      if( guardVerified( cconj, tr.getEvent().getGuardsSet() ) )
        return tr;
    }
    return null;
  }


  /**
   * A transition accepts the set if any one of its own guard sets does; an empty guard set accepts
   * nothing.
   */
  private boolean guardVerified( Set cconj, Set tcset ){
    Iterator i = tcset.iterator();
    Set tc;
    while( i.hasNext() ){
      tc = (Set)i.next();
      if( aGuardVerified( cconj, tc ) )
        return true;
    }
    return false;
  }


  /**
   * Each scenario condition is cloned and sign-switched; if that can be combined with tc (non-null
   * result), the set is rejected, and an empty cconj therefore passes. Cloning keeps switchSign
   * from altering the guard's stored condition.
   */
  private boolean aGuardVerified( Set cconj, Set tc ){
    Condition c;
    Iterator i = cconj.iterator();
    while( i.hasNext() ){
      try{
        c = (Condition)( (Condition)i.next() ).clone();
        c.switchSign();
        if( c.combinedWith( tc ) != null )
          return false;
      }catch( CloneNotSupportedException e ){ e.printStackTrace(); }
    }
    return true;
  }


  public void simEngineEvent( ScenarioExecutor executor,
                              SimulationEngineEvent e )
    throws SimulationError{
    throw new SimulationError( 
                  new String( " unexpected event '" + e.toString() + "'" ) );
  }

}
