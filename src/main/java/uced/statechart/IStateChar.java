package uced.statechart;

import uced.grammar.Condition;
import uced.stategraph.StateGraphEvent;
import uced.usecase.NormalUseCase;
import uced.util.Vector;

/**
 * Interface to define a state char
 */
public interface IStateChar {

  // Creates a transition.
  public void createSCTransition(ISCState from, Condition cond, StateGraphEvent tr, Vector ops, ISCState to);

  // Sets this stateChar initial state.
  public void setInitialState(ISCState st);

  // Creates a state
  public ISCState createState(NormalUseCase uucase);

  // Adds a state.
  public void addUnConnectedMain(SCState st);
}
