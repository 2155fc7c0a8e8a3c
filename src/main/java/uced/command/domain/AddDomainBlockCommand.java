/*
 * Adds a block under a parent block as an undoable command. Redo runs Execute and undo runs
 * UnExecute, and both ignore the editor they are given.
 */
package uced.command.domain;

import uced.command.UCEDCommand;
import uced.util.Block;
import uced.util.Editor;
import uced.util.NullBlock;

public class AddDomainBlockCommand implements UCEDCommand{

	private Block parent_;
	private Block newblock_;

	public AddDomainBlockCommand(Block parent, Block child) {
		this.parent_ = parent;
		this.newblock_ = child;
	}
	public int Execute() {
		if(this.parent_.addChild(this.newblock_)){
			return 1;
		}
		return -1;
	}

	public int UnExecute() {
		// Returns 0 when removeLine answers with the shared NullBlock, so a failed removal gives a
		// different code from Execute's -1.
		if(this.newblock_.removeLine()!=NullBlock.getDefault())
			return 1;
		return 0;
	}
	@Override
	public int undo(Editor editor) {
		return this.UnExecute();
	}
	@Override
	public int redo(Editor editor) {
		return this.Execute();
	}
}
