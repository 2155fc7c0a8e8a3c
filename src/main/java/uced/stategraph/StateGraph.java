/*
 * Builds a state graph by composing use cases one at a time. Each use case's precondition becomes
 * an initial state, and its control-flow graph is then walked depth-first. Each link value (a
 * delay, an operation, a guard condition or a null event) is turned into new states and
 * transitions. A state (SmState) is a set of basic states, and each basic state carries a set of
 * conditions; both come from factory lookups and are collected in this graph. After each
 * composition, postconditions and invariants are checked against the reached basic states, and
 * violations are reported as generation warning events, while a lazily built state chart is
 * discarded on every addition.
 */
package uced.stategraph;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.Stack;
import java.util.TreeSet;

import uced.domain.Domain;
import uced.domain.Operation;
import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.statechart.StateChar;
import uced.statechart.StateCharGenerationException;
import uced.statechart.StateCharGenerationRole;
import uced.stategraph.events.generationEvent;
import uced.stategraph.events.generationEventClass;
import uced.timing.AfterDelay;
import uced.timing.Delay;
import uced.timing.Duration;
import uced.usecase.NormalUseCase;
import uced.usecase.description.AbstractProcedureBlock;
import uced.usecase.description.AlternativePostCondition;
import uced.usecase.description.OperationInstance;
import uced.usecase.description.PostconditionTrait;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.usecase.flowchart.AbstractCFNode;
import uced.usecase.flowchart.CFLink;
import uced.usecase.flowchart.CFNode;
import uced.usecase.flowchart.UCNode;
import uced.util.Vector;

/**
 * State graph
 * 
 */

public class StateGraph extends generationEventClass implements IStateGraph, Serializable {

	/**
	 * Read and then incremented by stateLabel, so the first label handed out is 1.
	 */
	private int _stLabel = 1;

	/**
	 * Counter behind basicStateLabel, which uses the same post-increment scheme starting at 1.
	 */
	private int _bstLabel = 1;

	/**
	 * Use cases in composition order; getComposedUseCase reads the last one, and addUseCase uses
	 * it to reject duplicates and removes an entry again if generation fails.
	 */
	private Vector useCases_ = new Vector();

	/**
	 * Every state created by the composition; toString and htmlExport list them in this sorted
	 * set's order.
	 */
	private SortedSet<SmState> state_;

	/**
	 * Basic states registered so far; it holds root_ from construction on, and invariant checks
	 * scan all of it.
	 */
	private Set<BasicState> basicstates_;

	/**
	 * Transitions in sorted order; createTransition scans it through getTransition before adding,
	 * so each (from, to, event) triple is stored once.
	 */
	private SortedSet<Transition> transition_;

	/**
	 * Event of every transition added through addTransition; getActorEvents and getTimingEvents
	 * filter it.
	 */
	private Set<StateGraphEvent> events_;

	/**
	 * At most one timer per state, created on demand by getEntryStateTimer.
	 */
	private Hashtable<SmState, Timer> entryTimers_;

	/**
	 * Basic state created in the constructor; it stands for an empty precondition or empty
	 * condition set and is skipped by invariant checks.
	 */
	private BasicState root_;

	/**
	 * Initial state of the first use case composed without error; while null, no state chart can
	 * be generated.
	 */
	private SmState initial_;

	/**
	 * Initial state of every composed use case, handed to state chart generation.
	 */
	private Set<SmState> ucinits_;
	
	/**
	 * Counter behind seqNum, starting at 0.
	 */
	private int transNum_;
	
	private boolean saved_;
	
	private Domain domain_;
	
	/**
	 * State in which each control-flow node was last reached; a later visit overwrites an earlier
	 * one, and postcondition checks read it.
	 */
	private Hashtable<CFNode, SmState> nodesStates_ = new Hashtable<CFNode, SmState>();
	/**
	 * Cached state chart; null means it must be regenerated on the next getStateChar call.
	 */
	private StateChar statechar_ = null;

