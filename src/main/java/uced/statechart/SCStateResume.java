/*
 * A state standing for one or more resume operations. It has no graph node and holds the
 * ResumeOperation instead. It lists the initial states of the resumed use cases, and writes dot
 * edges either to state 0 of its own container or to the init node of another use case's cluster.
 * It also adds draw2d edges to the resumed use cases' subgraphs. Its dotExport only marks it
 * visited, so resume edges come only from dotExportResume.
 */
package uced.statechart;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.EdgeList;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.draw2d.graph.Subgraph;

import uced.usecase.NormalUseCase;
import uced.usecase.description.ResumeOperation;

/**
 * Representation of ONE or SEVERAL resume in the
 * state char. The resume can be simultaneaous or not,
 * and it is treated here as a single transition as it
 * generates MESSAGE(s) with 0 time !
 */
public class SCStateResume extends SCState {

  /**
   * Added as the dot edge label when the resume is parallel.
   */
  private final static String PARALLEL_EVENT = "IN PARALLEL";
  private ResumeOperation resumeOP_;

  public SCStateResume(int idx, SCStateCont cont, ResumeOperation resumes) {
    // A null graph node makes getConditions and getSuperStates empty and substate false.
    super(idx, cont, null);
    resumeOP_ = resumes;
  }

  public static SCState createState(SCStateCont cont, int idx, ResumeOperation resumes) {
    SCState sc = new SCStateResume(idx, cont, resumes);
    return sc;
  }

  public boolean isParallel() {
    return resumeOP_.isParallel();
  }

  public Set<SCState> resumedStates() {
    // One entry per resumed use case; duplicates collapse in the set.
    Set<SCState> rstates = new HashSet<SCState>();
    Vector<NormalUseCase> resumedUCases = resumeOP_.getRelatedUseCase();
    Iterator ucs = resumedUCases.iterator();
    while (ucs.hasNext()) {
      NormalUseCase uc = (NormalUseCase)ucs.next();
      rstates.add(uc.getSCharIntialSCState());
    }
    return rstates;
  }

  public void dotExport(FileWriter writer, uced.util.Vector visited, boolean fresume)
  throws IOException {
    // Marks the state so later visits stop, but writes no transitions of its own.
    if (visited.contains(this)) return;
    visited.add(this);
  } // End dotExport

  public void dotExportResume(FileWriter writer)
  throws IOException {
    NormalUseCase mine = parent_.getUseCase();
    boolean parresume = resumeOP_.isParallel();
    Vector<NormalUseCase> resumedUCases = resumeOP_.getRelatedUseCase();
    Iterator ucs = resumedUCases.iterator();
    while (ucs.hasNext()) {
      NormalUseCase uc = (NormalUseCase)ucs.next();
      // Resuming its own use case targets state index 0 of this container, whatever initial_ is.
      if (uc == mine) {
         writer.write("         "+dotLabel()+" -> s0_"+parent_.getLabel());
         if (parresume) writer.write("[label=\""+PARALLEL_EVENT+"\"]");
         writer.write(";\n");
      } else {
        StateChar ucsc = uc.getStateChar();
        // Use cases without a state chart get no edge.
        if (ucsc == null) continue;
        SCStateCont scinit = (SCStateCont)ucsc.getInitialState();
        // lhead makes Graphviz clip the edge at the border of the cluster named by
        // SCStateCont.dotExport.
        writer.write("         "+dotLabel()+" -> "+scinit.dotLabel()+
                     "[lhead=cluster_"+uc.hypnatedName()+"]");
        if (parresume) writer.write("[label=\""+PARALLEL_EVENT+"\"]");
        writer.write(";\n");
      }
    }
  }
  
  // draw2d stuff ...
  public void addDraw2DResumeEdges(Node rnode, EdgeList edges,
                                   Hashtable<String,Subgraph> subgraphs) {
    // For example, a parallel resume of a use case named Login gives the label "RESUME IN PARALLEL
    // Login".
    String plabel = (resumeOP_.isParallel()? "RESUME IN PARALLEL " : "RESUME ");
    Vector<NormalUseCase> resumedUCases = resumeOP_.getRelatedUseCase();
    Iterator ucs = resumedUCases.iterator();
    while (ucs.hasNext()) {
      NormalUseCase uc = (NormalUseCase)ucs.next();
      // Subgraphs are looked up by use case name, and names with none are skipped.
      Subgraph rsubg = subgraphs.get(uc.getName());
      if (rsubg != null) {
        edges.add(new Edge(plabel+uc.getName(), rnode, rsubg));
      }
    }
  }
}
