/*
 * Final wizard page showing one large bold label. The message depends on whether the model still
 * reports conditions, actors or operations to add. The page cannot go forward or back and always
 * counts as complete, so the wizard can finish from it.
 */
package uced.ui.wizard;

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

public class ReverseDomainFinish extends WizardPage implements Listener {
	
private static final String STR_TITLE = "Domain Model Extractor"; //$NON-NLS-1$
private static final String STR_COMPLETED_MSG  = "\nDomain Extraction process successfully\ncompleted."; //$NON-NLS-1$
private static final String STR_INCOMPLETED_MSG  = "\nNo item need to be added to Domain."; //$NON-NLS-1$
private static final String FONT_NAME = "Arial"; //$NON-NLS-1$

private ReverseDomainDataModel model_;

/**
 * The model is shared with the other wizard pages and is read only when the controls are built.
 */
public ReverseDomainFinish(String name, ReverseDomainDataModel mdl) {
	
	super(name);
		
	// set the title
	setTitle(STR_TITLE);
	this.model_ = mdl;
}


public void createControl(Composite parent) {

	Composite composite = new Composite(parent, SWT.NONE);
	GridLayout gl = new GridLayout();
	int ncol = 1;
		
	gl.numColumns = ncol;
	composite.setLayout(gl);

	// create the label control to show finish message
	Label msgLabel=new Label(composite,SWT.NONE);
	// set up a new font
	final Font font=new Font(parent.getDisplay(),FONT_NAME, 18, SWT.BOLD);
	msgLabel.setFont(font);
	// change the foreground color of the label
	Color color=parent.getDisplay().getSystemColor(SWT.COLOR_BLACK);
	msgLabel.setForeground(color);

	// add a dispose listener
	getShell().addDisposeListener(new DisposeListener (){
		// SWT fonts hold native resources that the garbage collector does not free, so the font is
		// disposed together with the shell.
		public void widgetDisposed(DisposeEvent e){
			// dispose our font
			font.dispose();
		}
	});
	
	// Evaluated once, when the page's controls are created; the text is not refreshed later.
	if(model_.hasNonExistActors() || model_.hasNonExistConditions() || model_.hasNonExistOperations())
		msgLabel.setText(STR_COMPLETED_MSG); //$NON-NLS-1$
	else
		msgLabel.setText(STR_INCOMPLETED_MSG); //$NON-NLS-1$

	setControl(composite);
}

/* (non-Javadoc)
 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
 */
public void handleEvent(Event event) {
	
}

public boolean canFlipToNextPage(){
	return false;
}

/**
 * Returning null means the wizard offers no Back step from this page.
 */
public IWizardPage getPreviousPage(){
	return null;
}

public boolean isPageComplete(){
	return true;
}

/**
 * Called by ReverseDomainWelcome.getNextPage before this page is returned; it does nothing.
 */
void onEnterPage(){
	
}
}
