package uced.simulation;

import java.util.Hashtable;

import uced.statechart.ISCState;
import uced.statechart.SCState;
import uced.statechart.SCStateCont;
import uced.statechart.SCStateResume;
import uced.statechart.SCharEvent;
import uced.statechart.SCharTransition;
import uced.util.Vector;

/**
 * Contains the logic to simulate a state graph of control flow,
 * defined as the output of the STG validation with the scenarios,
 * i.e. the STG is the product of the universe of all scenarios and the Domain model.
 */
public class FlowSimulationEngine extends AbstractSimulationEngine {

  /** Last resume state */
  private SCStateResume lastResume_=null;

  /** Last transitions in the use cases, in order to discard use case repetitions */
  private Hashtable<String,SCharTransition> previousTrans_= new Hashtable<String,SCharTransition>();

  /**
   * Takes a transition and does the necessary work.
   * @param tr The transition to simulate
   */
  protected void simulateTransition(SCharTransition tr) {
    // Recorded first so that simulateChoicePoint sees this transition as the last element when it
    // checks for repetition.
    simulationHistory_.add(tr);
    SCharEvent tev = tr.getEvent();
    ISCState sfrom = (ISCState)tr.getOrigin();
    String currentUC= sfrom.getUseCaseName();

    // Notifies the reactions of the transition
    Vector reacts = tev.getReactions();
    if (!reacts.isEmpty()) {
      notifyReaction(reacts);
    }

    // Removes origin
    if (sfrom instanceof SCStateCont) {
      SCharTransition prTr= (SCharTransition) previousTrans_.get(currentUC);
      if (prTr!=null) {
        currentState_.remove(prTr.getDestination());
      }
    } else
      currentState_.remove(sfrom);

    // Removes resumed
    if (lastResume_!=null) {
      // Resumed states of a non-parallel resume last only until the next transition; parallel ones
      // stay current.
      if (!lastResume_.isParallel()) {
        currentState_.removeAll(lastResume_.resumedStates());
      }
      lastResume_=null;
    }

    // Adds destination
    ISCState st = (ISCState)tr.getDestination();
    // A choice point is kept current and resolved immediately; no new-state notice is sent from
    // this branch.
    if (st.isChoicePoint()) {
      currentState_.add(st);
      previousTrans_.put(currentUC,tr);
      simulateChoicePoint((SCState)st);
    }
    else if (st instanceof SCStateResume) { //no time transitions can start there
      // The resume state itself is never added and previousTrans_ is not updated; only the states
      // it resumes become current.
      lastResume_= (SCStateResume)st;
      currentState_.addAll(lastResume_.resumedStates());
      notifyNewState(currentState_);
    }
    else {
      currentState_.add(st);
      previousTrans_.put(currentUC,tr);
      Vector timetr = st.getTimeOutTransitions();
      if (!timetr.isEmpty()) {
        notifyTimeChoice(timetr);
      }
      notifyNewState(currentState_);
    }
  }
}
