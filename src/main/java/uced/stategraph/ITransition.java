/*
 * Link contract with an untyped value, origin and destination.
 */
package uced.stategraph;

public interface ITransition {
    public Object getLinkValue();

    public Object getDestination();

    public Object getOrigin();
}
