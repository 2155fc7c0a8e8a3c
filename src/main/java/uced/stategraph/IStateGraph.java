/*
 * Graph contract that exposes its set of states.
 */
package uced.stategraph;

import java.util.Set;

public interface IStateGraph {
    public Set getStates();
}
