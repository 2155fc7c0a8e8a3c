package uced.usecase.description;

import uced.util.Block;
import uced.util.ProcedureNumberSystem;
import uced.util.Vector;

public class AnyExtensionPart extends AbstractProcedure {

    /**
     * Returned by preLabel().
     */
    protected String PRELABEL_ = "*";

    public AnyExtensionPart(AbstractUseCaseDescription parent) {
        super(parent, new ProcedureNumberSystem());
        init();
    }

    /**
     * Sets the list of children of an AnyExtensionPart, which are AnyExtensions.
     */
    protected void init() {
        // Registers AnyExtension as this part's child type.
        addChildType(AnyExtension.class);
    }

    public UseCaseDescriptionBlock createFirstBlock() {
    	// Returns null, not the null block; callers must check for null.
    	return null;
    }

    public boolean addExtensionPoint(String name) {
    	// Extension points cannot be added to this part.
    	return false;
    }

    public boolean insertExtensionPoint(String value, int position) {
		return false;
    }

    public void addContent(Vector velt){
    }

    public Block getMainProcedure() {
    	// The part acts as its own main procedure.
    	return this;
    }

    /**
     * Deletes this part from its parent
     */
    public void delete() {
        getParent().removeChild(this);
    }

    /**
     * Inserts a new any extension
     */
    public UseCaseDescriptionBlock insertAnyExtension() {
        UseCaseDescriptionBlock newblock = new AnyExtension(this);
        // Gives the null block when addChild() refuses the extension.
        if(addChild(newblock))return newblock;
        return NullUseCaseDescriptionBlock.getDefault();
    }

    /**
     * Creates an AnyExtension with the given name rather than just the default
     * string value
     */
    public UseCaseDescriptionBlock addAnyExtension(String name) {
        UseCaseDescriptionBlock newblock = new AnyExtension(name, this);
        if(addChild(newblock)) return newblock;
        return NullUseCaseDescriptionBlock.getDefault();
    }

    public String preLabel() {
        return PRELABEL_;
    }

    public UseCaseDescriptionBlock insertBlockAfter() {
	    // Returns null, not the null block.
	    return null;
	}

}
