/*
 * An event that wraps a TimeOutCondition built from a timer and a duration. Its accessors,
 * ordering, equality and hashing all delegate to that condition, so two events are equal exactly
 * when their conditions are.
 */
package uced.stategraph;

import uced.timing.Duration;

public class TimeOutEvent implements OperationEvent, Comparable
{
	private TimeOutCondition condition_;

	public TimeOutCondition getCondition() {
		return condition_;
	}

	public TimeOutEvent(Timer t, Duration d) {

		condition_ = new TimeOutCondition(t, d);
	}

	public Duration getDuration() {
		
		return condition_.getDuration();
	}
	
	public Timer getTimer() {
		
		return condition_.getTimer();
	}

	/**
	 * The user-facing name shows only the duration, without the timer.
	 */
	public String originalName() { 
		return "After " + condition_.getDuration().toString(); 
	}

	public String toString() {
		return "TIMEOUT(" + condition_.toString() + ")";
	}
	
	/**
	 * Orders by duration through the condition; a non-TimeOutEvent argument throws
	 * ClassCastException.
	 */
	public int compareTo(Object o) {
		try {
			return condition_.compareTo(((TimeOutEvent) o).condition_);
		}
		catch(ClassCastException e) {
			throw e;
		}
	};
	
	public int hashCode() {
		return condition_.hashCode();
	}
	
	/**
	 * Objects of another type give false.
	 */
	public boolean equals(Object o) {
		try {
			return condition_.equals(((TimeOutEvent) o).condition_);
		}
		catch(ClassCastException e) {
			return false;
		}
	}
	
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
