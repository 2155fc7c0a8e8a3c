/*
 * Minimal IStateGraph that keeps StateT states and TransitionT transitions in two public hash sets
 * without any checks.
 */
package uced.stategraph;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uced.parser.IncorrectElementException;

public class StateGraphTester implements IStateGraph {

	public Set states_ = new HashSet();
	public Set transitions_ = new HashSet();
	
	public StateGraphTester() {}
	
	public Set getStates() {
		return this.states_;
	}
	
	public Set getTransitions() {
		return this.transitions_;
	}
	
	/**
	 * Always creates a new StateT and returns it so the caller can link transitions to it.
	 */
	public StateT addState(String sv) {
		StateT s = new StateT(sv);
		this.states_.add(s);
		return s;
	}
	
	public void addTransition(TransitionT tr) {
		this.transitions_.add(tr);
	}
	
	/**
	 * One transition per line in HashSet iteration order, with no trailing newline; an empty graph
	 * gives "".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Iterator i = transitions_.iterator();
		while(i.hasNext()) {
			sb.append( i.next().toString() );
			if(i.hasNext())
				sb.append("\n");
		}
		return sb.toString();
	}
	
	/**
	 * Accepts any graph and never throws.
	 */
	public void checkStatesConsistency() throws IncorrectElementException {
		
	}
}
