package uced.statechart;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import uced.grammar.Condition;
import uced.grammar.NullCondition;
import uced.stategraph.IState;
import uced.stategraph.ITransition;
import uced.stategraph.NullEvent;
import uced.stategraph.SmState;
import uced.stategraph.StateGraphEvent;
import uced.stategraph.events.generationEventClass;
import uced.usecase.flowchart.UCNode;
import uced.util.Vector;

/**
 * <p>Generation method (Method(Role)) for generation of a
 * state chart from a stategraph.</p> 
 */
public class StateCharGenerationRole extends generationEventClass {
    /**
     * Fields other than cfgroot_ are recreated by each generate call, so one instance can generate
     * more than once.
     */
    private IState cfgroot_ ;
    // state chart
    private IStateChar schar_;
    // table to keep correspondance (UCNode -> SCState)
    private Hashtable <IState,ISCState> corrstates;
    // for the node visited
    private SCStateCont scstate_ ;

    /** Creates a new instance of StateCharGenerationRole */
    public StateCharGenerationRole(IState root) {
        // We don't check here if the graph is strong
        // It is assumed that this check has been done before
        cfgroot_ = root ;
    }
    // case graph
    public IStateChar generateStateChar() throws StateCharGenerationException {
        // Any failure other than a StateCharGenerationException is replaced by a generic one, and
        // its cause is not attached.
        try {
            schar_=new StateChar() ;
            corrstates=new Hashtable() ;
            // creating first state
            UCNode cfgnode = (UCNode)cfgroot_ ;
            // The root must be a UCNode.
            scstate_ = (SCStateCont)schar_.createState(cfgnode.getUseCase()) ;
            // we may have INIT pseudo state
            generateFromNode(((IState)cfgroot_.getRootNode()));
            corrstates.put(cfgroot_,scstate_) ;
            generateFromNodeAtState(cfgroot_,scstate_) ;
            return schar_ ;
        }catch (StateCharGenerationException sgex) {
            throw sgex ;
        }catch (Exception ex) {
            throw new StateCharGenerationException(" unable to generate state chart") ;
        }
    }
   
    // case CombinedGraph for Hypnated use case
    public IStateChar generateSmStateChar(Set<SmState> ucinits) throws StateCharGenerationException {
        try {
            schar_=new StateChar() ;
            corrstates=new Hashtable() ;
            // creating first state
            scstate_ = (SCStateCont)schar_.createState(((SmState)cfgroot_).getUseCase()) ;
            // we may have INIT pseudo state
            generateFromNode(((SmState)cfgroot_));
            // Initial states of other use cases not reached from the root are expanded here and
            // added as unconnected states.
            for (SmState st : ucinits) {
            	if (corrstates.get(st)==null) // not already expanded
            	{ 	 
            	  generateFromNode(st) ;
            	    SCState sct = (SCState)corrstates.get(st)  ;
            	    if (sct!= null) // can be null if a possible condition (condition not possible)
            	    {  
            	    	schar_.addUnConnectedMain(sct) ;
            		}    
            	   }
            }
            return schar_ ;
        }catch (StateCharGenerationException sgex) {
            throw sgex ;
        }catch (Exception ex) {
            throw new StateCharGenerationException(" unable to generate state chart") ;
        }
    }

    /**
     * returns the state corresponding to the node,
     * creating it if the node was not visited yet
     *
     *@return state generated for node
     */
    private  ISCState generateFromNode(IState node) throws StateCharGenerationException {
        // Nodes are memoized, so a node reached by several paths maps to one state.
        ISCState st=corrstates.get(node) ;
        if (st != null) {
            // node already visited
            return st ;
        }
        // create the correspondant statechart state in currentstate
        st = scstate_.createSCState(node) ;
        return generateFromNodeAtState(node, st) ;
    }

