/*
 * Keeps a block's children grouped in ordered sections, one per child type registered through
 * addChildType, or a single catch-all section when the block is built to accept all children.
 * getSectionIndex maps a block to its section by looking up its runtime class in childTypes_, so
 * types that were never registered cannot be added. Every index-based query works on the flattened
 * order that getAllChildren builds by joining the sections in registration order. So a child's
 * position depends first on its type and only then on when it was inserted. The add and insert
 * methods detach the block from its current parent before linking it here.
 */
package uced.util;

import java.util.Iterator;

public abstract class StructuredBlock extends AbstractBlock {
	/**
	 * With false, a block starts with no sections and accepts no children until addChildType
	 * registers a type.
	 */
	private static final boolean DEFAULT_ACCEPTS_ALL_CHILDREN = false;
	protected ClassFilter childTypes_;
	/**
	 * A Vector of Vectors in which section i holds the children whose class is at index i of
	 * childTypes_, so both must grow together.
	 */
	protected Vector childrenInSections_;
	private int childIndex_;
	private int sectionIndex_;
	private boolean isDefaultChildren_;
	private ClassFilter equalsFilter_;

	public StructuredBlock() {
		init(DEFAULT_ACCEPTS_ALL_CHILDREN);
	}

	public StructuredBlock(boolean doesAcceptAllChildren) {
		init(doesAcceptAllChildren);
	}

	public StructuredBlock(String name) {
		super(name);
		init(DEFAULT_ACCEPTS_ALL_CHILDREN);
	}

	public StructuredBlock(String name, boolean isDefaultChildren) {
		super(name);
		init(isDefaultChildren);
	}

	public StructuredBlock(String value, Block nullBlock) {
		super(value, nullBlock);
		init(DEFAULT_ACCEPTS_ALL_CHILDREN);
	}

	public StructuredBlock(Block nullBlock) {
		super(nullBlock);
		init(DEFAULT_ACCEPTS_ALL_CHILDREN);
	}

	public StructuredBlock(
		String value,
		boolean isDefaultChildren,
		Block nullBlock) {
		super(value, nullBlock);
		init(isDefaultChildren);
	}

	/**
	 * In catch-all mode a single section is created here and addChildType later refuses to add
	 * types, so getSectionIndex puts every block in section 0.
	 */
	private void init(boolean isDefaultChildren) {
		isDefaultChildren_ = isDefaultChildren;
		childTypes_ = new ClassFilter();
		childrenInSections_ = new Vector();
		if (isDefaultChildren) {
			childrenInSections_.addElement(new Vector());
		}
		equalsFilter_ = new ClassFilter();
		equalsFilter_.add(this);
	}

	/**
	 * Appends at the end of the block's own section, so the flattened order follows type before
	 * call order: adding b2, a1, a3, b1 to a parent with sections A then B yields a1, a3, b2, b1.
	 */
	public boolean addChild(Block block) {
		if (!canAddChild(block))
			return false;
		int index = getSectionIndex(block);
		Vector section = (Vector) childrenInSections_.elementAt(index);
		// The block is detached from its previous parent first, so a block never sits in two
		// parents. This relies on getParent returning a block object here rather than null.
		block.getParent().removeChild(block);
		section.add(block);
		block.setParent(this);
		return true;
	}

	/**
	 * The position is an index in the flattened order. It is turned into a section-local index by
	 * subtracting the children in all earlier sections: with A=[a3,a1,a2] and B empty, inserting
	 * b3 at 3 gives 3-3=0 in B.
	 */
	public boolean insertChildAtIndex(Block block, int position) {
		if (!canAddChild(block))
			return false;
		int index = getSectionIndex(block);
		Vector section = (Vector) childrenInSections_.elementAt(index);
		int localPosition = position - numberOfChildrenUptoIndex(index - 1);

		int min = 0;
		int max = section.size(); // may be appending to one end of the sequence.
		// The local index may equal the section size so that appending is allowed. Anything
		// outside the block's own section is refused: with A=[a1], inserting b1 at 0 gives 0-1=-1
		// and fails.
		if ((localPosition >= min) && (localPosition <= max)) {
			block.getParent().removeChild(block);
			section.insertElementAt(block, localPosition);
		} else {
			return false;
		}
		block.setParent(this);
		return true;
	}

