/*
 * Bundles a trigger event, a set of guard conditions and an ordered list of reactions into one
 * label for a state-chart transition, printed as guards, then trigger, then "/" and the reactions
 * separated by commas. The object itself answers false to every StateGraphEvent kind query, so
 * callers reach the real event through getTrigger.
 */
package uced.statechart;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uced.grammar.Condition;
import uced.stategraph.StateGraphEvent;
import uced.util.Vector;

/** 
 * <p>Class representing an event in a  state chart.</p> 
 */
 
public class SCharEvent implements StateGraphEvent {
    /**
     * Must be non-null, since toString calls isNull on it.
     */
    private StateGraphEvent trigger_ ;
    /**
     * StateChar.createSCTransition fills this with at most one Condition, and leaves it empty when
     * the guard is a null condition.
     */
    private Set guards_; //of type Condition 
    private Vector reactions_;
    
    public SCharEvent(StateGraphEvent ev, Set guard, Vector reacs) {
        trigger_ = ev ;
        guards_ = guard ;
        reactions_ = reacs;
    }
    
    public Set getGuards() {
        return guards_;
    }

    public Set getGuardsSet() {
        if (guards_.isEmpty()) {
          return new HashSet();
        }else {
          // Only the first guard is used, and it is split into its disjuncts through
          // extractDisjuncs.
          Condition gcond = (Condition) guards_.toArray()[0] ;
          return gcond.extractDisjuncs() ;
        }
    }
    
    public Vector getReactions() {
        return reactions_ ;
    }
    
    public StateGraphEvent getTrigger() { return trigger_ ;}
    
    /**
     * Example: guards [c], trigger op and reactions r1, r2 give "[c]op/r1, r2"; with no guards, a
     * null trigger and no reactions the result is just "/".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer() ;
        if (!guards_.isEmpty()) {
           sb.append(guards_.toString()) ;
        }
        if (!trigger_.isNull()) {
            sb.append(trigger_.toString()) ;
        }
        sb.append("/") ;
        
        Iterator i = reactions_.iterator() ;
        while (i.hasNext()) {
            sb.append(i.next().toString()) ;
            if (i.hasNext()) {
                sb.append(", ") ;
            }
        }
        return sb.toString() ;
    }

    // implements StateGraphEvent
    public boolean isTimeout() {return false ;}
    public boolean isCondition() {return false ;}
    public boolean isActorOperation() {return false ;}
    public boolean isSystemOperation() {return false ;}
    public boolean isNull() {return false ;}
    
}
