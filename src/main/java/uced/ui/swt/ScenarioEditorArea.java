/*
 * Connects a scenario model's editor to a tree output area and to a right-click menu, and sends
 * every menu action through that output area and then back to the enclosing folder. A model enters
 * through createEditorFor, anew or open, which reads XML through XmlStream with a
 * ScenarioModelXmlConverter. Each of these replaces the editor held by the base class, and save
 * writes that editor's model back out. createMenuFor builds a popup whose items depend on the kind
 * of block selected, and each item's listener calls a private helper. Editing helpers cast
 * outputArea_ to ScenarioModelOutputArea, apply the change, pass the returned line to doShowLine,
 * then call folder_.commandPerformed(this). Validation, simulation and export cast folder_ to
 * ScenarioTab, so those items need a ScenarioTab folder.
 */
package uced.ui.swt;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import uced.io.ScenarioModelXmlConverter;
import uced.scenario.AbstractScenario;
import uced.scenario.ScenarioModel;
import uced.scenario.ScenarioModelBlock;
import uced.scenario.ScenarioModelEditor;
import uced.util.Block;
import uced.util.Debug;
import uced.util.ModelDescription;
import uced.util.xml.XmlStream;

/**
 * An 'editor area' provides a container for an editor and an
 * output text area connected through a sash component allowing
 * the fraction of the parent area to be controlled. In addition
 * to the editor and output area, the scenario editor also has
 * a line highlighter, which is used to indicate the current
 * selection within the output area.
 */

public class ScenarioEditorArea extends EditorArea {

	/**
	 * init runs only after the base constructor has returned, so the line highlight is set on an
	 * area the base class has already built.
	 */
	public ScenarioEditorArea( Composite parent ) {
		super( parent );
		init();
	}

	private void init() {
		showLineHighlight(1);
	}

	/**
	 * Override to provide a specific output area
	 * (ScenarioOutput rather than standard TextArea).
	 */

	protected void buildOutputArea( EditorArea parent ) {
		// The output area gets a fresh empty scenario editor and a label provider rooted at null;
		// every add, insert and negate helper below casts outputArea_ to ScenarioModelOutputArea,
		// so a different type here would make them throw ClassCastException.
		outputArea_ = new ScenarioModelOutputArea(parent, ScenarioModelEditor.createNewEditor(), TreeLabelProvider.createLabelProviderRootedAt(null));
		// FILL alignment plus grabbing excess space in both directions makes the output area take
		// all free room in its grid cell.
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		((Control)outputArea_).setLayoutData(gd);
	}

	/**
	 * Create editor for a scenario model.
	 * 
	 * @param model to create editor for as ScenarioModel
	 */
	
	public void createEditorFor( ModelDescription model ) {
		// The cast means any ModelDescription that is not a ScenarioModel fails with
		// ClassCastException before the editor is replaced.
		setEditor( ScenarioModelEditor.createEditorFor((ScenarioModel)model) );
	}

	/**
	 * Create a new (empty) scenario model.
	 */
	
	public void anew() {
		// The current editor and its model are replaced by an empty one; nothing here saves the
		// previous model first.
		setEditor( ScenarioModelEditor.createNewEditor() );
	}

	/**
	 * Attempt to read scenario model from a file.
	 * 
	 * @param file given as File to read model from
	 * @return true if succeeded in reading an apropriate model
	 */
	public boolean open( File file ) {
		// A new converter and stream are built per call, so no reader state is kept between opens.
		XmlStream xml_stream = new XmlStream( new ScenarioModelXmlConverter(), file );
		// If read() reports failure, the current editor is left untouched and false is returned;
		// on success the read object must be a ScenarioModel or the cast throws.
		if ( xml_stream.read() ) {
			setEditor(ScenarioModelEditor.createEditorFor((ScenarioModel)xml_stream.getObject()));
			return true;
		}
		else
			return false;
	}

	/**
	 * Save current scenario model to a file represented by a File.
	 * 
	 * @param file to save model to.
	 * @return true if successful save was allowed.
	 */
	
