/*
 * Transition of the control flow graph carrying a StateGraphEvent as its value. Both ends are cast
 * to GraphNode, so they must be GraphNode instances. createLink is the only public way to build a
 * link with an origin and a destination.
 */
package uced.usecase.flowchart;

import uced.stategraph.IState;
import uced.stategraph.ITransition;
import uced.stategraph.StateGraphEvent;
import uced.util.GraphLink;
import uced.util.GraphNode;

/**
 * specific StateGraph transition made for control flow graphs
 */
public class CFLink extends GraphLink implements ITransition {

	public CFLink(StateGraphEvent ev) {
		super(ev);
	}

	private CFLink(IState origin, IState dest, StateGraphEvent value) {
		super((GraphNode)origin,(GraphNode)dest,value);
	}
	
	public static CFLink createLink(IState from, IState to, StateGraphEvent event){
		CFLink t = new CFLink(from,to, event);
		return t;
	}
	@Override
	public String toString(){
		// A link without a value prints with empty brackets, as origin ---[]--> destination.
		String linkval = this.linkValue_==null?"":this.linkValue_.toString();
		return " "+this.origin_.getValue().toString()+" ---["+ linkval +"]--> "+ this.destination_.getValue().toString();
	}

}
