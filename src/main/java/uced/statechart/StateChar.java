/*
 * Holds a state chart as a sorted set of transitions plus one root container state, which in
 * practice is an SCStateCont whose nested states are the chart's states. A generator calls
 * createState (the first call sets the root), then createSCTransition for each edge, and
 * addUnConnectedMain for states off the main flow. State queries delegate to the root container.
 * Exports produce text, HTML, Graphviz dot and a Draw2D compound graph; dot and Draw2D can render
 * either this chart alone or every chart in the root use case's cluster, with resume states
 * linking them.
 */
package uced.statechart;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.draw2d.graph.CompoundDirectedGraph;
import org.eclipse.draw2d.graph.EdgeList;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.draw2d.graph.NodeList;
import org.eclipse.draw2d.graph.Subgraph;

import uced.grammar.Condition;
import uced.stategraph.StateGraphEvent;
import uced.usecase.NormalUseCase;
import uced.util.Vector;

/** 
 * <p>Class representing a state chart (set ot transition between sc-states).</p> 
 */

public class StateChar implements IStateChar
{
   
 static public String INIT = "INIT";
 
 /**
  * A TreeSet ordered by SCharTransition.compareTo (origin, then destination, then event text), so
  * an equal transition is dropped and output order is stable.
  */
 private SortedSet<SCharTransition> sccTransition_ ;
 private ISCState initial_ ;
 /**
  * Exported only in the single-chart modes of dotExportStateChart and getDraw2DGraph, not in the
  * cluster modes.
  */
 private Set<SCState> unconnectedMain_ ;

 public StateChar() {
       init() ;
 }
  
 /**
  * Clears everything; because the root becomes null, the next createState call sets a new root.
  */
 public void init() {
   sccTransition_ = new TreeSet();
   initial_ = null ;
   unconnectedMain_=new HashSet();
 }
 
 /**
  * Returns only the root container, not the nested states; the set holds null if no state was
  * created yet.
  */
 public Set getStates() {
   Set res=new HashSet() ;
   res.add(initial_) ;
   return res ;
 }
 
 /**
  * Requires the root to be an SCStateCont created through createState; otherwise the cast or the
  * call fails.
  */
 public Set getSCStates() {
   return ((SCStateCont)initial_).getStates() ;
 }
 
 public Set getStatesSatisfying(Set cond) {
   return ((SCStateCont)initial_).getStatesSatisfying(cond) ;
 }

 public Set getTopStatesSatisfying(Set cond) {
  return ((SCStateCont)initial_).getTopStatesSatisfying(cond);
}

 private Set getResumeStates() {
   return ((SCStateCont)initial_).getResumeStates() ;
 }
 
 public void setInitialState(ISCState st) {
   initial_=st ;
 }
 
 public ISCState getInitialState() {
   return initial_ ;
 }

 /**
  * Unlike getInitialState, this returns the initial state inside the root container.
  */
 public ISCState getInitialSCtate() {
   if (initial_ != null)
   {
     return ((SCStateCont)initial_).getInitialState() ;
   }else {
     return null ;
   }
 }
 
 public void createSCTransition(ISCState fr, Condition guard, StateGraphEvent ev, Vector reacs, ISCState lst) {
     Set<Condition> conds=new HashSet<Condition>() ;
     // A null guard leaves the guard set empty, so the event prints no guard and
     // possibleOnCondition treats the transition as always possible.
     if (!guard.isNull()) {
         conds.add(guard) ;
     }
     SCharTransition transition=new SCharTransition(fr, lst, new SCharEvent(ev, conds, reacs)) ;
     // Ignored if a transition with the same origin, destination and event text is already stored.
     sccTransition_.add(transition) ;
 }
 
 public SCStateCont createState(NormalUseCase usecase) {
     SCStateCont nstate = SCStateCont.createState(usecase);
     // Only the first container created becomes the root; later ones are returned but not kept
     // here.
     if (initial_ == null) initial_=nstate;
     return nstate ;
 }
 
 public void setInitialStateToIndex(int idx) {
	 ((SCStateCont)initial_).setInitialStateToIndex(idx);
 }
 
 public String toString() {
     StringBuffer sb = new StringBuffer() ;
     sb.append("**** SCTRANSITIONS ***\n") ;
     Iterator i = sccTransition_.iterator() ;
     while (i.hasNext()) {
         sb.append("  "+((Object)i.next()).toString()+"\n") ;
     }
     return sb.toString() ;
 }
 
 // HTML export
 public void htmlExport(FileWriter writer) throws IOException {
     writer.write("<h2> State Chart model</h2>\n") ;
     writer.write("</p>") ;
     writer.write("<h4> State Chart States</h4>\n") ;
     ((SCStateCont)initial_).htmlExport(writer) ;
     writer.write("<h4> State Chart Transitions</h4>\n") ;
     writer.write("<ul>\n") ;
     Iterator i = sccTransition_.iterator() ;
     while (i.hasNext()) {
          ((SCharTransition)i.next()).htmlExport(writer) ;
     }
     writer.write("</ul>") ;
 }
 
