/*
 * Singleton base unit with factor 1, chosen by DurationUnit.getUnit for "sec" or "second".
 */
package uced.timing;

public class Second extends DurationUnit {

  private double TOSECOND = 1;
  private static DurationUnit instance_ = new Second();

  public static DurationUnit getDefault() {
    return instance_;
  }

  private Second() {
  }

  public double toSeconds() {
    return TOSECOND;
  }

  public String toString() {
    return "second";
  }
}
