/*
 * State contract: it sorts its outgoing links into caller-supplied sets by kind, exposes its links
 * and root node, and tests a condition set.
 */
package uced.stategraph;

import java.util.Set;

public interface IState {
    public void separateOutgoingLinks(Set condLinks, Set delayLinks, Set trigLinks, Set reacLinks, Set nullLinks);

    public Set<ITransition> getOutLinks();

    public IState getRootNode();

    public boolean satisfyCond(Set cond);
}