 /*
  * export, to resume state
  * [ltail=cluster_use_case_1, lhead=cluster_use_case_2];	
 */
 public void  dotExportStateChart(String ucname, FileWriter writer, boolean followresume) throws IOException {
	     // The compound=true setting lets the ltail/lhead attributes written by
	     // SCharTransition.dotExport clip edges at cluster borders.
	     writer.write("digraph "+ucname+"STG {\n") ;
	     // something to emulate clusters option
	     writer.write("  compound=true;\n") ;
	     //
	     writer.write("  node[shape=circle];\n") ;
	     if (followresume)
	     {  
	      // Each use case in the root's cluster that has a chart gets the next label number, so
	      // three charts among four use cases get 0, 1 and 2.
	      Set<NormalUseCase> cluster=((SCStateCont)initial_).getUseCase().getUsecaseCluster() ;
	      int label=0 ;
	      for (NormalUseCase uc : cluster) {
	     	StateChar sg=uc.getStateChar() ;
	      	if (sg != null) {
	      		  ((SCStateCont)sg.initial_).setupLabel(label++) ;
	      		  // Each chart gets a fresh visited vector.
	      		  sg.initial_.dotExport(writer, new Vector(), followresume) ;
	      	
	      	  // Resume edges are written after each chart body.
	      	  Set resstates=sg.getResumeStates() ;
	      	  Iterator j = resstates.iterator();
	      	  while (j.hasNext()) { 
	     	       SCStateResume rst=(SCStateResume)j.next() ;
	     	       rst.dotExportResume(writer) ;
	      	  }
	      	}
	      }       
	    }else{
	      // The root export and the isolated-state exports share one visited vector.
	      Vector visited=new Vector() ;
	      initial_.dotExport(writer, visited, followresume) ;
	      // export if not connected to main graph
	      for(SCState st : unconnectedMain_)  // rajoute les std isoles
	      {   
	    	st.dotExport(writer, visited, false) ;
	      }
	     }
	     writer.write("}");
	 }

 public CompoundDirectedGraph getDraw2DGraph(boolean flowstg)
 {
     NodeList nodes = new NodeList();
     EdgeList edges = new EdgeList();
     Hashtable<String, Subgraph> subgraphs = new Hashtable();
     // Filled by the subgraph builders; resume nodes are later looked up here by their dot label.
     Hashtable<String, Node> allnodes=new Hashtable();
     if (flowstg)
     {  
      Set<NormalUseCase> cluster=((SCStateCont)initial_).getUseCase().getUsecaseCluster() ;
      int label=0 ;
      for (NormalUseCase uc : cluster) {
     	StateChar sg=uc.getStateChar() ;
      	if (sg != null) {
      		  ((SCStateCont)sg.initial_).setupLabel(label++) ;
      		  Subgraph sub=((SCStateCont)sg.initial_).getDraw2DSubGraph(nodes, edges, allnodes) ;
      	      subgraphs.put(uc.getName(),sub) ;
      	}
      }
      // A second pass is needed because resume edges may reach subgraphs of other use cases, which
      // all exist only after the first loop ends.
      for (NormalUseCase uc : cluster) {
     	  StateChar sg=uc.getStateChar() ;
       	  if (sg != null) {
       		  Set resstates=sg.getResumeStates() ;
       	      Iterator j = resstates.iterator();
       	      while (j.hasNext()) { 
     	         SCStateResume rst=(SCStateResume)j.next() ;
     	         Node rnode=(Node) allnodes.get(rst.dotLabel());
       	         rst.addDraw2DResumeEdges(rnode,edges,subgraphs); 
       	      }
        	}
      }
    }else{
      // In single-chart mode the whole chart is one subgraph keyed "global", and the isolated
      // states are placed inside it.
      Subgraph sub=((SCStateCont)initial_).getDraw2DSubGraph(nodes, edges, allnodes) ;
      subgraphs.put("global",sub) ;
      // export if not connected to main graph
      for(SCState st : unconnectedMain_)  // rajoute les std isoles
      {   
       	st.getDraw2DStates(nodes, edges, allnodes, sub);
      }
     }
    
     CompoundDirectedGraph graph = new CompoundDirectedGraph();
     graph.nodes = nodes;
     graph.edges = edges;
     // Subgraphs are appended to the same node list after all plain nodes; Hashtable enumeration
     // gives no set order.
     Enumeration e = subgraphs.elements();
     while (e.hasMoreElements()){
       graph.nodes.add((Subgraph)e.nextElement());
     }
    return graph ;
 }

public void addUnConnectedMain(SCState cst) {
	unconnectedMain_.add(cst);
}
}