	// constructors and factories

	private StateGraph(String name) {
		// The name argument is not stored; only the collections and the root basic state are set
		// up.
		state_ = new TreeSet<SmState>();
		basicstates_ = new HashSet<BasicState>();
		transition_ = new TreeSet<Transition>();
		events_ = new HashSet<StateGraphEvent>();
		entryTimers_ = new Hashtable<SmState, Timer>();
		ucinits_ = new HashSet();
		root_ = new BasicState(0);
		basicstates_.add(root_);
	}

	/**
	 * Only way to obtain an instance, since the constructor is private.
	 */
	public static StateGraph createEmptyGraph(String name) {
		StateGraph newgraph = new StateGraph(name);
		return newgraph;
	}

	public BasicState getRoot() {
		return root_;
	}

	public void setSaved() {
		saved_ = true;
	}
	public void setUnSaved() {
		saved_ = false;
	}
	
	public boolean isSaved() {
		return saved_;
	}
	/**
	 * generates a new state's label
	 * 
	 */
	public int stateLabel() {
		// Post-increment returns the current value, so successive calls yield 1, 2, 3 and so on.
		return _stLabel++;
	}

	/**
	 * generates a new basic state's label
	 * 
	 */
	public int basicStateLabel() {
		return _bstLabel++;
	}

	/**
	 * Returns the last use case composed with this state machine
	 */
	public NormalUseCase getComposedUseCase() {
		return (NormalUseCase) useCases_.lastElement();
	}

	/**
	 * Returns the actor operation events defined in this state machine
	 */
	public Vector getActorEvents() {
		Vector allEvents = new Vector();

		// Collects only Operation events not flagged as system operations, so timeouts, guards and
		// null events are left out.
		for (Iterator i = events_.iterator(); i.hasNext();) {
			StateGraphEvent ev = (StateGraphEvent) i.next();

			if (ev  instanceof Operation) {
				Operation op = (Operation) ev;
				if (!op.isSystemOperation())
					allEvents.add(op);
			}
		}

		return allEvents;
	}
	
	public Vector getTimingEvents() {
		Vector allEvents = new Vector();

		for (Iterator i = events_.iterator(); i.hasNext();) {
			StateGraphEvent ev = (StateGraphEvent) i.next();

			// These are the events produced by createTimeOut for delays.
			if (ev  instanceof TimeOutEvent) {
				allEvents.add(ev);
			}
		}
		return allEvents;
	}
	
	public StateChar getStateChar() throws StateCharGenerationException {
		// Built once and reused until addUseCase clears the cache.
		if(statechar_ == null) {
			statechar_ = generateStateChar();
		}
		return statechar_;
	}
	
	private StateChar generateStateChar() throws StateCharGenerationException {
		// Before any use case is composed this yields null, and the cache stays empty, so a later
		// call tries again.
		if(initial_ == null) {
			return null;
		}
		StateCharGenerationRole scgen = new StateCharGenerationRole(initial_);
		// Generation starts from the first use case's initial state and also receives every use
		// case's initial state.
		return (StateChar) scgen.generateSmStateChar(ucinits_);
	}
	/**
	 * Adds a use case to the composition
	 */

