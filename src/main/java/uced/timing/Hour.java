/*
 * Singleton hour unit worth 3600 seconds, chosen by DurationUnit.getUnit for "h" or "hour".
 */
package uced.timing;

public class Hour extends DurationUnit {

  private int TOSECOND = 3600;
  private static DurationUnit instance_ = new Hour();
  public static DurationUnit getDefault() {
    return instance_;
  }

  private Hour() {

  }
  public double toSeconds() {
    return TOSECOND;
  }

  public String toString() {
    return "hour";
  }
}
