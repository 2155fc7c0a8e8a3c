/*
 * Tree node that wraps a Block. It keeps the block as its user object, uses the block's value as
 * its label, and on construction recursively builds one child node for each child block, so
 * creating the root node builds the whole tree.
 */
package uced.ui.swing;

import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import uced.util.Block;
import uced.util.Debug;

public class UCEDTreeNode extends DefaultMutableTreeNode
{
	protected String name;
	protected ImageIcon icon_;
	
    public UCEDTreeNode(Block block)
    {
		name = block.getValue();
		// An empty value becomes a single space, so toString never returns an empty label.
		if (name.equals("")) {
		    name = " ";
		}
		setUserObject(block);
		populate(block);
	
		// The icon file path is images/ followed by Debug.getClassName of the block and .gif.
		String resourceLocation = "images/"+Debug.getClassName(block)+".gif";
	
		icon_ = new ImageIcon(resourceLocation);
    }

    public String toString() {
    	return name;
    }
    
    public Icon getIcon()
    {
    	return icon_;
    }
    
	protected void populate(Block block)
	{
		Iterator children = block.getChildren();
		while (children.hasNext())
		{
		    add(new UCEDTreeNode(
		    		(Block) children.next()));
		}
	}
}
