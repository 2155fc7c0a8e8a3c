/*
 * String-valued event whose only override makes isNull answer true.
 */
package uced.stategraph;

public class NullT extends EventT {
    public NullT(String value) {
        super(value);
    }

    public boolean isNull() {
        return true;
    }
}
