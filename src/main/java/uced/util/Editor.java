/*
 * Declares the line-indexed operations of an editor over a ModelDescription: editing, inserting,
 * moving, indenting and deleting lines or Blocks; reading a line's text, label or Unit; undo and
 * redo; and registering ModelEventListeners for model changes.
 */
package uced.util;

import uced.util.events.ModelEventListener;

public interface Editor
{
	// MUST be synched up with List Model && anything using the editor to display Blocks...
	public int numberOfLines();
	
	public StringBuffer getLabel(int line);

	/**
	 * updateLine is the only edit method that reports a boolean; the other edit methods return an
	 * int.
	 */
	public boolean updateLine(int line, String value);
	public int insertBlockAfterLine(int line);
	public int insertBlockAfter(int block_index, Block block);
	public int indentLine(int line);
	public int outdentLine(int line);
	public int forwardLine(int line);
	public int backwardLine(int line);
	public Unit getUnit(int line);
	public int deleteLine(int line);
	
	public StringBuffer getText(int line);
	public int getNumIndexOfBlock(Block block);
	public Object[] getChildren();
	
	public void addListener(ModelEventListener mel);
	public void removeListener(ModelEventListener mel);

	public int undo();
	public int redo();
	public void emptyCommands();
	public ModelDescription getModel();
	
	public int deleteBlock(Block blk);
}
