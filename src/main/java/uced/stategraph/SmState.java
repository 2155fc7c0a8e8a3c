/*
 * A state of a state graph, built from a set of basic states tied to a use case and labelled by an
 * integer from its graph. Its conditions are the set of each basic state's condition set. Equality
 * compares those conditions, while ordering compares labels. It inspects its outgoing transitions,
 * held by GraphNode, to sort them by kind, find timeout or system transitions and decide whether
 * it is a choice state. It maps the basic-state hierarchy back to containing states for
 * super-state and sub-state lookup and HTML export. getState reuses a state the graph finds for
 * the given basic states before creating one.
 */
package uced.stategraph;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uced.domain.Operation;
import uced.grammar.BinaryCondition;
import uced.grammar.Condition;
import uced.timing.Delay;
import uced.usecase.NormalUseCase;
import uced.util.GraphNode;
import uced.util.Vector;

public class SmState extends GraphNode implements Comparable, IState {
    /**
     * Stays null until setEntryTimer is called.
     */
    private Timer entryTimer_ = null;
    private Set<BasicState> states_;
    private NormalUseCase usecase_;

    /**
     * Registers this state as container of every given basic state. A basic state passed to a
     * later SmState then points to that later one.
     */
    public SmState(int label, Set<BasicState> states, NormalUseCase ucase) {
        super(new Integer(label));
        this.states_ = states;
        this.usecase_ = ucase;
        this.setupBstates(states);
    }

    private void setupBstates(Set<BasicState> states) {
        Iterator it = states.iterator();

        while(it.hasNext()) {
            BasicState bst = (BasicState)it.next();
            bst.setContainer(this);
        }

    }

    /**
     * Builds a fresh set on each call, holding one condition set per basic state. Basic states
     * with equal condition sets collapse into a single entry.
     */
    public Set getConditions() {
        Set<Set> res = new HashSet();
        Iterator it = this.states_.iterator();

        while(it.hasNext()) {
            BasicState bst = (BasicState)it.next();
            res.add(bst.conditions());
        }

        return res;
    }

    public NormalUseCase getUseCase() {
        return this.usecase_;
    }

    /**
     * True only when more than one basic state makes up this state.
     */
    public boolean isMultiState() {
        return this.states_.size() > 1;
    }

    public Timer getEntryTimer() {
        return this.entryTimer_;
    }

    public void setEntryTimer(Timer timer) {
        this.entryTimer_ = timer;
    }

    public Set<BasicState> getStates() {
        return this.states_;
    }

    public boolean hasOutgoingTransitions() {
        return this.outLinks_.size() > 0;
    }

    /**
     * The GraphNode value is the Integer label given at construction.
     */
    public int label() {
        return (Integer)this.getValue();
    }

    public String getLabel() {
        return String.valueOf(this.getValue());
    }

    /**
     * Two states with the same condition sets are equal even when their labels differ.
     */
    public boolean equals(Object o) {
        if (!(o instanceof SmState)) {
            return false;
        } else {
            SmState st = (SmState)o;
            return this.getConditions().equals(st.getConditions());
        }
    }

    /**
     * Orders by label difference. A non-SmState argument makes the cast throw ClassCastException,
     * which is rethrown.
     */
    public int compareTo(Object o) {
        try {
            SmState st = (SmState)o;
            return this.label() - st.label();
        } catch (ClassCastException e) {
            throw e;
        }
    }

    private static SmState createState(StateGraph stg, Set<BasicState> states) {
        int label = stg.stateLabel();
        SmState st = new SmState(label, states, stg.getComposedUseCase());
        return st;
    }

    /**
     * Performs the lookup in a newly created empty graph named "EMPTY".
     */
    public static SmState getState(Set cond) {
        return getState(StateGraph.createEmptyGraph("EMPTY"), cond);
    }

    /**
     * Returns the state stg.findState finds for these basic states. Otherwise it constructs a new
     * one labelled with stg.stateLabel() and using the graph's composed use case.
     */
    public static SmState getState(StateGraph stg, Set<BasicState> states) {
        SmState st = stg.findState(states);
        if (st == null) {
            st = createState(stg, states);
        }

        return st;
    }

    /**
     * Always returns null.
     */
    public static SmState getRoot() {
        return null;
    }

