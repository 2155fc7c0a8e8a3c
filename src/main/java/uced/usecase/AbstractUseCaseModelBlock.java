package uced.usecase;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import uced.util.Block;
import uced.util.StructuredBlock;

public abstract class AbstractUseCaseModelBlock extends StructuredBlock
		implements UseCaseModelBlock {

	public AbstractUseCaseModelBlock() {
		super("", StructuredBlock.NULL_BLOCK);
	}

	/**
	 * Creates a block with the given value.
	 * 
	 * @param value
	 *            the value of the block
	 */
	public AbstractUseCaseModelBlock(String value) {
		super(value, StructuredBlock.NULL_BLOCK);
	}

	/**
	 * Returns true if any of it's children are extend relation conditions.
	 * */
	public boolean isExtendRelationConditionIn() {
		// Returns at the first ExtendRelationCondition child. A block with no children yields
		// false.
		Iterator i = getChildren();
		Object nextChild;
		while (i.hasNext()) {
			nextChild = i.next();
			if (nextChild instanceof ExtendRelationCondition)
				return true;
		}
		return false;
	}

	/** Returns it self as a string. */
	public String toString() {
		return getValue();
	}

	/** Do nothing. Do not allow autoindent/avodindet */
	public Block indentChild(String name) {
		return NULL_BLOCK;
	}

	/** Do nothing. Do not allow autoindent/avodindet */
	public Block outdentChild(String name) {
		return NULL_BLOCK;
	}

	public final boolean canAddLine() {
		// A line can be added only next to a block that has a parent.
		return hasParent();
	}

	public final boolean canRemoveLine() {
		return true;
	}

	public boolean canIndent() {
		// Indent only under a previous sibling that is not an Actor, and only when this block has
		// no children of its own.
		if (hasBrotherBeforeMe()
				&& !(getBrotherBeforeMe() instanceof Actor)
				&& (numberOfChildren() == 0))
			return true;
		return false;
	}

	public boolean canOutdent() {
		// Outdenting needs a grandparent, which receives this block as a sibling of its parent.
		return getParent().hasParent();
	}

	protected final UseCaseModelBlock toExtendUC() {
		ExtendUseCase uc = new ExtendUseCase(getValue());
		reBrandTo(uc);
		return uc;
	}

	protected final UseCaseModelBlock toActor() {
		Actor act = new Actor(getValue());
		reBrandTo(act);
		return act;
	}

	protected final UseCaseModelBlock toNormalUC() {
		NormalUseCase uc = new NormalUseCase(getValue());
		reBrandTo(uc);
		return uc;
	}

	protected void writeSpaces(int nb, FileWriter writer) throws IOException {
		// Writes two spaces per level, so nb = 3 gives six spaces.
		for (int i = 0; i < nb; i++)
			writer.write("  ");
	}

}
