/*
 * Tree editor for a Domain. The constructor builds a DomainEditor for the domain and passes the
 * domain to init as the tree root. A right-click popup offers adding a system concept or a
 * sub-concept under the selected row, and each add goes through the DomainEditor. The editor
 * returns a 1-based line, and the panel selects tree row line minus one. Selection changes are
 * passed on to the owning UCEDTabbedPane.
 */
package uced.ui.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import uced.domain.Domain;
import uced.domain.DomainBlock;
import uced.domain.DomainEditor;

public class DomainEditorPanel extends TreeEditorPanel
{
	private static final long serialVersionUID = -8980947080919641035L;
	protected Domain domain_;
	private UCEDTabbedPane tabbedPane_;
	private JMenuItem newSystemConcept, addSubConcept;

	public DomainEditorPanel(UCEDTabbedPane tabbedPane, Domain domain)
	{
		tabbedPane_ = tabbedPane;
		domain_ = domain;
		// editor_ has to be assigned before init, because init registers the new tree as a
		// listener on it.
		editor_ = DomainEditor.createEditorFor(domain);
		init(domain);
	}

	public void createMenuAt(int x, int y)
	{
		// A fresh popup and fresh items are built on each right-click, so listeners never pile up
		// on an earlier menu.
		menu_ = new JPopupMenu();
		menu_ = (JPopupMenu) buildEditorMenu(menu_);
		menu_.show(this, x, y);
	}
		
	public JComponent buildEditorMenu(JComponent menu)
	{
		System.out.println("test");
		newSystemConcept = new JMenuItem("New SystemConcept");
		newSystemConcept.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
				InputEvent.CTRL_MASK));
		newSystemConcept.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				addSystemConcept();
			}
		});
		addSubConcept = new JMenuItem("Add SubConcept to..");
		addSubConcept.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				addSubConcept();
			}
		});

		menu.add(newSystemConcept);
		menu.add(addSubConcept);

		return menu;
	}
	
	public void selectionChanged()
	{
		tabbedPane_.selectionChanged();
	}

	public void addSystemConcept()
	{
		int row = ((DomainEditor) editor_).addNewSystemConcept();
		tree_.setSelectionRow(row - 1);
	}

	public void addSubConcept()
	{
		int[] selected = tree_.getSelectionRows();
		// With no selected row there is no parent concept to add under, so nothing changes.
		if (selected == null || selected.length == 0)
			return;
		// tree rows are 0-based, editor lines 1-based
		int row = ((DomainEditor) editor_)
				.insertConceptTo((DomainBlock) domain_
						.getBlockAtLine(selected[0] + 1));
		tree_.setSelectionRow(row - 1);
	}

}
