package uced.grammar;

import java.util.Set;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.stategraph.StateGraphEvent;

/**
 * <p>
 * 
 * Base interface for condition production of the grammar.<br>
 * 
 * It can be seen as a (binary) tree whose nodes are object references,
 * AND, OR, NOT, and leaves are adjective comparisons.
 * 
 * </p>
 */
public interface Condition extends StateGraphEvent, Cloneable {

    /**
     * Lists the condition forms the grammar accepts.
     */
    final public static String tip_ = " To be valid, a condition must be in the following form \n"
            + " (1) <Entity> <Verb> <Value> where \n"
            + "  - <Entity> is a domain entity \n"
            + "  - <Verb> is 'is', 'are' \n"
            + "  - <Value> is a possible value of <Entity> \n"
            + "    according to the domain. "
            + "(2) <Entity> <Comparator> <Value> where \n"
            + "  - <Comparator> is a comparator such as '<', '>', '>=', ... \n"
            + " (3) A conjunction of conditions using operator 'AND'. \n"
            + " (4) A disjunction of conditions using operator 'OR'. \n"
            + " (5) A non-entity bound condition declared in the Domain. \n"
            + " (6) Parentherized condition '('condition')'. ";
    
	/**
	 * True for tree leaves; ComparisonCondition always returns true.
	 */
	boolean isLeaf();
	
	/**
	 * Negates the condition in place.
	 */
	void switchSign();

    /**
     * Checks this <code>Condition</code> against the given domain.
     * 
     * @param domain the owner
     */
    public Condition checkWithDomain(Domain domain) throws IncorrectElementException;
    
    /**
     * The disjunctive form as a set of conjunction sets.
     */
    public Set extractDisjuncs();
    
    /**
     * Conjoins with the conditions in ns. Implementations may remove members of ns, and null
     * signals an inconsistent conjunction.
     */
    public Condition combinedWith(Set ns);
    
    public Set entitiesOf();
   
    Object clone() throws CloneNotSupportedException;
}
