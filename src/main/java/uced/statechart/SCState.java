/*
 * A state-chart state built from one state of the state graph (corrNode_) and owned by a container
 * (parent_). Its numeric label is the index the container assigned. Equality needs the same label
 * and the same parent object, and ordering uses the label alone. Condition, substate and
 * superstate queries go to corrNode_ when it is an SmState, and superstates are mapped back
 * through the parent's correspondence table. Transitions include the container's. The nested copy
 * class serves as the target node of self-loop edges in draw2d.
 */
package uced.statechart;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.draw2d.graph.EdgeList;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.draw2d.graph.NodeList;
import org.eclipse.draw2d.graph.Subgraph;

import uced.stategraph.IState;
import uced.stategraph.SmState;
import uced.stategraph.StateGraphEvent;
import uced.util.Vector;

/**
 * Representation of one state in the state char. This
 * state is obtained from several states in the state-model
 * merged (in reality could be a strongly connected component).
 */
public class SCState extends AbstractSCState {

  /**
   * Index given by the container; it drives compareTo, equals, label() and dotLabel.
   */
  protected int label_;
  
  /**
   * Delegates to the original state, except that dotLabel adds "_1" and dotExport and
   * setAsChoiceState do nothing.
   */
  public class SCStateCopy implements ISCState {
    // To not have 2 ISCState pointing to the same
    // outgoing transition.

    private SCState orig_;

    public SCStateCopy(SCState orig) {
      orig_ = orig;
    }

    public void setAsChoiceState() {
      // Nothing actually...
    }

    public String dotLabel() {
      // For example, "s2_0" becomes "s2_0_1", so the copy never collides with the original in a
      // label-keyed table.
      return orig_.dotLabel()+"_1";
    }
    
    public void dotExport(FileWriter writer, Vector visited, boolean followresume)
    throws IOException {
    }

    public String label() {
      return orig_.label();
    }
    
    public Set getConditions() {
      return orig_.getConditions();
    }
    
    public boolean isChoicePoint() {
      return orig_.isChoicePoint();
    }
    
    public Vector getTimeOutTransitions() {
      return orig_.getTimeOutTransitions();
    }
    
    public Set<SCharTransition> getOutgoingTransitions(Set conds) {
      return orig_.getOutgoingTransitions(conds);
    }
    
    public Set<SCharTransition> getOutgoingTransitions(StateGraphEvent ev, Set<Set> conds) {
      return orig_.getOutgoingTransitions(ev, conds);
    }
    
    public Set getTransitions() {
      return orig_.getTransitions();
    }
    
    /**
     * Returns 0 for every argument.
     */
    public int compareTo(Object o) {
      return 0;
    }

    public Set<ISCState> getSuperStates() {
      return orig_.getSuperStates();
    }

    public String getUseCaseName() {
      return orig_.getUseCaseName();
    }
  }
  
  private boolean ischoice_ = false;
  protected SCStateCont parent_;
  private IState corrNode_;
  /**
   * Created lazily and shared, so every self-loop edge of this state points to the same copy.
   */
  private ISCState scstateCopy_ = null;

  protected SCState(int idx, SCStateCont cont, IState cnode) {
    // The GraphNode value is the boxed index.
    super(new Integer(idx));
    label_ = idx;
    parent_ = cont;
    corrNode_ = cnode;
  }

  public static SCState createState(SCStateCont cont, int idx, IState node) {
    SCState sc = new SCState(idx, cont, node);
    return sc;
  }

  public String getUseCaseName() {
    return parent_.getUseCaseName();
  }

  /**
   * Returns *all* the outgoing transitions.
   * (including all up states transitions).
   */
   protected Set getAllTransitions() {
    // A new set is built on each call, and duplicates between own and container transitions
    // collapse. Transitions leaving the use-case container thus apply to each state inside it.
    Set allTrans = new HashSet();
    allTrans.addAll(getOutLinks());
    if (parent_ != null) allTrans.addAll(parent_.getAllTransitions());
    return allTrans;
  }

  /**
   * Always a one-element list holding this state.
   */
  public ArrayList<SCState> getInitialStates() {
    ArrayList<SCState> res = new ArrayList<SCState>();
    res.add(this);
    return res;
  }

  public Set getConditions() {
    // Resume states have a null corrNode_ and so get an empty set.
    if ((corrNode_ != null) && (corrNode_ instanceof SmState)) {
      SmState st = (SmState)corrNode_;
      return st.getConditions();
    } else {
      return new HashSet<Set>();
    }
  }

  public void setAsChoiceState() {
    ischoice_ = true;
  }

  public int getLabel() {
    return label_;
  }

  public String label() {
    return String.valueOf(getLabel());
  }

