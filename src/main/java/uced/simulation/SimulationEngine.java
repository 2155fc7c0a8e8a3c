package uced.simulation;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uced.domain.Operation;
import uced.grammar.Condition;
import uced.statechart.ISCState;
import uced.statechart.SCState;
import uced.statechart.SCharEvent;
import uced.statechart.SCharTransition;
import uced.stategraph.SGraphUtil;
import uced.stategraph.StateCondition;
import uced.util.Vector;

/**
 * Contains the logic to simulate a state graph of control flow, data flow and time
 * defined as the output of the STG validation with the scenarios,
 * i.e. the STG is the product of the universe of all scenarios and the Domain model.
 */
public class SimulationEngine extends AbstractSimulationEngine {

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

    // Updates current conditions with the transition and reaction expressions
    if (tev.getGuards() != null) {
      if (!tev.getGuards().isEmpty()) {
        // Order matters: first keep only the condition sets compatible with some guard set, then
        // overwrite those sets with the guard values. Example: sets {A,B} and {C} with guard set
        // {A} keep only {A,B}, provided A combines with it.
        currentConds_ = selectCondition(currentConds_, tev.getGuardsSet());
        currentConds_ = updateConditions(currentConds_, tev.getGuardsSet());
        notifyNewConditions(currentConds_);
      }
    }