	public void addUseCase(NormalUseCase uc) throws IncorrectElementException {
		// The duplicate check comes before the cache reset, so a rejected duplicate leaves the
		// cached chart intact.
		if (useCases_.contains(uc)) {
			fireGenError("\"" + uc.getName() + "\"" + " has already been composed");
			throw new IncorrectElementException("already composed " + uc.getName());
		}
		// Any new use case changes the graph, so the derived chart is discarded.
		statechar_ = null;
		UCNode ucnode = uc.getCfgRoot();
		if (ucnode == null) {
			fireGenError("\"" + uc.getName() + "\"" + " has not been validated");
			throw new IncorrectElementException("unvalidated " + uc.getName());
			
		}
		CFNode root = ucnode.getRootNode();
		if (root == null) {
			fireGenError("\"" + uc.getName() + "\"" + " has not been validated");
			throw new IncorrectElementException("unvalidated " + uc.getName());
		}

		// Registered before generation; the finally block below removes only this entry if
		// getFirstState yields null or the traversal throws.
		useCases_.add(uc);
		boolean generated = false;
		SmState init;
		try {
			init = getFirstState(uc);
			firegenerationEvent(generationEvent.generationStep(this));
			if(init==null) {
				fireGenError(" unable to generate state for use case '" + uc.getName() + "' pre-condition ");
				throw new IncorrectElementException("Pre-condition <"+uc.getName()+">");
			}
			ucinits_.add(init);
			// The traversal starts with an empty path stack rooted at the use case's first
			// control-flow node.
			addTransitionsFrom(init, root, new Stack<CFNode>());
			generated = true;
		}
		finally {
			if (!generated) {
				useCases_.remove(uc);
			}
		}
		// test if it is the first use case
		if (initial_ == null) {
			initial_ = init;
		}
		// Runs after traversal, so nodesStates_ already maps the use case's nodes to the states
		// reached there.
		checkAssertions(uc);
		setUnSaved();
	}

	/**
	 * private methods generating state graph conditions and transitions
	 *
	 */

	/**
	 *  generate the state graph from given pre-condition node
	 */
	private void addTransitionsFrom(SmState st, CFNode node, Stack<CFNode> visited) throws IncorrectElementException {

		// visited holds only the current path, because the node is popped when its links are done;
		// a node reached along two paths is expanded on each, while cycles are cut.
		if(visited.contains(node)) {
			return;
		}
		visited.push(node);
		firegenerationEvent(generationEvent.generationStep(this));
		nodesStates_.put(node, st);
		for (Iterator links = node.getAllOutLinks().iterator(); links.hasNext();) {
			CFLink lk = (CFLink) links.next();
			// A null result ends this branch, for example when a guard or operation cannot apply
			// from st.
			SmState next = addLinkElements(st, (StateGraphEvent) lk.getLinkValue());
			if (next != null) {
				addTransitionsFrom(next, (CFNode) lk.getDestination(), visited);
			}
		}
		visited.pop();
	}

	/**
	 * add state graph elements corresponding to given link value
	 */
	private SmState addLinkElements(SmState st, StateGraphEvent event) throws IncorrectElementException {
		// Stays null for any event kind not handled below, which ends that branch of the
		// traversal.
		SmState next = null;
		if (event instanceof Delay) {
			next = addDelay(st, (Delay) event);
		} else {
			// operation or use case execution
			if (event instanceof Operation) {
				Operation oper = (Operation) event;
				
				// check guard
				try {
					// The operation's precondition first narrows st to the basic states satisfying
					// it; if none does, the operation is not applied.
					SmState nfst = checkCondApplic(oper.preCondition(), st);
					if (nfst != null) {
						next = applyOperationFromState(oper, nfst);
					}
				}
				catch(Exception e){
					// Any exception raised while checking or applying the operation is reported as
					// a domain error and rethrown with its message.
					fireGenError(" the Domain has not been validated.");
					throw new IncorrectElementException(e.getMessage());
				}
			} else {
				if (event instanceof  Condition) {
					next = addGuard(st, (Condition) event);
				}
				else {
					if(event instanceof NullEvent) {
						// A null event keeps the current state and creates no transition.
						next = st;
					}
				}
			}
		}
		return next;
	}

	/**
	 * generate time out if any
	 */
	private SmState addDelay(SmState st, Delay del) {
		if (del != null) {
			// The timer is tied to the source state, so every delay leaving the same state shares
			// one timer.
			Timer t = getEntryStateTimer(st);
			SmState tstate = createTimeOut(st, del.getValue(), t);
			return tstate;

		}
		return st;
	}

