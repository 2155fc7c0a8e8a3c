package uced.ui.swing;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;

import uced.project.ProjectModel;

/**
 * The tabs of the main window: one tree editor a tab, over the models of the project. The
 * window's Editor menu follows the selected tab.
 */
public class UCEDTabbedPane extends JTabbedPane
{
	private MainWindow mainWindow_;
	private ProjectModel projectModel_;

	public UCEDTabbedPane(MainWindow mainWindow, ProjectModel projectModel)
	{
		mainWindow_ = mainWindow;
		projectModel_ = projectModel;
		addChangeListener(e -> selectionChanged());
	}

	public void openUseCaseEditor()
	{
		openEditor("Use Case Editor", new UseCaseModelEditorPanel(projectModel_.getUseCaseModel()));
	}

	public void openDomainEditor()
	{
		openEditor("Domain Editor", new DomainEditorPanel(this, projectModel_.getDomain()));
	}

	private void openEditor(String title, Component panel)
	{
		addTab(title, panel);
		setSelectedComponent(panel);
	}

	/**
	 * Lets the selected panel fill the menu, where it has items of its own.
	 */
	public JComponent buildEditorMenu(JMenu menu)
	{
		if (getSelectedComponent() instanceof DomainEditorPanel) {
			return ((DomainEditorPanel) getSelectedComponent()).buildEditorMenu(menu);
		}
		return menu;
	}

	public void selectionChanged()
	{
		mainWindow_.changeEditorMenu();
	}
}
