/*
 * Runs one of four generation jobs, chosen by the type code given at construction, and reports
 * progress to an Eclipse progress monitor and text to a UIInteractor for the tab. The two
 * "effects" jobs build a use case's control-flow graph and add it to the project's shared
 * StateGraph. The two "flow" jobs build the control-flow graph and then a statechart for each use
 * case. The generator registers itself as a listener on each generation role, so generationStep
 * receives step, error and warning events while a job runs. run must be called first, because it
 * stores the monitor that every job uses.
 */
package uced.stategraph;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

import uced.parser.IncorrectElementException;
import uced.project.ProjectModel;
import uced.statechart.StateCharGenerationRole;
import uced.stategraph.events.generationEvent;
import uced.stategraph.events.generationEventListener;
import uced.ui.UIInteractor;
import uced.ui.swt.UseCaseTab;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCase;
import uced.usecase.flowchart.CFGgenerationRole;

public class StateGraphGenerator extends Thread 
	implements IRunnableWithProgress, generationEventListener 
{

	/**
	 * Type codes that run dispatches on; a value outside 0 to 3 matches no case, and run then does
	 * nothing.
	 */
	public static final int GENERATE_EFFECTS_SINGLE = 0;
	public static final int GENERATE_EFFECTS_ALL = 1;
	public static final int GENERATE_FLOW_SINGLE = 2;
	public static final int GENERATE_FLOW_ALL = 3;
	
	private UseCaseTab tab_;
	private ProjectModel pmodel_;
	private NormalUseCase usecase_;
	/**
	 * Set by errorFound and reset at the start of each single-use-case job, so after an "all" job
	 * getErrorStatus reflects only the last use case.
	 */
	private boolean error = false;

	/**
	 * Created anew for each use case; generationStep writes to whichever instance is current.
	 */
	UIInteractor uiInterf_;
	IProgressMonitor monitor_;
	private int type_;

	public StateGraphGenerator(UseCaseTab tab, ProjectModel pm, 
			NormalUseCase uc, int type) {
		
		tab_ = tab;
		pmodel_ = pm;
		usecase_ = uc;
		type_ = type;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

		// Stored before dispatch because every job, and generationStep through the listener
		// callbacks, reports to this monitor.
		monitor_ = monitor;

		switch(type_) {
		case GENERATE_EFFECTS_SINGLE:
			generateUseCase(usecase_);
			break;
		case GENERATE_EFFECTS_ALL:
			generateAll();
			break;
		case GENERATE_FLOW_SINGLE:
			generateFlowSingle(usecase_);
			break;
		case GENERATE_FLOW_ALL:
			generateFlowAll();
			break;
		}
	}

	public boolean getErrorStatus() {
		return error;
	}

	/**
	 * Only the first error in a job switches the UI into error mode; later errors just append
	 * their text.
	 */
	private void errorFound(String line, UIInteractor uiInterf_) {
		if(!error) {
			uiInterf_.displayErrorMode();
			error = true;
		}
		uiInterf_.writeText("\nERROR - " + line);
		uiInterf_.newLine();
	}

	private void warningFound(String line, UIInteractor uiInterf_) {
		uiInterf_.writeText("\nWARNING - " + line);
		uiInterf_.newLine();
	}
	
	/**
	 * The error flag is cleared here, so after one failure inside generateFlowAll later use cases
	 * still print "done".
	 */
	private void generateFlowSingle(UseCase uc) {
		// Task size is nlines + 4; for example, 10 procedure lines give 14 units, and each step
		// event adds one unit through generationStep.
		uiInterf_ = new UIInteractor(tab_);
		uiInterf_.writeText("Generating state machine for use case " 
				+ uc.getName());
		int nlines = uc.getNumberOfProcedureLines();
		monitor_.beginTask("Generating from use case " + uc.getName(), 
				nlines + 4);
		error = false;
		// This cast sits outside the try block, so a use case that is not a NormalUseCase throws
		// instead of being reported.
		NormalUseCase nuc = (NormalUseCase) uc;
		CFGgenerationRole cgen = new CFGgenerationRole(nuc);
		cgen.addgenerationEventListener(this);
		try {
			uiInterf_.writeText(".");
			nuc.generateCFG(cgen);
			uiInterf_.writeText(".");
			// The statechart generator is built from the CFG root, so generateCFG must already
			// have run.
			StateCharGenerationRole schgen 
			= nuc.getStateCharGenerator(
					nuc.getCfgRoot());
			schgen.addgenerationEventListener(this);
			nuc.generateStateChar(schgen);
			uiInterf_.writeText(".");
		}
		catch(IncorrectElementException e) {
			errorFound("Unable to generate statechart for use case <" + 
					uc.getName() + ">.\n" 
					+ e.getMessage(), uiInterf_);
		}
		catch(Exception e) {
			// Any other exception is reported without its message.
			errorFound("Unable to generate statechart for use case <" + 
					uc.getName() + ">.\n", uiInterf_);
		}
		
		// Reached in every outcome because all exceptions are caught above, so the monitor is
		// always closed.
		monitor_.done();
		if(!error) {
			uiInterf_.writeText("done\n");
		}
	}

	private void generateUseCase(NormalUseCase uc) {
		uiInterf_ = new UIInteractor(tab_);
		uiInterf_.writeText("Adding use case " + uc.getName());
		int nlines = uc.getNumberOfProcedureLines();
		monitor_.beginTask("Generating from use case " + uc.getName(), 
				nlines + 4);
		error = false;
		CFGgenerationRole cgen = new CFGgenerationRole(uc);
		cgen.addgenerationEventListener(this);
		// The graph belongs to the project model, so use cases added by successive calls
		// accumulate in it.
		StateGraph graph_ = pmodel_.getStateGraph();
		try {
			uiInterf_.writeText(".");
			uc.generateCFG(cgen);
			uiInterf_.writeText(".");
			// The domain is set on the graph before addUseCase processes the use case.
			graph_.setDomain(pmodel_.getDomain());
			graph_.addgenerationEventListener(this);
			graph_.addUseCase(uc);
		} 
		catch(IncorrectElementException e) {
			errorFound("Unable to add use case <" + uc.getName() + 
					"> to  state graph\n" 
					+ e.getMessage(), uiInterf_);
		} 
		catch (Exception e) {
			errorFound("Unable to add use case <" + uc.getName() + 
					"> to  state graph\n", uiInterf_);
		}
		monitor_.done();
		if(!error) {
			uiInterf_.writeText("done\n");
		}
		// The listener is removed even when adding failed, so events the graph raises after this
		// job do not reach this generator.
		graph_.removegenerationEventListener(this);
	}
	
	private void generateAll() {
		// Processes the main use cases in iterator order, each as its own job with its own monitor
		// task; every element is cast to NormalUseCase.
		Iterator i 
		= pmodel_.getUseCaseModel().getMainUseCases().iterator();
		while(i.hasNext()) {
			generateUseCase( (NormalUseCase) i.next() );
		}
	}
	
	private void generateFlowAll() {
		Iterator i 
		= pmodel_.getUseCaseModel().getMainUseCases().iterator();
		while(i.hasNext()) {
			NormalUseCase uc = (NormalUseCase) i.next();
			generateFlowSingle(uc);
		}
	}

	/**
	 * A step event advances the monitor by one and prints a dot unless an error is already shown;
	 * error and warning events print their message; any other event is ignored.
	 */
	public void generationStep(generationEvent e) {
		if(e.isStep()) {
			monitor_.worked(1);
			if(!error) {
				uiInterf_.writeText(".");
			}
		}
		else if(e.isError()) {
			errorFound(e.message(), uiInterf_);
		}
		else if(e.isWarning()) {
			warningFound(e.message(), uiInterf_);
		}
	}
}