	/**
	 * create timeout event
	 */
	private SmState createTimeOut(SmState st, Duration dur, Timer t) {

		TimeOutEvent tevent = new TimeOutEvent(t, dur);
		TimeOutCondition tcond = tevent.getCondition();

		Set<StateCondition> tconds;
		Set<BasicState> nstset = new HashSet<BasicState>();
		// Each basic state is copied with the timeout condition added, e.g. conditions {a, b}
		// become {a, b, timeout}; copying leaves bst's own set unchanged.
		for (BasicState bst : st.getStates()) {
			tconds = new HashSet<StateCondition>();
			tconds.addAll(bst.getConditions());
			tconds.add(tcond);
			nstset.add(addBasicState(tconds));
		}

		SmState tstate = SmState.getState(this, nstset);
		state_.add(tstate);
		// The transition into the timed-out state is labelled with an AfterDelay of the same
		// duration.
		createTransition(st, tstate, new AfterDelay(dur));
		return tstate;
	}

	/**
	 * add guard condition and calculate resulting state if any
	 */
	private SmState addGuard(SmState st, Condition gcond) {

		// check if state verifies gcond
		if (st.includesCond(gcond)) {
			return st;
		}

		SmState next = checkCondApplic(gcond, st);
		if (next == null) {
			return null;
		}
		// The narrowed state is linked from st by a transition labelled with the guard itself.
		state_.add(next);
		createTransition(st, next, gcond);
		return next;
	}

	/**
	 * apply an operation from given state, return the resulting state if any
	 */
	private SmState applyOperationFromState(Operation op, SmState st) {

		Set<BasicState> nstset = new HashSet<BasicState>();
		// Results from every basic state are merged; an empty union means the operation yields
		// nothing, and null is returned.
		for (BasicState bst : st.getStates()) {
			nstset.addAll(applyOperationFromBState(op, bst));
		}
		if (nstset.isEmpty()) {
			return null;
		}
		SmState smst = SmState.getState(this, nstset);
		state_.add(smst);
		createTransition(st, smst, op);
		return smst;
	}

	/**
	 * apply an operation from given basic state, return the set of resulting
	 * state'conditions if any
	 */
	private Set<BasicState> applyOperationFromBState(Operation op, BasicState st) {

		Set<StateCondition> ncond = st.getConditions();

		return applyOperationToConds(op, ncond);

	}

	/**
	 * apply an operation from given state
	 */
	private Set<BasicState> applyOperationToConds(Operation op, Set<StateCondition> conds) {
		
		Set<BasicState> states = new HashSet<BasicState>();
		// Each element of the result is one condition set, an alternative outcome of the
		// operation, and each becomes its own basic state; a null result gives an empty set.
		Set disjc = SGraphUtil.getResultingConditions(op, conds);
		if (disjc != null) {

			for (Iterator i = disjc.iterator(); i.hasNext();) {
				Set scond = (Set) i.next();
				states.add(addBasicState(scond));
			}
			return states;
		}
		return states;
	}

	/**
	 * check if given condition is applicable from given state return the
	 * resulting state if any
	 */
	private SmState checkCondApplic(Condition gcond, SmState st) {

		// A missing guard always applies and leaves the state as is, without registering anything.
		if (gcond == null) {
			return st;
		}

		// The guard is split into its disjuncts; each basic state verifying them is replaced by
		// substates restricted to them.
		Set gcset = gcond.extractDisjuncs();
		Set<BasicState> nstset = new HashSet<BasicState>();
		for (BasicState bst : st.getStates()) {
			nstset.addAll(checkBSCondApplic(gcset, bst));
		}
		if (nstset.isEmpty()) {
			return null;
		}
		SmState smst = SmState.getState(this, nstset);
		state_.add(smst);
		return smst;
	}

	private Set<BasicState> checkBSCondApplic(Set gcset, BasicState st) {

		// A basic state that does not verify the disjuncts contributes nothing to the narrowed
		// state.
		if (st.verifiesConditionSet(gcset)) {
			return getSubStateSet(st, gcset);
		}
		return new HashSet<BasicState>();
	}