	/**
	 * Inserts directly after lookFor in the flattened order. Crossing into another section is
	 * allowed only when that section is the next one and lookFor ends its own section, because
	 * only then does the front of the next section follow lookFor.
	 */
	public boolean insertChildAfter(Block lookFor, Block toInsert) {
		if (!isChild(lookFor) || !canAddChild(toInsert))
			return false;
		int lookForSectionIndex = getSectionIndex(lookFor);
		int toInsertSectionIndex = getSectionIndex(toInsert);
		Vector lookForBlocks = (Vector) childrenInSections_.elementAt(lookForSectionIndex);
		int lookForIndex = lookForBlocks.indexOf(lookFor);
		if (lookForSectionIndex == toInsertSectionIndex) {
			toInsert.getParent().removeChild(toInsert);
			lookForBlocks.insertElementAt(toInsert, lookForIndex + 1);
			toInsert.setParent(this);
			return true;
		}
		boolean areWeAddingToTheNextSection =
			(lookForSectionIndex + 1) == toInsertSectionIndex;
		if (!areWeAddingToTheNextSection)
			return false;
		// With A=[a1,a2], inserting b1 after a1 fails here, since b1 cannot come before a2.
		boolean isLastElement = (lookForIndex == (lookForBlocks.size() - 1));
		if (!isLastElement)
			return false;
		Vector toInsertBlocks = (Vector) childrenInSections_.elementAt(toInsertSectionIndex);
		toInsert.getParent().removeChild(toInsert);
		toInsertBlocks.insertElementAt(toInsert, 0);
		toInsert.setParent(this);
		return true;
	}

	/**
	 * Mirrors insertChildAfter: it inserts within the same section, or at the end of the previous
	 * section when lookFor is the first block of its own section.
	 */
	public boolean insertChildBefore(Block lookFor, Block toInsert) {
		if (!isChild(lookFor))
			return false;
		int lookForSectionIndex = getSectionIndex(lookFor);
		int toInsertSectionIndex = getSectionIndex(toInsert);
		Vector lookForBlocks = (Vector) childrenInSections_.elementAt(lookForSectionIndex);
		int lookForIndex = lookForBlocks.indexOf(lookFor);
		if (lookForSectionIndex == toInsertSectionIndex) {
			lookForBlocks.insertElementAt(toInsert, lookForIndex);
			toInsert.setParent(this);
			return true;
		}
		// The >= 0 test matters when lookFor is in section 0: an unregistered type gets -1, which
		// would otherwise equal 0-1.
		boolean areWeAddingToThePreviousSection =
			toInsertSectionIndex >= 0 && (lookForSectionIndex - 1) == toInsertSectionIndex;
		if (!areWeAddingToThePreviousSection)
			return false;
		boolean isFirstElement = lookForIndex == 0;
		if (!isFirstElement)
			return false;
		Vector toInsertBlocks = (Vector) childrenInSections_.elementAt(toInsertSectionIndex);
		// Appending to the end of the previous section places the block immediately before
		// lookFor, which starts the next section.
		toInsertBlocks.add(toInsert);
		toInsert.setParent(this);
		return true;
	}

	public Iterator getChildren() {
		return getAllChildren().iterator();
	}

	/**
	 * Compares references in every section and detaches each match by giving it the null block as
	 * its parent. A block that is not a child leaves everything unchanged.
	 */
	public void removeChild(Block child) {
		for (Iterator groups = childrenInSections_.iterator(); groups.hasNext();) {
			Vector children = (Vector) groups.next();
			for (int i = 0; i < children.size(); i++) {
				if (child == children.elementAt(i)) {
					child.setParent(getNullBlock());
					children.remove(i);
				}
			}
		}
	}
	
