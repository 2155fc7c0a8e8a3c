package uced.stategraph;

/**
 * Common interface of the various types of events used by state graph elements
 *
 */
public interface StateGraphEvent {

 
  /*Assertion calls*/
  public boolean isTimeout();
  
  /**
   * Type tests that classify an event as timeout, guard condition, actor or system operation, or
   * nil.
   */
  public boolean isCondition();
  /**
   * tests if an event corresponds to an actor
   */
  public boolean isActorOperation();
  /**
   * tests if an event corresponds to a system/synchronization operation
   */
  public boolean isSystemOperation();
  
 
  /**
   *  tests if the event is nil
   */
  public boolean isNull();
 
} // !StateGraphEvent
