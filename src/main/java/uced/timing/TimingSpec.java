/*
 * Factory for before and after delay conditions wrapping the given duration.
 */
package uced.timing;

public class TimingSpec {

  public static Delay createAfterCondition(Duration d) {
    return new AfterDelay(d);
  }

  public static Delay createBeforeCondition(Duration d) {
    return new BeforeDelay(d);
  }
}
