/*
 * A block that keeps its children in an ordered list and admits only children whose class its
 * filter accepts. Every insertion goes through insertChildAtIndex, which checks the position and
 * the filter, detaches the child from its current parent, then makes this block the parent.
 * Removals hand the child back to the null block rather than leaving it with no parent. Movement,
 * indent and line operations are all switched off for this block type.
 */
package uced.util;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

public class OrderedBlock extends AbstractBlock {

	/**
	 * Filled by addChildType; canAddChild consults it before any insertion, and isLeaf is decided
	 * by it.
	 */
	private ClassFilter childFilter_;
	private Vector children_;

	public OrderedBlock(String value) {
		super(value);
		init();
	}

	public OrderedBlock() {
		init();
	}

	public OrderedBlock(String value, Block nullBlock) {
		super(value, nullBlock);
		init();
	}

	public OrderedBlock(Block nullBlock) {
		super(nullBlock);
		init();
	}

	private void init() {
		childFilter_ = new ClassFilter();
		children_ = new Vector(false);
	}

	public boolean isLeaf() {
		return !childFilter_.doesAccept();
	}

	public boolean addChild(Block node) {
		return insertChildAtIndex(node, numberOfChildren());
	}

	/**
	 * Valid positions run from 0 to numberOfChildren() inclusive, so the top value appends; -1 or
	 * anything past the end returns false with nothing changed.
	 */
	public boolean insertChildAtIndex(Block child, int position) {
		int min = 0;
		int max = numberOfChildren();
		if (position < min || position > max)
			return false;

		if (!canAddChild(child))
			return false;

		if (!children_.canAdd(child))
			return false;

		// Detaching first keeps the block out of its old parent's list; this needs getParent() to
		// return a block object, which removeChild provides by leaving the null block rather than
		// null.
		child.getParent().removeChild(child);
		child.setParent(this);
		children_.insertElementAt(child, position);
		return true;
	}

	public boolean insertChildAfter(Block lookFor, Block toInsert) {
		// A missing lookFor maps to -1, which the range check rejects; with children a1, a2, a3,
		// inserting after a2 gives 1 + 1 = 2.
		int position = (!children_.contains(lookFor)) ? -1 : children_.indexOf(lookFor) + 1;
		return insertChildAtIndex(toInsert, position);
	}

	public boolean insertChildBefore(Block lookFor, Block toInsert) {
		return insertChildAtIndex(toInsert, children_.indexOf(lookFor));
	}

	/**
	 * Returns the live list, so edits made through it skip the filter and the parent updates.
	 */
	public Vector getAllChildren() {
		return children_;
	}

	public Iterator getChildren() {
		return children_.iterator();
	}

	public void removeChild(Block child) {
		child.setParent(getNullBlock());
		children_.remove(child);
	}

	public void removeChildAtIndex(int index) {
		removeChild(getChildAtIndex(index));
	}

	/**
	 * Parents are reset before clearing, since afterwards the children could no longer be reached
	 * from here.
	 */
	public void removeAll() {
		Iterator iter = getChildren();
		while (iter.hasNext()) {
			((Block) iter.next()).setParent(getNullBlock());
		}
		children_.removeAllElements();
	}

	public boolean canAddChild(Block n) {
		if (!childFilter_.isOkay(n))
			return false;

		if (!children_.canAdd(n))
			return false;

		return true;
	}

	public boolean isChild(Block b) {
		if (getIndexOfChild(b) != -1)
			return true;
		return false;
	}

	public int getIndexOfChild(Block child) {
		return children_.indexOf(child);
	}

	public Iterator getChildrenFromIndexToEnd(int index) {
		return children_.subsetFromIndexToEnd(index).iterator();
	}

	public String toString() {
		return getValue();
	}

	public boolean addChildType(Class type) {
		return childFilter_.add(type);
	}

	protected boolean canForward() {
		return false;
	}

	protected boolean canBackward() {
		return false;
	}

	protected boolean canIndent() {
		return false;
	}

	protected boolean canOutdent() {
		return false;
	}

	protected boolean canAddLine() {
		return false;
	}

	protected boolean canRemoveLine() {
		return false;
	}

	protected Block doForward() {
		return null;
	}

	protected Block doBackward() {
		return null;
	}

	public Block indentAsChild(AbstractBlock block) {
		return null;
	}

	public Block outdentAsBrother(AbstractBlock block) {
		return null;
	}

	public Block indentAsChild(Block block) {
		return null;
	}

	public Block outdentAsBrother(Block block) {
		return null;
	}

	public int htmlExportModel(int level, FileWriter writer) throws IOException {
		return 0;
	}

}
