/*
 * A test-graph transition between StateT nodes that also records a use case name and a sequence
 * number. For example, toString gives "A-- ev -->B [Log In 2]".
 */
package uced.stategraph;

import uced.util.GraphLink;

public class TransitionT extends GraphLink implements ITransition {

	public String ucase_;
	public int seqnum_;

	public TransitionT(StateT origin, StateT dest, 
			StateGraphEvent value, String uc, int seq) {

		super(origin, dest, value);
		this.ucase_ = uc;
		this.seqnum_ = seq;
	}

	public String toString() {
		return getOrigin().toString() 
		+ "-- " + getLinkValue().toString() + " -->" 
		+ getDestination().toString() + " [" + ucase_ + " "
		+ seqnum_ + "]";
	}
	
	public StateGraphEvent getEvent() {
		
		return (StateGraphEvent) getLinkValue();
	}
}
