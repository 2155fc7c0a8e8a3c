/*
 * Ordered block of actor operations that accepts Trigger blocks as its child type, set up at
 * construction.
 */
package uced.actorOperation;

import uced.scenario.Trigger;
import uced.util.OrderedBlock;

public class ActorOperations extends OrderedBlock {

    public ActorOperations(String val) {
        super(val);
        init();

    }

    private void init() {
        addChildType(Trigger.class);
    }
}
