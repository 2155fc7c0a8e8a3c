package uced.usecase.description;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.OrderedBlock;
import uced.util.Vector;

/**
 * Base for description blocks. The parent defaults to the shared null block rather than null.
 */
public abstract class AbstractUseCaseDescriptionBlock extends OrderedBlock implements UseCaseDescriptionBlock {

	public AbstractUseCaseDescriptionBlock(String value) {
		super(value, NullUseCaseDescriptionBlock.getDefault());
	}

	public AbstractUseCaseDescriptionBlock() {
		super("", NullUseCaseDescriptionBlock.getDefault());
	}

	protected Block indentAsReBrand() {
		return reBrandFromTo(this, createIndentReBranded(this));
	}

	protected Block outdentAsReBrand() {
		return reBrandFromTo(this,createOutdentReBranded(this));
	}

	/**
	 * Replaces oldMe with newMe at the same index in oldMe's parent
	 */
	protected Block reBrandFromTo(Block oldMe, Block newMe) {
		// The index is read before removal, so the replacement goes back into the same slot.
		int index = oldMe.getIndex();
		Block newParent = oldMe.getParent();
		newParent.removeChild(oldMe);
		newParent.insertChildAtIndex(newMe, index);

		return newMe;
	}

	/**
	 * indents this as a new child of its previous brother, and copies all its
	 * children to its previous brother
	 */
	protected Block indentAsChild() {
		// The previous brother is fetched before this block leaves its parent, because removal
		// changes who the brother is.
		Block newParent = getBrotherBeforeMe();
		Block newMe = createIndentChild(this);
		getParent().removeChild(this);
		// Children are copied into a new Vector before removeAll(), so the iteration does not run
		// over a list that is being cleared.
		Vector newChildren = new Vector(getChildren());
		Iterator children = newChildren.iterator();

		newParent.addChild(newMe);
		this.removeAll();
		while(children.hasNext()) {
			Block child = (Block)children.next();
			// Former children go to the previous brother after newMe, as siblings, not under
			// newMe.
			newParent.addChild(child);
		}
		return newMe;
	}

	/**
	 * outdents this into its grandparent, and moves all its successor
	 * brothers under the new block as its children
	 */
	protected Block outdentAsParent() {
		Block oldParent = getParent();
		Block newParent = oldParent.getParent();
		Block newBrother = oldParent;
		// The index is taken while this block is still in oldParent, so the later brothers are the
		// ones that move under newMe.
		Iterator newAllChildren = oldParent.getChildrenFromIndexToEnd(this.getIndex()+1);

		Block newMe = createOutdentParent(this);

		this.getParent().removeChild(this);
		newParent.insertChildAfter(newBrother, newMe);
		while(newAllChildren.hasNext()) {
			Block thisNewChild = (Block)newAllChildren.next();
			oldParent.removeChild(thisNewChild);
			newMe.addChild(thisNewChild);
		}
		return newMe;

	}

	protected Block createIndentReBranded(Block oldMe) {
		// These four defaults return the null block; subclasses override the ones they support.
		return NullUseCaseDescriptionBlock.getDefault();
	}

	protected Block createOutdentReBranded(Block oldMe) {
		return NullUseCaseDescriptionBlock.getDefault();
	}

	protected Block createIndentChild(Block oldMe) {
		return NullUseCaseDescriptionBlock.getDefault();
	}

	protected Block createOutdentParent(Block oldMe) {
		return NullUseCaseDescriptionBlock.getDefault();
	}

	/**
	 * Returns the blocks visual contents line in the UseCase Description's textual
	 * visual representation.
	 */
	public String getLine() {
		// Label and value are joined with no separator, so the label carries its own spacing.
		return getLabel()+getValue();
	}

	public int htmlExportModel(int level, FileWriter writer) throws IOException {
		return 0;
	}
	public void verifyResumes(UseCaseModel ucm, StringBuffer resumeErr){}

	public void setProcedure_(AbstractProcedure procedure_){}

	public String toString() {
		return getLine();
	}

}