	/**
	 * this is looking at all the children, and calling setParent(getNullBlock())
	 * on each of them. Then it removes all the children from the childrenInSections_ 
	 * Vector.
	 */
	public void removeAll() {
		Iterator iter = getChildren();
		while (iter.hasNext()) {
			Block child = (Block) iter.next();
			child.setParent(getNullBlock());
		}

		// Sections are emptied but kept, so registered types stay aligned with their sections and
		// can still take new children.
		Iterator i = childrenInSections_.iterator();
		while (i.hasNext()) {
			Vector section = (Vector) i.next();
			section.removeAllElements();
		}
	}
	
	/**
	 * Rejects null, unregistered types and blocks already parented here, so re-adding an existing
	 * child neither duplicates it nor moves it.
	 */
	public boolean canAddChild(Block b) {
		if (getSectionIndex(b) == -1 || b.getParent() == this)
			return false;
		return true;
	}

	public boolean isChild(Block b) {
		return getAllChildren().contains(b);
	}

	public int getIndexOfChild(Block child) {
		return getAllChildren().indexOf(child);
	}

	public Iterator getChildrenFromIndexToEnd(int index) {
		return getAllChildren().subsetFromIndexToEnd(index).iterator();
	}

	/**
	 * Walks the sections with a running counter so the index means the same as in getAllChildren.
	 * An index out of range removes nothing.
	 */
	public void removeChildAtIndex(int index) {

		int counterIndex = 0;
		for (Iterator groups = childrenInSections_.iterator(); groups.hasNext();) {
			Vector children = (Vector) groups.next();
			for (int i = 0; i < children.size(); i++) {
				Block child = (Block) children.elementAt(i);
				if (counterIndex == index) {
					child.setParent(getNullBlock());
					children.remove(i);
					return;
				}
				counterIndex++;
			}
		}
	}

	/**
	 * Each call adds one type and one empty section together, which keeps childTypes_ index i
	 * matched to section i. The order of calls fixes the order of sections.
	 */
	public boolean addChildType(Class type) {
		if (!isDefaultChildren_) {
			childTypes_.add(type);
			childrenInSections_.addElement(new Vector());
			return true;
		}
		return false;
	}

	protected int getSectionIndex(Block b) {
		if (b == null)
			return -1;
		if (isDefaultChildren_)
			return 0;
		int sectionIndex = childTypes_.indexOf(b.getClass());

		return sectionIndex;
	}

	/**
	 * Builds a new Vector on each call by concatenating the sections in order, so changing the
	 * result does not change this block's children.
	 */
	public Vector getAllChildren() {
		Vector allChildren = new Vector();
		reset();
		for (Iterator iter = childrenInSections_.iterator(); iter.hasNext();) {
			Vector children = (Vector) iter.next();
			allChildren.addAll(children);
		}
		return allChildren;
	}

	protected Block next() {
		Vector section = (Vector) childrenInSections_.elementAt(sectionIndex_);
		Block next = (Block) section.elementAt(childIndex_);
		childIndex_++;
		return next;
	}

	private void reset() {
		sectionIndex_ = 0;
		childIndex_ = 0;
	}

	// 0 indexed.
	public int numberOfChildrenUptoIndex(int index) {

		// Counts the children in sections 0 through index inclusive. Any index out of range,
		// including -1, gives 0, which lets insertChildAtIndex handle the first section: for index
		// 0 it subtracts numberOfChildrenUptoIndex(-1)=0.
		int min = 0;
		int max = childrenInSections_.size() - 1;
		if ((index >= min) && (index <= max)) {
			int runningTotal = 0;
			for (int i = 0; i <= index; i++) {
				Vector children = (Vector) childrenInSections_.elementAt(i);
				runningTotal += children.size();
			}
			return runningTotal;
		} else {
			return 0;
		}

	}
	
	/**
	 * Prints this block and then each child recursively, adding two spaces of indent per level.
	 */
	public void display() {
		System.out.println("-" + this);
		for (Iterator i = getChildren(); i.hasNext();) {
			Block b = (Block) i.next();
			b.display("  ");
		}
	}

	public void display(String indent) {
		System.out.println(indent + "-" + this);
		for (Iterator i = getChildren(); i.hasNext();) {
			Block b = (Block) i.next();
			b.display("  " + indent);
		}
	}

}
