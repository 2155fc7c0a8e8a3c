package uced.usecase.description;

import uced.command.usecase.description.InsertAnyExtensionCommand;
import uced.command.usecase.description.InsertExtensionPointAfterLineCommand;
import uced.util.Vector;

/**
 * This Class provides an interface for manipulating the content
 * of an use case description.
 *
 */
public class NormalUseCaseEditor
        extends UseCaseEditor {

    /** Standard Constructor
     *
     * It uses the constructor <code>NormalUseCaseDescription()</code>.
     *
     */
    public NormalUseCaseEditor() {

        super(new NormalUseCaseDescription());
    }

    public NormalUseCaseEditor(final AbstractUseCaseDescription usecase) {

        super(usecase);
    }

    /** Assign an existing UseCaseDescription to the editor.
     *
     * Sets each of the standard properties of the
     * UseCaseDescription that is not set yet.
     *
     * @param usecase
     */
    protected void init(final AbstractUseCaseDescription usecase) {

        // The description is stored and bound to this editor first. The setIfNotSet calls below
        // then fill only properties still missing, so values already present in an existing
        // description are kept.
        usecase_ = usecase;
        usecase_.setEditor(this);

        setIfNotSet("Title");
        setIfNotSet("Description");
        setIfNotSet("System Under Design");
        setIfNotSet("Scope");
        setIfNotSet("Level");
        setIfNotSet("Primary Actor");
        setIfNotSet("Participants");
        setIfNotSet("Goal");
        setIfNotSet("Following Use Cases");
        setIfNotSet("Invariant");
        setIfNotSet("Precondition");
        setIfNotSet("Success Postcondition");
    }

    /**
     * inserts a extension point after the specified line.
     * 
     * @param lineNumber
     * line of the step or extension after which the extension
     * point will be added.
     * @return
     * the result of the insert command. -1 if the extension
     * point cannot be inserted after the line.
     */
    public int insertNewExtensionPointAfter(final int lineNumber){

        // Checked here so that a refused insert returns -1 without creating or running a command.
        if(!usecase_.canInsertExtensionPoint(lineNumber)) return -1;

        InsertExtensionPointAfterLineCommand newCommand_ =
                new InsertExtensionPointAfterLineCommand(usecase_, lineNumber);

        return performCommand(newCommand_);
    }

    /**
     * There is no precheck here; the result is whatever the command returns.
     */
    public int insertAnyExtension(){
        
        InsertAnyExtensionCommand newCommand_ =
                new InsertAnyExtensionCommand(usecase_);
        
        return performCommand(newCommand_);
    }
    
    /**
     * Returns, in a vector, the properties that are automaticly
     * defined by the Description Template.
     *
     * @return Vector.
     */
    protected static Vector buildDescriptions() {

        // Builds a new vector on each call, holding a subset of the properties that init fills in.
        Vector descr = new Vector();

        descr.add("Title");
        descr.add("Scope");
        descr.add("Level");
        descr.add("Primary Actor");
        descr.add("Participants");
        descr.add("Goal");
        descr.add("Precondition");
        descr.add("Success Postcondition");

        return descr;
    }

}
