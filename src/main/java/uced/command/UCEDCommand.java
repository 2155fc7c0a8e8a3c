/*
 * Execute and UnExecute return the affected line, and undo and redo apply them to an Editor.
 */
package uced.command;

import uced.util.Editor;

public interface UCEDCommand  {
	int Execute();
	int UnExecute();
    int undo(Editor ed_);
    int redo(Editor ed_);
}
