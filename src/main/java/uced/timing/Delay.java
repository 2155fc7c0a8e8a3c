/*
 * Base for timing conditions that wrap a Duration. It answers the condition and state-graph-event
 * queries with fixed values, marking itself a timeout leaf with no entities or placeholders, while
 * subclasses add the before or after meaning, equality and text. Ordering goes by duration length
 * in seconds.
 */
package uced.timing;

import java.util.HashSet;
import java.util.Set;

import uced.domain.Domain;
import uced.domain.Operation;
import uced.grammar.ACondition;
import uced.grammar.Condition;
import uced.grammar.Entity;
import uced.parser.IncorrectElementException;
import uced.stategraph.StateGraphEvent;
import uced.util.Vector;

/**
 *
 * This is the base class for BeforeDelay and AfterDelay.
 * Delay is not state-dependent.
 *
 */
public abstract class Delay extends ACondition implements StateGraphEvent, Comparable {
  protected Duration value_;

  public Delay() {
    value_ = null;
  }

  public Delay(Duration value) {
    this.value_ = value;
  }

  /**
   * The copy shares the same Duration object with the original.
   */
  public Object clone() throws CloneNotSupportedException {
    Object o = super.clone();
    Delay c = (Delay)o;
    c.value_ = value_;
    return c;
  }

  /**
   * Orders by seconds, so 90 seconds sorts after 1 minute; anything that is not a Delay compares
   * as 0, and the before or after kind is not considered.
   */
  public int compareTo(Object o) {
    if (o instanceof Delay) {
      Delay aftd = (Delay)o;
      return this.value_.compareTo(aftd.value_);
    }
    return 0;
  }

  public Duration getValue() {
    return this.value_;
  }

  public double getDurationSec() {
    return this.value_.toSecond();
  }

  public void setValue(Duration value) {
    this.value_ = value;
  }

  public boolean isLeaf() {
    return true;
  }

  public boolean isTimeout() { // This is for StateGraphEvent
    return true;
  }
  public boolean isCondition() {
    return false;
  }
  public boolean isActorOperation() {
    return false;
  }
  public boolean isSystemOperation() {
    return false;
  }
  public boolean isNull() {
    return false;
  }

  public void switchSign() {
    // Nothing to do
  }

  public Condition checkWithDomain(Domain domain)
      throws IncorrectElementException{
    return this;
  }


  /**
   * Returns a set holding one set that holds only this delay, a single disjunct with one member.
   */
  public Set extractDisjuncs() {
    Set res = new HashSet();

    Set disj = new HashSet();
    disj.add(this);

    res.add(disj);
    return res;
  }


  public Condition combinedWith(Set ns) {
    return this; // we don't do anything here
  }

  public Set entitiesOf() {
    return new HashSet();
  }

  public boolean hasPlaceHolders() {
    return false;
  }

  public Vector getObjectConditions(Domain domain, Entity stepEntity, Operation op, Vector objects) {
    return null;
  }
}
