package uced.stategraph;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import uced.grammar.BinaryCondition;
import uced.grammar.Condition;
import uced.util.Vector;

/**
 * State class which has a set of super states
 * and a set of sub-states.
 * A state is described by a set of conditions which
 * are simple conditions but various kinds (simple condition,
 * operation, timeout). A state is distinguished from another
 * state only via the conditions.
 */

public class BasicState
	implements Comparable
{
	/** State label */
	protected int label_;
	/**
	 * Links are kept on both sides: each setAs* call adds to this list and to the other state's
	 * list, with no duplicate check.
	 */
	private ArrayList<BasicState> superStates_ = new ArrayList<BasicState>();
	private ArrayList<BasicState> subStates_ = new ArrayList<BasicState>();

	/** State conditions */
	private Set<StateCondition> conditions_ = new LinkedHashSet<StateCondition>();
	//conditions_ has specific ordering, equalto in conditionList of associated SmState

	private SmState container_ = null;

	public BasicState(int label)
	{
		// Starts with an empty condition set, which is more general than any other set.
		this(label, new ArrayList());
	}

	protected BasicState(int label, Collection cond)
	{
		label_ = label;
		conditions_.addAll(cond);
	}

	/** return the condition set of this state
	 */
	public Set<StateCondition> conditions()
	{
		return conditions_;
	}
	public Set<StateCondition> getConditions()
	{
		// Returns a copy, so callers such as getSubState and getExtraCondition can modify the
		// result without changing this state.
		return new LinkedHashSet<StateCondition>(conditions());
	}


	/** returns the corresponding SmState in case SM has several SmStates
	 * corresponding to the same basic state (when fmsm is reduced with multiple guards)
	 */
	public SmState getContainer()
	{
		return container_ ;
	}
	public void setContainer(SmState state)
	{
		container_ = state ;
	}

	/** return superstates that are not sub-states
	 */
	public Set<BasicState> getTopSuperStates()
	{
		Set<BasicState> res = new HashSet<BasicState>();
		Iterator i = superStates_.iterator();

		while(i.hasNext())
			{
				BasicState st = (BasicState)i.next();
				// Keeps a listed state only if no other listed state is one of its substates, so
				// only the most precise entries survive.
				if(!st.includeSubState(superStates_))
				{
					res.add(st);
				}
			}
		return res;
	}

	/** return substates that are not sub-states
	 */
	public Set<BasicState> getTopSubStates()
	{
		Set<BasicState> res = new HashSet<BasicState>();
		Iterator i = subStates_.iterator();

		while(i.hasNext())
			{
				BasicState st = (BasicState)i.next();
				// Same rule as getTopSuperStates: a listed state is dropped when the list also
				// holds one of its substates.
				if(!st.includeSubState(subStates_))
				{
					res.add(st);
				}
			}
		return res;
	}

	/** return whether we are a superstate of s
	 * aka s is a substate of us
	 */
	public boolean superstate(BasicState s)
	{
		// Equal condition sets pass moreGeneralSet both ways, so without this a state would count
		// as its own superstate.
		if(equals(s)) return false;
		return moreGeneralSet(s.getConditions(),getConditions());
	}

	/** return whether we are a substate of s
	 * aka s is a superstate of us
	 */
	public boolean substate(BasicState s)
	{
		if(equals(s)) return false;
		return moreGeneralSet(getConditions(), s.getConditions());
	}

	/** returns differing conditions from this and ss ( All conds of ss minus conds of this)
	 * assumes that ss is substate of this
	 */
	public Set differConds(BasicState ss)
	{
		Set dc = new HashSet();
		dc.addAll(ss.conditions());
		dc.removeAll(conditions());
		return dc;
	}

	/** return true if s1 is more general than s2
	 * assumes equality has been tested already
	 */
	private boolean moreGeneralSet(Set s1, Set s2)
	{
		/* test if s1 is a subset of s2 */
		Iterator i = s1.iterator();
		// Every condition of s1 must pass includeMorePrecise against s2; an empty s1 returns true,
		// so it is more general than any set.
		while(i.hasNext())
		{
			StateCondition c1 = (StateCondition)i.next();
			if(!c1.includeMorePrecise(s2)) return false;
		}
		/* here we are general */
		return true;
	}

	private void findSubStates(Set subs)
	{
		// Reads superStates_, so it gives a useful result only after setSuperStates has been
		// called.
		Set ls = topMostSubstates();

		/* finish to remove all superStates of its substates which
			are superStates of us */
		Set allsups = getAllSuperStates(); //All sup of us
		Iterator i = ls.iterator();
		while(i.hasNext())
		{
			BasicState s = (BasicState)i.next();
			//Remove from sups all sups of us
			s.removeAllFromSuperStates(allsups);
			subs.add(s);
		}
		/* now procees to the sub states of my brother */
		addBrotherSubStates(subs);
	}

	/** adds to subs the sub states of the brothers of this
	* that are substates of this, searching recursively
	*/
	private void addBrotherSubStates(Set subs)
	{
		Set bs = getBrothers();
		Iterator i = bs.iterator();
		while(i.hasNext())
		{
			BasicState s = (BasicState)i.next();

			/* find all sub states of this that are also substates
			of s
			if a sub state include a sub state of s, then do nothing
			and continue to next sub level */
			addAbrotherSubState(s, subs);
		}
	}

	private void addAbrotherSubState(BasicState s, Set subs)
	{
		Iterator j = s.subStates_.iterator();
		while(j.hasNext())
		{
			BasicState ss = (BasicState)j.next();
			// A substate found here is added and not searched further; otherwise the search goes
			// down one level, ending at states with no substates.
			if(substate(ss))
			{
				subs.add(ss);
			}
			else /* we test its sub states */
			{
				addAbrotherSubState(ss, subs);
			}
		}
	}

	/** returns a set containing all brothers of this */
	private Set getBrothers()
	{
		Set brothers = new HashSet();
		Iterator i = superStates_.iterator();
		while(i.hasNext())
				{
					BasicState s = (BasicState)i.next();
					brothers.addAll(s.subStates_);
				}
		// This state is a substate of its own superstates, so it appears in their lists and must
		// be removed.
		brothers.remove(this);
		return brothers;
	}

	/** returns top most substates of me */
	private Set topMostSubstates()
	{
		Set allsubs = getAllSuperSubStates();
		Set topm = new HashSet();
		Iterator i = allsubs.iterator();
		while(i.hasNext())
		{
			BasicState st = (BasicState)i.next();
			// Keeps only the most general of our substates: those with no superstate among the
			// candidates.
			if( substate(st) && !st.includeSuperState(allsubs) )
			{
				topm.add(st);
			}
		}
		return topm;
	}

	/** returns all sub states of myself sup sates
	No need of a recursive call, since subStates_ are already fully computed
	when creating the states which are subs of me.
	*/
	private Set getAllSuperSubStates()
	{
		Set all = new HashSet();
		Iterator i = superStates_.iterator();
		while(i.hasNext())
		{
			all.addAll(((BasicState)i.next()).subStates_);
		}
		// Removed for the same reason as in getBrothers.
		all.remove(this);
		return all;
	}

	/** returns true if one of substates is a superstate of me
	*/
	private boolean includeSuperState(Collection allsubs)
	{
		Iterator i = allsubs.iterator();
		while( i.hasNext() )
		{
			BasicState st = (BasicState)i.next();
			if( superstate(st) ) return true;
		}
		return false;
	}


	/** return true if states includes a substate of me
	*/
	public boolean includeSubState(Collection states)
	{
		Iterator i = states.iterator();
		while( i.hasNext() )
		{
			BasicState st = (BasicState)i.next();
			if( substate(st) ) return true;
		}
		return false;
	}


	/** recursively generates all subStates_
	*/
	private SortedSet getAllSubStates()
	{
		// Sorted by label through compareTo, so two states with the same label would collapse into
		// one entry.
		SortedSet all = new TreeSet();
		Iterator i = subStates_.iterator();
		while( i.hasNext() )
		{
			BasicState st = (BasicState)i.next();
			all.add(st);
			all.addAll(st.getAllSubStates());
		}
		return all;
	}

	/** gathers the transitions inherited from the top super states of the same
	 * state type (all choice or no choice), unless a timeout is involved, and
	 * skips those leading back to the container of this state.
	 * Transitions of this state replace inherited ones on the same event.
	 */
	public Set<Transition> getAllTransitions()
	{
		Set<Transition> trans = new HashSet<Transition>();
		//evaluate all transitions including substates max level
		for( BasicState sst : getTopSuperStates())
		{
			if(sameStateTypeAs(sst))
			{
				if( !sst.isTimeOutState() && !isTimeoutSubstateOf(sst) ) // timeout state link to everything: trans are not inherited
				{
					Set<Transition> strans = sst.getAllTransitions(); //member set or linked set
					for( Transition tr : strans )
					{
						// container_ must be set whenever an inheritable top superstate exists,
						// since it is used here without a null check.
						if(!(container_.equals(tr.getDestination())))
						{
							trans.add(tr);
						}
					}
				}
			}
		}
		//remove transitions done on same events
		//add all transitions of this
		for( Transition tr : getTransitions() )
		{
			// trans already holds this state's earlier transitions, so a later one on the same
			// event also replaces them; one transition per event remains.
			excludeTransOnEvent (tr.getEvent(), trans );
			trans.add(tr);
		}
		return trans;
	}

	private boolean isTimeoutSubstateOf(BasicState sst)
	{
		Set<StateCondition> dc = new HashSet();
		dc.addAll(conditions());
		dc.removeAll(sst.conditions());
		// Any timeout condition in the difference counts; an empty difference counts as not a
		// timeout substate.
		for(StateCondition c : dc)
			if(c instanceof TimeOutCondition) return true;
		return false;
	}

	private boolean sameStateTypeAs(BasicState st)
	{	
		if (isChoiceState() == st.isChoiceState()) return true; //both yes both no
		else return false;
	}

	private boolean isChoiceState()
	{
		if (container_ != null) return container_.isChoiceState();
		else return false;
	}

	private void excludeTransOnEvent(StateGraphEvent event, Set<Transition> trans)
	{
		Vector toberemoved = new Vector();
		Iterator i = trans.iterator();
		while(i.hasNext())
		{
			Transition tr = (Transition)i.next();
			// Each transition's event must be non-null.
			if(tr.getEvent().equals(event)) toberemoved.add(tr);
		}
		trans.removeAll(toberemoved);
	}

	private Set<Transition> getTransitions()
	{
		Set<Transition> res = new HashSet<Transition>();
		if (container_ != null)
		{
			res.addAll(container_.getOutLinks());

		}
		return res;
	}

	/** recursively generates all non timeOut subStates_
	*/
	public SortedSet getNonTimeOutSubStates()
	{
		SortedSet all = new TreeSet();
		Iterator i = subStates_.iterator();
		while( i.hasNext() )
		{
			BasicState st = (BasicState)i.next();
			// A timeout substate is skipped together with every state below it.
			if( !st.includeTimeOut() )
			{
				all.add(st);
				all.addAll(st.getNonTimeOutSubStates());
			}
		}
		return all;
	}

	private boolean includeTimeOut()
	{
		Iterator i = getConditions().iterator();
		while( i.hasNext() )
		{
			StateCondition c = (StateCondition)i.next();
			if ( c instanceof TimeOutCondition ) return true;
		}
		return false;
	}

	/** recursively generates all superStates_
	*/
	public Set getAllSuperStates()
	{
		SortedSet all = new TreeSet();
		Iterator i = superStates_.iterator();
		while( i.hasNext() )
		{
			BasicState st = (BasicState)i.next();
			all.add(st);
			all.addAll(st.getAllSuperStates());
		}
		return all;
	}

	public void setSubStates(Set subs)
	{
		Iterator i = subs.iterator();
		while(i.hasNext())
		{
			BasicState s = (BasicState)i.next();
			setAsSubState(s);
		}
	}

	private void setAsSubState(BasicState s)
	{
		addToSubState(s);
		// Keeps both directions in step; setAsSuperState is the mirror of this call.
		s.addToSuperState(this);
	}

	private void removeAllFromSuperStates(Set ls)
	{
		superStates_.removeAll(ls);
	}

	/**
	* return list of direct superstate of a conds set
	* @param stg the current state graph to which this
	* conds is associated with
	* @param conds the set of conditions to find the superstate of
	* @return Set the set of BasicState associated to
	* conds. Their label may vary on Object identity... be carefull with them
	*/
	public static Set directSuperStates(StateGraph stg, Set conds)
	{
		Set supers = new HashSet();
		Set addcond = new HashSet();
		addcond.addAll(conds);
		findSuperStates(stg.getBasicRoot(), conds, addcond, supers);
		return supers;
	}

	private static void findSuperStates(BasicState from, Set conds,
													Set adc, Set supers)
	{
		// Descends into every substate still more general than conds; a state with no such
		// substate is one of the deepest superstates.
		Set subs = from.subSetSuperOf(conds);
		/* compare this state conditions with conds
		* if all included in subs, leave
		* if add more avec adc ( additional conditions)
		*/
		adc.removeAll(from.conditions());
		// adc is shared across the recursion, so conditions removed on one branch stay removed for
		// the others.
		if(!subs.isEmpty())
		{
			/* some other states can also be superstates
			* just recurse on them */
			Iterator i = subs.iterator();
			while(i.hasNext())
			{
				BasicState st = (BasicState)i.next();
				findSuperStates(st, conds, adc, supers);
			}
			/* and leave */
			return;
		}
		supers.add(from);
	}

	public void setSuperStates(Set sstates)
	{
		Iterator i = sstates.iterator();
		while(i.hasNext())
		{
			BasicState st = (BasicState)i.next();
			setAsSuperState(st);
		}
	}

	private void setAsSuperState(BasicState from)
	{
		addToSuperState(from);
		from.addToSubState(this);
	}

	private void addToSubState(BasicState s)
	{
		subStates_.add(s);
	}

	private void addToSuperState(BasicState s)
	{
		superStates_.add(s);
	}

	private Set subSetSuperOf(Set conds)
	{
		Set sst = new HashSet();

		Iterator i = subStates_.iterator();
		while(i.hasNext())
		{
			BasicState st = (BasicState)i.next();
			if(moreGeneralSet(st.getConditions(), conds)) sst.add(st);
		}
		return sst;
	}

	public int getLabel()
	{
		return label_;
	}

	public String label()
	{
		return String.valueOf(label_);
	}

/** equal means same condition set -> very big constraint
* no time and is inheritance is taken into account: more precise conditions
* are not taken in account: count as same condition
*/
	public boolean equals(Object o)
	{
		if(!(o instanceof BasicState)) return false;
		// Only conditions count; two states with different labels but the same conditions are
		// equal.
		return getConditions().equals(((BasicState)o).getConditions());
	}

	public int hashCode()
	{
		return conditions_.hashCode();
	}

/** compares two basic states by their labels
*/
	public int compareTo(Object o)
	{
		try {
			BasicState st =(BasicState)o;
			// Subtraction overflows if the labels differ by more than Integer.MAX_VALUE, which
			// would reverse the order.
			return label_ - st.label_;
			}
		catch(ClassCastException e) { throw e; }
	}

	private static BasicState createState(StateGraph stg, Set cond)
	{
		// A new label is used only when getState found no state with these conditions.
		int label = stg.basicStateLabel();
		{
			/* here find superstate of this state in the state graph machine */
			Set supers = new HashSet();
			Set addcond = new HashSet();
			addcond.addAll(cond);
			findSuperStates(stg.getBasicRoot(), cond, addcond, supers);

			/* a new state
			* here create the state */
			BasicState newstate = new BasicState(label, cond);
			// Superstates must be linked before findSubStates, which reads superStates_ to find
			// brothers and candidates.
			newstate.setSuperStates(supers);
			Set subs = new HashSet();
			newstate.findSubStates(subs);
			newstate.setSubStates(subs);
			return newstate;
		}
	}

	public static BasicState getState(Set cond)
	{
		return getState(StateGraph.createEmptyGraph("EMPTY"), cond);
	}

	public static BasicState getState(StateGraph stg, Set cond)
	{
		/* get existing state, otherwise create it */
		BasicState st = stg.findBasicState(cond);
		if( st == null ) st = createState(stg, cond);
		return st;
	}

	public static BasicState getRoot()
	{
		// Always null.
		return null;
	}

	/** return a new BasicState adding additionnal conditions */
	public static BasicState getSubState(StateGraph stg, BasicState st, Set addConditions)
	{
		Set stconds = st.getConditions();
		/* We check for orthogonal conditions */
		if(!checkConditionPossibility(stconds, addConditions)) return null;
		// stconds is a copy, so st keeps its own conditions.
		stconds.addAll(addConditions);
		return getState(stg, stconds);
	}

	/** returns false if one of the conditions of cond2 cannot be combined
	* with cond1 (they contradict each other), true otherwise.
	* Conditions are combined taking into account their precision.
	*/
	public static boolean checkConditionPossibility(Set cond1, Set cond2)
	{
		Iterator i = cond2.iterator();
		while( i.hasNext() )
		{
			StateCondition sc = (StateCondition)i.next();
			// Only Condition instances are checked; operations and timeouts never block a
			// combination.
			if (sc instanceof Condition)
			{
				Condition c = (Condition)sc;
				if(c.combinedWith(cond1) == null) return false;
			}
		}
		return true;
	}

	/** return the sub states, each guarded by one set of guards (conditions) */
	public static Set<BasicState> getSubStates(StateGraph stg, BasicState st, Set gcset)
	{
		Set<BasicState> sst = new HashSet<BasicState>();
		Iterator i = gcset.iterator();
		while(i.hasNext())
		{
			Set cs = (Set)i.next();
			BasicState nst = getSubState(stg, st, cs);
			if( nst != null )
			{
				sst.add(nst);
			}
		}
		return sst;
	}

	/** Verifies at least one condition set */
	public boolean verifiesConditionSet(Set ssc)
	{
		Iterator i = ssc.iterator();
		while( i.hasNext() )
		{
			Set sc = (Set)i.next();
			// An empty ssc returns false.
			if (  !contradictCondition(sc) ) return true;
		}
		return false;
	}

	/** verifies all conditions */
	public boolean verifiesAllConditions(Set sc)
	{
		
		Set conds = getConditions();
		try {
		Iterator i = sc.iterator();
		while( i.hasNext() )
		{
			// Each element of sc must be a Condition. A negated condition that still combines with
			// the state means the state does not force it, so the check fails.
			Condition c = (Condition)(((Condition)i.next()).clone());
			c.switchSign();
			if(c.combinedWith(conds) != null) return false;
				/* because false combination means that we contradict
				at least one condition */
		}
		} catch (CloneNotSupportedException e) {  }
		return true;
	}

	/** true if the state verifies all the conditions of the set
	includes an interleave code */
	public boolean verifiesConditions(Set sc)
	{
		// An empty sc fails here, so verifiesConditions returns false for it.
		if(!verifiesAtLeastOneConditions(sc))
			return false;
		if(!contradictCondition(sc))
		{
			if(allStateConditionverified(sc)) return true;
		}
		return false;
	}

	/** true if conditions on this state contradict a condition in the condition set
	* aka if condition would be evaluated, state would never be active. */
	public boolean contradictCondition(Set sc)
	{
		Set conds = getConditions();
		try {
		Iterator i = conds.iterator();
		while(i.hasNext())
			{
				StateCondition stc = (StateCondition)i.next();
				if (stc instanceof Condition)
				{
					Condition c = (Condition)((Condition)stc).clone();
					// The copy is made before combining. A null result means this state condition
					// cannot hold together with sc.
					if(c.combinedWith(sc) == null) return true;
				}
			}
		} catch (CloneNotSupportedException e) { }
		return false;
	}

	/** true if all condition of state are verified (combination do not contradict)
	* aka if condition would be evaluated, state would always be active. */
	public boolean allStateConditionverified(Set sc)
	{
		Set conds = getConditions();
		try {
		Iterator i = conds.iterator();
		while(i.hasNext())
			{
				StateCondition stc = (StateCondition)i.next();
				if (stc instanceof Condition)
				{
					Condition c = (Condition)((Condition)stc).clone();
					c.switchSign();
					// If a negated state condition still combines with sc, then sc does not force
					// that condition.
					if (c.combinedWith(sc) != null) return false;
				}
			}
		} catch (CloneNotSupportedException e) { }
		return true;
	}

	/** true if the state verifies at least one of the condition
	contained in the set of conditions, code for a special
	complex state (cross-tab of guards) */
	public boolean verifiesAtLeastOneConditions(Set sc)
	{
		Set conds = getConditions();
		try {
		Iterator i = sc.iterator();
		while( i.hasNext() )
		{
			Condition c = (Condition)((Condition)i.next()).clone();
			c.switchSign();
			// If the negated condition cannot combine with the state, the state forces the
			// original condition.
			if(c.combinedWith(conds) == null) return true;
		}
		} catch (CloneNotSupportedException e) {  }
		return false;
	}


/**  assume that st is a superstate of this substate,
* removes common conditions. and combine the rest
* of the conditions. If more than one, then combine with and */
	public Condition getExtraCondition(BasicState st)
	{
		Set cset = getConditions();
		// cset is a copy, so removing the shared conditions leaves this state unchanged.
		cset.removeAll(st.getConditions());
		return BinaryCondition.andCombine(cset);
	}

	public boolean isTimeOutState()
	{
		Iterator i = getConditions().iterator();
		while(i.hasNext())
		{
			Object cond = (Object)i.next();
			if(cond instanceof TimeOutCondition) return true;
		}
		return false;
	}

/** return those states of the collection which are substates of this
* or equal to this */
	public Set getSubStatesIn(Collection states)
	{
		Set res = new HashSet();
		Iterator i = states.iterator();
		while (i.hasNext())
		{
			BasicState st = (BasicState)i.next();
			// Unlike substate, this also accepts a state with the same conditions.
			if( substate(st) || equals(st) )
				res.add(st);
		}
		return res;
	}

	private String setString(Set s)
	{

		StringBuffer sb = new StringBuffer();
		sb.append("[");
		Iterator i = s.iterator();
		while(i.hasNext())
			{
				sb.append(i.next().toString());
				if(i.hasNext()) sb.append(",");
			}
		sb.append("]");
		return sb.toString();
	}

	public String toString()
	{
		return new StringBuilder().append("STATE: ").append(label_)
						  .append(setString(getConditions())).toString();
	}

	public void htmlExport(FileWriter writer)
			throws IOException
	{
		/* begin a 5H */
		writer.write(new StringBuilder().append("<h5><a name=\"ST").append(label_)
						  .append("\">").append("state").append(":")
						  .append(label_).append("</a></h5>\n").toString());

		/* write acros refs to super states */
		writer.write("<p><STRONG>");
		writer.write("super-states:&nbsp; ");
		writer.write("</STRONG>");
		Iterator i = superStates_.iterator();
		while(i.hasNext())
		{
			BasicState st = (BasicState)i.next();
			// Each link points to the "ST"+label anchor written in that state's heading.
			writer.write(
				new StringBuilder().append("<a href=\"#ST").append(st.getLabel())
								 .append("\">").append("state")
								 .append(st.getLabel()).append("</a>").toString());
			writer.write("&nbsp; ");
		}
		writer.write("</p>\n");

		/* write up all conditions */
		writer.write("<p><ul>\n");
		for (Iterator incond = getConditions().iterator();
			 incond.hasNext();)
		{
			writer.write(new StringBuilder().append("<li>")
							  .append(incond.next().toString())
							  .append("</li>\n").toString());
		}
		writer.write("</ul></p>\n");

		/* write up sub states */
		writer.write("<p><STRONG>");
		writer.write("sub-states:");
		writer.write("</STRONG>");

		for (Iterator subStatesIt = subStates_.iterator();
			 subStatesIt.hasNext();)
		{
			BasicState st = (BasicState)subStatesIt.next();
			writer.write(new StringBuilder().append("<a href=\"#ST").append(st.getLabel())
							  .append("\">").append("state")
							  .append(st.getLabel()).append("</a>")
							  .toString());
			writer.write("&nbsp; ");
		}
		writer.write("</p>\n");

	}

	/** checks that adding an extra condition maintains the state ( its valid )
	 * and therefore that state should also have it in its conds set */
	public boolean includesCond(Condition cond)
	{
		try
			{ Condition ccond = (Condition)cond.clone();
				ccond.switchSign();
				// A null result means the state contradicts the negated condition, so it already
				// implies cond.
				if(ccond.combinedWith(conditions_) == null) return true;
				return false;
			}  catch (CloneNotSupportedException e) { return false; }
	}
}
