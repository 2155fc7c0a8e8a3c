/*
 * Each test builds a MainWindow on the Swing event thread, runs its own body there through
 * invokeAndWait, and disposes the window afterwards, so components are only touched on that
 * thread.
 */
package uced.ui.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellEditor;

import junit.framework.TestCase;
import uced.domain.Domain;

/**
 * The Swing window: File > Open adds the tree editors as tabs, the Editor menu follows the
 * selected tab, and a name edited in a tree reaches the model.
 */
public class MainWindowTest extends TestCase {

	private MainWindow window;
	private UCEDTabbedPane tabs;

	protected void setUp() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			window = new MainWindow();
			// Takes the tabbed pane to be the first component of the content pane.
			tabs = (UCEDTabbedPane) window.getContentPane().getComponent(0);
		});
	}

	protected void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> window.dispose());
	}

	/**
	 * Finds the first JTextField depth first. A subtree that holds one is searched twice, once to
	 * test it and once to return the field.
	 */
	private static JTextField textField(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField) {
				return (JTextField) child;
			}
			if (child instanceof Container && textField((Container) child) != null) {
				return textField((Container) child);
			}
		}
		return null;
	}

	private JMenu editorMenu() {
		// The Editor menu sits at index 1 of the menu bar.
		return window.getJMenuBar().getMenu(1);
	}

	public void test_openEditorsAndTheirMenu() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			tabs.openUseCaseEditor();
			// The use case panel adds no items. Selecting the domain panel fills the menu through
			// the tab change listener, and selecting the first tab again empties it.
			assertEquals(0, editorMenu().getItemCount());
			tabs.openDomainEditor();
			assertEquals(2, tabs.getTabCount());
			assertEquals("Domain Editor", tabs.getTitleAt(1));
			assertEquals("New SystemConcept", editorMenu().getItem(0).getText());
			tabs.setSelectedIndex(0);
			assertEquals(0, editorMenu().getItemCount());
		});
	}

	public void test_renameInTheDomainTree() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			tabs.openDomainEditor();
			DomainEditorPanel panel = (DomainEditorPanel) tabs.getSelectedComponent();
			// Reads the panel's tree_ and domain_ fields directly, which the shared package
			// allows.
			JTree tree = panel.tree_;
			tree.setSelectionRow(0);
			tree.startEditingAtPath(tree.getPathForRow(0));
			DefaultTreeCellEditor editor = (DefaultTreeCellEditor) tree.getCellEditor();
			assertTrue(editor instanceof UCEDTreeCellEditor);
			textField(tree).setText("Bank");
			tree.stopEditing();
			Domain domain = panel.domain_;
			assertEquals("Bank", domain.getBlockAtLine(1).toString());
		});
	}
}
