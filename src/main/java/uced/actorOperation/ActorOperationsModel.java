/*
 * Model that holds ActorOperations blocks: init registers that class as the allowed child type,
 * and addDefaultFirstNode seeds one empty ActorOperations block. Its HTML export writes nothing
 * and returns 0.
 */
package uced.actorOperation;

import java.io.FileWriter;
import java.io.IOException;

import uced.project.ProjectModel;
import uced.util.AbstractModel;

public class ActorOperationsModel extends AbstractModel {

    public ActorOperationsModel(ProjectModel proj) {
        super(proj);

    }

    protected void init() {
        addChildType(ActorOperations.class);
    }

    public void addDefaultFirstNode() {
        addChild(new ActorOperations(""));
    }

    public int htmlExportModel(int level, FileWriter writer)
        throws IOException {
        return 0;
    }

}
