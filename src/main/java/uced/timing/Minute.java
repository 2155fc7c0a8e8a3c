/*
 * Singleton minute unit worth 60 seconds, chosen by DurationUnit.getUnit for "min" or "minute".
 */
package uced.timing;

public class Minute extends DurationUnit {
  private double TOSECOND = 60;
  private static DurationUnit instance_ = new Minute();
  public static DurationUnit getDefault() {
    return instance_;
  }

  private Minute() {

  }
  public double toSeconds() {
    return TOSECOND;
  }

  public String toString() {
    return "minute";
  }
}
