/*
 * Base panel that passes each line edit, keyed by line number, to its Editor and returns the line
 * number the editor reports where there is one. An IllegalArgumentException from the editor
 * reaches the caller unchanged. The show, move, undo and redo hooks at the end do nothing unless a
 * subclass overrides them.
 */
package uced.ui.swing;

import javax.swing.JPanel;

import uced.util.Editor;

public abstract class EditorPanel extends JPanel
{
	/**
	 * Set through setEditor or by a subclass; every forwarding method below dereferences it, so it
	 * must be non-null before any of them runs.
	 */
	protected Editor editor_;

	public EditorPanel()
	{
		super();
	}

	public void updateLine(int lineNumber, String text)
			throws IllegalArgumentException
	{
		editor_.updateLine(lineNumber, text);
	}

	/**
	 * Returns whatever line number the editor assigns to the inserted block.
	 */
	public int insertNewLineAfter(int lineNumber)
			throws IllegalArgumentException
	{
		return editor_.insertBlockAfterLine(lineNumber);
	}

	public int indentLine(int lineNumber)
			throws IllegalArgumentException
	{
		return editor_.indentLine(lineNumber);
	}

	public int outdentLine(int lineNumber)
			throws IllegalArgumentException
	{
		return editor_.outdentLine(lineNumber);
	}

	public int forwardLine(int lineNumber)
			throws IllegalArgumentException
	{
		return editor_.forwardLine(lineNumber);
	}

	public int backwardLine(int lineNumber)
			throws IllegalArgumentException
	{
		return editor_.backwardLine(lineNumber);
	}
	
	public void highlightLine(int lineNumber)
			throws IllegalArgumentException
	{
	}
	
	/**
	 * Returns the line number the editor reports after the deletion.
	 */
	public int deleteCurrentLine(int lineNumber)
			throws IllegalArgumentException
	{
		return editor_.deleteLine(lineNumber);
	}

	public Editor getEditor()
	{
		return editor_;
	}

	public void setEditor(Editor editor)
	{
		editor_ = editor;
	}

	public void showCurrentLine() {}
	public void showNextLine() {}
	public void showPreviousLine() {}
	public void showNewLine(int line) {}
	public void showNewLineHighlight(int line)	{}
	public void indentCurrentLine() {}
	public void outdentCurrentLine() {}
	public void forwardCurrentLine() {}
	public void backwardCurrentLine() {}
	protected void refreshLine(int newline) {}
	public void insertNewLine() {}
	public void deleteCurrentLine() {}
	protected void updateLine(int lineNumber) throws IllegalArgumentException {}
	protected void doShowLine(int newline) {}
	public void performUndo() {}
	public void performRedo() {}
}