	private Set<BasicState> getSubStateSet(BasicState st, Set cond) {
	
		Set<BasicState> fst =  BasicState.getSubStates(this, st, cond);
		// Substates are registered so later invariant checks also cover them.
		basicstates_.addAll(fst);
		return fst;
	}
	
	/**
	 * return a valid state from set of disjunct conditions
	 */
	public SmState getStateFromCond(Set disj) {

		SortedSet<BasicState> states = new TreeSet<BasicState>();
		// Each disjunct becomes one basic state, so a precondition with two disjuncts gives a
		// state of two basic states.
		if(!disj.isEmpty()) {
		for (Iterator i = disj.iterator(); i.hasNext();) {
			Set cs = (Set) i.next();
			states.add(addBasicState(cs));
		}
		}
		else { // use empty precondition => add root basic state
			states.add(root_);
		}
		if (states.isEmpty()) {
			return null;
		}

		// get the corresponding SmState

		SmState smst = SmState.getState(this, states);
		state_.add(smst);
		return smst;

	}
	/**
	 * public methods generating states, transition and basic states
	 * 
	 */

	/**
	 * get the basic state with given conditions
	 */
	public BasicState addBasicState(Set conds) {

		// BasicState.getState does the lookup or creation, and a basic state already registered is
		// not added twice.
		BasicState nst = BasicState.getState(this, conds);
		basicstates_.add(nst);
		return nst;
	}

	/**
	 * add a new transition relation
	 */
	public Transition createTransition(SmState from, SmState to, StateGraphEvent event) {

		// must check that transition has not already been created
		Transition tr = getTransition(from, to, event);
		// An existing transition is reused; if Transition.createTransition returns null, nothing
		// is recorded and null is returned.
		if (tr == null) {
			tr = Transition.createTransition(from, to, event);
			if (tr != null) {
				addTransition(tr);
			}
		}
		return tr;
	}

	private void fireGenError(String msg) {
		firegenerationEvent(generationEvent.generationError(this, msg));
	}
	private void fireGenWarning(String msg) {
		firegenerationEvent(generationEvent.generationWarning(this, msg));
	}
	
	/**
	 * Check postconditions and invariants validity for composed use case.
	 * 
	 *  Raises warning if either post-condition or invariant is violated<br>.
	 */
	private void checkAssertions(NormalUseCase uc) {

		checkPostConditions(uc);
		firegenerationEvent(generationEvent.generationStep(this));
		checkInvariants(uc);
		firegenerationEvent(generationEvent.generationStep(this));
	}

	/**
	 * check post conditions
	 */

	private void checkPostConditions(NormalUseCase uc) {

		Hashtable<AbstractCFNode, UseCaseDescriptionBlock> blocknodes = uc.getblockNodes();
		for (Enumeration<AbstractCFNode> bnenum = blocknodes.keys(); bnenum.hasMoreElements();) {

			AbstractCFNode bnode = bnenum.nextElement();
			// Only blocks attached to CFNode keys and holding an alternative or success
			// postcondition are checked; other blocks leave pc null.
			if (bnode instanceof CFNode) {
				UseCaseDescriptionBlock pcblock = blocknodes.get(bnode);
				String type = "";
				Condition pc = null;
				if (pcblock instanceof AlternativePostCondition) {
					pc = ((AlternativePostCondition) pcblock).getCondition();
					type = "alternative postcondition";
				}
				else
					if (pcblock instanceof PostconditionTrait) {
						pc = ((PostconditionTrait) pcblock).getCondition();
						type = "success postcondition";
					}
				if (pc != null && !pc.isNull()) {

					SmState state = nodesStates_.get(bnode);
					// A node never reached during traversal has no state and is skipped.
					if(state == null) {
						continue;}
					checkPostCondition(uc.getName(), type, pc, state.getStates());
				}
			}
		}
	}

