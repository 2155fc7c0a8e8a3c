/*
 * Base for events that carry a string value. Every type predicate here answers false, so a
 * subclass overrides only the one that fits, as NullT and ReactionT do.
 */
package uced.stategraph;

public abstract class EventT implements StateGraphEvent {
    public String value_;

    public EventT(String value) {
        this.value_ = value;
    }

    public String toString() {
        return this.value_;
    }

    public boolean isTimeout() {
        return false;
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

    /**
     * Only value_ is compared, not the subclass, so a NullT and a ReactionT with the same string
     * are equal.
     */
    public boolean equals(Object o) {
        if (o instanceof EventT) {
            EventT et = (EventT)o;
            return this.value_.equals(et.value_);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.value_ == null ? 0 : this.value_.hashCode();
    }
}
