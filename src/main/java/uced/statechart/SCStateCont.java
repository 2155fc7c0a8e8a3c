/*
 * Holds the state chart of one use case. It creates an SCState for each graph node, or an
 * SCStateResume when the node is a resume node, with consecutive indices. It keeps them in a
 * TreeSet sorted by label, makes the first one created the initial state, and maps each graph node
 * to its state. The container is itself a node, and its own outgoing transitions are inherited by
 * every contained state through getAllTransitions. It exports as a dot cluster and a draw2d
 * subgraph, each with a separate init node.
 */
package uced.statechart;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.EdgeList;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.draw2d.graph.NodeList;
import org.eclipse.draw2d.graph.Subgraph;

import uced.stategraph.IState;
import uced.stategraph.SmState;
import uced.stategraph.StateGraphEvent;
import uced.usecase.NormalUseCase;
import uced.usecase.description.ResumeOperation;
import uced.util.Vector;

/**
 * The state char.
 */
public class SCStateCont extends AbstractSCState {

  /**
   * Ordered by SCState.compareTo, so iteration follows creation index; setInitialStateToIndex
   * relies on this.
   */
  private SortedSet<SCState> scState_;

  /**
   * Inert state whose queries return empty results; it is the data of the draw2d init node, and
   * its label is the use case name.
   */
  public class InitState implements ISCState {

    private String label;
    
    public InitState(String label) {
      this.label = label;
    }

    public void setAsChoiceState() {
    }

    public String dotLabel() {
      return label;
    }

    public void dotExport(FileWriter writer, Vector visited, boolean followresume)
    throws IOException {
    }

    public String label() {
      return label;
    }
    
    public Set getConditions() {
      return new HashSet<Set>();
    }
    
    public boolean isChoicePoint() {
      return false;
    }
    
    public Vector getTimeOutTransitions() {
      return new Vector();
    }
    
    public Set<SCharTransition> getOutgoingTransitions(Set conds) {
      return new HashSet<SCharTransition>();
    }
    
    public Set<SCharTransition> getOutgoingTransitions(StateGraphEvent ev, Set<Set> conds) {
      return new HashSet<SCharTransition>();
    }
    
    public Set getTransitions() {
      return new HashSet<SCharTransition>();
    }
    
    public int compareTo(Object o) {
      return 0;
    }

    public Set<ISCState> getSuperStates() {
      return new HashSet<ISCState>();
    }

    public String getUseCaseName() {
      return label;
    }
  } 

  private SCState initial_ = null;
  private NormalUseCase useCase_;
  /**
   * sidx_ is the next index to assign; label_ is set by setupLabel and becomes the suffix of each
   * contained state's dotLabel.
   */
  private int sidx_ = 0;
  private int label_ = 0;
  /**
   * Filled by createSCState and read by getSCState, which SCState.getSuperStates uses.
   */
  private Hashtable<IState, SCState> istateCorr_ =
    new Hashtable<IState, SCState>();

  protected SCStateCont(NormalUseCase ucase) {
    // The use case name becomes the GraphNode value that label() returns.
    super(ucase.getName());
    useCase_ = ucase;
    scState_ = new TreeSet<SCState>();
  }

  public Set getStates() {
    return scState_;
  }

  public void setupLabel(int label) {
    label_ = label;
  }

  public SCState getInitialState() {
    return initial_;
  }

  /**
   * Found by a type scan on each call.
   */
  public Set getResumeStates() {
    Set<SCStateResume> res = new HashSet<SCStateResume>();
    Iterator i = scState_.iterator();
    // Should be identified during while constructing
    // the state char ...
    while (i.hasNext()) {
      SCState st = (SCState)i.next();
      if (st instanceof SCStateResume) res.add((SCStateResume)st);
    }
    return res;
  }

  // Should be improved ....
  public Set<SCState> getStatesSatisfying(Set scond) {
    // Collects every state for which satisfyCond accepts any of the condition sets.
    Set<SCState> states = new HashSet<SCState>();
    Iterator i = scState_.iterator();
    while (i.hasNext()) {
      SCState st = (SCState)i.next();
      if (st.satisfyCond(scond)) {
        states.add(st);
        continue;
      }
    }
    // states may have to be reduced ...
    return states;
  }

  /**
   * Returns exactly the set getStatesSatisfying gives.
   */
  public Set getTopStatesSatisfying(Set scond) {
    Set<SCState> allstates = getStatesSatisfying(scond);
    return allstates;
  }