    /**
     * True when every Condition element of cond2 can be combined with cond1, meaning combinedWith
     * does not return null. Elements that are not Conditions are ignored, and an empty cond2 gives
     * true.
     */
    public static boolean checkConditionPossibility(Set cond1, Set cond2) {
        Iterator it = cond2.iterator();

        while(it.hasNext()) {
            StateCondition sc = (StateCondition)it.next();
            if (sc instanceof Condition) {
                Condition c = (Condition)sc;
                if (c.combinedWith(cond1) == null) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Example: with this state's sets {A, B} and st's sets {A}, the result is andCombine({B}).
     * Calling removeAll is harmless because getConditions returned a new set.
     */
    public Condition getExtraCondition(SmState st) {
        Set cset = this.getConditions();
        cset.removeAll(st.getConditions());
        return BinaryCondition.andCombine(cset);
    }

    /**
     * Collects the destination of each outgoing link in iteration order. A destination reached by
     * several links appears several times.
     */
    public Vector allStatesToTransitions() {
        Vector st = new Vector();
        Iterator it = this.getOutLinks().iterator();

        while(it.hasNext()) {
            Transition tr = (Transition)it.next();
            st.add(tr.getDestination());
        }

        return st;
    }

    /**
     * True if at least one outgoing link is a system transition.
     */
    public boolean includesOutReaction() {
        Iterator it = this.outLinks_.iterator();

        Transition tr;
        do {
            if (!it.hasNext()) {
                return false;
            }

            tr = (Transition)it.next();
        } while(!tr.isSystemTransition());

        return true;
    }

    /**
     * A copy of outLinks_, so separateOutgoingLinks iterates a snapshot.
     */
    private Set<Transition> getAllPossibleTransitions() {
        Set<Transition> trans = new HashSet();
        trans.addAll(this.outLinks_);
        return trans;
    }

    public String allTransitions() {
        StringBuffer sb = new StringBuffer();
        Iterator it = this.outLinks_.iterator();

        while(it.hasNext()) {
            Transition tr = (Transition)it.next();
            sb.append(tr.toString());
            sb.append("\n");
        }

        return sb.toString();
    }

    /**
     * Returns the first timing transition the iteration meets, or null when there is none.
     */
    public Transition findTimeoutTransition() {
        Iterator it = this.getOutLinks().iterator();

        Transition tr;
        do {
            if (!it.hasNext()) {
                return null;
            }

            tr = (Transition)it.next();
        } while(!tr.isTimingTransition());

        return tr;
    }

    private String setString(Set s) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        Iterator it = s.iterator();

        while(it.hasNext()) {
            sb.append(it.next().toString());
            if (it.hasNext()) {
                sb.append(",");
            }
        }

        sb.append("]");
        return sb.toString();
    }

    /**
     * Each of the three lookups gathers related basic states and maps them to the SmStates
     * containing them, leaving out this state and any basic state without a container.
     */
    private Set<SmState> getSubStates() {
        Set<SmState> sstates = new HashSet();
        Iterator it = this.states_.iterator();

        while(it.hasNext()) {
            BasicState bst = (BasicState)it.next();
            sstates.addAll(getSmStatesOf(bst.getTopSubStates()));
        }

        return sstates;
    }

    private Set<SmState> getTopSuperStates() {
        Set<SmState> sstates = new HashSet();
        Iterator it = this.states_.iterator();

        while(it.hasNext()) {
            BasicState bst = (BasicState)it.next();
            sstates.addAll(getSmStatesOf(bst.getTopSuperStates()));
        }

        return sstates;
    }

    public Set<SmState> getSuperStates() {
        Set<SmState> sstates = new HashSet();
        Iterator it = this.states_.iterator();

        while(it.hasNext()) {
            BasicState bst = (BasicState)it.next();
            sstates.addAll(getSmStatesOf(bst.getAllSuperStates()));
        }

        return sstates;
    }

    private Set<SmState> getSmStatesOf(Set<BasicState> states) {
        Set<SmState> res = new HashSet();
        Iterator it = states.iterator();

        while(it.hasNext()) {
            BasicState bst = (BasicState)it.next();
            SmState pbst = bst.getContainer();
            if (pbst != null && pbst != this) {
                res.add(pbst);
            }
        }

        return res;
    }

    public String toString() {
        return "STATE: " + this.label() + this.setString(this.getConditions());
    }

    /**
     * Each state gets an anchor "ST" plus its label, so super-state and sub-state entries link to
     * one another within the same page.
     */
    public void htmlExport(FileWriter writer) throws IOException {
        writer.write("<h5><a name=\"ST" + this.getLabel() + "\">" + "state:" + this.getLabel() + "</a></h5>\n");
        writer.write("<p><STRONG>");
        writer.write("&nbsp;Super-states:&nbsp; ");
        writer.write("</STRONG>");

        Iterator condIter;
        for(condIter = this.getTopSuperStates().iterator(); condIter.hasNext(); writer.write("&nbsp; ")) {
            SmState st = (SmState)condIter.next();
            writer.write("<a href=\"#ST" + st.getLabel() + "\">" + "state" + st.getLabel() + "</a>");
        }

        writer.write("<p><STRONG>");
        writer.write("&nbsp;State conditions:&nbsp; ");
        writer.write("</STRONG>\n");
        writer.write("<ul>\n");

        // The loop update writes each condition set as a list item, so the body is empty.
        for(condIter = this.getConditions().iterator(); condIter.hasNext(); writer.write("<li>" + condIter.next().toString() + "</li>\n")) {
        }

        writer.write("</ul></p>\n");
        writer.write("<p><STRONG>");
        writer.write("&nbsp;Sub-states:");
        writer.write("</STRONG>");

        Iterator subIter;
        SmState st;
        for(subIter = this.getSubStates().iterator(); subIter.hasNext(); writer.write("&nbsp; ")) {
            st = (SmState)subIter.next();
            writer.write("<a href=\"#ST" + st.getLabel() + "\">" + "state" + st.getLabel() + "</a>");
        }

        writer.write("</p>\n");
    }

    /**
     * A state with no outgoing links is not a choice state. Otherwise it is one only when no
     * link's event is an Operation or a Delay.
     */
    public boolean isChoiceState() {
        Set alllinks = this.outLinks_;
        if (alllinks.isEmpty()) {
            return false;
        } else {
            Iterator links = alllinks.iterator();

            StateGraphEvent ev;
            do {
                if (!links.hasNext()) {
                    return true;
                }

                Transition tr = (Transition)links.next();
                ev = tr.getEvent();
            } while(!(ev instanceof Operation) && !(ev instanceof Delay));

            return false;
        }
    }

    /**
     * Sorts by link value: Delay to delayLinks, actor Operation to trigLinks, any other Operation
     * to reacLinks, Condition to condLinks, and NullEvent to nullLinks. Values of any other type
     * are added nowhere.
     */
    public void separateOutgoingLinks(Set condLinks, Set delayLinks, Set trigLinks, Set reacLinks, Set nullLinks) {
        Iterator it = this.getAllPossibleTransitions().iterator();

        while(it.hasNext()) {
            Transition lk = (Transition)it.next();
            Object lvalue = lk.getLinkValue();
            if (lvalue instanceof Delay) {
                delayLinks.add(lk);
            } else if (lvalue instanceof Operation) {
                Operation oper = (Operation)lvalue;
                if (oper.isActorOperation()) {
                    trigLinks.add(lk);
                } else {
                    reacLinks.add(lk);
                }
            } else if (lvalue instanceof Condition) {
                condLinks.add(lk);
            } else if (lvalue instanceof NullEvent) {
                nullLinks.add(lk);
            }
        }

    }

    public IState getRootNode() {
        return this;
    }

    /**
     * True when at least one basic state verifies cond. With no basic states the result is false.
     */
    public boolean satisfyCond(Set cond) {
        Iterator it = this.states_.iterator();

        BasicState bst;
        do {
            if (!it.hasNext()) {
                return false;
            }

            bst = (BasicState)it.next();
        } while(!bst.verifiesConditions(cond));

        return true;
    }

    /**
     * True only when every basic state includes cond. With no basic states the result is true,
     * unlike satisfyCond.
     */
    public boolean includesCond(Condition cond) {
        Iterator it = this.states_.iterator();

        BasicState bst;
        do {
            if (!it.hasNext()) {
                return true;
            }

            bst = (BasicState)it.next();
        } while(bst.includesCond(cond));

        return false;
    }

    /**
     * True when at least one basic state includes the other state's basic states as a sub-state.
     */
    public boolean substate(SmState state) {
        Iterator it = this.states_.iterator();

        BasicState bst;
        do {
            if (!it.hasNext()) {
                return false;
            }

            bst = (BasicState)it.next();
        } while(!bst.includeSubState(state.states_));

        return true;
    }

    /**
     * Example: margin "  " and sets {a, b} then {c} produce "  [a AND\n  b]\n    OR\n  [c]\n". The
     * order of the sets follows HashSet iteration.
     */
    public void appendStateConditions(String margin, StringBuffer sb) {
        Iterator it = this.getConditions().iterator();

        while(it.hasNext()) {
            Set conds = (Set)it.next();
            sb.append(margin + "[");
            Iterator inner = conds.iterator();

            while(inner.hasNext()) {
                sb.append(inner.next().toString());
                if (inner.hasNext()) {
                    sb.append(" AND\n" + margin);
                }
            }

            sb.append("]\n");
            if (it.hasNext()) {
                sb.append(margin + "  OR\n");
            }
        }

    }
}
