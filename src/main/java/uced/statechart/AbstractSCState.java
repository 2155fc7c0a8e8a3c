/*
 * Base class for state-chart nodes, both single states and per-use-case containers. It filters
 * outgoing transitions by trigger event, by conditions, or by a Delay trigger. Each filter works
 * over the set a subclass returns from getAllTransitions, so a contained state also sees its
 * container's transitions. It writes its own transitions for dot export and recurses into their
 * destinations. For draw2d it merges all transitions to the same destination into one edge and
 * gives self-loops a separate copy node as target.
 */
package uced.statechart;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.EdgeList;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.draw2d.graph.NodeList;
import org.eclipse.draw2d.graph.Subgraph;

import uced.stategraph.StateGraphEvent;
import uced.timing.Delay;
import uced.util.GraphNode;
import uced.util.Vector;

/**
 * Representation of a state in a state char.
 */
public abstract class AbstractSCState extends GraphNode implements ISCState {

  protected AbstractSCState(Object value) {
     super(value);
  }

  public Set getTransitions() {
    return outLinks_;
  }

  /**
   * Keeps a transition only if getTransitions(ev) selects it and possibleOnCondition accepts
   * conds; the result is empty when nothing qualifies.
   */
  public Set<SCharTransition> getOutgoingTransitions(StateGraphEvent ev, Set conds) {
    Set<SCharTransition> trans = new HashSet<SCharTransition>();
    Iterator i = getTransitions(ev).iterator();
    while (i.hasNext()) {
      SCharTransition tr = (SCharTransition)i.next();
      if (tr.possibleOnCondition(conds)) trans.add(tr);
    }
    return trans;
  }

  /**
   * Same condition filter as above, but over every transition whatever its event.
   */
  public Set<SCharTransition> getOutgoingTransitions(Set conds) {
    Set<SCharTransition> trans = new HashSet<SCharTransition>();
    Iterator i = getAllTransitions().iterator();
    while (i.hasNext()) {
      SCharTransition tr = (SCharTransition)i.next();
      if (tr.possibleOnCondition(conds)) trans.add(tr);
    }
    return trans;
  }


  /**
   * Returns the set of transitions from this state from the specified
   * event.
   */
  public Set getTransitions(StateGraphEvent ev) {
    // The trigger is compared by reference, so a distinct but equal event object does not match.
    Set trans = new HashSet();
    Iterator i = getAllTransitions().iterator();
    while (i.hasNext()) {
      SCharTransition tr = (SCharTransition)i.next();
      SCharEvent tev = tr.getEvent();
      if ((tev.getTrigger()) == ev) trans.add(tr);
    }
    return trans;
  }

  /**
   * Returns the set of time-out transitions.
   */
  public Vector getTimeOutTransitions() {
    // Keeps only transitions whose trigger is a Delay instance, including those inherited from the
    // container.
    Vector trans = new Vector();
    Iterator i = getAllTransitions().iterator();
    while (i.hasNext()) {
      SCharTransition tr = (SCharTransition)i.next();
      SCharEvent tev = tr.getEvent();
      if (tev.getTrigger() instanceof Delay) {
         trans.add(tr);
      }
    }
    return trans;
  }

  /**
   * SCState returns its own transitions plus its container's; SCStateCont returns only its own.
   */
  protected abstract Set getAllTransitions();

  /**
   * Only outLinks_ are written here, not inherited transitions. SCState.dotExport returns early
   * for states already in visited, which ends the recursion on cycles.
   */
  protected void dotExportTrans(FileWriter writer, Vector visited, boolean fresume)
  throws IOException {
    Iterator trans = outLinks_.iterator();
    while (trans.hasNext()) {
      SCharTransition tr = (SCharTransition) trans.next();
      tr.dotExport(writer);
      ((ISCState)tr.getDestination()).dotExport(writer, visited, fresume);
    }
  }

  protected void getDraw2dTrans(NodeList nodes, EdgeList edges,
                                Hashtable<String,Node> visited,
                                Subgraph subg,
                                Node node) {
    // One edge is made per destination, and its data is the list of every transition to that
    // destination.
    Hashtable<SCState,ArrayList<SCharTransition>> outTrans = getUniqueOutgoingTrans();
    Enumeration dstates = outTrans.keys();
    while (dstates.hasMoreElements()) {
      SCState dstate = (SCState)dstates.nextElement();
      // Returns the destination's existing node or builds it, recursing depth first through the
      // visited table keyed by dotLabel.
      Node dest = dstate.getDraw2DStates(nodes, edges, visited, subg); 
      // A self-loop targets a new node holding the state's copy, so state s2 looping to itself
      // gives the edge s2 -> copy of s2.
      if (node == dest) {
        Node nodep = new Node(((SCState)node.data).makeCopy(), subg);
        nodes.add(nodep);
        edges.add(new Edge(outTrans.get(dstate), node, nodep));
      } else {
        edges.add(new Edge(outTrans.get(dstate), node, dest));
      }
    }
  }

  /**
   * Groups transitions by destination; for example, a and b to s3 plus c to s4 give {s3:[a,b],
   * s4:[c]}.
   */
  private Hashtable<SCState,ArrayList<SCharTransition>> getUniqueOutgoingTrans() {
    Hashtable<SCState,ArrayList<SCharTransition>> utrans =
      new Hashtable<SCState,ArrayList<SCharTransition>>();
    Iterator trans = outLinks_.iterator();
    while (trans.hasNext()) {
      SCharTransition tr = (SCharTransition) trans.next();
      SCState dest = (SCState)tr.getDestination();
      // Taking the list out and putting it back after appending keeps a single entry per
      // destination.
      ArrayList<SCharTransition> nutrans = utrans.remove(dest);
      if (nutrans == null) nutrans = new ArrayList<SCharTransition>();
      nutrans.add(tr);
      utrans.put(dest, nutrans);
    }
    return utrans;
  }

}
