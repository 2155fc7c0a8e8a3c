package uced.ui.swing;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Edits the text of a tree node in place; the panel hands the text to its editor when editing
 * stops.
 */
public class UCEDTreeCellEditor extends DefaultTreeCellEditor
{
	public UCEDTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer)
	{
		super(tree, renderer);
	}
}
