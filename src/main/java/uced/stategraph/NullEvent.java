/*
 * Single shared event that marks a transition without a triggering operation. It answers true only
 * to isNull.
 */
package uced.stategraph;

public class NullEvent implements StateGraphEvent {
    /**
     * Created eagerly. The constructor is private, so getDefault returns this one instance to
     * every caller.
     */
    private static NullEvent instance_ = new NullEvent();

    private NullEvent() {
    }

    public static NullEvent getDefault() {
        return instance_;
    }

    public String toString() {
        return "NULL Event";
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
        return true;
    }
}
