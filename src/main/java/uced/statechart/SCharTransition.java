package uced.statechart;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import uced.grammar.BinaryCondition;
import uced.grammar.Condition;
import uced.util.GraphLink;
import uced.util.GraphNode;

/** 
 * <p>Class representing a transition in a state chart.</p> 
 */

public class SCharTransition extends GraphLink  implements Comparable
{
    
  /**
   * The event is stored as the link value, and getEvent casts it back, so it must be an SCharEvent
   * or null.
   */
  public SCharTransition(ISCState fr, ISCState dest, SCharEvent event) {
      super((GraphNode)fr, (GraphNode)dest, event) ;
  }
  
  public SCharEvent getEvent() {
      return (SCharEvent)getLinkValue() ;
  }
  
  public String toString() {
      SCharEvent event_=getEvent() ;
      String evt = (event_ == null ? "" : event_.toString()) ;
      return " "+((ISCState)origin_).label()+"---"+evt+"-->"+ ((ISCState) destination_).label();
  }
  
  /**
  * Compare this object with the specified object for order. Returns a negative integer, zero, or a
  * positive integer as this object is less than, equal to, or greater than the specified object. 
  *
  *@param o the Object to be compared.
  *@return a negative integer, zero, or a positive integer as this object is less than, equal to,
  *or greater than the specified object. 
  *@exception ClassCastException if the specified object's type prevents it from being compared to
  * this Object. 
  */
  public int compareTo(Object o) throws ClassCastException {
	try
	{
	  SCharTransition tr;
	  tr = (SCharTransition)o;
	  // Origin is compared first, then destination, then event text. The transition set
	  // in StateChar is a TreeSet that uses this order, so a transition equal on all three to one
	  // already stored is not added. The event must be non-null here.
	  int c = ((ISCState) origin_).compareTo(((ISCState) tr.origin_) );
	  if (c == 0) {
	    c = ((ISCState) destination_).compareTo(((ISCState) tr.destination_) );
	  }
	  if (c == 0) {
	    c = (this.getEvent().toString()).compareTo(tr.getEvent().toString() );
	  }
	  return c;
	}catch (ClassCastException e) {
	  // The ClassCastException is passed on unchanged to the caller.
	  throw e;
	}
  }
  
  // HTML Export 
  public void htmlExport(FileWriter writer) throws IOException {
      SCharEvent event_=getEvent() ;
      String evtval = (event_ == null ? "" : event_.toString()) ;
      writer.write("<li>") ;
      // The anchor name is "SCST" followed by the state label, so links only resolve if the state
      // entries use the same anchor names. Both ends are cast to SCState here.
      writer.write("<a href=\"#SCST"+((SCState) origin_).label()+"\">"+"SCState:"+((SCState) origin_).label()+"</a>") ;
      writer.write("--- "+evtval+" --> ") ;
      writer.write("<a href=\"#SCST"+((SCState) destination_).label()+"\">"+"SCState:"+((SCState) destination_).label()+"</a>") ;
      writer.write("</li>\n") ;
      
  }
  
  public  void  dotExport(FileWriter writer) throws IOException {
      ISCState orig = ((ISCState)origin_); 
      ISCState dest = (ISCState)destination_ ;
      SCharEvent event_=getEvent() ;
      // When there is an event, the label attribute list is written before the ltail/lhead list.
      // Every branch below ends the statement with ";\n".
      writer.write("         "+orig.dotLabel()+" -> "+dest.dotLabel()) ;
      if (event_ != null) {
          writer.write("[label=\""+event_.toString()+"\"]") ;
      }
      // ltail/lhead attach the edge to a use case cluster border and need the "compound=true" line
      // that dotExportStateChart writes.
      if ((orig instanceof SCStateCont) && (dest instanceof SCStateCont))
      {
          writer.write("[ltail=cluster_"+((SCStateCont)orig).getUseCase().hypnatedName()+"," +
                        "lhead="
                   +"cluster_"+((SCStateCont)dest).getUseCase().hypnatedName()
                   +"];\n") ;
      }else if (orig instanceof SCStateCont) {
          writer.write("[ltail=cluster_"+((SCStateCont)orig).getUseCase().hypnatedName()+"];\n") ;
      }else if (dest instanceof SCStateCont) {
          writer.write("[lhead=cluster_"+((SCStateCont)dest).getUseCase().hypnatedName()+"];\n") ;
      }else {
          writer.write(";\n") ;
      }
      
  }
   
  /**
   * conds is read as a set of conjunction sets. With no conds or no guard, the transition is
   * always possible. Otherwise it is possible when some conds entry and some guard disjunct give a
   * non-null result from combine.
   */
  public boolean possibleOnCondition(Set<Set> conds) {
    if (conds.isEmpty()) {
      return true;
    }  
    Set guards = getEvent().getGuards();
    if (guards.isEmpty()) {
      return true;
    }
    
    Condition guard = (Condition) guards.toArray()[0] ;
    Set sgcset = guard.extractDisjuncs();
    Iterator iterator = conds.iterator();
    while(iterator.hasNext()) {
      Set cset = (Set) iterator.next();
      Iterator i = sgcset.iterator();
      while(i.hasNext()){
        Set gcond =(Set) i.next();
        Set resSet = BinaryCondition.combine(cset,gcond );
        if (resSet !=null)
        {  
          return true ;
        }
      }
    }
    
    return false;
  }

  
}
