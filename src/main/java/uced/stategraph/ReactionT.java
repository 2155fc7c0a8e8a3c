/*
 * String-valued event whose only override marks it as a system operation.
 */
package uced.stategraph;

public class ReactionT extends EventT {
    public ReactionT(String value) {
        super(value);
    }

    public boolean isSystemOperation() {
        return true;
    }
}