    if (tev != null && tev.getTrigger() instanceof Operation) {
      // The trigger's effect is applied after the guards, and each reaction after that, in vector
      // order, so a later reaction sees the effect of an earlier one.
      currentConds_ = SGraphUtil.considerOperationOnSet((Operation)tev.getTrigger(), currentConds_);
    }
    // Includes reactions in reactions, conditions and scenario
    Vector reacts = tev.getReactions();
    if (!reacts.isEmpty()) {
      Iterator i = reacts.iterator();
      while (i.hasNext()) {
        Operation reac = (Operation)i.next();
        this.addReactionToHistory(reac);
        currentConds_ = SGraphUtil.considerOperationOnSet(reac, currentConds_);
      }
      // The new conditions go first, so a listener that handles the reactions sees their effect.
      notifyNewConditions(currentConds_);
      notifyReaction(reacts);
    }
    // The current state is rebuilt entirely from the conditions; the previous state is discarded.
    determineCurrentState(currentConds_);
    Set<SCState> chpoints = getChoicePoints();
    if (!chpoints.isEmpty()) {
      // Choice points are removed before they are simulated. Each one may re-enter
      // simulateTransition, which sends its own notices, so this branch sends none.
      currentState_.removeAll(chpoints);
      for(SCState st : chpoints) {
        simulateChoicePoint(st);
      }
    }
    else {
      Vector timetr = getTimeOutTransitions();
      if (!timetr.isEmpty()) {
        currentState_.removeAll(timetr);
        notifyTimeChoice(timetr);
      }
      notifyNewConditions(currentConds_);
      notifyNewState(currentState_);
    }
  }

  /**
   * Returns a set with the states in the current state which are choice points
   * @return choice points
   */
  private Set<SCState> getChoicePoints() {
    Set<SCState> chp = new HashSet<SCState>();
    Iterator i = currentState_.iterator();
    while (i.hasNext()) {
      SCState st = (SCState)i.next();
      if (st.isChoicePoint()) {
        chp.add(st);
      }
    }
    return chp;
  }

  /**
   * Returns the possible outgoing transitions on the elapsed time
   * @return The transitions
   */
  private Vector getTimeOutTransitions() {
    Vector timetr = new Vector(false);
    Iterator i = currentState_.iterator();
    while (i.hasNext()) {
      ISCState st = (ISCState)i.next();
      timetr.addAll(st.getTimeOutTransitions());
    }
    return timetr;
  }

  /**
   * Select conditions when a transition takes place.
   * They are conditions which turn are true or false
   * knowing that a guard in a set of guards is true.
   * @param condset The current conditions sets of the simulation
   * @param guardsSet The set of guards sets to evaluate on remove
   * @return A subset of the input conditions sets
   */
  private Set<Set> selectCondition(Set<Set> condset, Set guardsSet) {
    Set<Set> selected = new HashSet<Set>();
    Iterator gsi = guardsSet.iterator();
    while (gsi.hasNext()) {
      Set gs = (Set)gsi.next();
      selected.addAll(selectGuardsCondition(condset, gs));
    }
    return selected;
  }

  /**
   * Select conditions which are true or false knowing that a set of guards is true
   * @param condset The current conditions set
   * @param guards The set of guards to select from
   * @return A subset of the conditions set
   */
  private Set<Set> selectGuardsCondition(Set<Set> condset, Set guards) {
    Set<Set> selected = new HashSet<Set>();
    for (Set conds : condset) {
      if (guardsSatisfied(guards,conds)) {
        selected.add(conds);
      }
    }
    return selected;
  }

  /**
   * Check if a set of guard conditions is satisfied (true for the same track)
   * by a set of conditions
   * @param guardsSet The set of Condition to evaluate on remove
   * @param conds The conditions set to check against
   * @return true if satisfied
   */
  private boolean guardsSatisfied(Set guardsSet, Set conds){
    try {
      for (Iterator gci = guardsSet.iterator(); gci.hasNext();) {
        // Each guard is tested on a clone, so the transition's own guard objects are never passed
        // to combinedWith. A null result means the guard contradicts the set, and a clone failure
        // counts as not satisfied. An empty guard set is always satisfied.
        Condition gc = (Condition)((Condition)gci.next()).clone();
        if (gc.combinedWith(conds)==null) {
          return false;
        }
      }
    }catch (CloneNotSupportedException e) {
      return false;
    }
    return true;
  }

  /**
   * Determines the new current state from the
   * conditions in the Set. It is assumed that the STG is done with
   * disjoint conditions
   * @param cond A set of conditions
   */
  private void determineCurrentState(Set cond) {
    // Assumes the state graph's conditions are disjoint, so each condition set matches its own top
    // states.
    currentState_.clear();
    currentState_.addAll(currentStg_.getTopStatesSatisfying(cond));
  }

  /**
   * Add the conditions in a final set onto a individual set.
   * Inconsistent substitution is implemented to avoid duplications
   * (i.e. never repeat location and attribute in the same set)
   * @param conds The current conditions values
   * @param addedConds The conditions to add onto the current conditions
   * @return The updated conditions sets
   */
  private Set updateConditions(Set conds, Set addedConds) {
    // With nothing to add, the same set object is returned and not a copy.
    if (addedConds.isEmpty()) {
      return conds;
    }
    Set<Set> newconds = new HashSet<Set>();
    for (Iterator i = conds.iterator(); i.hasNext();) {
      Set cond = (Set)i.next();
      for (Iterator j = addedConds.iterator(); j.hasNext();) {
        Set addedc = (Set)j.next();
        Set ncond = updateAConditionSet(cond, addedc);
        // Any combination that comes out empty is dropped, so the result can be smaller than conds
        // times addedConds.
        if (!ncond.isEmpty()) {
          newconds.add(ncond);
        }
      }
    }
    return newconds;
  }

  /**
   * This auxiliary method is intended to add an (new considered)
   * final set conditions onto an initial (current considered) set
   * of conditions
   * @param ncond The Set of Conditions to update
   * @param addedConds The Set of Conditions to add to ncond
   * @return The updated Set of Conditions
   */
  private Set updateAConditionSet(Set ncond, Set addedConds) {
    // Conditions on the entities that addedConds touches are removed before the new ones are
    // added, so no entity ends up with two values in one set.
    ncond = uced.stategraph.SGraphUtil.removeConditionsOnEntities(ncond, addedConds);
    ncond.addAll(addedConds);
    return ncond;
  }

  /**
   * Computes the common conditions of the current sets which are in none of the new sets
   */
  private Set<StateCondition> getExtraConditions(Set<Set> current, Set<Set> newconds) {
    Set<StateCondition> currentcommon = commonConditions(current);
    for(Set nset : newconds){
      // Example: current {{a,b},{a,c}} gives common {a}; with newconds {{a,d}}, the extra set is
      // empty.
      currentcommon.removeAll(nset);
    }
    return currentcommon;
  }

  /**
   * Get the common StateCondition values from set of sets of conditions
   * @param current The set of sets of conditions to analyze a get the commont ones
   * @return the common conditions
   */
  private Set<StateCondition> commonConditions(Set<Set> current) {
    Set<StateCondition> common = new HashSet<StateCondition>();
    // Empty input gives an empty set; otherwise this is the intersection of all sets, e.g.
    // {{a,b},{a,c}} gives {a}.
    if (!current.isEmpty()) {
      Object[] curArray = current.toArray();
      common.addAll((Collection)curArray[0]);
      // Starts at 1 because element 0 already seeded the result.
      for(int si=1; si<curArray.length; )
        common.retainAll((Collection)curArray[si++]);
      return common;
    }
    return common;
  }
}
