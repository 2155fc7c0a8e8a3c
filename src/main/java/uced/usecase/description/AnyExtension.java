package uced.usecase.description;

import uced.usecase.UseCase;
import uced.util.Block;

public class AnyExtension extends Extension {

    protected String PRELABEL_ = "";

    public AnyExtension(AbstractProcedure parent) {
        super(parent);
        init();
    }

    public AnyExtension(String condition, AbstractProcedure parent) {
        super(condition, parent);
        init();
    }

    /**
     * Returns the UseCase of the procedure this block belongs to
     */
    public UseCase getUseCase() {
        return procedure_.getUseCase();
    }

    /**
     * We cannot have children
     *
     */
    public boolean canIndent() {
        // Neither indenting nor outdenting is allowed, so the creators below always give the null
        // block.
        return false;
    }
    /**
     * We cannot copy information back to any previous procedure
     *
     */
    public boolean canOutdent() {
        return false;
    }

    /**
     * We cannot have children
     *
     */
    protected Block createIndentChild(Block oldMe) {
        return NullUseCaseDescriptionBlock.getDefault();
    }
    /**
     * We cannot copy information back to any previous procedure
     *
     */
    protected Block createOutdentParent(Block oldMe) {
        return NullUseCaseDescriptionBlock.getDefault();
    }

    public StringBuffer getLabel() {
        StringBuffer sb = new StringBuffer();
        sb.append(preLabel());
        // The number is the 1-based position in the part, e.g. the first extension gets the prefix
        // then "1. ".
        sb.append(procedure_.getIndexOfChild(this)+1);
        sb.append(". ");

        return sb;
    }
}
