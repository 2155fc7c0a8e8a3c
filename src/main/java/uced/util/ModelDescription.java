package uced.util;

import java.util.Iterator;

/**
 * This interface is used to manage the description of the
 * model. The description consists in a list of children of some type.
 */
public
interface ModelDescription
{
	public abstract Iterator getChildren();
	public abstract void setUnSaved();
	public abstract void setUnValidated();
	public abstract boolean isValid();
	public abstract int numberOfLines();
	/**
	 * Blocks are looked up by line number here and come back typed as Unit.
	 */
	public abstract Unit getBlockAtLine(int lineNumber);
	public abstract void removeBlock(int lineNumber);
	/**
	 * Two lookups map a Block back to a position: this one and getIndexOfBlock.
	 */
	public abstract int getNumIndexOfBlock(Block block);
	public abstract int insertBlockAfterLine(int lineNumber);
	public abstract int insertBlockAfterLine(int lineNumber, Block block);
	public abstract int getIndexOfBlock(Block block);

	public abstract void addDefaultFirstNode();
	public abstract void setEditor(Editor edit);
}
