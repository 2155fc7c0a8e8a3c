/*
 * Condition trait for the condition that holds when the main success scenario ends; it differs
 * from its base only in the tooltip it returns.
 */
package uced.usecase.description;

public class PostconditionTrait extends ConditionTrait {

	/**
	 * Tooltip listing the accepted condition forms. Form (2) has no leading newline, so it
	 * continues on the same line as the text before it, while the other forms start new lines.
	 */
	final static String tip_ = 
		"Condition that must hold at the end of main success scenario " +
		"\n\n To be valid, a condition must be in the following form " +
		"\n (1) <Entity> <Verb> <Value> where " + 
		"\n  - <Entity> is a domain entity " +
		"\n  - <Verb> is 'is', 'are' " +
		"\n  - <Value> is a possible value of <Entity> " + 
		"\n    according to the domain. " + 
		"(2) <Entity> <Comparator> <Value> where " +
		"\n  - <Comparator> is a comparator such as '<', '>', '>=', ... "  +
		"\n " + 
		"(3) A conjunction of conditions using operator 'AND'. " +
		"\n (4) A disjunction of conditions using operator 'OR'. " +
		"\n (5) A non-entity bound condition declared in the Domain. " +
		"\n (6) Parentherized condition '('condition')'. ";
		
	public PostconditionTrait(String property, String value, Description parent) {
		super( property, value, parent);
		
	}
	
	protected String getTipMessage()
	{
	    return tip_;
	}
}
