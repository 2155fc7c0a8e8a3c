/*
 * Singleton day unit worth 86400 seconds, chosen by DurationUnit.getUnit for "day".
 */
package uced.timing;

public class Day extends DurationUnit {

  private double TOSECOND = 86400;
  private static DurationUnit instance_ = new Day();

  public static DurationUnit getDefault() {
    return instance_;
  }

  private Day() {

  }
  public double toSeconds() {
    return TOSECOND;
  }
  public String toString() {
    return "day";
  }
}
