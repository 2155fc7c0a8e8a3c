package uced.scenario;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.EventListenerList;

import org.eclipse.core.runtime.IProgressMonitor;

import uced.grammar.Condition;
import uced.project.ProjectModel;
import uced.simulation.AbstractSimulationEngine;
import uced.simulation.FlowSimulationEngine;
import uced.simulation.SimulationEngine;
import uced.statechart.SCState;
import uced.statechart.SCharTransition;
import uced.statechart.StateChar;
import uced.stategraph.StateGraphEvent;
import uced.ui.UIInteractor;
import uced.ui.swt.AbstractFolder;
import uced.util.ModelValidator;
import uced.util.Vector;
import uced.util.events.SimulationEngineEvent;
import uced.util.events.SimulationEngineEventListener;
import uced.util.events.SimulationInterfaceEvent;
import uced.util.events.SimulationInterfaceEventListener;

/**
 * Scenario Executor
 * 
 * Executes a Scenario against a State Diagram and a Project Model (grammar, domain).
 * If useFlow_ is true a FlowSimulationEngine is used, otherwise a SimulationEngine.
 * 
 *       *** Interface operations ***
 * 
 * ScenarioExecutor(tab, sc, pm, schar, flow) // Constructor
 * run(monitor)       // run this IRunnableWithProgress
 * terminate()         // terminates scenario simulator
 * addEventListener(l)   // listens to simulator events
 * removeEventListener(l) // removes event listener
 * fireInterfaceEvent(e)  // notify change in interface
 * simEngineEvent(ev)    // receives SimulationEngineEvent
 * 
 *       *** Internal Graph Simulation Operations ***
 * 
 * setInitialState(st)
 * setState(st)
 * handleError    = error occurred during diagram simulation
 * notifyEventSelected(ev)  // notify event selected to simulate
 * notifyStartSimulation  // notify start simulation
 * notifyTransitionSelected(tr) // notify transition to simulate selected
 * notifyNewCurrentState(st)   // notify simulation has reached new state
 * notifyTerminate()      // notify simulation terminated
 * 
 *           *** Simulator operations ***
 * 
 * writeText(msg)          // display message in text window layer
 * showMessage(msg)       // display current condition & message
 * showConditions        // display current conditions
 * setCurrentConds(sconds)   // update current conditions (comes from simulator)
 * getLastEvent         // get last received event
 * getPmodel
 * 
 *            *** Scenario operations ***
 * 
 * nextScenarioElement()    // next element in scenario
 * lookupNextScenarioElement    // look for next scenario element
 * checkAssertion(ass)      // checks assertion w.r.t to current conditions
 * 
 */