	private void checkPostCondition(String ucname, String type, Condition pc, Set last) {
		try {
			// Each literal of each disjunct is checked on its own against every basic state of the
			// final state, so one unmet literal can warn once per basic state.
			Set pset = pc.extractDisjuncs();
			for (Iterator i = pset.iterator(); i.hasNext();) {
				Set ps = (Set) i.next();
				for (Iterator j = ps.iterator(); j.hasNext();) {
					Condition pcc = (Condition) j.next();
					// The literal is cloned before negation so the use case's own condition is not
					// flipped.
					Condition pccc = (Condition) pcc.clone();
					pccc.switchSign();
					for (Iterator k = last.iterator(); k.hasNext();) {
						BasicState st = (BasicState) k.next();
						checkConditionInState(ucname, type, pcc, pccc, st);
					}
				}
			}
		}
		catch (CloneNotSupportedException e) {
			// If cloning fails, the stack trace is printed and the remaining literals are not
			// checked.
			e.printStackTrace();
		}
	}

	/**
	 * check postcondition for composed use case.
	 * raises warning if either condition is violated in given state<br>
	 * 
	 */
	private void checkConditionInState(String ucname, String type, Condition pc, Condition npost, BasicState st) {

		// A non-null combination means the negated condition is consistent with the state's
		// conditions, so the state does not guarantee the postcondition.
		if (npost.combinedWith(st.getConditions()) != null) {
				fireGenWarning(" "+ type + " \"" + pc + "\" of use case " + ucname + " is not satisfied at the end of scenario.\n"+
						" Actual conditions are \n" +
						"   "+st.getConditions()+"\n");
		}
	}

	/**
	 * check invariants
	 */
	private void checkInvariants(NormalUseCase uc) {

		Condition invariant = uc.getInvariant();
		if (invariant == null) {
			return;
		}
		if (invariant.isNull()) {
			return;
		}

		Condition ninv;
		try {
			ninv = (Condition) invariant.clone();
			ninv.switchSign();

			// All registered basic states are checked, including those created by earlier use
			// cases, except the root.
			for (BasicState bst : basicstates_) {
				if (bst != root_) {
					checkInvariantInState(uc.getName(), invariant, ninv, bst);
				}
			}
		}
		catch (CloneNotSupportedException e) {
			// invariant cannot be checked without a negated copy
		}
	}

	/**
	 * check invariant for composed use case. Raises warning if the
	 * invariant is violated in given state<br>
	 */
	private void checkInvariantInState(String ucname, Condition pc, Condition npost, BasicState st) {
		// Same test as for postconditions: if the negated invariant can hold together with the
		// state's conditions, a warning is fired.
		if (npost.combinedWith(st.getConditions()) != null) {
				fireGenWarning(" invariant \"" + pc + "\" of use case " + ucname + " is violated in state with conditions \n"+
						"   "+st.getConditions()+"\n");
		}
	}

	private void guardImpossibleWarning(AbstractProcedureBlock step, String name, OperationInstance oi, Condition gcond,
			SmState st) {
		fireGenWarning(
		" operation \"" + oi.getOperation() +
			"\" in use case " + "\"" + name + "\" step \n" + "     " + step.toString() + "\n"+
				 "  can not be added to the state model. "+
				 "Guard/pre-condition \"" + gcond.toString() +
				"\" is not satisfiable under conditions:\n" + "     " + st.getConditions() + "\n"+
				 "NOTICE that none of use case "
				+ "\"" + name + "\" remaining steps will be considered in generated state model.\n");

	}

	/**
	 * return the state for the use case pre-condition
	 * @throws IncorrectElementException 
	 * 
	 */
	SmState getFirstState(NormalUseCase uc) throws IncorrectElementException {

		Condition prec = uc.getPrecondition();
		// A null precondition yields null, which addUseCase reports as a generation error.
		if (prec == null) {
			return null;
		}

		Set disj = prec.extractDisjuncs();
		firegenerationEvent(generationEvent.generationStep(this));
		
		return getStateFromCond(disj);
	}

