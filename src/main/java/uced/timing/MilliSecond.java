/*
 * Singleton millisecond unit worth one thousandth of a second, chosen by DurationUnit.getUnit for
 * "msec" or "millisecond".
 */
package uced.timing;

public class MilliSecond extends DurationUnit {
  private  double TOSECOND = 0.001;
  private static DurationUnit instance_ = new MilliSecond();
  public static DurationUnit getDefault() {
    return instance_;
  }

  private MilliSecond() {

  }
  public double toSeconds() {
    return TOSECOND;
  }
  public String toString() {
    return "millisecond";
  }
}
