/*
 * A checked exception that carries a message and the stategraph transitions at which chart
 * generation failed. getConflictingLinks turns them into readable text: for each link it gives the
 * event kind, the event text and the conditions of the link's origin state.
 */
package uced.statechart;

import java.util.HashSet;
import java.util.Set;

import uced.domain.Operation;
import uced.grammar.Condition;
import uced.stategraph.ITransition;
import uced.stategraph.SmState;
import uced.stategraph.StateGraphEvent;
import uced.stategraph.Transition;
import uced.timing.Delay;

/**<p> This exception is is thrown when a graph cannot be transformed 
 *   into a chart (stategraph for use case, or combination of stategraphs)</p>
 */

public class StateCharGenerationException extends Exception {
  /**
   * Set of transition on which the problem occured
   */
  private Set<ITransition> links_ ;
  
  public StateCharGenerationException(String message) {
      // Uses an empty set, so getLinks and getConflictingLinks never meet null through this
      // constructor.
      this(message, new HashSet()) ;
  }
  
  public StateCharGenerationException(String message, Set<ITransition> links) {
      super(message) ;
      links_ = links ;
  }
  
  public Set<ITransition> getLinks() {
     return links_ ;
  }
  
  public String getConflictingLinks() {
      StringBuffer sb = new StringBuffer() ;
      for (ITransition tr : links_) {
    	  // Each link must be a Transition and its origin an SmState, or the casts throw
    	  // ClassCastException.
    	  StateGraphEvent ev = ((Transition)tr).getEvent() ;
    	  sb.append("   -"+getEventTypeString(ev)+" \""+ev.toString()+"\" is possible when \n") ;
          ((SmState) tr.getOrigin()).appendStateConditions("      ",sb) ;
      }
      return sb.toString() ;  
  }
  
  /**
   * Checks run in order: Delay, then Condition, then Operation (split by isActorOperation);
   * anything else, null included, is reported as "Null Event".
   */
  private String getEventTypeString(StateGraphEvent ev) {
      String optype = null ;
      if (ev instanceof Delay) {
          optype = "Trigger Delay" ;
      }else if (ev instanceof Condition) {
          optype = "Guard Condition" ;
      }else if (ev instanceof Operation) {
          if (((Operation)ev).isActorOperation()) {
              optype = "Trigger Operation" ;
          }else  {
              optype = "System Reaction" ;
          }
      }else {
          optype = "Null Event" ;
      }
      return optype ;
  }
} // exception
