package uced.ui.swt;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;

import uced.scenario.AbstractScenario;
import uced.scenario.ScenarioExecutor;
import uced.scenario.ScenarioModel;
import uced.scenario.ScenarioModelEditor;
import uced.scenario.ScenarioModelValidator;

/**
 * A single folder (page) in a parent Scenario Folder. Each
 * tab represents an editor area, which has text input editor 
 * and text output area (and allows connectivity).
 */

public class ScenarioTab extends AbstractTreeFolder {

	/**
	 * This field stays null when the first constructor is used. It can also differ from the
	 * editor's model after a file is opened into the editor area.
	 */
	private ScenarioModel scenarioModel_;

	public ScenarioTab( AbstractSwtApplication instance ) {
		super(instance);
	}

	public ScenarioTab( AbstractSwtApplication parent, ScenarioModel model ) {
		super(parent);
		this.scenarioModel_ = model;
	}

	public void createFolderContent() {
		addEditor( editorArea_ = new ScenarioEditorArea( tabFolderPage ) );
		// The editor area has to exist and be added before a model can be given to it.
		editorArea_.createEditorFor(this.scenarioModel_);
		createTextArea();
		this.createTreeFolderContent();
	}

	/**
	 * Set the scenario model for this tree editor
	 */
	
	public void setModel( ScenarioModel scenarioModel ) {
		this.scenarioModel_ = scenarioModel;
		((ScenarioEditorArea)editorArea_).createEditorFor(scenarioModel);
	}

	/**
	 * Get the scenario model from the associated scenario model editor
	 */
	
	public ScenarioModel getScenarioModel() {
		// This reads the editor's current model rather than scenarioModel_, so it follows models
		// opened or created in the area.
		return (ScenarioModel)((ScenarioModelEditor)this.editorArea_.getEditor()).getModel();
	}

	/**
	 * Validation of the scenario model as a whole is not performed;
	 * scenarios are validated individually.
	 * 
	 * @return always false
	 */
	
	public boolean validate() {
		return false;
	}

	/**
	 * Allow a scenario to be validated in a runnable, utilizing
	 * the ScenarioModelValidator, causing status and result dialogs
	 * to appear. Exceptions thrown from within the ScenarioModelValidator
	 * arrive here wrapped in an InvocationTargetException.
	 * 
	 * @return false if validation failed or was interrupted
	 */
	
	public boolean validateScenario( AbstractScenario scenario ) {
		displayOkMode();
		IRunnableWithProgress op;
		try {
			/* 
			   The first argument to the ScenarioModelValidator constructor
			   is the folder in which errors/warnings are to be delivered.
			*/
			op = new ScenarioModelValidator(this, scenario);
			// Passing true, true runs the validator off the UI thread and allows cancellation. A
			// true result means only that no exception escaped, not that the scenario has no
			// errors.
			new ProgressMonitorDialog(getDisplay().getActiveShell()).run(true,true,op);
		} catch (InvocationTargetException e) {
			return false;
		} catch (InterruptedException e) {
			return false;
		}
		return true;
	}

	/**
	 * Allow a scenario to be simulated in a runnable, utilizing
	 * the ScenarioExecutor, causing status and result dialogs
	 * to appear. The scenario must have been validated first.
	 */
	public void simulate( AbstractScenario scenario ) {
		// isValid is the flag set by validateScenario and cleared by the edits in
		// ScenarioModelOutputArea.
		if (!scenario.isValid())
			MessageDialog.openError(tabFolderPage.getShell(), "Unable to simulate","Scenario must be validated first");
		else {
			try {
				IRunnableWithProgress op;
				/*
				   The first parameter to the ScenarioExecutor constructor
				   called below is the folder to which error events
				   will be delivered.
				 */
				op = new ScenarioExecutor(this, scenario, getScenarioModel().getProjectModel(), null, false);
				// Any exception from the run is dropped here. Errors reach the user only through
				// what the executor sends to this folder.
				new ProgressMonitorDialog(getDisplay().getActiveShell()).run(true,true,op);
			} catch (InvocationTargetException e) {
			} catch (InterruptedException e) {
			}
		}
	}
	
	public void exportScenarioAsHtml( AbstractScenario scenario ) {
		instance.exportScenarioAsHtml(scenario);
	}
	   
	public void show() {
		instance.doOpenScenarioFolder();
	}
}
