/*
 * Shared base for editor panels that show a StructuredBlock as a UCEDTree. init places the tree in
 * a scroll pane, registers it as a listener on editor_, and wires selection, right-click and
 * in-place editing back to the subclass and the editor. A subclass must assign editor_ before
 * calling init. A committed cell edit is written to the editor at the selected row plus one,
 * because tree rows count from 0 and editor lines from 1.
 */
package uced.ui.swing;

import java.awt.GridLayout;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

import uced.util.Editor;
import uced.util.StructuredBlock;

public abstract class TreeEditorPanel extends EditorPanel
{
	protected UCEDTree tree_;
	protected JPopupMenu menu_;
	protected UCEDTreeModel model_;
	protected Editor editor_;
	protected DefaultTreeCellEditor cellEditor;
	
	public void init(StructuredBlock root)
	{
		setLayout(new GridLayout());

		tree_ = new UCEDTree(root);
	    editor_.addListener(tree_);
		JScrollPane treeView = new JScrollPane(tree_);
		add(treeView);
		setVisible(true);
		
		tree_.addTreeSelectionListener(new TreeSelectionListener()
		{
		    private int count = 0;
		    public void valueChanged(TreeSelectionEvent e)
		    {
		        // Clearing the selection fires this event too; it is skipped, so subclasses hear
		        // only about a real selected node.
		        if (!tree_.isSelectionEmpty())
		        {
		            selectionChanged();
		        }
		    }
		});
		
		tree_.addMouseListener(new MouseInputAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// BUTTON3 is normally the right mouse button.
				if (e.getButton() == MouseEvent.BUTTON3)
				{
				    int row = tree_.getRowForLocation(e.getX(), e.getY());
				    // getRowForLocation gives -1 when the click misses every row, and then no menu
				    // opens.
				    if (row != -1) {
						// Selecting the clicked row first makes the menu's actions apply to that
						// row.
						tree_.setSelectionRow(row);
				    	createMenuAt(e.getX(), e.getY());
				    }
				}
			}
		});
		
		cellEditor = new UCEDTreeCellEditor(tree_,
				(DefaultTreeCellRenderer) tree_.getCellRenderer());
		
		cellEditor.addCellEditorListener(
				new CellEditorListener()
				{
					public void editingStopped(ChangeEvent e)
					{
						editor_.updateLine(
								tree_.getSelectionRows()[0]+1,
								cellEditor.getCellEditorValue().toString());
					}
							    	
					public void editingCanceled(ChangeEvent e)
					{
						System.out.println("Cancelled");
					}
				});
		
		tree_.setCellEditor(cellEditor);
		tree_.setEditable(true);
	}
	
    public abstract void createMenuAt(int x, int y);
    public abstract void selectionChanged();
}
