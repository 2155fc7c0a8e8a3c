package uced.ui.wizard;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog that runs the wizard extracting the domain from the use cases. The extraction
 * page's getPreviousPage undoes the page's choices, so it runs on a real Back press only: the
 * buttons are updated without it.
 */
public class ReverseDomainWizardDialog extends WizardDialog {

	public ReverseDomainWizardDialog(Shell parentShell, ReverseDomainWizard wizard) {
		super(parentShell, wizard);
	}

	public void updateButtons() {
		IWizardPage page = getCurrentPage();
		if (page == null) {
			return;
		}
		getButton(IDialogConstants.BACK_ID).setEnabled(page instanceof ReverseDomainDialog);
		getButton(IDialogConstants.NEXT_ID).setEnabled(page.canFlipToNextPage());
		getButton(IDialogConstants.FINISH_ID).setEnabled(getWizard().canFinish());
	}
}
