/*
 * Progress-monitored check of the resume statements in the tab's use-case model. For each main use
 * case it calls that use case's verifyResumes, writes progress and any errors to the tab through a
 * UIInteractor, and advances the monitor one unit.
 */
package uced.ui.swt;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

import uced.ui.UIInteractor;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCaseModel;
import uced.util.Vector;

public class ResumeVerificator extends Thread implements IRunnableWithProgress {
	private UseCaseTab tab_;
	private IProgressMonitor monitor_;
	private UIInteractor uiInterf_;
	public ResumeVerificator(UseCaseTab tab) {
		tab_ = tab;
	}
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		// The monitor must be stored before verifyResumes runs, because that method reports
		// through monitor_.
		monitor_ = monitor;
		verifyResumes(tab_.getUseCaseModel());
	}

	private void verifyResumes(UseCaseModel useCaseModel) {
		uiInterf_ = new UIInteractor(tab_);
		uiInterf_.writeText("Verifying resume statements \n");

		Vector mainuc = useCaseModel.getMainUseCases();
		int nlines = mainuc.size();
		// Total work equals the number of main use cases. With 3 use cases, beginTask gets 3,
		// followed by three worked(1) calls.
		monitor_.beginTask("Verifying resume statements ", nlines);
		Iterator uci = mainuc.iterator();
		while (uci.hasNext()) {
			NormalUseCase uc = (NormalUseCase) uci.next();
			uiInterf_.writeText(" Verifying resumes in Use Case '"+uc.getName()+"'\n");
			// A fresh buffer per use case keeps one use case's errors out of the next. Errors are
			// written, followed by a new line, only when the buffer is non-empty.
			StringBuffer resumeErr = new StringBuffer();
			uc.verifyResumes(useCaseModel, resumeErr);
			if (resumeErr.length()>0) {
			  uiInterf_.writeText(resumeErr.toString());
			  uiInterf_.newLine();
			}
			monitor_.worked(1);
		}
		uiInterf_.writeText("Resumes verification done.");
	}

}
