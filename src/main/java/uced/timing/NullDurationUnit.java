/*
 * Singleton fallback for unknown unit names; its factor of -1 turns 5 of it into -5 seconds.
 */
package uced.timing;

public class NullDurationUnit extends DurationUnit {
  private static DurationUnit instance_ = new NullDurationUnit();
  public static DurationUnit getDefault() {
    return instance_;
  }
  private NullDurationUnit() {
  }

  public double toSeconds() {
      return -1;
  }

  public String toString() {
    return "null unit";
  }
}
