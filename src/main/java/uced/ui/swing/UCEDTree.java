/*
 * JTree over a StructuredBlock that hides the root, allows one selection at a time and starts
 * fully expanded with the first row selected. Whenever modelChanged is called, it builds a new
 * model from the same root and expands all rows again, so the tree reflects the blocks as they are
 * at that moment.
 */
package uced.ui.swing;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreeSelectionModel;

import uced.util.StructuredBlock;
import uced.util.events.ModelEventListener;

public class UCEDTree extends JTree implements ModelEventListener
{
	StructuredBlock root_;
	
	public UCEDTree(StructuredBlock root)
	{
		root_ = root;
		setModel(new UCEDTreeModel(root_));
		setCellRenderer(new UCEDCellRenderer());
		addTreeWillExpandListener(new UCEDTreeWillExpandListener());
		setRootVisible(false);
		getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
		expandAll();
		// With the root hidden, row 0 is the root's first child.
		setSelectionRow(0);
	}
	
	public void modelChanged(boolean expand)
	{
		// A fresh model rebuilds every node from root_, so changes the editor made to the blocks
		// show up.
		setModel(new UCEDTreeModel(root_));
		expandAll();
	}
	
	/**
	 * Expands rows 0 to n-1, where n is the node count from a depth-first walk. Each expansion
	 * inserts that node's children as rows just below it, so going top to bottom reaches every
	 * node; indexes past the last row change nothing.
	 */
	protected void expandAll() {
		Enumeration nodes = ((UCEDTreeNode) getModel().getRoot())
			.depthFirstEnumeration();
		int nodeIndex = 0;
		while (nodes.hasMoreElements()) {
			nodes.nextElement();
			expandRow(nodeIndex++);
		}
	}

}
