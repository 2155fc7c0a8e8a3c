package uced.statechart;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Set;

import uced.stategraph.StateGraphEvent;
import uced.util.Vector;

/**
 * Interface to define a state in a state char.
 */
public interface ISCState extends Comparable {

  // Indicates this state is a choice point.
  public void setAsChoiceState();

  // Returns a label to dump
  public String dotLabel();

  /**
   * visited collects the states already written, so a state reached by several paths or a cycle is
   * written once. followresume is passed on unchanged to the states reached.
   */
  public void dotExport(FileWriter writer, Vector visited, boolean followresume)
  throws IOException;


  // Returns the label for this state.
  public String label();

  // Returns the current conditions to reach this state.
  // -> set of set of condition
  public Set   getConditions();

  /**
   * Returns <b>true</b> if this state is a choice point in the
   * state char. A choice point means that the system will 
   * chooses between several conditions (one to be satisfied
   * for this choice point) to pursue.
   */
  public boolean isChoicePoint();

  /**
   * Returns the set of time-out transitions.
   */
  public Vector getTimeOutTransitions();

  /**
   * Returns the outgoing transitions from the specified
   * conditions set (if empty if no one is satisfied).
   */
  public Set<SCharTransition> getOutgoingTransitions(Set conds);

  /**
   * Returns the outgoing transitions from the specified
   * conditions set (if empty if no one is satisfied) for the
   * specified event.
   */
  public Set<SCharTransition> getOutgoingTransitions(StateGraphEvent ev, Set<Set> conds);

  /**
   * Full set of outgoing transitions.
   */
  public Set getTransitions();

  /**
   * Super states (resumed states).
   */
  public Set<ISCState> getSuperStates();

  /**
   * The UC name for this states.
   */
  public String getUseCaseName();
}
