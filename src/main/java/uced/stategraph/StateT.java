/*
 * A graph node holding a value, which answers IState queries with fixed defaults: no conditions,
 * loops, parallel streams or out-reactions. Only its outgoing links are real, and its label is the
 * value's string.
 */
package uced.stategraph;

import java.util.HashSet;
import java.util.Set;

import uced.statechart.StateCharGenerationException;
import uced.util.GraphNode;
import uced.util.Vector;

public class StateT extends GraphNode implements IState {

	public StateT(String value) {
		super(value);
	}
	
	/**
	 * Returns the inherited outLinks_ field itself.
	 */
	public Set getOutLinks() {
		return outLinks_;
	}

	public boolean hasOutgoingTransitions() {
		return !outLinks_.isEmpty();
	}

	public Set getConditions() {
		return new HashSet();
	}

	public String toString() {
		return getValue().toString();
	}
	
	public String label() {
		return toString();
	}

	public boolean hasLoops() {
		return false;
	}

	public Vector getParallelStreams() {
		return new Vector();
	}
	
	public void checkParallelStreams() 
		throws StateCharGenerationException {
		
	}

	/**
	 * Returns null, unlike getParallelStreams, which returns an empty Vector.
	 */
	public Vector loopReactions() {
		return null;
	}

	public boolean includesOutReaction() {
		return false;
	}

	/**
	 * Leaves all five sets untouched.
	 */
	public void separateOutgoingLinks(Set condLinks, Set delayLinks,
			Set trigLinks, Set reacLinks, Set nullLinks) {
		
	}

	/**
	 * No root node, so this returns null.
	 */
	public IState getRootNode() {
		return null;
	}

	public boolean satisfyCond(Set cond) {
		return false;
	}
}