	public boolean save( File file ) {
		XmlStream xml_stream = new XmlStream( new ScenarioModelXmlConverter(), file );
		// Writes whatever model the current editor holds, and the result is exactly what write
		// reports.
		return xml_stream.write( getScenarioModel() );
	}

	/**
	 * Retrieve the scenario model from the editor.
	 * 
	 * @return scenario model as ScenarioModel
	 */
	
	private ScenarioModel getScenarioModel() {
		// Relies on every entry point having installed a ScenarioModelEditor through setEditor.
		return (ScenarioModel)((ScenarioModelEditor)getEditor()).getModel();
	}

	/**
	 * Import model from a given file. Importing is not supported
	 * for scenario models.
	 * 
	 * @param file to import model from
	 * @return always false
	 */
	
	public boolean ximport( File file ) {
		// No file access happens; callers always get false.
		return false;
	}

	/**
	 * Notify the editor that a 'block' was selected. Does nothing
	 * for the scenario editor.
	 * 
	 * @param selectedNode selected in the Model navigation tree
	 */
	
	public void notifySelected( uced.util.Block selectedNode ) {
	}

	/**
	 * Create menu for a selection in the Scenario Navigation Tree.
	 *  
	 * @param block for which a menu is created
	 */
	
	public void createMenuFor(Block block ) {
		// Builds a new popup on every right-click, with no reuse of earlier menus.
		Menu popup = createPopup();
		// The two New items appear for any block, including null, and need no selection.
		createMenuItem(popup,"New Scenario").addSelectionListener( new SelectionListener() {
			// Default selection is forwarded to widgetSelected, so both kinds of selection event
			// add a scenario.
			public void widgetDefaultSelected(SelectionEvent e)	{ widgetSelected(e); }
			public void widgetSelected(SelectionEvent e) { addScenario(); } });
		createMenuItem(popup,"New Negative Scenario").addSelectionListener( new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e)	{ widgetSelected(e); }
			public void widgetSelected(SelectionEvent e) { addNegativeScenario(); } });
		new MenuItem(popup,SWT.SEPARATOR);
		// AbstractScenario is tested before ScenarioModelBlock, so a block that is both gets only
		// the scenario items and never the Insert items.
		if (block instanceof AbstractScenario) {
			// The label names the opposite kind: a class name of exactly "Scenario" gives "Change
			// to  Negative Scenario", and any other name gives "Change to  Scenario".
			createMenuItem(popup,"Change to  "+negativeof(Debug.getClassName(block))).addSelectionListener(new NegateScenarioListener(block));
			new MenuItem(popup,SWT.SEPARATOR);
			createMenuItem(popup,"Add Trigger to  " + Debug.getClassName(block)).addSelectionListener(new AddTriggerListener(block));
			createMenuItem(popup,"Add System Reaction to  " + Debug.getClassName(block)).addSelectionListener(new AddSystemReactionListener(block));
			createMenuItem(popup,"Add Delay to  " + Debug.getClassName(block)).addSelectionListener(new AddDelayListener(block));
			createMenuItem(popup,"Add Guard  " + Debug.getClassName(block)).addSelectionListener(new AddConditionGuardListener(block));
			createMenuItem(popup,"Add Assertion to  " + Debug.getClassName(block)).addSelectionListener(new AddAssertionListener(block));
			new MenuItem(popup,SWT.SEPARATOR);
			createMenuItem(popup,"Edit " + Debug.getClassName(block) + " Description").addSelectionListener(new EditScenarioListener(block));
			new MenuItem(popup,SWT.SEPARATOR);
			createMenuItem(popup,"Validate " + Debug.getClassName(block)).addSelectionListener(new ValidateScenarioListener(block));
			new MenuItem(popup,SWT.SEPARATOR);
			createMenuItem(popup,"Simulate " + Debug.getClassName(block) + " based on operation effects").addSelectionListener(new SimulateScenarioListener(block));
			new MenuItem(popup,SWT.SEPARATOR);
			createMenuItem(popup,"Export " + Debug.getClassName(block)).addSelectionListener(new ExportScenarioAsHtmlListener(block));
		}
		else if (block instanceof ScenarioModelBlock){
			// The Insert listeners are created only here, which is what makes their later cast to
			// ScenarioModelBlock hold.
			createMenuItem(popup,"Insert Trigger").addSelectionListener(new InsertTriggerListener(block));
			createMenuItem(popup,"Insert System Reaction").addSelectionListener(new InsertSystemReactionListener(block));
			createMenuItem(popup,"Insert Delay").addSelectionListener(new InsertDelayListener(block));
			createMenuItem(popup,"Insert Guard").addSelectionListener(new InsertConditionGuardListener(block));
			createMenuItem(popup,"Insert Assertion").addSelectionListener(new InsertAssertionListener(block));
		}
		new MenuItem(popup,SWT.SEPARATOR);
		// Delete, replace, copy, paste, undo and redo are offered only when a block is selected;
		// for null the menu holds just the New items and separators.
		if (block!=null) {
			if (block!=null) {
				new MenuItem(popup,SWT.SEPARATOR);
				createDeleteReplaceMenu(block,popup);
				new MenuItem(popup,SWT.SEPARATOR);
				createCopyPasteMenu(popup);
				new MenuItem(popup,SWT.SEPARATOR);
				createUndoRedoMenu(popup);
			}
		}
		popup.setVisible(true);
	}

	/**
	 * This is an exact, case-sensitive match on the class name; every other name maps to
	 * "Scenario".
	 */
	private String negativeof(String name) {
		if (name.equals("Scenario"))
			return("Negative Scenario");
		return("Scenario");
	}

	/**
	 * Each editing helper follows the same order: change the model through the output area, show
	 * the line it returns, then notify the folder so it can react to the command.
	 */
	private void addScenario() {
		doShowLine(((ScenarioModelOutputArea)outputArea_).addNewScenario());
		folder_.commandPerformed(this);
	}

	private void addNegativeScenario() {
		doShowLine(((ScenarioModelOutputArea)outputArea_).addNewNegativeScenario());
		folder_.commandPerformed(this);
	}

	/**
	 * Public so that a scenario can be handed in from outside; ScenarioViewer uses it to move a
	 * scenario out of the simulation history.
	 */
	public void addScenario(AbstractScenario sc) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).addScenario(sc));
		folder_.commandPerformed(this);
	}

	/**
	 * The cast to AbstractScenario holds because Add listeners are only built when the selected
	 * block is an AbstractScenario.
	 */
	private void addAssertion(Block block) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).addAssertion((AbstractScenario)block));
		folder_.commandPerformed(this);
	}

	private void addConditionGuard(Block block) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).addConditionGuard((AbstractScenario)block));
		folder_.commandPerformed(this);
	}

	private void addDelay(Block block) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).addDelay((AbstractScenario)block));
		folder_.commandPerformed(this);
	}

	private void addSystemReaction(Block block) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).addSystemReaction((AbstractScenario)block));
		folder_.commandPerformed(this);
	}

	private void addTrigger(Block block) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).addTrigger((AbstractScenario)block));
		folder_.commandPerformed(this);
	}

	/**
	 * The cast to ScenarioModelBlock holds because Insert listeners are only built in the
	 * ScenarioModelBlock branch of createMenuFor.
	 */
	private void insertAssertion(Block block) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).insertAssertion((ScenarioModelBlock)block));
		folder_.commandPerformed(this);
	}

	private void insertGuard(Block block) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).insertGuard((ScenarioModelBlock)block));
		folder_.commandPerformed(this);
	}

	private void insertDelay(Block block) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).insertDelay((ScenarioModelBlock)block));
		folder_.commandPerformed(this);
	}

	private void insertSystemReaction(Block block) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).insertSystemReaction((ScenarioModelBlock)block));
		folder_.commandPerformed(this);
	}

	private void insertTrigger(Block block) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).insertTrigger((ScenarioModelBlock)block));
		folder_.commandPerformed(this);
	}

	/**
	 * The scenario is marked validated only when ScenarioTab reports success; an exception or an
	 * interruption there returns false and leaves the flag unchanged. No commandPerformed follows.
	 */
	private void validateScenario(AbstractScenario scenario) {
		if (((ScenarioTab)folder_).validateScenario(scenario))
			scenario.setValidated();
	}

	/**
	 * ScenarioTab refuses to run and shows an error dialog unless scenario.isValid() is true.
	 */
	private void simulateScenario(AbstractScenario scenario) {
		((ScenarioTab)folder_).simulate(scenario);
	}

	/**
	 *  Export given scenario in compact HTML format to be inspected in a browser
	 */
	private void exportAsHtml(AbstractScenario scenario ) {
		((ScenarioTab)folder_).exportScenarioAsHtml(scenario);
	}

	/**
	 * Open the scenario description editor window to edit the description.
	 */
	private void editDescriptionOf(AbstractScenario scenario) {
		// The dialog opens pre-filled with the scenario's current description.
		ScenarioDescriptionDialog dial = new ScenarioDescriptionDialog(this.getShell(),"Scenario description",scenario.getDescription());
		// Cancelling returns before any change, so both the description and the model's saved
		// state stay as they were.
		if (dial.open()==IDialogConstants.CANCEL_ID) return;
		scenario.setDescription(dial.getText());
		// The model is marked unsaved directly, instead of going through commandPerformed as the
		// editing helpers do.
		getEditedModel().setUnSaved();
	}

	private void negateScenario(AbstractScenario scenario) {
		doShowLine(((ScenarioModelOutputArea)outputArea_).negateScenario(scenario));
		folder_.commandPerformed(this);
	}

	/**
	 * Each listener keeps the block given at menu-build time in block_ and casts it only when
	 * clicked, so the menu branch that creates it fixes which cast is valid.
	 */
	private class ExportScenarioAsHtmlListener extends BlockOperationListener {
		public ExportScenarioAsHtmlListener( Block block ) { super(block); }
		public void widgetSelected(SelectionEvent ev) { exportAsHtml((AbstractScenario)block_); }
	}

	public class EditScenarioListener extends BlockOperationListener {
		public EditScenarioListener( Block block ) { super(block); }
		public void widgetSelected(SelectionEvent ev) { editDescriptionOf((AbstractScenario)block_); }
	}
	
	private class SimulateScenarioListener extends BlockOperationListener {
		public SimulateScenarioListener( Block block ) { super(block); }
		public void widgetSelected(SelectionEvent ev) { simulateScenario((AbstractScenario)block_); }
	}
	
	private class ValidateScenarioListener extends BlockOperationListener {
		public ValidateScenarioListener( Block block ) { super(block); }
		public void widgetSelected(SelectionEvent ev) { validateScenario((AbstractScenario)block_); }
	}
	
	private class InsertAssertionListener extends BlockOperationListener {
		public InsertAssertionListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent e) {insertAssertion(block_);}
	}
	
	private class InsertConditionGuardListener extends BlockOperationListener {
		public InsertConditionGuardListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent e) {insertGuard(block_);}
	}
	
	private class InsertDelayListener extends BlockOperationListener {
		public InsertDelayListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent e) {insertDelay(block_);}
	}
	
	private class InsertSystemReactionListener extends BlockOperationListener implements SelectionListener {
		public InsertSystemReactionListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent e) {insertSystemReaction(block_);}
	}
	
	public class InsertTriggerListener extends BlockOperationListener implements SelectionListener {
		public InsertTriggerListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent e) {insertTrigger(block_);}
	}
	
	public class AddAssertionListener extends BlockOperationListener {
		public AddAssertionListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent e) {addAssertion(block_);}
	}
	
	public class AddConditionGuardListener extends BlockOperationListener {
		public AddConditionGuardListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent e) {addConditionGuard(block_);}
	}
	
	public class AddDelayListener extends BlockOperationListener {
		public AddDelayListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent e) {addDelay(block_);}
	}
	
	public class AddSystemReactionListener extends BlockOperationListener {
		public AddSystemReactionListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent e) {addSystemReaction(block_);}
	}
	
	public class AddTriggerListener extends BlockOperationListener {
		public AddTriggerListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent e) {addTrigger(block_);}
	}
	
	public class NegateScenarioListener extends BlockOperationListener {
		public NegateScenarioListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent e) {negateScenario((AbstractScenario)block_);}
	}
}
