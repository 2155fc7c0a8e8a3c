/*
 * Binds a model description to the shared editor base class. Its line hooks create no command,
 * report no update and return 0 from a delete.
 */
package uced.actorOperation;

import uced.command.UCEDCommand;
import uced.util.AbstractEditor;
import uced.util.ModelDescription;

public class ActorOperationsModelEditor extends AbstractEditor {

    public ActorOperationsModelEditor(ModelDescription model) {
        super(model);
    }

    protected UCEDCommand updateLineCommand(int lineNumber, String newText) {
        return null;
    }

    public boolean updateLine(int lineNumber, String newText) {
        return false;
    }

    public int deleteLine(int lineNumber) {
        return 0;
    }

}
