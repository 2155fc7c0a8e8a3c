package uced.grammar;

public abstract class ACondition implements Condition {

  /**
  * Constructs a clone of the condition.
  * @return      a clone of the condition
  * @see         java.lang.CloneNotSupportedException
  */
  public Object clone() throws CloneNotSupportedException {
    Object o = super.clone();
    return o;
  }
  
  /**
   * Kind flags: a condition reports only isCondition as true, and every other kind answers false
   * unless overridden.
   */
  public boolean isTimeout() { return false; } 
  public boolean isCondition() { return true; }
  public boolean isActorOperation() { return false; }
  public boolean isSystemOperation() { return false; }
  public boolean isNull() { return false; }

}
