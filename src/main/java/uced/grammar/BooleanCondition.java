package uced.grammar;

import java.util.HashSet;
import java.util.Set;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;

/**
* Represents an elementary boolean condition in the grammar.
*/

public class BooleanCondition extends ACondition{

  private static final boolean DEFAULT_CONDITION = true;

  /**
   * Changed by switchSign, so the outcome of a shared instance can flip under other holders.
   */
  private boolean outcome_;

/**
* Constructs the default boolean condition. 
*/
  public BooleanCondition() {
    init(DEFAULT_CONDITION);
  }

/**
* Constructs a new boolean condition. 
* @param outcome the outcome of the boolean condition.
*/
  public BooleanCondition (boolean outcome) {
    init(outcome);
  }

  private void init(boolean outcome) { outcome_ = outcome; }
  
  /**
  * Constructs a clone of the condition.
  * @return      a clone of the condition
  * @see         java.lang.CloneNotSupportedException
  */
  public Object clone() throws CloneNotSupportedException {
    BooleanCondition c = (BooleanCondition) super.clone();
    return c;
  }


/** Returns the outcome of the boolean condition */
  public boolean getOutcome() {return outcome_;}

  public Entity getEntity() { return null; }
  
/** Returns True if and only if is an elementary boolean condition */
  public boolean isLeaf() { return true; }

/** Reverses the outcome of the boolean condition */
  public void switchSign() { outcome_ = ! outcome_; }

  public Condition checkWithDomain(Domain domain) throws IncorrectElementException {
    // Always returns null, so any BinaryCondition containing a boolean condition also checks to
    // null.
    BooleanCondition newcond = null;
    return newcond;
  }

  public Set extractDisjuncs(){
    return null;
  }

  /**
   * Never blocks a conjunction: returns itself whatever set is given.
   */
  public Condition combinedWith (Set ns) { return this; }

  /**
   * Refers to no entity, so it contributes an empty set.
   */
  public Set entitiesOf() {
    Set res = new HashSet();
    return res;
  }

  public boolean equals(Object o)  
  {
    if (o instanceof BooleanCondition) {
      BooleanCondition c = (BooleanCondition) o;
      // Equality depends on the outcome only.
      return ((c.outcome_==outcome_)  ? true : false);
    }
    else return false;
  }

  public int hashCode() {
    return (outcome_ ? 1231 : 1237);
  }
  
/** Returns the string representation of the boolean condition */
  public String toString() {
    return Boolean.toString(outcome_);
  }
}
