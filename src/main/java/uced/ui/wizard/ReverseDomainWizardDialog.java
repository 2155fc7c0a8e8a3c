package uced.ui.wizard;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog that runs the wizard extracting the domain from the use cases.
 */
public class ReverseDomainWizardDialog extends WizardDialog {

	public ReverseDomainWizardDialog(Shell parentShell, ReverseDomainWizard wizard) {
		super(parentShell, wizard);
	}
}
