/*
 * Contract for conditions that can compare generality with one another and name the entity they
 * concern.
 */
package uced.stategraph;

import java.util.Set;

import uced.grammar.Entity;

public interface StateCondition {
    public boolean isMoreGeneral(StateCondition other);

    public boolean includeMorePrecise(Set conds);

    public Entity getEntity();
}
