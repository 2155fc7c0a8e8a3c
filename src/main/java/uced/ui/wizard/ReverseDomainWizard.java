/*
 * Runs a three-page wizard made of a welcome page, a dialog page and a finish page, and all three
 * share the data model given to the constructor. addPages builds the pages in that order.
 * canFinish enables finishing only when the current page is neither of the first two; since only
 * these three pages are added, that means the finish page. performFinish does no work and returns
 * true.
 */
package uced.ui.wizard;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;

public class ReverseDomainWizard extends Wizard {

	protected ReverseDomainDataModel model;
	protected ReverseDomainDialog reverseDomainPage;
	protected ReverseDomainWelcome reverseDomainWelcome;
	protected ReverseDomainFinish reverseDomainFinish;
	protected IStructuredSelection selection;
	protected IWorkbench workbench;

	/**
	 * Constructor
	 */
	public ReverseDomainWizard(ReverseDomainDataModel mdl) {
		model = mdl;
	}

	public void addPages() {
		reverseDomainWelcome = new ReverseDomainWelcome(workbench, selection, model);
		addPage(reverseDomainWelcome);
		reverseDomainPage = new ReverseDomainDialog(model);
		addPage(reverseDomainPage);
		reverseDomainFinish = new ReverseDomainFinish("", model);
		addPage(reverseDomainFinish);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	/** Finishing is only possible once the welcome and dialog pages are passed. */
	@Override
	public boolean canFinish() {
		// The check compares page identity, so it relies on addPages having stored these exact
		// page instances in the fields.
		if (getContainer().getCurrentPage() != reverseDomainWelcome && 
				getContainer().getCurrentPage() != reverseDomainPage) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean performFinish() {
		return true;
	}
}
