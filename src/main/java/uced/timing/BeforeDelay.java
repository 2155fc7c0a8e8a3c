/*
 * Delay condition read as before a duration.
 */
package uced.timing;

public class BeforeDelay extends Delay {

  public BeforeDelay() {
    super();
  }

  public BeforeDelay(Duration value) {
    super(value);
  }

  public Object clone() throws CloneNotSupportedException {
    BeforeDelay c = (BeforeDelay)super.clone();
    return c;
  }

  /**
   * Only another BeforeDelay can be equal; durations are compared by their seconds.
   */
  public boolean equals(Object o) {
    if ( !(o instanceof BeforeDelay)) return false;
    return value_.equals(
        ((Delay)o).getValue()
        );
  }

  /**
   * Prints with a lowercase prefix, e.g. "before 5.0 minute".
   */
  public String toString() {
    return new StringBuilder("before ")
    .append(value_.toString()).toString();
  }


}
