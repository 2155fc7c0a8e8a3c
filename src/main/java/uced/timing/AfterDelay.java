/*
 * Delay condition read as after a duration.
 */
package uced.timing;

public class AfterDelay extends Delay {

  public AfterDelay() {
    super();
  }

  public AfterDelay(Duration value) {
    super(value);
  }

  public Object clone() throws CloneNotSupportedException {
    AfterDelay c = (AfterDelay)super.clone();
    return c;
  }

  /**
   * Equal only to another AfterDelay whose duration has the same length in seconds, e.g. 1 minute
   * equals 60 seconds.
   */
  public boolean equals(Object o) {
    if ( !(o instanceof AfterDelay)) return false;
    return value_.equals(
        ((Delay)o).getValue()
        );
  }

  public String toString() {
    return new StringBuilder("After ")
    .append(value_.toString()).toString();
  }
}