    /**
     * depends on following situation
     * 2 cases are not possible :
     * - condition + reaction links
     * - condition + trigger
     *@return state generated for node
     */
    private  ISCState generateFromNodeAtState(IState node, ISCState st) 
                                   throws StateCharGenerationException {
        
        Set<ITransition> condLinks = new HashSet(); // on NullCondition
        Set<ITransition> delayLinks = new HashSet(); // on Delay
        Set<ITransition> trigLinks = new HashSet(); // on Operation actor
        Set<ITransition> reacLinks = new HashSet(); // on Operations System 
        Set<ITransition> nullLinks = new HashSet(); // on NullEvent
        // Sorts the node's outgoing links into the five sets by event kind.
        node.separateOutgoingLinks(condLinks,delayLinks, trigLinks,reacLinks, nullLinks) ;
        Set<ITransition> allTriggers = new HashSet(); 
        allTriggers.addAll(delayLinks) ;
        allTriggers.addAll(trigLinks) ;
        // The exception carries the condition, reaction and trigger links but not the null links.
        if (!verifyNode(condLinks, delayLinks, trigLinks, reacLinks, nullLinks)) {
            Set<ITransition> alltrans=new HashSet() ;
            alltrans.addAll(condLinks) ;
            alltrans.addAll(reacLinks) ;
            alltrans.addAll(allTriggers) ;
            throw new StateCharGenerationException(" unable to generate StateChar ...",alltrans) ;
       }
        // we register the new created state for all connected states 
        corrstates.put(node,st) ;
        // A node with conditions becomes a choice state. Each condition gives one transition with
        // a null trigger and the reactions found after it.
        if (!condLinks.isEmpty()) {
            st.setAsChoiceState();
            // all part-graphs must be gathered
            for(ITransition lk : condLinks) {
                // the lk value and target set in new transition
                Vector reacs = new Vector() ;
                ISCState to=gatherReactions(((IState)lk.getDestination()),reacs,new Vector());
                // trigger=nulltrigger, reactions
                schar_.createSCTransition(st,(Condition)lk.getLinkValue(),NullEvent.getDefault(),reacs,to); 
            }
            return st ;
        } else if (!allTriggers.isEmpty()) {
            // Delays and actor operations each give one unguarded transition.
            for(ITransition lk : allTriggers) {
                // the lk value and target set in new transition
                Vector reacs = new Vector() ;
                ISCState to=gatherReactions(((IState)lk.getDestination()),reacs,new Vector());
                schar_.createSCTransition(st,NullCondition.getDefault(),
                 (StateGraphEvent)lk.getLinkValue(),reacs,to); 

            }
            return st ;
        } else if (!nullLinks.isEmpty()) {
            // verifyNode allows exactly one null link here. This node gets no transitions, and the
            // state of the link's destination is returned instead.
            ITransition lk = (ITransition)nullLinks.toArray()[0] ;
            return generateFromNode((IState)lk.getDestination());
        }else {
            // A node with no condition, trigger or null link, including one with only a reaction
            // link, gets no outgoing transition here.
            return st ;
        }
    }
    
    /*
     *  return the final state including reactions
     */
    private  ISCState gatherReactions(IState node, Vector reac, Vector trans) 
                              throws StateCharGenerationException {
        
        Set<ITransition> condLinks = new HashSet(); // on NullCondition
        Set<ITransition> delayLinks = new HashSet(); // on Delay
        Set<ITransition> trigLinks = new HashSet(); // on Operation actor
        Set<ITransition> reacLinks = new HashSet(); // on Operations System 
        Set<ITransition> nullLinks = new HashSet(); // on NullEvent
        node.separateOutgoingLinks(condLinks,delayLinks, trigLinks,reacLinks, nullLinks) ;
        if (!verifyNode(condLinks, delayLinks, trigLinks, reacLinks, nullLinks)) {
            Set<ITransition> alltrans=new HashSet() ;
            alltrans.addAll(condLinks) ;
            alltrans.addAll(reacLinks) ;
            alltrans.addAll(trigLinks) ;
            alltrans.addAll(delayLinks) ;
            throw new StateCharGenerationException(" unable to generate StateChar ...",alltrans) ;
       }
        if (!reacLinks.isEmpty()) {
            // verifyNode guarantees exactly one reaction link and no null link at this point.
            ITransition lk = (ITransition)reacLinks.toArray()[0] ;
            if (! trans.contains(lk)) { // loop 
                reac.add(lk.getLinkValue()) ;
                trans.add(lk) ;
                return gatherReactions(((IState)lk.getDestination()),reac,trans) ;
            }else {
                // The link was already followed, so the reactions loop. A new state is created for
                // node and is not put in corrstates, which ends the recursion.
                return scstate_.createSCState(node) ;
            }
        } else if (!nullLinks.isEmpty()) {
            ITransition lk = (ITransition)nullLinks.toArray()[0] ;
            if (! trans.contains(lk)) { // loop 
                trans.add(lk) ;
                return gatherReactions(((IState)lk.getDestination()),reac, trans);
            }else {
                return scstate_.createSCState(node) ;
            }
        }else {
            // next reactions should not be attached to state transition
            return generateFromNode(node) ;
        }
    }
    
    /*
     * conditions for verification
     * verifyNode
     */
    private boolean verifyNode(Set<ITransition> condLinks, Set<ITransition> delayLinks, Set<ITransition> trigLinks, Set<ITransition> reacLinks, Set<ITransition> nullLinks) {
        // Allowed combinations are: conditions only; exactly one null link alone; exactly one
        // reaction link with no triggers; or triggers only, where delays and actor operations may
        // mix. A node with no links passes.
        if (!condLinks.isEmpty()) {
            if (delayLinks.isEmpty() && trigLinks.isEmpty() && reacLinks.isEmpty() && nullLinks.isEmpty()) return true ;
            else return false ;
        }
        else if (! nullLinks.isEmpty()) {
            if (delayLinks.isEmpty() && trigLinks.isEmpty() && reacLinks.isEmpty() && (nullLinks.size()==1)) return true ;
            else return false ;
        }
        else if (! reacLinks.isEmpty()) {
            if (delayLinks.isEmpty() && trigLinks.isEmpty() && (reacLinks.size()==1)) return true ;
            else return false ;
        }

        if( delayLinks.isEmpty() && trigLinks.isEmpty() ) return true ;
        if( reacLinks.isEmpty() && nullLinks.isEmpty() ) return true ;
        return false ;
    }
  
}
