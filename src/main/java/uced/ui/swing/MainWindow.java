/*
 * Top-level Swing frame of the use case editor. It builds a UCEDTabbedPane over an unnamed
 * ProjectModel, makes that pane fill the content area, then builds the menu bar and shows the
 * frame. The frame itself is the action listener for the File menu items, and actionPerformed
 * compares the event source with the stored items to open a use case editor, open a domain editor
 * or exit. The Editor menu's items come from the tabbed pane, and changeEditorMenu can be called
 * again to refill it.
 */
package uced.ui.swing;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import uced.project.ProjectModel;

public class MainWindow extends JFrame implements ActionListener
{
	private JMenuBar menuBar;
	private JMenu file, validate, generate, stateMachine, simulation, help;
	private JMenu file_open;
	private JMenuItem file_open_useCase, file_open_domain, file_open_simulator,
	file_newProject, file_loadProject, file_xmiImportProject, file_saveProject, 
		 file_saveProjectAs, file_exportAsHTML, file_exit;
	private JMenu editor;
	
	private UCEDTabbedPane tabbedPane_;
	/**
	 * Field initialisers run before the constructor body, so this model already exists when the
	 * tabbed pane is built from it.
	 */
	private ProjectModel projectModel = ProjectModel.createUnnamedProjectModel(null);
	
	public MainWindow()
	{
		setTitle("Use Case Editor");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(600, 450);
		// A default GridLayout puts its one component in a single cell, so the tabbed pane fills
		// the whole frame.
		getContentPane().setLayout(new GridLayout());

		// This has to come before the menus, because buildEditorMenu asks this pane for the Editor
		// menu's items.
		tabbedPane_ = new UCEDTabbedPane(this, projectModel);
		
		getContentPane().add(tabbedPane_);
		
		menuBar = new JMenuBar();
		
		buildFileMenu();
		buildEditorMenu();
		buildValidateMenu();
		buildGenerateMenu();
		buildStateMachineMenu();
		buildHelpMenu();
		
		// The menu bar is attached before setVisible, so the frame first appears with its menus in
		// place.
		setJMenuBar(menuBar);
		setVisible(true);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// The cast holds because this listener is registered only on JMenuItem objects, all of
		// them in buildFileMenu.
		JMenuItem source = (JMenuItem)e.getSource();
		// Each test compares against a different item, so at most one branch runs for a given
		// event.
		if (source.equals(file_open_useCase))
		{
			tabbedPane_.openUseCaseEditor();
		}
		if (source.equals(file_open_domain))
		{
			tabbedPane_.openDomainEditor();
		}
		
		if (source.equals(file_exit))
		{
			// Ends the process at once; nothing in the project is saved first.
			System.exit(0);
		}
	}

	private void buildFileMenu()
	{
		file = new JMenu("File");
		file_open = new JMenu("Open");
		file_open_useCase = new JMenuItem("Use Case Editor");
		// The accelerator Ctrl+U works while the menu is closed, while the mnemonic U picks the
		// item only while the Open submenu is showing.
		file_open_useCase.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
		file_open_useCase.setMnemonic(KeyEvent.VK_U);
		file_open_useCase.addActionListener(this);

		file_open_domain = new JMenuItem("Domain Editor");
		file_open_domain.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
		file_open_domain.setMnemonic(KeyEvent.VK_D);
		file_open_domain.addActionListener(this);

		file_open_simulator = new JMenuItem("Simulator");
		file_open_simulator.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
		file_open_simulator.setMnemonic(KeyEvent.VK_I);
		file_open_simulator.addActionListener(this);
		
		file_open.add(file_open_useCase);
		file_open.add(file_open_domain);
		file_open.add(file_open_simulator);
		
		// Open is a submenu, so the editor items appear one level down under File.
		file.add(file_open);
		file.addSeparator();
		
		file_newProject = new JMenuItem("newProject");
		file_newProject.addActionListener(this);
		file_loadProject = new JMenuItem("loadProject");
		file_loadProject.addActionListener(this);
		file_xmiImportProject = new JMenuItem("XMI Import Project");
		file_xmiImportProject.addActionListener(this);
		file_saveProject = new JMenuItem("Save Project");
		file_saveProject.addActionListener(this);
		file_saveProjectAs = new JMenuItem("Save Project As");
		file_saveProjectAs.addActionListener(this);
		file_exportAsHTML = new JMenuItem("Export As HTML");
		file_exportAsHTML.addActionListener(this);
		
		file.add(file_newProject);
		file.add(file_loadProject);
		file.add(file_xmiImportProject);
		file.add(file_saveProject);
		file.add(file_saveProjectAs);
		file.add(file_exportAsHTML);
		file.addSeparator();
		file_exit = new JMenuItem("Exit");
		file_exit.addActionListener(this);

		file.add(file_exit);
		menuBar.add(file);
	}
	
	private void buildEditorMenu()
	{
		editor = new JMenu("Editor");
		changeEditorMenu();
		menuBar.add(editor);
	}
	
	public void changeEditorMenu()
	{
		// Clearing first keeps repeated calls from stacking duplicate entries in the menu.
		editor.removeAll();
		// The pane returns the component it filled, which is cast back and kept, so the next call
		// clears whatever menu the pane returned.
		editor = (JMenu) tabbedPane_.buildEditorMenu(editor);
	}
	
	private void buildValidateMenu()
	{
		validate = new JMenu("Validate");
		menuBar.add(validate);
	}
	
	private void buildGenerateMenu()
	{
		generate = new JMenu("Generate");
		menuBar.add(generate);
	}

	private void buildStateMachineMenu()
	{
		stateMachine = new JMenu("StateMachine");
		menuBar.add(stateMachine);
	}
	
	private void buildSimulationMenu()
	{
		simulation = new JMenu("Similation");
		menuBar.add(simulation);
	}
	
	private void buildHelpMenu()
	{
		help = new JMenu("Help");
		menuBar.add(help);
	}

	public static void main(String[] args)
	{
		// The constructor shows the frame itself, so building it is enough to start the
		// application.
		new MainWindow();
	}
}
