/*
 * Shows a ScenarioModel of simulation history in a single-selection tree inside a TitleAreaDialog.
 * It lets the user move scenarios from that history into the application's scenario editor. A
 * selection listener keeps currentSelection_ in step with the tree, and a right mouse press builds
 * a popup for it. The popup's only item appears for scenarios; it removes the scenario from this
 * model, refreshes the tree and passes the scenario to ScenarioEditorArea.addScenario. The dialog
 * runs on a shell it creates itself and disposes that shell once it has closed.
 */
package uced.ui.swt;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

import uced.scenario.AbstractScenario;
import uced.scenario.ScenarioModel;
import uced.scenario.ScenarioModelBlock;
import uced.scenario.ScenarioModelEditor;

/**
 * Dialog showing the simulation scenario history, from which
 * scenarios can be moved to the scenario model.
 */

public class ScenarioViewer extends TitleAreaDialog {
	private Tree tree_;
	private TreeViewer viewer_;
	/**
	 * The history model being shown; moving a scenario removes it from this model.
	 */
	private ScenarioModel scmodel_;
	private AbstractSwtApplication parent_;
	/**
	 * Wraps scmodel_ and serves only as the tree's input; it is created in createDialogArea, not
	 * in the constructor.
	 */
	private ScenarioModelEditor sceditor_;
	/**
	 * The block selected last, or null when the selection is empty or the block has just been
	 * moved.
	 */
	private ScenarioModelBlock currentSelection_;
	
	public ScenarioViewer(AbstractSwtApplication parent,ScenarioModel model) {
		// A fresh shell with dialog trim becomes the parent shell; close() disposes it.
		super(new Shell(SWT.DIALOG_TRIM));
		this.parent_=parent;
		scmodel_=model;
	}
    
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		setMessage("Simulation Scenario History");
		GridLayout gl = new GridLayout();
		gl.numColumns = 1;
		composite.setLayout(gl);
        // SWT.SINGLE keeps the selection to one item, so getFirstElement is the whole selection.
        tree_ = new Tree(composite,SWT.SINGLE);
        viewer_ = new TreeViewer(tree_);
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalAlignment=SWT.FILL;
        tree_.setLayout(new GridLayout());
        tree_.setLayoutData(gd);
        viewer_.setContentProvider(new TreeContentProvider());
        viewer_.setLabelProvider(TreeLabelProvider.createLabelProviderRootedAt(null));
        sceditor_=ScenarioModelEditor.createEditorFor(scmodel_);
        viewer_.setInput(sceditor_);
        viewer_.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent evt) {
            	// An empty selection clears both the tree and the cached block, so a later
            	// right-click builds an empty popup.
            	if (evt.getSelection().isEmpty()) {
            		tree_.deselectAll();
            		currentSelection_=null;
            		return;
            	}
            	if (evt.getSelection() instanceof IStructuredSelection) {
            		IStructuredSelection st = (IStructuredSelection)evt.getSelection();
            		// Tree elements are assumed to be ScenarioModelBlocks; any other element would
            		// throw here.
            		currentSelection_ = (ScenarioModelBlock)st.getFirstElement();
            	}
            }
        });
        viewer_.getControl().addMouseListener(new MouseListener() {
			public void mouseDoubleClick(MouseEvent evt) {
				
			}
			public void mouseDown(MouseEvent evt) {
				// Button 3 is the right mouse button; the popup reflects whatever the selection
				// listener last stored.
				if (evt.button==3) createMenuForCurrentSelection(currentSelection_);
			}
			public void mouseUp(MouseEvent evt) {
				// Releasing the right button clears the tree's visible selection.
				if (evt.button==3) tree_.deselectAll();
			}
        });
        return composite;
    }
    
	protected MenuItem createMenuItem(Menu menu,String menutext) {
		// Every item is created with the CASCADE style and then given its label.
		MenuItem item = new MenuItem(menu,SWT.CASCADE);
		item.setText(menutext);
		return item;
	}
	
	private void createMenuForCurrentSelection(ScenarioModelBlock block ) {
		// The popup belongs to the dialog's shell; for null or a non-scenario block it is shown
		// with no items.
		Menu popup = new Menu(this.getShell());
		if (block instanceof AbstractScenario) {
			createMenuItem(popup,"Move to Scenario Model").addSelectionListener(new AddScenarioToModelListener((AbstractScenario)block));
		}
		popup.setVisible(true);
	}
    
	protected void configureShell(Shell newShell) {
	    super.configureShell(newShell);
	    newShell.setText("Scenario History viewer");
	}

	protected void okPressed() {
		super.okPressed();
	}

	public boolean close() {
		// The owner shell is fetched before super.close() and is disposed only if the dialog
		// actually closed and the shell is still alive.
		Shell owner = getParentShell();
		boolean closed = super.close();
		if (closed && owner != null && !owner.isDisposed()) owner.dispose();
		return closed;
	}
	
	private void moveScenarioFromHistoryToEditor(AbstractScenario sc) {
		// The scenario is removed from the history and the tree refreshed before the cached
		// selection is cleared, since that block is no longer shown. It is then added to the
		// application's editor area, which must be a ScenarioEditorArea.
		scmodel_.removeChild(sc);
		viewer_.refresh();
		currentSelection_=null;
		((ScenarioEditorArea)parent_.scenarioEditor_.editorArea_).addScenario(sc);
	}

	public class AddScenarioToModelListener extends BlockOperationListener implements SelectionListener {
		/**
		 * The constructor accepts only an AbstractScenario, so the cast in widgetSelected always
		 * holds.
		 */
		public AddScenarioToModelListener(AbstractScenario block) {super(block);}
		public void widgetSelected(SelectionEvent e) {moveScenarioFromHistoryToEditor((AbstractScenario)block_);}
	}

}
