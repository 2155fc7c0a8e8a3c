package uced.util;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

public abstract class AbstractBlock extends DefaultUnit implements Block {

	protected static final Block NULL_BLOCK = NullBlock.getDefault();

	private Block parent_;
	private ClassFilter equalsFilter_;

	private Block nullBlock_;

	public AbstractBlock() {
		init(NullBlock.getDefault());
	}

	public AbstractBlock(String s) {
		super(s);
		init(NullBlock.getDefault());
	}

	public AbstractBlock(Block nullBlock) {
		init(nullBlock);
	}

	public AbstractBlock(String s, Block nullBlock) {
		super(s);
		init(nullBlock);
	}

	private void init(Block nullBlock) {
		nullBlock_ = nullBlock;
		parent_ = nullBlock;
		equalsFilter_ = new ClassFilter();
		equalsFilter_.add(this);
	}

	// These methods are used to answer possible features to the user.
	protected abstract boolean canForward();

	protected abstract boolean canBackward();

	protected abstract boolean canIndent();

	protected abstract boolean canOutdent();

	protected abstract boolean canAddLine();

	protected abstract boolean canRemoveLine();

	// parent handling
	// -------------------------------------------------------------
	public void setParent(Block node) {
		parent_ = node;
	}

	public boolean isNull() {
		return false;
	}

	public boolean hasParent() {
		return !parent_.equals(nullBlock_);
	}

	// returns the null Block if root.
	public Block getParent() {
		return parent_;
	}

	// children handling
	// --------------------------------------------------------
	public boolean isNumbered() {
		return false;
	}

	public boolean hasBrotherBeforeMe() {
		if (getIndex() > 0)
			return true;
		return false;
	}

	public Block getBrotherBeforeMe() {
		final Block brother = getBrother(getIndex() - 1);
		return brother;
	}

	public boolean hasBrotherAfterMe() {
		if (getIndex() == -1) {
			return false;
		} else if (getIndex() != NumberIndex.indexOf(getParent()
				.numberOfChildren())) {
			return true;
		}
		return false;
	}

	public Block getBrotherAfterMe() {
		final Block brother = getBrother(getIndex() + 1);
		return brother;
	}

	// Returns the child at index (starting at 0). 
	// If (index<0) or (index>=nb of children)
	// then returns the null Block.
	public Block getChildAtIndex(int childIndex) {
		if (childIndex >= 0 && childIndex < numberOfChildren()) {
			final Vector children = new Vector(getChildren());
			return (Block) children.elementAt(childIndex);
		} 
		return nullBlock_;
	}

	public Iterator getNumberedChildren() {
		final Vector nnchildren = new Vector();

		Iterator i = getChildren();
		while (i.hasNext()) {
			final Block b = (Block) i.next();
			if (b.isNumbered()) {
				nnchildren.addElement(b);
			}
		}
		return nnchildren.iterator();
	}

	public int numberOfChildren() {
		return (new Vector(getChildren())).size();
	}

	public int getIndex() {
		int currentIndex = 0;
		Iterator children = getParent().getChildren();
		while (children.hasNext()) {
			if (children.next() == this)
				return currentIndex;
			currentIndex++;
		}
		return -1;
	}

	public Block getNullBlock() {
		return nullBlock_;
	}

	// either the index of me+1 or index of me-1.
	protected Block getBrother(int index) {
		if (!hasParent())
			return nullBlock_;

		Vector children = new Vector(getParent().getChildren());
		if (!children.isIndex(index))
			return nullBlock_;
		else {
			return (Block) children.elementAt(index);
		}
	}


	// Edition
	// -------------------------------------------------------------------------

	// -------------
	// easy block handling
	// -------------

	// Inserts a new block of the same type right after me.
	public final Block insertBlockAfterMe() {
		if (!hasParent()) {
			Debug.defaultPrintln(this, "hmmm, no parent_shell?!?!");
			return nullBlock_;
		}
		final Block newBlock = createBlock();
		final Block parent = getParent();

		final boolean wasInserted = parent.insertChildAfter(this, newBlock);
		if (!wasInserted)
			return nullBlock_;
		else
			return newBlock;
	}

	// Creates an object of the same type through its first declared constructor, given an empty value.
	protected Block createBlock() {
		try {
			return (Block) ((Block)getClass().getDeclaredConstructors()[0].newInstance("")) ;
		} catch (InstantiationException | IllegalAccessException| InvocationTargetException e) {
			throw new IllegalArgumentException("There's a bug in my bucket dear lyza");
		}
	}

	// Returns the Block to add after me when adding a line.
	protected Block nextBlock() {
		return createBlock();
	}

	// -------------
	// final methods for edition facilities
	// -------------
	// used by the inherited Block if allowed to indent.

	// Moves me under the brother before me, as the block it accepts as its child.
	protected final Block doIndent() {
		final Block newParent = getBrotherBeforeMe();
		final Block oldParent = getParent();
		final Block newMe = newParent.indentAsChild(this);

		if (newMe != nullBlock_) {
			oldParent.removeChild(this);
			newParent.addChild(newMe);
			return newMe;
		} else {
			return this;
		}
	}

