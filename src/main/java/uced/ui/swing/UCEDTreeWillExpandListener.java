/*
 * Allows every expansion but vetoes every collapse by throwing ExpandVetoException, so rows stay
 * open once they have been expanded.
 */
package uced.ui.swing;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

public class UCEDTreeWillExpandListener implements TreeWillExpandListener
{
	public UCEDTreeWillExpandListener()
	{
	
	}

	public void treeWillExpand(TreeExpansionEvent evt)
	{}
	
    public void treeWillCollapse(TreeExpansionEvent evt)
    	throws ExpandVetoException
    {
	    throw new ExpandVetoException(evt);
    }
	
}
