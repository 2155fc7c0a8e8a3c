/*
 * Maps unit names to singleton unit objects, each giving its length in seconds through toSeconds.
 * getUnit does the lookup, and allUnits lists the accepted names for error messages.
 */
package uced.timing;

import uced.util.NaturalLanguageAnalyzer;

public abstract class DurationUnit {
  protected static final String MMSEC = "mmsec";
  protected static final String MICROSEC = "microsecond";
  protected static final String MSEC = "msec";
  protected static final String MILLISEC = "millisecond";
  protected static final String SEC = "sec";
  protected static final String SECOND = "second";
  protected static final String MIN = "min";
  protected static final String MINUTE = "minute";
  protected static final String H = "h";
  protected static final String HOUR = "hour";
  protected static final String DAY = "day";



  public abstract double toSeconds();
  /**
   * Joins the names with commas and no spaces, in the order getUnit checks them.
   */
  public static String allUnits() {
    StringBuffer sb = new StringBuffer();
    sb.append(MMSEC); sb.append(",");
    sb.append(MICROSEC); sb.append(",");
    sb.append(MSEC); sb.append(",");
    sb.append(MILLISEC); sb.append(",");
    sb.append(SEC); sb.append(",");
    sb.append(SECOND); sb.append(",");
    sb.append(MIN); sb.append(",");
    sb.append(MINUTE); sb.append(",");
    sb.append(H); sb.append(",");
    sb.append(HOUR); sb.append(",");
    sb.append(DAY);

    return sb.toString();
  }

  /**
   * Lowercases the name and passes it through NaturalLanguageAnalyzer.singular before matching, so
   * a null name throws NullPointerException; a name matching none falls to the null unit rather
   * than failing.
   */
  public static DurationUnit getUnit(String v) {
    String val = NaturalLanguageAnalyzer.singular(v.toLowerCase());
    if ( val.equals(MMSEC) || val.equals(MICROSEC) ) return MicroSecond.getDefault();
    else if ( val.equals(MSEC) || val.equals(MILLISEC) ) return MilliSecond.getDefault();
    else if ( val.equals(SEC) || val.equals(SECOND) ) return Second.getDefault();
    else if ( val.equals(MIN) || val.equals(MINUTE) ) return Minute.getDefault();
    else if ( val.equals(H) || val.equals(HOUR) ) return Hour.getDefault();
    else if ( val.equals(DAY) ) return Day.getDefault();

    return NullDurationUnit.getDefault();
  }

  public int hashCode() {
    return super.hashCode();
  }

  /**
   * Identity test, which works because units come from getDefault singletons; the inherited
   * identity hashCode stays consistent with it.
   */
  public boolean equals(Object o) {
    if ( !(o instanceof DurationUnit)) return false;
    DurationUnit d = (DurationUnit)o;

    if ( d == this ) return true;

    return false;
  }
}
