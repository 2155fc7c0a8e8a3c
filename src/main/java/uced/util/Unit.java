package uced.util;

/**
 * Handles a unit of information
 * that may have different forms, depending on what information you have.
 * For example, sometimes, you just 
 * 	need the overview of the information
 *  sometimes you need all details about the information.
 *  
 *  For example, consider the case of a Map. Sometimes you want
 *  to know the names and ages of the 
 *  people on the map. At other times, you want to know where
 *  they live, on what street, and who are their children...
 * 
 * There are yet other cases where the roles are reversed.
 * Sometimes you need the DSL for an element, other times
 * you need the syntax (xml?) for it.
 * 
 * Perhaps there are just different names for it...
 * Which leads to the idea of the simplest implementation
 * of Unit, which is "String getValue()" and "void setValue(String)"*/ 
public interface Unit {
    /** 
     * Get the value for this unit. */
    String getValue();
    /**
     * UnitTest expects getValue to return the value last passed here.
     */
    void setValue(String value);
}