  /**
   * @return *all* the outgoing transitions.
   */
  protected Set getAllTransitions() {
    // Own links only, so inheritance reaches one level, from container to state.
    return outLinks_;
  }

  public int getLabel() {
    return label_;
  }

  public NormalUseCase getUseCase() {
    return useCase_;
  }

  public String getUseCaseName() {
    return useCase_.getName();
  }

  public void setAsChoiceState() {
  }

  public int compareTo(Object o) {
    // Orders by dotLabel strings ("init_" plus the hyphenated name); a non-ISCState argument makes
    // the cast throw.
    return dotLabel().compareTo(((ISCState)o).dotLabel());
  }

  public static SCStateCont createState(NormalUseCase usecase) {
    return new SCStateCont(usecase);
  }

  /**
   * A node found among the use case's resume nodes yields an SCStateResume. The third call, for
   * example, gets index 2. Calling again with the same node makes a new state and overwrites the
   * mapping.
   */
  public SCState createSCState(IState node) {
    SCState st = null;
    ResumeOperation resumes =
      (ResumeOperation)(useCase_.getResumeNodes().get(node));
    if (resumes == null) {
      st = SCState.createState(this, sidx_, node);
    } else {
      // processes resume !!
      st = SCStateResume.createState(this, sidx_, resumes);
    }

    if (initial_ == null) initial_ = st;
    sidx_++;
    scState_.add(st);
    istateCorr_.put(node, st);

    return st;
  }

  public SCState getSCState(SmState smst) {
    return istateCorr_.get(smst);
  }

  public void setInitialStateToIndex(int idx) {
    // The array follows label order, so idx matches creation order; an out-of-range idx leaves the
    // initial state unchanged.
    Object[] states = scState_.toArray();
    if ((idx >= 0) && (idx < states.length))
      setInitialState((SCState)states[idx]);
  }

  public void setInitialState(SCState state) {
    initial_ = state;
  }

  public void htmlExport(FileWriter writer)
  throws IOException {
    Iterator i = scState_.iterator();
    while (i.hasNext()) ((SCState)i.next()).htmlExport(writer);
  }

  //
  // dot Part
  public void dotExport(FileWriter writer, Vector v, boolean fresume)
  throws IOException {
    // v stops repeated export of a container, for example when transitions lead back to it. Inner
    // states use a fresh visited list. initial_ must be non-null. The transitions leaving the
    // container are written after the closing brace, outside the cluster.
    if (v.contains(this)) return;
    v.add(this);
    writer.write("  subgraph cluster_"+useCase_.hypnatedName()+" {\n");
    writer.write("    label=\""+useCase_.getName()+"\";\n");
    writer.write("    "+initDotLabel()+"[shape=point];\n");
    writer.write("    "+initDotLabel()+" -> "+initial_.dotLabel()+";\n");
    Vector visited = new Vector();
    initial_.dotExport(writer, visited, fresume);
    writer.write("  }\n");
    dotExportTrans(writer, v, fresume);
  }

  // draw2d stuff ...
  public Subgraph getDraw2DSubGraph(NodeList nodes, EdgeList edges,
                                    Hashtable<String,Node> visited) {
    // The subgraph carries this container as data, and an InitState node links to the initial
    // state by an edge labelled "init <name>". The container's own transitions then start from the
    // subgraph itself.
    Subgraph subg = new Subgraph(this);
    Node init = new Node(new InitState(useCase_.getName()), subg);
    nodes.add(init);
    Node fnode = initial_.getDraw2DStates(nodes, edges, visited, subg);
    edges.add(new Edge("init "+useCase_.getName(), init, fnode));
    getDraw2dTrans(nodes, edges, visited, subg, subg);
    return subg;
  }

  public String dotLabel() {
    return initDotLabel();
  }

  private String initDotLabel() {
    return "init_"+useCase_.hypnatedName();
  }

  public String label() {
    // value_ holds the use case name given in the constructor.
    return (String)value_;
  }

  public boolean equals(Object o) {
    if (o instanceof SCStateCont) {
      SCStateCont st = (SCStateCont)o;
      // The use case is compared by identity.
      if (label().equals(st.label()) && (useCase_ == st.useCase_)) return true;
      else return false;
    } else {
      return false;
    }
  }
  
  public Set getConditions() {
    return new HashSet<Set>();
  }
  
  public boolean isChoicePoint() {
    return false;
  }

  public int nbStates() {
    return scState_.size();
  }

  public Set<ISCState> getSuperStates() {
    return new HashSet<ISCState>();
  }
  
}
