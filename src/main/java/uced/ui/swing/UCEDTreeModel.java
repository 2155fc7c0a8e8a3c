/*
 * Tree model whose root node, with its whole subtree, is built from a StructuredBlock.
 */
package uced.ui.swing;

import javax.swing.tree.DefaultTreeModel;

import uced.util.StructuredBlock;

public class UCEDTreeModel extends DefaultTreeModel
{
	
	public UCEDTreeModel(StructuredBlock root)
	{
		super(new UCEDTreeNode(root));
	}

}
