/*
 * Draws tree nodes as the default renderer does, then puts the node's own icon in place of the
 * default one.
 */
package uced.ui.swing;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows each node with the icon of its block.
 */
public class UCEDCellRenderer extends DefaultTreeCellRenderer
{
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// An icon of zero width counts as none, so the folder or leaf icon set by the superclass
		// call stays.
		if (value instanceof UCEDTreeNode && ((UCEDTreeNode) value).getIcon().getIconWidth() > 0) {
			setIcon(((UCEDTreeNode) value).getIcon());
		}
		return this;
	}
}
