/*
 * Builds the shell's menu bar with one File cascade menu and wires each item to a listener that
 * forwards to ProjectManager. Open and XMI Import first ask for a file through FileItemDialog's
 * open dialog, and Save As through its save-as dialog. Construction needs the manager's parent
 * already set, since every widget is created on the manager's shell, and setting the menu bar
 * replaces any bar the shell already had.
 */
package uced.ui.swt;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class ProjectMenu {

	/**
	 * Style for the top-level File entry. CASCADE lets it carry a dropdown menu.
	 */
	private static final int DEFAULT_MENU_STYLE = SWT.CASCADE;

	private static final int DEFAULT_ITEM_STYLE = SWT.PUSH;

	private Menu menuBar_;

	private Menu menu_;

	private ProjectManager projectManager_;

	public ProjectMenu(ProjectManager projectManager) {
		init(projectManager);
	}

	private void init(ProjectManager projectManager) {
		projectManager_ = projectManager;
		// create the menu bar:
		menuBar_ = new Menu(getShell(), SWT.BAR);
		getShell().setMenuBar(menuBar_);
		menu_ = new Menu(menuBar_);
		// Call order fixes the item order: New, Open, XMI Import, Save, Save As, a separator, then
		// Exit.
		buildFile(menuBar_, menu_);
		buildNew(menu_);
		buildOpen(menu_);
		buildXMImport(menu_);
		buildSave(menu_);
		buildSaveAs(menu_);
		addSeparator();
		buildExit(menu_);
	}

	protected File doOpenDialog() {
		File f = FileItemDialog.doOpenDialog(getShell());
		return f;
	}

	protected File doSaveAsDialog() {
		return FileItemDialog.doSaveAsDialog(getShell());
	}

	protected MenuItem buildFile(Menu menuBar, Menu menu) {
		MenuItem file = new MenuItem(menuBar, DEFAULT_MENU_STYLE);
		file.setText("File");
		// Attaching menu_ is what makes File open the dropdown.
		file.setMenu(menu);
		return file;
	}

	protected MenuItem buildNew(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "New");
		mi.addSelectionListener(new NewListener());
		return mi;
	}

	protected MenuItem buildOpen(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "Open");
		mi.addSelectionListener(new OpenListener());
		return mi;
	}

	protected MenuItem buildXMImport(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "XMI Import");
		mi.addSelectionListener(new XMImportListener());
		return mi;
	}

	protected MenuItem buildSave(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "Save");
		mi.addSelectionListener(new SaveListener());
		return mi;
	}

	protected MenuItem buildSaveAs(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "Save As");
		mi.addSelectionListener(new SaveAsListener());
		return mi;
	}

	protected MenuItem buildExit(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "Exit");
		mi.addSelectionListener(new ExitListener());
		return mi;
	}

	protected MenuItem buildMenuItem(Menu menu, String name) {
		MenuItem mi = new MenuItem(menu, DEFAULT_ITEM_STYLE);
		mi.setText(name);
		return mi;
	}

	protected void addSeparator() {
		// The separator is appended to the end of menu_ as it stands at call time, which puts it
		// between Save As and Exit.
		new MenuItem(getMenu(), SWT.SEPARATOR);
	}

	// Accessors:

	protected ProjectManager getProjectManager() {
		return projectManager_;
	}

	protected Shell getShell() {
		return projectManager_.getShell();
	}

	protected Menu getMenuBar() {
		// Reads the bar back from the shell rather than from menuBar_, so it returns whatever bar
		// the shell currently holds.
		return getShell().getMenuBar();
	}

	protected Menu getMenu() {
		return menu_;
	}

	// Listeners:

	protected class NewListener implements SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			getProjectManager().anew();
		}

		/**
		 * Every listener here treats default selection exactly like a plain selection by
		 * delegating to widgetSelected.
		 */
		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
	}

	protected class OpenListener implements SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			getProjectManager().open(doOpenDialog());
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
	}

	protected class XMImportListener implements SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			getProjectManager().ximport(doOpenDialog());
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
	}

	protected class SaveListener implements SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			getProjectManager().save();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
	}

	protected class SaveAsListener implements SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			// The chosen file becomes the current file for later Save calls only if the save
			// succeeds.
			getProjectManager().saveAs(doSaveAsDialog());
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
	}

	protected class ExitListener implements SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			getProjectManager().exit();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
	}

}
