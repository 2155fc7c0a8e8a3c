/*
 * Tab that shows a domain model in a tree-folder page and adds a Validate command to the tab's
 * menu bar. createFolderContent builds a DomainEditorArea, assigns it to editorArea_ and loads the
 * stored domain before the text and tree parts are created. validate runs a DomainValidator under
 * a progress dialog and calls show when the validator reports errors. setModel swaps the edited
 * domain. getDomain reads the domain back from the live editor.
 */
package uced.ui.swt;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.MenuItem;

import uced.domain.Domain;
import uced.domain.DomainEditor;
import uced.domain.DomainValidator;

public class DomainTab extends AbstractTreeFolder {

	private static final String VALIDATE_LABEL = "Validate";

	private static final String VALIDATE_IMAGE = "validateUC_icon.gif";

	private Domain currentDomain_;
	
	/**
	 * @param parent
	 * @param model the domain shown in this tab
	 */
  public DomainTab(AbstractSwtApplication parent, Domain model) {
		super(parent);
		// Only stored here; the editor for it is built later, in createFolderContent.
		currentDomain_ = model;
  }

	public void createFolderContent() {
		// editorArea_ must be assigned before createEditorFor runs, because the cast on the next
		// line reads the field.
		addEditor(editorArea_ = new DomainEditorArea(tabFolderPage));		
		((DomainEditorArea) editorArea_).createEditorFor(currentDomain_);
		createTextArea();
		createTreeFolderContent();
		
		// A push item placed directly on the menu bar, so one click runs validation without
		// opening a submenu.
		MenuItem validate = new MenuItem(menuBar, SWT.PUSH);
		validate.setText(VALIDATE_LABEL);
		validate.setImage(IconCache.getImage(VALIDATE_IMAGE));
		validate.addSelectionListener(new SelectionListener() {
		      public void widgetSelected(SelectionEvent event) {
		        validate();
		      }
		      // A default selection runs the same validation as a normal selection.
		      public void widgetDefaultSelected(SelectionEvent event) {
		        widgetSelected(event);
		      }
		});
	}

  public DomainEditorArea getDomainEditorArea_() {
    return (DomainEditorArea) editorArea_;
  }

  public void setDomainEditorArea_(DomainEditorArea domainEditorArea_) {
    this.editorArea_ = domainEditorArea_;
  }
  
  /**
   * Reads the domain from the current editor rather than from currentDomain_, so it reflects
   * whatever model the editor holds.
   */
  public Domain getDomain() {
		return  ((DomainEditor) editorArea_.getEditor()).getDomain();
	}
  

	/**
	 * validates the domain model 
	 * 
	 * @return true if the validation ran, false if it failed or was interrupted
	 */
	public boolean validate() {
	    // Put the view back to its normal state before a new run.
	    displayOkMode();
	    try {
	      IRunnableWithProgress op = new DomainValidator(this);
	      // JFace runs the validator on a separate thread (fork = true), and the user can cancel
	      // it (cancelable = true).
	      new ProgressMonitorDialog(getDisplay().getActiveShell()).run(true, true, op);
	      // Error status true means problems were found, so the domain folder is opened to show
	      // them.
	      if (((DomainValidator) op).getErrorStatus()) {
	        show();
	      } 
	      // True means only that validation finished; it is still true when errors were found.
	      return true;
	    } catch (InvocationTargetException e) {
	      // The validator threw an exception, or the run was cancelled or interrupted.
	      return false;
	    } catch (InterruptedException e) {
	      return false;
	    }
	}

  public void setModel(Domain domain) {
		// Keeps the field in step with the editor that createEditorFor builds for the new domain.
		currentDomain_ = domain;
		((DomainEditorArea) editorArea_).createEditorFor(domain);
  }

  public void show() {
	  instance.doOpenDomFolder();
  }
}
