/*
 * Singleton microsecond unit worth one millionth of a second, chosen by DurationUnit.getUnit for
 * "mmsec" or "microsecond".
 */
package uced.timing;

public class MicroSecond extends DurationUnit {
  private double TOSECOND = 0.000001;
  private static DurationUnit instance_ = new MicroSecond();
  public static DurationUnit getDefault() {
    return instance_;
  }

  private MicroSecond() {

  }
  public double toSeconds() {
    return TOSECOND;
  }
  public String toString() {
    return "microsecond";
  }
}
