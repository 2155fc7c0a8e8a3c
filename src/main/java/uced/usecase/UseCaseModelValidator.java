package uced.usecase;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

import uced.parser.IncorrectElementException;
import uced.ui.UIInteractor;
import uced.ui.swt.UseCaseTab;
import uced.util.Debug;
import uced.util.ModelValidator;

public class UseCaseModelValidator extends ModelValidator {

	public UseCaseModelValidator(UseCaseTab tab) {
		super(tab);
	}

	/**
	 * run the validation on the use case model of the given tab
	 */
	@Override
	public void run(IProgressMonitor monitor)
		throws InvocationTargetException, InterruptedException {
			monitor_ = monitor;
			// Relies on tab_ being the UseCaseTab passed to the constructor.
			validate(((UseCaseTab)tab_).getUseCaseModel());
	}

	/**
	 * @return true if the useCaseModel validates without any problems
	 */
	private boolean validate(UseCaseModel ucm)
		throws InvocationTargetException, InterruptedException {

		UIInteractor uiInterf_ = new UIInteractor(tab_);

		uiInterf_.writeText("Validating use cases ");
		
		// Cleared before any check. Progress dots are printed only while it stays false.
		error = false;

		int nnodes = ucm.numberOfLines(); // for monitor

		// Total units are nnodes + 5: four model-wide checks, one per line, and one final step.
		// With 13 lines the monitor expects 18.
		monitor_.beginTask("Validating use cases", nnodes + 5);
		
		String line = "use case model";
		// The four model-wide checks share one try, so the first failure skips the remaining ones.
		// The per-line checks below still run.
		try {
		    // checks uniqueness of the use cases
			ucm.checkDuplicatesUseCases();
			monitor_.worked(1);
				if (!error){ uiInterf_.writeText(".");}
		    // checks uniqueness within actors (not w/ persons though)
			ucm.checkDuplicatesActors();
			monitor_.worked(1);
				if (!error){ uiInterf_.writeText(".");}

			ucm.checkRelationReferences();
			monitor_.worked(1);
				if (!error){ uiInterf_.writeText(".");}

			ucm.checkIncludeCycles();
			monitor_.worked(1);
				if (!error){ uiInterf_.writeText(".");}

		} catch (IncorrectElementException in) {
			errorFound(line, uiInterf_, in);
		} catch (Exception e) {
			errorFound(line, uiInterf_);
		}

		// check all the elements one by one
		for (int i = 1; i <= nnodes; i++) {
			UseCaseModelBlock node = (UseCaseModelBlock) ucm.getBlockAtLine(i);
			line = Debug.getClassName(node) + " \"" + node.toString() + "\"";
			try {
				node.checkWithModel(tab_.getInstance().getModel().getDomain(), ucm);
				// TODO: is the node empty etc. warning
				// TODO: cyclic relations, cyclic generalizations

				if (!error){ uiInterf_.writeText(".");}

			} catch (IncorrectElementException in) {
				// A warning is shown and checking goes on with the next line.
				if (in.isWarning()) {
					showMessage("\n\nWarning: " + line + "\n  " + in.getMessage(), uiInterf_);
				} else {
					errorFound(line, uiInterf_, in);
				}
				
			} catch (Exception e) {
				errorFound(line, uiInterf_);
			}
			// Counted whether or not this line's check threw, so the total stays at nnodes + 5.
			monitor_.worked(1);
		}
		monitor_.worked(1);

		if (!error) {
			            	//... If all nodes check out => ucm validates
			            	uiInterf_.writeText("done ");
			        		uiInterf_.newLine();
			        		ucm.setValidated();
			        		monitor_.done();
				            return true;
		} else {
			            ucm.setUnValidated();
						monitor_.done();
						return false;
		}
	}
}
