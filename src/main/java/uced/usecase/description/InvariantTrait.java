/*
 * Holds the invariant text of a use case, a condition meant to hold throughout its course.
 * Condition handling comes from ConditionTrait, and only the tip text is specific here.
 */
package uced.usecase.description;

/**
 * Trait that enables to set the invariant of the use case.
 *
 */
public class InvariantTrait extends ConditionTrait {
    /**
     * Help text shown as the tip. It lists the six accepted condition forms, joined across lines
     * with embedded newlines.
     */
    static final String tip_ =
    "Condition that should always hold during \n"
        +"the course of the use case. \n "
        +"\n To be valid, a condition must be in the following form \n "
        +"(1) <Entity> <Verb> <Value> where \n "
        +" - <Entity> is a domain entity \n "
        +" - <Verb> is 'is', 'are' \n "
        +" - <Value> is a possible value of <Entity> \n "
        +"   according to the domain. "
        +"(2) <Entity> <Comparator> <Value> where \n "
        +" - <Comparator> is a comparator such as '<', '>', '>=', ... \n "
        +"(3) A conjunction of conditions using operator 'AND'. \n "
        +"(4) A disjunction of conditions using operator 'OR'. \n "
        +"(5) A non-entity bound condition declared in the Domain. \n "
        +"(6) Parentherized condition '('condition')'. ";


    public InvariantTrait(String property,String value,Description parent) {
        super(property,value,parent);
    }

    /**
     * Returns the shared static tip, so every instance gives the same text.
     */
    protected String getTipMessage() {
        return tip_;
    }
}
