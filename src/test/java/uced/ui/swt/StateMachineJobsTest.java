/*
 * Each test opens the fixture's ATM project and calls the folder's menu actions directly. Most
 * tests first validate the domain and then the use cases, the order the program needs. Results are
 * read from the text under each tool's tabFolderPage, from the model, from the file the chooser
 * answered, or from the dialogs the fixture's timer recorded.
 */
package uced.ui.swt;

import java.nio.file.Files;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

import uced.domain.Domain;
import uced.domain.Operation;
import uced.domain.AbstractActiveEntityBlock;
import uced.parser.IncorrectElementException;
import uced.parser.OperationValidator;
import uced.scenario.AbstractScenario;
import uced.statechart.ISCState;
import uced.statechart.StateChar;
import uced.usecase.NormalUseCase;
import uced.usecase.description.NormalUseCaseDescription;
import uced.util.CombinationGenerator;

/**
 * Validation, generation, state machine views, simulation and scenarios, from the main window
 * as its menus run them.
 */
public class StateMachineJobsTest extends MainWindowFixture {

	private NormalUseCase useCase(String name) {
		return (NormalUseCase) folder.getModel().getUseCaseModel().getUseCase(name);
	}

	private String output(AbstractFolder tool) {
		// Reads all label, styled text and text content under the tool's page.
		return text(tool.tabFolderPage);
	}

	private void validateAll() {
		assertTrue(folder.open(projectFile));
		folder.doValidateDomain();
		folder.doValidateUseCases();
	}

	public void test_validation() {
		assertTrue(folder.open(projectFile));
		// A domain that is not validated makes use case validation raise an error dialog, which
		// the fixture records instead of blocking.
		folder.getModel().getDomain().setUnValidated();
		folder.doValidateUseCases();
		assertEquals("Error: \nThe Domain model must be validated first\n\n", dialogs.get(0));
		folder.doValidateDomain();
		assertTrue(output(folder.domainEditor_).indexOf("Validating domain ......") >= 0);
		assertTrue(output(folder.domainEditor_).indexOf("done") > 0);
		folder.doValidateUseCases();
		assertTrue(output(folder.useCaseEditor_).indexOf("Validating use cases .......done") >= 0);
		assertTrue(output(folder.useCaseEditor_).indexOf("Resumes verification done.") > 0);
	}

	public void test_validationErrors() {
		assertTrue(folder.open(projectFile));
		Domain domain = folder.getModel().getDomain();
		((Operation) ((AbstractActiveEntityBlock) domain.getActiveEntity("User")).getOperations().next())
				.addChild(Domain.createPreConditionNamed("Printer is ON"));
		folder.doValidateDomain();
		assertTrue(output(folder.domainEditor_), output(folder.domainEditor_).indexOf("ERROR while validating") >= 0);
		// Marking the domain validated lets use case validation run anyway, so the bad step is
		// reported on its own.
		domain.setValidated();
		((NormalUseCaseDescription) useCase("Identify").getDescription()).getStep(1).setValue("ATM eats card");
		folder.doValidateUseCases();
		String errors = output(folder.useCaseEditor_);
		// The report names the use case in quotes, then the step number indented on the next line,
		// and quotes the step in lower case.
		assertTrue(errors, errors.indexOf("NormalUseCase \"Identify\"\n   Step  1.") > 0);
		assertTrue(errors, errors.indexOf("'atm eats card'") > 0);
	}

	public void test_effectsGenerationViewAndDot() throws Exception {
		validateAll();
		assertTrue(folder.doGenerateAll());
		String graph = folder.getModel().getStateGraph().toString();
		// States are numbered from 1. The second edge's guard joins the negation of extension 1's
		// condition with the IF condition of step 2.
		assertTrue(graph, graph.indexOf("1 ---[insert card]--> 2") > 0);
		assertTrue(graph, graph.indexOf("2 ---[(ATM is NOT OFF AND Card is inserted)]--> 3") > 0);
		// The export goes to the file the fixture's chooser answered and stored in chosen.
		folder.doDotExportStateChart();
		String dot = new String(Files.readAllBytes(chosen.toPath()));
		assertTrue(dot, dot.startsWith("digraph effect_based_state_chartSTG {"));
		assertTrue(dot, dot.indexOf("s0_0 -> s1_0[label=\"insert card/\"];") > 0);
	}

	public void test_flowGeneration() throws Exception {
		validateAll();
		assertTrue(folder.doGenerateFlowAll());
		// After flow generation, the Withdraw Cash chart must hold 5 states.
		assertEquals(5, useCase("Withdraw Cash").getStateChar().getSCStates().size());
		java.io.File file = tempFile(".dot");
		java.io.FileWriter writer = new java.io.FileWriter(file);
		assertTrue(useCase("Withdraw Cash").dotExportCombinedStateChart(writer));
		writer.close();
		String dot = new String(Files.readAllBytes(file.toPath()));
		assertTrue(dot, dot.indexOf("label=\"Withdraw Cash\"") > 0);
	}

	public void test_effectsSimulation() {
		validateAll();
		folder.doGenerateAll();
		// The listener runs directly with a null event, in place of the menu item.
		folder.new StartSimulationListener().widgetSelected(null);
		assertTrue(output(folder.simulator_).indexOf("ATM is ON") > 0);
		Operation insert = (Operation) ((AbstractActiveEntityBlock) folder.getModel().getDomain()
				.getActiveEntity("User")).getOperations().next();
		// Firing "insert card" must trigger the ATM's "eject card" and leave the card ejected. It
		// is recorded as one entry in the simulation history.
		folder.simulator_.eventSelected(insert);
		assertTrue(output(folder.simulator_), output(folder.simulator_).indexOf("eject card") > 0);
		assertTrue(output(folder.simulator_).indexOf("Card is ejected") > 0);
		assertEquals(1, folder.getModel().getSimulationHistory().numberOfChildren());
	}

