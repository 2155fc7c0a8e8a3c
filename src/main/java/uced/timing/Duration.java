/*
 * A number paired with a time unit, compared, hashed and tested for equality by its length in
 * seconds, which is the value times the unit's factor.
 */
package uced.timing;

import uced.parser.IncorrectElementException;

public class Duration implements Comparable {
  private double value_;
  private DurationUnit unit_;

  /**
   * Unset state with value -1 and no unit; toSecond and toString need a unit set first.
   */
  public Duration() {
    this.value_ = -1;
    this.unit_ = null;
  }

  public Duration(double value, String unit) {
    this.value_ = value;
    this.unit_ = DurationUnit.getUnit(unit);
  }
  public double toSecond() {
    return this.value_ * unit_.toSeconds();
  }

  /**
   * Parses the text as a double; a parse failure is rethrown as IncorrectElementException naming
   * the bad text.
   */
  public void setValue(String val) throws IncorrectElementException {
    try {
      this.value_ = new Double(val).doubleValue();
    } catch (NumberFormatException ne) {
      throw new IncorrectElementException(
          "Duration value: "+val+" is not double."
          );
    }
  }

  public void setUnit(String unit) throws IncorrectElementException {
    if ( isCorrectUnit(unit) ) {
      this.unit_ = DurationUnit.getUnit(unit);
    } else {
      throw new IncorrectElementException(
          "Duration unit should be one of "
          +DurationUnit.allUnits()
          );
    }
  }

  public DurationUnit getUnit() {
    return unit_;
  }

  public double getValue() {
    return this.value_;
  }

  /**
   * Truncates seconds to int, so 1.5 seconds hashes to 1; equal durations share a hash.
   */
  public int hashCode() {
    return (int)this.toSecond();
  }

  /**
   * Units are ignored once converted, so 2 minute equals 120 second.
   */
  public boolean equals(Object o) {
    if ( !(o instanceof Duration) ) return false;

    Duration d = (Duration)o;
    if ( d.toSecond() == this.toSecond() ) return true;

    return false;
  }


  // Every unit is accepted; unknown ones map to the null unit
  private boolean isCorrectUnit(String unit) {
    return true;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(value_);
    sb.append(" ");
    sb.append(unit_.toString());
    return sb.toString();
  }

  /**
   * A non-Duration argument throws ClassCastException.
   */
  public int compareTo(Object o) {
    try {
      return Double.compare(this.toSecond(), ((Duration)o).toSecond());
    } catch (ClassCastException ce) {
      throw ce;
    }
  }
}