	/**
	 * add a new transition
	 */
	public void addTransition(Transition tr) {
		transition_.add(tr);
		// Every event used by an added transition is recorded, so the event getters see it.
		events_.add(tr.getEvent());
	}

	/**
	 * returns the entry timer of given state, creating it if needed
	 */
	public Timer getEntryStateTimer(SmState from) {
		//try to retrieve from table
		Timer t = entryTimers_.get(from);
		// The timer is created on first request from the state's label and stored both on the
		// state and in the table.
		if (t == null) {
			t = new Timer(from.label());
			from.setEntryTimer(t);
			entryTimers_.put(from, t);
		}
		return t;
	}
	
	/**
	 * returns the set of states
	 */
	public Set<SmState> getStates() {
		// Returns the live set, so callers see later additions.
		return state_;
	}
	
	private Set<BasicState> getBasicStates() {
		return basicstates_;
	}
	
	public boolean isAStateOf(SmState st) {
		return state_.contains(st);
	}
	/**
	 * returns the transition between states, null if none
	 */
	public Transition getTransition(SmState from, SmState to, StateGraphEvent event) {

		// Linear scan comparing each transition's source, target and event.
		for (Transition tr : transition_) {
			if (tr.elementsEquals(from, to, event))
				return tr;
		}
		return null;
	}

	/**
	 * generates stategraph to-string text
	 */

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("**** STATES **** \n");
		for (Iterator stateIt = state_.iterator(); stateIt.hasNext();) {
			sb.append("  " + stateIt.next().toString() + "\n");
		}

		sb.append("**** TRANSITIONS ***\n");
		for (Iterator transIt = transition_.iterator(); transIt.hasNext();) {
			sb.append("  " + transIt.next().toString() + "\n");
		}

		return sb.toString();

	}

	public void htmlExport(FileWriter writer) throws IOException {
		// The state chart is exported only if it was already generated; this method does not
		// trigger generation.
		if(statechar_ != null)
			statechar_.htmlExport(writer);
		
		writer.write("<h2> Detailled SmState model</h2>\n");
		writer.write("<p>Generated from:");
		for(Iterator ucIt = useCases_.iterator();ucIt.hasNext();) {
			String uc = ucIt.next().toString();
			// Each composed use case is written as a link to an anchor named "UC" followed by its
			// text.
			writer.write("<a href=\"#UC"+uc+"\">"+uc+"</a>");
			if(ucIt.hasNext())
				writer.write(", ");
		}
		writer.write("</p>");
		writer.write("<h4>States</h4>\n"); // all sub-headers are Heading4
		for (Iterator stateIt = state_.iterator(); stateIt.hasNext();) {
			((SmState) stateIt.next()).htmlExport(writer);
		}

		writer.write("<h4>Transitions</h4>\n");
		writer.write("<ul>\n");
		for (Iterator transIt = transition_.iterator(); transIt.hasNext();) {
			((Transition) transIt.next()).htmlExport(writer);
		}
		writer.write("</ul>\n");
	}
	
	public BasicState getBasicRoot() {
		return root_;
	}
	
	public void setDomain(Domain domain){
		domain_ = domain;
	}
	public Domain getDomain() {
		return domain_;
	}
	
	public SmState findState(Set<BasicState> states) {
		for(SmState st:getStates()) {
			// A match needs exactly the same set of basic states, found by a linear scan.
			if(st.getStates().equals(states))
				return st;
		}
		return null;
	}
	
	public BasicState findBasicState(Set cond) {
		// An empty condition set maps to the root, as getStateFromCond does for an empty
		// precondition.
		if(cond.isEmpty())
			return root_;
		for(BasicState st:getBasicStates()) {
			if(cond.equals(st.getConditions()))
				return st;
		}
		return null;
	}
	public int seqNum() {
		// Post-increment from 0, so the first sequence number handed out is 0.
		return transNum_++;
	}

	
}