public class ScenarioExecutor extends ModelValidator implements
    SimulationEngineEventListener {

  /**
   * Holds SimulationInterfaceEventListener entries; run() registers the simulator here.
   */
  private EventListenerList listeners_ = new EventListenerList();

  private AbstractScenario   scenario_;

  private ProjectModel       projectModel_;

  private AbstractSimulationEngine      simulator_;

  private UIInteractor       uiInterf_;

  private ScExecutionState   state_;

  private static final String       ENDOFSCENARIO = "End of scenario reached";
  
  /**
   * Replaced whole on every type 2 engine event. Elements are either single conditions or Sets of
   * them, each Set being one alternative.
   */
  private Set             currentConds_ = new HashSet();

  private Vector             scelts;

  /**
   * Index into scelts of the next element. Only nextScenarioElement advances it.
   */
  private int                linum         = 0;

  private SimulationEngineEvent            lastEvent_    = null;

  private volatile boolean   stop_;

  /**
   * Set when terminate starts, so errors raised while shutting down are not reported again.
   */
  private boolean            terminating_  = false;

  /**
   * Starts true so the first non-empty conditions get printed.
   */
  private boolean            condChanged_  = true;

  private boolean            useFlow_;            // selects FlowSimulationEngine

  private StateChar     stateChar_;

  /**
   * Default ScenarioExecutor constructor
   * @param tab
   * @param sc
   * @param pm
   * @param schar
   * @param flow
   */
  public ScenarioExecutor(AbstractFolder tab, AbstractScenario sc, ProjectModel pm, StateChar schar, boolean flow) {
    super(tab);
    scenario_ = sc;
    projectModel_ = pm;
    useFlow_ = flow;
    stateChar_ = schar;
  }

  /**
   * Two slots: [0] the project model, [1] the state chart. This array is the payload of the start
   * notification.
   */
  public Object[] getPmodel() {
    Object[] model = new Object[2];
    model[0] = projectModel_;
    model[1] = stateChar_;
    return model;
  }
  
  /**
   * IRunnableWithProgress run() method
   * @param monitor
   * @throws InvocationTargetException 
   * @throws InterruptedException 
   */
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    // Listeners and the UI interactor are wired before the engine starts, because engine events
    // write through uiInterf_.
    if (useFlow_)
      simulator_ = new FlowSimulationEngine();
    else
      simulator_ = new SimulationEngine();
    simulator_.addListener(this);
    addEventListener(simulator_);
    this.uiInterf_ = new UIInteractor(tab_);
    simulator_.start();
    scelts = scenario_.getAllChildren();
    monitor_ = monitor;
    stop_ = false;
    // Returns only after terminate() sets stop_, so run() blocks for the whole execution.
    checkScenarioPossibility();
  }
  
  private void terminate() {
    terminating_ = true;
    // terminating_ is set before listeners are told, so errors they cause during notifyTerminate
    // are dropped by handleError.
    monitor_.done(); 
    notifyTerminate();
    stop_ = true;
  }

  private void checkScenarioPossibility() {
    int nlines = scenario_.numberOfChildren();
    // Progress total equals the number of elements; each nextScenarioElement adds one unit, e.g. 5
    // elements give 5 units.
    monitor_.beginTask("Checking scenario \"" + scenario_.getValue(), nlines);
    showMessage("\n\nChecking scenario \""+scenario_.getValue()+"\" possibility.", uiInterf_);
    setInitialState(ScExecutionState.STARTED);
    // busy wait until terminate() sets stop_
    while (!stop_) {
    }
  }

  /**
   * Set Initial state
   * @param newState
   */
  public void setInitialState(ScExecutionState newState) {
    // Unlike setState, no exit is called because there is no previous state.
    try {
      state_ = newState;
      state_.enter(this);
    } catch (SimulationError e) {
      handleError (e);
    }
  }

  /**
   * Set State
   * @param newState
   */
  public void setState(ScExecutionState newState) {
    // If exit throws, state_ is not reassigned and the old state stays current.
    try {
      state_.exit(this);
      state_ = newState;
      state_.enter(this);
    } catch (SimulationError e) {
      handleError (e);
    }
  }

  /**
   * Error handler
   * @param e
   */
  public void handleError (SimulationError e) {
    // Every error ends the run. ENDOFSCENARIO counts as normal completion and any other message as
    // failure.
    if (terminating_)
      return;
    if (scenario_.isNegative()) {
      if (e.getMessage().equals(ENDOFSCENARIO)) {
        uiInterf_.writeText("Error Negative Scenario terminates fine.");
      } else {
        uiInterf_.writeText("  ... Scenario element failed....\n");
        uiInterf_.writeText("Negative Scenario is not supported.");
      }
    } else {
      if (e.getMessage().equals(ENDOFSCENARIO)) {
        uiInterf_.writeText(" Scenario terminates.");
      } else {
        uiInterf_.writeText(e.getMessage()+"\n");
        uiInterf_.writeText(" Scenario is not supported.");
      }      
    }
    terminate();
  }

  /*
   * =============================================================================
   * Communication with UCED Simulator/State Graph
   * =============================================================================
   */
  public void addEventListener(SimulationInterfaceEventListener listener) {
    listeners_.add(SimulationInterfaceEventListener.class, listener);
  }

  public void removeEventListener(SimulationInterfaceEventListener listener) {
    listeners_.remove(SimulationInterfaceEventListener.class, listener);
  }

  protected void fireInterfaceEvent(SimulationInterfaceEvent aEvent) {
    // EventListenerList stores (class, listener) pairs, hence the step of 2 and the listener at i
    // + 1.
    Object[] listeners = listeners_.getListenerList();
    int numListeners = listeners.length;
    for (int i = 0; i < numListeners; i += 2) {
      if (listeners[i] == SimulationInterfaceEventListener.class) {
        ((SimulationInterfaceEventListener) listeners[i + 1]).simEvent(aEvent);
      }
    }
  }

  void notifyEventSelected(StateGraphEvent ev) {
    // Interface event codes: 0 start, 1 event selected, 2 transition selected, 3 new current
    // state, 4 terminate.
    fireInterfaceEvent(new SimulationInterfaceEvent(this, 1, ev));
  }

  void notifyStartSimulation() {
    fireInterfaceEvent(new SimulationInterfaceEvent(this, 0, (Object) getPmodel()));
  }

  void notifyTransitionSelected(SCharTransition tr) {
    fireInterfaceEvent(new SimulationInterfaceEvent(this, 2, tr));
  }

  void notifyNewCurrentState(SCState st) {
    fireInterfaceEvent(new SimulationInterfaceEvent(this, 3, st));
  }

  void notifyTerminate() {
    fireInterfaceEvent(new SimulationInterfaceEvent(this, 4, null));
  }

  public void simEngineEvent(SimulationEngineEvent e) {
    // Recorded before dispatch, even for error events.
    lastEvent_ = e;
    // Types 0 and 2 are handled here whatever the current state is; all other types go to the
    // state object.
    if (e.getType() == 0) {
      handleError(new SimulationError("Error during scenario execution: "+e.getObject().toString()));
      return;
    }
    if (e.getType() == 2) {
      setCurrentConds((Set)e.getObject());
      return;
    }
    try {
      state_.simEngineEvent(this, e);
    } catch (SimulationError e1) {
      handleError(e1);
    }
  }

  /**
   * Look up next scenario step
   * @return next scenario element
   * @throws SimulationError
   */
  public ScenarioModelBlock lookupNextScenarioElement() throws SimulationError {
    // The end of the list is signalled by throwing ENDOFSCENARIO rather than returning null.
    if (linum == scelts.size())
      throw new SimulationError(ENDOFSCENARIO);
    
    ScenarioModelBlock block = (ScenarioModelBlock)scelts.elementAt(linum);
    // Assertions are checked and skipped here, so callers never receive one. Each consecutive
    // assertion adds one recursion.
    if (block instanceof Assertion) {
      checkAssertion((Assertion)block);
      nextScenarioElement();
      return lookupNextScenarioElement();
    }
    return block;
    
  }
  
  /**
   * Next scenario element
   * @throws SimulationError
   */
  public void nextScenarioElement() throws SimulationError {
    monitor_.worked(1);
    linum++;
  }
  
  /**
   * A null condition marks an unvalidated scenario. Each literal of each disjunct is negated on a
   * clone, leaving the assertion intact. If the negation combines with the current conditions, or
   * with any one of their alternative Sets, the check is printed as failing. The result is only
   * printed and never stops the run.
   */
  private void checkAssertion(Assertion ass) throws SimulationError {
    showMessage(ass.print());
    Condition cond = ass.getCondition();
    if (cond == null)
      throw new SimulationError ("Error: Unvalidated Scenario.");
    else {
      // As in showConditions, the first element tells single conditions from Sets of them.
      Set alternatives = !currentConds_.isEmpty() && currentConds_.toArray()[0] instanceof Set
          ? currentConds_ : Collections.singleton(currentConds_);
      try {
        Set cset = cond.extractDisjuncs();
        Iterator i = cset.iterator();
        while (i.hasNext()) {
          Set cs = (Set)i.next();
          Iterator j = cs.iterator();
          while (j.hasNext()) {
            Condition c = (Condition)((Condition)j.next()).clone();
            c.switchSign();
            boolean combines = false;
            for (Object conds : alternatives)
              combines |= c.combinedWith(new HashSet((Set)conds)) != null;
            if (combines)
              writeText(" ... fails.\n");
            else
              writeText("... ok.\n");
          }
        }
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
        // A clone failure ends the run.
        terminate();
      }
    }
  }

  /**
   * Write Text to text/console window
   * @param msg
   */
  public void writeText(String msg) {
    uiInterf_.writeText(msg);
  }

  /**
   * Display message
   * @param msg
   */
  public void showMessage(String msg) {
    // Conditions are printed before the message, and only when they changed since the last print.
    showConditions();
    writeText(msg);
  }

  /**
   * Display current conditions
   *
   */
  public void showConditions() {
    if (currentConds_.isEmpty())
      return;
    if (condChanged_) {
      writeText("  Current conditions: ");
      // The first element decides the format. Sets are printed one per alternative, joined by OR,
      // e.g. "[a, b] OR" then "[c]".
      if (currentConds_.toArray()[0] instanceof Set) {
        Iterator i = currentConds_.iterator();
        Set sc;
        while (i.hasNext()) {
          sc = (Set) i.next();
          writeText(sc.toString());
          if (i.hasNext())
            writeText(" OR\n     ");
        }
      } else
        writeText(currentConds_.toString());
      writeText("\n");
    }
    // Reached only for non-empty conditions, so the flag stays set while the set is empty.
    condChanged_ = false;
  }

  /**
   * Update current conditions
   * @param sconds
   */
  public void setCurrentConds(Set sconds) {
    // Elements are copied in, so later changes to sconds do not reach currentConds_.
    currentConds_.clear();
    currentConds_.addAll(sconds);
    condChanged_ = true;
  }

  /**
   * Get last event received from simulator
   * @return last received event
   */
  public SimulationEngineEvent getLastEvent() {
    return lastEvent_;
  }
  

}