	public void test_effectsSimulationFromChoicePoint() throws Exception {
		validateAll();
		folder.doGenerateAll();
		StateChar chart = folder.getModel().getStateChar();
		Object[] states = chart.getSCStates().toArray();
		int choicePoint = 0;
		// The generated chart is expected to hold a choice point, and the search stops at the
		// first one.
		while (!((ISCState) states[choicePoint]).isChoicePoint()) {
			choicePoint++;
		}
		chart.setInitialStateToIndex(choicePoint);
		folder.new StartSimulationListener().widgetSelected(null);
		assertTrue(output(folder.simulator_), output(folder.simulator_).indexOf("eject card") > 0);
	}

	/** A simulation started while the Simulator is on screen draws its new actor tree at once. */
	public void test_restartedSimulatorDrawsActors() {
		validateAll();
		folder.doGenerateAll();
		folder.new StartSimulationListener().widgetSelected(null);
		// The second start happens while the simulator shell is already open, the case this test
		// covers.
		folder.new StartSimulationListener().widgetSelected(null);
		Shell simulator = (Shell) folder.simulator_.tabFolderPage;
		simulator.moveAbove(null);
		Tree tree = null;
		for (Control c : simulator.getChildren()) {
			if (c instanceof Composite && ((Composite) c).getChildren().length > 0
					&& ((Composite) c).getChildren()[0] instanceof Tree) {
				tree = (Tree) ((Composite) c).getChildren()[0];
			}
		}
		Display display = simulator.getDisplay();
		// Events are pumped for 500 ms so pending paints reach the screen before it is read.
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			display.readAndDispatch();
		}
		// Maps the first tree row to display coordinates and copies those pixels from the screen.
		Rectangle row = display.map(tree, null, tree.getItem(0).getBounds());
		Image shot = new Image(display, row.width, row.height);
		GC gc = new GC(display);
		gc.copyArea(shot, row.x, row.y);
		gc.dispose();
		ImageData pixels = shot.getImageData();
		shot.dispose();
		int dark = 0;
		for (int x = 0; x < row.width; x++) {
			for (int y = 0; y < row.height; y++) {
				RGB rgb = pixels.palette.getRGB(pixels.getPixel(x, y));
				// A pixel counts as dark when red + green + blue is under 300 out of 765. Black
				// text (0) counts and a white background (765) does not, so any dark pixel shows
				// the row was drawn.
				dark += rgb.red + rgb.green + rgb.blue < 300 ? 1 : 0;
			}
		}
		assertTrue(tree.getItem(0).getText() + " is not drawn", dark > 0);
	}

	public void test_flowChartViewTitle() throws Exception {
		validateAll();
		folder.doGenerateFlowAll();
		final String[] title = new String[1];
		// title must be filled when doViewFlowStateChart returns, so that call has to pump events
		// until this timer, 500 ms later, reads the visible StateChar shell's title and closes it.
		// The active shell is used when no such shell is found.
		Display.getDefault().timerExec(500, new Runnable() {
			public void run() {
				Shell view = Display.getDefault().getActiveShell();
				for (Shell s : shell.getShells()) {
					if (s.isVisible() && s.getText().startsWith("StateChar")) {
						view = s;
					}
				}
				title[0] = view.getText();
				view.close();
			}
		});
		folder.doViewFlowStateChart(useCase("Withdraw Cash"));
		assertEquals("StateChar generated from use case flow", title[0]);
	}

	public void test_scenarioValidationAndExecution() {
		validateAll();
		folder.doGenerateAll();
		AbstractScenario scenario =
				(AbstractScenario) folder.getModel().getScenarioModel().getChildren().next();
		folder.scenarioEditor_.simulate(scenario);
		// Simulating a scenario that has not been validated is refused through a dialog.
		assertEquals("Unable to simulate: \nScenario must be validated first\n\n", dialogs.get(0));
		assertTrue(folder.scenarioEditor_.validateScenario(scenario));
		assertTrue(scenario.isValid());
		folder.scenarioEditor_.simulate(scenario);
		String run = output(folder.scenarioEditor_);
		assertTrue(run, run.indexOf("=> User inserts card") > 0);
		// In the run trace, "=>" marks the trigger and "<=" the expected reaction, each followed
		// by its check result.
		assertTrue(run, run.indexOf("<= ATM ejects card........ ok") > 0);
		assertTrue(run, run.indexOf("Assertion \"Card is ejected\"... ok.") > 0);
	}

	public void test_delaysMustBeOrdered() throws Exception {
		validateAll();
		try {
			// A before delay of 5 sec that is shorter than the after delay of 10 sec is refused.
			OperationValidator.validate("after 10 sec and before 5 sec ATM ejects card",
					folder.getModel().getDomain(), folder.getModel().getUseCaseModel(), useCase("Identify"));
			fail();
		} catch (IncorrectElementException e) {
			assertTrue(e.getMessage().indexOf("before delay exceeds after delay") > 0);
		}
	}

	public void test_extensionCombinations() {
		// Two flags count 1 to 3 in binary with flag 0 as the high bit, giving 01, 10 and 11. The
		// all-false case is never produced.
		CombinationGenerator combinations = new CombinationGenerator(2);
		StringBuffer order = new StringBuffer();
		while (combinations.hasNext()) {
			boolean[] flags = combinations.getNext();
			order.append(flags[0] ? '1' : '0').append(flags[1] ? '1' : '0').append(' ');
		}
		assertEquals("01 10 11 ", order.toString());
	}
}
