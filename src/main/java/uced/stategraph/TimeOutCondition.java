/*
 * A condition that a given timer has run for a given duration. It is a leaf with no entities: the
 * domain check and combinedWith both return it unchanged. Equality and hashing use both the timer
 * and the duration, while ordering compares only the duration. Two conditions with equal durations
 * but different timers therefore compare as 0 yet are not equal.
 */
package uced.stategraph;

import java.util.HashSet;
import java.util.Set;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.grammar.Entity;
import uced.parser.IncorrectElementException;
import uced.timing.Duration;

public class TimeOutCondition implements Condition, StateCondition, Comparable
{
	private Timer timer_;
	private Duration duration_;
	
	public TimeOutCondition(Timer t, Duration d) {
		timer_ = t;
		duration_ = d;
	}
	
	public Duration getDuration() {
		return duration_;
	}
	
	public Timer getTimer() {
		return timer_;
	}

	/**
	 * This method does nothing and always returns false for
	 * TIMEOUT conditions.
	 */
	public boolean isMoreGeneral(StateCondition c) {
		return false;
	}

	/**
	 * This method does nothing and always returns false for
	 * TIMEOUT conditions.
	 */	
	public boolean includeMorePrecise(Set condSet) {
		return false;
	}

	public Entity getEntity() {
		return null;
	}

	/**
	 * For example, timer 3 gives "Timer3:" followed by the duration's text.
	 */
	public String toString() {
		return timer_.toString() + ":" + duration_.toString();
	}
	
	/**
	 * Orders by duration alone; a non-TimeOutCondition argument throws ClassCastException.
	 */
	public int compareTo(Object o) {
		try {
			return duration_.compareTo(((TimeOutCondition) o).duration_);
		}
		catch(ClassCastException e) {
			throw e;
		}
	}
	
	public int hashCode() {
		// The sum of both hashes, which matches equals comparing both fields.
		return duration_.hashCode() + timer_.hashCode();
	}
	
	/**
	 * Objects of another type give false through the caught ClassCastException.
	 */
	public boolean equals(Object o) {
		try {
			TimeOutCondition tc = (TimeOutCondition) o;
			if(duration_.equals(tc.duration_)
					&&
				timer_.equals(tc.timer_))
			{
				return true;
			}
			else
				return false;
		}
		catch(ClassCastException e) {
			return false;
		}
	}

	public boolean isLeaf() {
		return true;
	}

	public void switchSign() {
		
	}

	public Condition checkWithDomain(Domain domain) 
		throws IncorrectElementException {
		return this;
	}

	/**
	 * Returns a set holding one disjunct, which contains only this condition.
	 */
	public Set extractDisjuncs() {
		Set res = new HashSet();
		Set disj = new HashSet();
		disj.add(this);
		res.add(disj);
		return res;
	}

	public Condition combinedWith(Set ns) {
		return this;
	}

	public Set entitiesOf()
	{
		return new HashSet();
	}
	
	/**
	 * Object.clone is shallow, so the copy shares the same Timer and Duration objects.
	 */
	public Object clone() throws CloneNotSupportedException {
		
		TimeOutCondition c = (TimeOutCondition) super.clone();
		return c;
	}
	
	/**
	 * The type flags classify this object only as a timeout.
	 */
	public boolean isTimeout() {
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
}
