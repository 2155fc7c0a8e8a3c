/*
 * Checks the Extract Domain from Use Cases data model, which setUp builds from one concept and one
 * use case with a conditional step and a plain step. The model first offers the step's condition,
 * then the operations it finds. One test presses the wizard dialog's real buttons, another calls
 * the model's methods in the order the pages would. A third looks up verbs in WordNet index files
 * under the working directory.
 */
package uced.ui.wizard;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;

import junit.framework.TestCase;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import uced.domain.Concept;
import uced.domain.Domain;
import uced.project.ProjectModel;
import uced.reverse.ReverseCreateDomain;
import uced.usecase.NormalUseCase;
import uced.usecase.description.NormalUseCaseDescription;
import uced.util.BlockWriter;

/**
 * Extract Domain from Use Cases, as the wizard's pages drive the data model: each Next applies
 * the page's choices to the domain, Back takes them out again.
 */
public class ReverseDomainDataModelTest extends TestCase {

	/**
	 * Rebuilt by setUp before each test, so changes that one test makes to the domain never reach
	 * another.
	 */
	private ProjectModel project;
	private Domain domain;
	private Concept user;
	private ReverseDomainDataModel model;

	/** A user who inserts a card, and use cases that speak of a printer and of taking money. */
	protected void setUp() {
		project = ProjectModel.createNamedProjectModel("atm", "1");
		domain = project.getDomain();
		user = Domain.createConceptNamed("User");
		domain.addChild(user);
		user.getOperationsSet().addChild(Domain.createOperationNamed("insert card"));
		NormalUseCaseDescription steps = new NormalUseCaseDescription();
		project.getUseCaseModel().addChild(new NormalUseCase("Withdraw Cash", steps));
		steps.addStep("IF Printer is ON THEN User inserts card");
		steps.addStep("User takes money");
		steps.updateImage();
		model = new ReverseCreateDomain(domain, project.getUseCaseModel()).reverseCreate();
	}

	/**
	 * Depth-first search of a control tree for a button whose text matches exactly, mnemonic
	 * ampersand included; it returns null if there is none.
	 */
	private static Button button(Control c, String text) {
		if (c instanceof Button && ((Button) c).getText().equals(text)) {
			return (Button) c;
		}
		if (c instanceof Composite) {
			for (Control child : ((Composite) c).getChildren()) {
				Button b = button(child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private static void select(Button button) {
		// Setting the selection alone fires no event in SWT, so the Selection event is sent by
		// hand to run the wizard's listeners as a click would.
		button.setSelection(true);
		button.notifyListeners(SWT.Selection, new Event());
	}

	public void test_nextAppliesThePageAndBackUndoesIt() {
		ReverseDomainWizardDialog dialog =
				new ReverseDomainWizardDialog(new Shell(Display.getDefault()), new ReverseDomainWizard(model));
		// Without this, open would run the dialog's event loop and block the test until the window
		// closed.
		dialog.setBlockOnOpen(false);
		dialog.open();
		select(button(dialog.getShell(), "&Next >"));
		assertEquals("printer is on", model.getConditionStringName());
		select(button(dialog.getShell(), "Concept"));
		ReverseDomainDialog page = (ReverseDomainDialog) dialog.getCurrentPage();
		// Index 1 of the concept combo is picked, and the event is sent by hand for the same
		// reason as in select.
		page.conceptCombo.select(1);
		page.conceptCombo.notifyListeners(SWT.Selection, new Event());
		select(button(dialog.getShell(), "&Next >"));
		assertEquals("on", ((Concept) domain.getEntity("printer")).getPossibleValuesSet().getChildren().next().toString());
		assertEquals("User takes money", model.getEntityStringName());
		// Back takes out the concept that the previous Next added, so printer is gone from the
		// domain.
		select(button(dialog.getShell(), "< &Back"));
		assertNull(domain.getEntity("printer"));
		dialog.close();
	}

	public void test_unknownConceptAndOperationEndInTheDomain() {
		assertEquals("printer is on", model.currentCondition().toString());
		assertEquals("User takes money", model.currentOperationName());

		model.setConceptName("printer");
		// These calls follow the wizard's page order: the condition's concept is applied first,
		// then init moves on to the operation step.
		model.updateDomain();
		model.init();
		model.setConceptName("User");
		model.setOperation("takes money");
		model.updateDomain();
		String extracted = BlockWriter.getDefault().printTree(domain);
		assertTrue(extracted, extracted.indexOf("-> printer\n    -> Operations\n    -> Possible values\n      -> on") > 0);
		// The verb takes is stored in its base form take, beside User's existing operation.
		assertTrue(extracted, extracted.indexOf("-> insert card\n      -> take money") > 0);

		model.resetToPreviousPage();
		// Resetting to the previous page removes the added operation, leaving User with only
		// insert card.
		assertEquals(1, user.getOperationsSet().numberOfChildren());
	}

	public void test_verbLookUpInWordNet() throws Exception {
		File dir = new File(System.getProperty("user.dir"), "wordnetdata");
		// The folder is created only if it is missing, and the finally block deletes only what
		// this test made, so an existing WordNet folder is used as found.
		boolean made = dir.mkdir();
		File index = new File(dir, "index.verb");
		try {
			if (made) {
				FileWriter w = new FileWriter(index);
				w.write("  1 This is a WordNet index header line\nopen v 1 1 @ 1 0 02426171\nwithdraw v 1 1 @ 1 0 02309165\n");
				w.close();
			}
			// getOperation is private, so it is reached by reflection; an unknown verb gives an
			// empty string.
			Method lookUp = ReverseDomainDialog.class.getDeclaredMethod("getOperation", String.class);
			lookUp.setAccessible(true);
			ReverseDomainDialog page = new ReverseDomainDialog(null);
			assertEquals("opens account", lookUp.invoke(page, "user opens account"));
			assertEquals("", lookUp.invoke(page, "user xyzzy"));
		} finally {
			if (made) {
				index.delete();
				dir.delete();
			}
		}
	}
}