  public String getText() {
    return "STATE: "+getLabel();
  }

  /**
   * Label difference: within one container labels are distinct, so the TreeSet keeps every state.
   * A non-SCState argument, such as a copy, makes the cast throw.
   */
  public int compareTo(Object o) {
    try {
      SCState st = (SCState)o;
      return getLabel() - st.getLabel();
    } catch(ClassCastException e) {
      throw e;
    }
  }

  public String toString() {
    return String.valueOf(getLabel());
  }

  public String dotLabel() {
    // For example, state 3 in a container labelled 1 gives "s3_1"; the same string keys the draw2d
    // visited table.
    return "s"+toString()+"_"+parent_.getLabel();
  }

  public boolean equals(Object o) {
    if (o instanceof SCState) {
      SCState st = (SCState)o;
      // Parents are compared by identity, not by equals.
      if (label().equals(st.label()) && (parent_ == st.parent_)) return true;
      else return false;
    } else {
      return false;
    }
  }

  public void htmlExport(FileWriter writer)
  throws IOException {
    // Writes an anchor SCST<label> and a link to ST<graph state label>; corrNode_ must be an
    // SmState here or the cast throws.
    writer.write("<h5><a name=\"SCST"+getLabel()+"\">"+
                 "State:"+getLabel()+"</a></h5>\n");
    writer.write("<p><h5>");
    writer.write("&nbsp;Detailled state model equivalent:&nbsp;");
    writer.write("<a href=\"#ST"+((SmState)corrNode_).getLabel()+"\">"+
                 "state"+((SmState)corrNode_).getLabel()+"</a>");
    writer.write("</h5>");
    writer.write("</p>\n");
    writer.write("<p><ul>\n");
    Iterator i = getConditions().iterator();
    while (i.hasNext()) writer.write("<li>"+i.next().toString()+"</li>\n");
    writer.write("</ul></p>\n");
  }

  // dot stuff ...
  public void dotExport(FileWriter writer, Vector visited, boolean fresume)
  throws IOException {
    // Marking before recursing stops cycles through dotExportTrans.
    if (visited.contains(this)) return;
    visited.add(this);
    dotExportTrans(writer, visited, fresume);
  }

  // draw2d stuff ...
  public Node getDraw2DStates(NodeList nodes, EdgeList edges,
                              Hashtable<String,Node> visited,
                              Subgraph subg) {
    // Registering the node before building its edges lets cycles find it and stop, so each
    // dotLabel gets exactly one node.
    Node node = visited.get(dotLabel());
    if (node != null) return node;
    node = new Node(this, subg);
    nodes.add(node);
    visited.put(dotLabel(), node);
    getDraw2dTrans(nodes, edges, visited, subg, node); 
    return node;
  }

  public boolean isChoicePoint() {
    return ischoice_;
  }

  /**
   * scond is a set of condition sets read as alternatives: {{a},{b}} holds if corrNode_ satisfies
   * {a} or {b}. An empty scond gives false.
   */
  public boolean satisfyCond(Set scond) {
    Iterator i = scond.iterator();
    while (i.hasNext()) {
      if (corrNode_.satisfyCond((Set)i.next())) return true;
    }
    return false;
  }

  /**
   * Scans in iteration order: it returns false at the first state equal to this and true at the
   * first state related by substate.
   */
  public boolean includesSubState(Set<SCState> states) {
    Iterator i = states.iterator();
    while (i.hasNext()) {
      SCState st = (SCState)i.next();
      if (equals(st)) return false;
      if (substate(st)) return true;
    }
    return false;
  }

  /**
   * False unless both states have an SmState as graph node.
   */
  private boolean substate(SCState st) {
    if ((corrNode_ != null) && 
        (corrNode_ instanceof SmState) &&
        (st.corrNode_ != null) && 
        (st.corrNode_ instanceof SmState)) {
      return ((SmState)corrNode_).substate((SmState)st.corrNode_);
    } else {
      return false;
    }
  }

  public Set<ISCState> getSuperStates() {
    Set<ISCState> sstates = new HashSet<ISCState>();
    // Each graph superstate is mapped to the SCState created for it in the same container; ones
    // with no such state are dropped.
    if (parent_ == null) return sstates;
    if ((corrNode_ != null) && (corrNode_ instanceof SmState)) {
      for (SmState smst: ((SmState)corrNode_).getSuperStates()) {
        SCState st = parent_.getSCState(smst);
        if (st != null) sstates.add(st);
      }
      return sstates;
    } else {
      return sstates;
    }
  }

  public ISCState makeCopy() {
    // Every call returns the same copy instance.
    if (scstateCopy_ == null) scstateCopy_ = new SCStateCopy(this);
    return scstateCopy_;
  }


}