	public Block copy() {
		final Block copy = createBlock();
		copy.removeAll();
		copy.setValue(getValue());
		Iterator i = getChildren();
		while (i.hasNext()) {
			final Block ch = ((Block) i.next()).copy();
			copy.addChild(ch);
		}
		return copy;
	}

	// used by the inherited Block if allowed to outdent.
	protected final Block doOutdent() {
		final Block newParent = getParent().getParent();
		final Block oldParent = getParent();
		final Block newMe = oldParent.outdentAsBrother(this);

		if (newMe != nullBlock_) {
			oldParent.removeChild(this);
			newParent.addChild(newMe);
			return newMe;
		} else 
			return this;
	}

	public final Block forward() {
		if (!canForward())
			return NULL_BLOCK;
		else
			return doForward();
	}

	protected abstract Block doForward();

	public final Block backward() {
		if (!canBackward())
			return NULL_BLOCK;
		else
			return doBackward();
	}

	protected abstract Block doBackward();

	// Returns the null Block if I can't be indented, otherwise the block
	// now placed as the last child of the brother before me.
	public Block indent() {
		if (!canIndent())
			return NULL_BLOCK;
		else
			return doIndent();
	}

	// Returns the null Block if I can't be outdented, otherwise the block
	// now placed as the last child of my parent's parent.
	public Block outdent() {
		if (!canOutdent())
			return NULL_BLOCK;
		else
			return doOutdent();
	}

	public final Block addLine() {
		if (!canAddLine())
			return NULL_BLOCK;
		else
			return doAddLine();
	}

	protected Block doAddLine() {
		final Block next = nextBlock();
		getParent().insertChildAfter(this, next);

		return next;
	}

	public final Block removeLine() {
		if (!canRemoveLine())
			return NULL_BLOCK;
		else
			return doRemove();
	}

	// Removes me from my parent.
	protected final Block doRemove() {
		getParent().removeChild(this);
		return this;
	}


	// complex block handling
	// --------------------------------------------------------------------------------------------

	// Add all the children of a Block hierarchy.
	public final void addChildrenOf(Block block) {
		Iterator i = block.getChildren();
		while (i.hasNext()) {
			final Block b = ((Block) i.next()).copy();
			b.getParent().removeChild(this);
			addChild(b);
		}
	}

	// Replace me by newMe at the same place.
	protected final void reBrandTo(Block newMe) {
		int index = getIndex();
		Block newParent = getParent();
		newParent.removeChild(this);
		boolean canPutBackInCorrectPlace = newParent.insertChildAtIndex(newMe,
				index);

		if (!canPutBackInCorrectPlace) {
			newParent.addChild(newMe);
		}
	}

	// Put newMe under the 'brother before me' and move my children there too.
	protected final void reBrandAsChild(Block newMe) {
		Block newParent = getBrotherBeforeMe();
		getParent().removeChild(this);

		Iterator children = (new Vector(getChildren())).iterator();

		newParent.addChild(newMe);
		removeAll();
		while (children.hasNext()) {
			Block child = (Block) children.next();
			newParent.addChild(child);
		}
	}


	// Put newMe after my parent and give it either my children or the brothers from my place on.
	protected final void reBrandAsParent(Block newMe) {
		Block oldMe = this;

		int oldIndex = oldMe.getIndex();

		Block oldParent = getParent();
		Block newParent = oldParent.getParent();
		Block newBrother = oldParent;

		oldParent.removeChild(this);
		if (!newParent.insertChildAfter(newBrother, newMe)) {
			newParent.addChild(newMe);
		}

		if (oldMe.numberOfChildren() > 0) {
			Iterator oldChildren = oldMe.getChildren();
			while (oldChildren.hasNext()) {
				Block thisNewChild = (Block) oldChildren.next();
				newMe.addChild(thisNewChild);
			}
		} else {
			// places the old parent's children as children of self. 
			Iterator newChildren = oldParent.getChildrenFromIndexToEnd(oldIndex);
			while (newChildren.hasNext()) {
				Block thisNewChild = (Block) newChildren.next();
				newMe.addChild(thisNewChild);
			}
		}
	}


	// when remove, indent, outdent or reBrand must put the context inside new block.
	public Block setToContext(Block block) {
		return block;
	}

	public String getTipText() {
		return null;
	}
	
	
	// Display and HTML export
	// ---------------------------------------------------------
	public void display() {
		System.out.println("-"+this);
	}
	public void display(String indent) {
		System.out.println(indent+"-"+this);
	}
	
	protected void writeSpaces(int nb, FileWriter writer) throws IOException {
		for (int i=0; i<nb; i++) {
			writer.write("  ");
		}
	}
	protected int htmlExportChildren(int level, int prec, FileWriter writer) throws IOException  {
		int totalPrec = prec;
		Iterator i = getChildren();
		while (i.hasNext()) {
			Block b = (Block)i.next();
			prec = b.htmlExportModel(level+1, writer);
			totalPrec+=prec;
		}
		return totalPrec;
	}
	

}
