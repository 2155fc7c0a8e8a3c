/*
 * First wizard page, showing a welcome label. getNextPage picks between two shared pages held by
 * ReverseDomainWizard. It returns the extraction page when the model has any condition, actor or
 * operation missing from the domain, and the finish page otherwise, calling onEnterPage on the
 * chosen page first. The font is disposed with the shell because SWT fonts are native resources.
 */
package uced.ui.wizard;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;

public class ReverseDomainWelcome extends WizardPage implements Listener {

private static final String STR_TITLE = "Domain Model Extractor"; //$NON-NLS-1$
private static final String STR_DESC  = "This wizard will give you step by step instructions on creating\na domain model given a use case model"; //$NON-NLS-1$
private static final String STR_WELCOME_MSG  = "\nWelcome to the\nDOMAIN MODEL EXTRACTOR"; //$NON-NLS-1$
private static final String STR_SUP_CLASS_CON_PARM = "Domain Model Extraction"; //$NON-NLS-1$
private static final String FONT_NAME = "Arial"; //$NON-NLS-1$

private ReverseDomainDataModel model_;

protected IWorkbench workbench;
protected IStructuredSelection selection;

public ReverseDomainWelcome(
	IWorkbench workbench, 
	IStructuredSelection selection, 
	ReverseDomainDataModel mdl) {
		
	// call the parent constructor
	super(STR_SUP_CLASS_CON_PARM);
		
	// set the title
	setTitle(STR_TITLE);
		
	// The description appears in the wizard's header area under the title.
	setDescription(STR_DESC);
		
	this.workbench = workbench;
	this.selection = selection;
	this.model_ = mdl;	
}


public void createControl(Composite parent) {
	
	Composite composite = new Composite(parent, SWT.NONE);
	GridLayout gl = new GridLayout();
	int ncol = 1;
	gl.numColumns = ncol;
	composite.setLayout(gl);

	// create the label control to show welcome message
	Label msgLabel=new Label(composite,SWT.NONE);
	
	// set up a new font
	final Font font=new Font(parent.getDisplay(),FONT_NAME, 18, SWT.BOLD);
	msgLabel.setFont(font);
	
	msgLabel.setText(STR_WELCOME_MSG); //$NON-NLS-1$
	// change the foreground color of the label
	Color color=parent.getDisplay().getSystemColor(SWT.COLOR_BLACK);
	msgLabel.setForeground(color);

	// add a dispose listener
	getShell().addDisposeListener(new DisposeListener(){
		public void widgetDisposed(DisposeEvent e){
			// dispose our font
			font.dispose();
		}
	});

	setControl(composite);
}

/* (non-Javadoc)
 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
 */
public void handleEvent(Event event) {
	
	// Asks the wizard container to recompute the Next, Back and Finish enablement.
	getWizard().getContainer().updateButtons();
}

/**
 * Because onEnterPage runs inside this method, it runs each time the framework asks this page for
 * its successor, not only when the page is shown.
 */
public IWizardPage getNextPage(){
	
	// The same three checks are used by ReverseDomainFinish to choose its message, so both pages
	// agree on whether anything is left to add.
	if(model_.hasNonExistConditions() || model_.hasNonExistActors() || model_.hasNonExistOperations()) {

		ReverseDomainDialog page = ((ReverseDomainWizard)getWizard()).reverseDomainPage;
		page.onEnterPage();
		return page;
	}
	else{
		
		ReverseDomainFinish finish = ((ReverseDomainWizard)getWizard()).reverseDomainFinish;
		finish.onEnterPage();
		return finish;
	}
}

/**
 * Next stays enabled whatever the model holds.
 */
public boolean canFlipToNextPage(){
	return true;
}
}
