/*
 * Operations an editor area calls on its text view: line editing, block insertion and lookup,
 * highlighting, navigation, undo and redo, and access to the underlying Editor. Most of the line
 * operations take a line number and return an int.
 */
package uced.ui.swt;

import uced.util.Block;
import uced.util.Editor;

public interface OutputArea {
    EditorArea getEditorArea();

	Editor getEditor();

	void setEditor(Editor ed);

	int updateLine(int lineNumber, String newText);

	int insertNewLineAfter(int lineNumber);
	
	int insertBlockAfter(int lineNumber, Block block);

	int indentLine(int lineNumber);

	int outdentLine(int lineNumber);

	void highlightLine(int lineNumber);

	int forwardLine(int linenum);

	int backwardLine(int linenum);

	int deleteLine(int linenum);

	void reinitialize();

	void showLine(int line);

	int undo();

	int redo();
	
	void emptyCommands();

	int deleteBlock(Block block_);

	Block getBlockAtLine(int pos);

	void createEditorForCurrentSelection();

}
