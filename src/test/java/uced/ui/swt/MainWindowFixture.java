/*
 * Shared base for the SWT window tests. It keeps one shell and one SwtDialogFolder in static
 * fields for every test of every subclass, and replaces the save-as chooser with one that answers
 * a temporary file or null. Each setUp resets the model and writes the ATM project to a new file
 * for the test to open. A timer that reschedules itself every 200 ms records each visible modal
 * dialog in dialogs and then closes or confirms it, so menu actions that raise dialogs still
 * return.
 */
package uced.ui.swt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import uced.domain.AbstractActiveEntityBlock;
import uced.domain.Concept;
import uced.domain.Domain;
import uced.domain.Operation;
import uced.domain.SystemConcept;
import uced.io.ProjectModelXmlConverter;
import uced.project.ProjectModel;
import uced.scenario.Assertion;
import uced.scenario.Scenario;
import uced.scenario.SystemReaction;
import uced.scenario.Trigger;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCase;
import uced.usecase.description.NormalUseCaseDescription;
import uced.util.xml.XmlStream;

/**
 * The main window as SwtUCedDialog builds it, on a small ATM project: a user who inserts a card,
 * an ATM that ejects it, two use cases and a scenario. File choosers answer with temporary files
 * and every modal dialog is closed, its text kept in dialogs.
 */
public abstract class MainWindowFixture extends TestCase {

	protected static Shell shell;
	protected static SwtDialogFolder folder;
	protected static List<String> dialogs = new ArrayList<String>();
	protected File projectFile;
	/** The file that the last file chooser answered. */
	protected static File chosen;
	/** Set, the file chooser answers as a cancel does. */
	protected static boolean cancel;
	/** Set, a dialog is answered with its default button rather than closed. */
	protected static boolean confirm;

	/** One main window for all the tests, as the program has; each test starts with a new project. */
	protected void setUp() throws Exception {
		// folder is null only before the first test, so the window and the dialog timer are
		// created once and then shared.
		if (folder == null) {
			shell = new Shell(Display.getDefault());
			folder = new SwtDialogFolder(shell) {
				protected File doSaveAsDialog() {
					// The answer is kept in chosen so tests can read the exported file. With
					// cancel set the chooser returns null, as a cancelled chooser does.
					chosen = cancel ? null : tempFile(".out");
					return chosen;
				}
			};
			shell.open();
			// Called once only, because each run of the timer schedules the next one.
			closeDialogs();
		}
		// The model is marked saved both before and after anew, so every test starts from an
		// unmodified, empty project.
		folder.getModel().setSaved();
		folder.anew();
		folder.getModel().setSaved();
		dialogs.clear();
		cancel = false;
		confirm = false;
		// A new file per test means edits one test makes to the open model never reach the file
		// that later tests open.
		projectFile = tempFile(".pr");
		new XmlStream(new ProjectModelXmlConverter("1"), projectFile).write(atmProject());
	}

	protected static File tempFile(String suffix) {
		try {
			File f = File.createTempFile("uced", suffix);
			f.deleteOnExit();
			return f;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void closeDialogs() {
		// Each run gathers every top-level shell with its direct child shells; child shells of a
		// disposed shell are skipped.
		Display.getDefault().timerExec(200, new Runnable() {
			public void run() {
				List<Shell> shells = new ArrayList<Shell>();
				for (Shell s : Display.getDefault().getShells()) {
					shells.add(s);
					shells.addAll(Arrays.asList(s.isDisposed() ? new Shell[0] : s.getShells()));
				}
				for (Shell d : shells) {
					// Only visible application-modal or primary-modal shells are handled. Those
					// titled Progress Information are neither recorded nor closed.
					if (!d.isDisposed() && d.isVisible() && (d.getStyle() & (SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL)) != 0
							&& !d.getText().equals("Progress Information")) {
						// An entry reads as the title, a colon and a space, then the text of the
						// dialog's controls, each ending in a newline.
						dialogs.add(d.getText() + ": " + text(d));
						if (confirm) {
							// With confirm set, the default button's Selection listeners run, as a
							// click would.
							d.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						} else {
							d.close();
						}
					}
				}
				// Reschedules itself, so the check repeats for as long as the display lives.
				closeDialogs();
			}
		});
	}

	/** The text of every label and styled text under the control. */
	protected static String text(Control c) {
		// Collects a control's own text before its children's, depth first. Label, StyledText and
		// Text each add their text plus a newline.
		StringBuffer sb = new StringBuffer();
		if (c instanceof Label) {
			sb.append(((Label) c).getText()).append('\n');
		}
		if (c instanceof StyledText) {
			sb.append(((StyledText) c).getText()).append('\n');
		}
		if (c instanceof Text) {
			sb.append(((Text) c).getText()).append('\n');
		}
		if (c instanceof Composite) {
			for (Control child : ((Composite) c).getChildren()) {
				sb.append(text(child));
			}
		}
		return sb.toString();
	}

	/**
	 * Adds a named operation to the entity's operation set. A precondition is added only when pre
	 * is not null, while the added and withdrawn conditions are always added.
	 */
	protected static Operation operation(AbstractActiveEntityBlock entity, String name, String pre,
			String added, String withdrawn) {
		Operation op = Domain.createOperationNamed(name);
		entity.getOperationsSet().addChild(op);
		if (pre != null) {
			op.addChild(Domain.createPreConditionNamed(pre));
		}
		op.addChild(Domain.createAddConditionNamed(added));
		op.addChild(Domain.createWithdrawConditionNamed(withdrawn));
		return op;
	}

	protected static UseCase useCase(ProjectModel pm, String name, String pre) {
		UseCase uc = new NormalUseCase(name, new NormalUseCaseDescription());
		pm.getUseCaseModel().addChild(uc);
		((NormalUseCaseDescription) uc.getDescription()).getDescription_().setTrait("Precondition", pre);
		return uc;
	}

	/**
	 * Builds the project: the system concept ATM (ON, OFF), the concept Card (inserted, ejected)
	 * and the concept User. User may insert card; ATM may eject card or switch off.
	 */
	protected static ProjectModel atmProject() {
		ProjectModel pm = ProjectModel.createNamedProjectModel("atm", "1");
		Domain d = pm.getDomain();
		SystemConcept atm = Domain.createSystemConceptNamed("ATM");
		d.addChild(atm);
		atm.getPossibleValuesSet().addChild(Domain.createPossibleValueAs("ON"));
		atm.getPossibleValuesSet().addChild(Domain.createPossibleValueAs("OFF"));
		Concept card = Domain.createConceptNamed("Card");
		d.addChild(card);
		card.getPossibleValuesSet().addChild(Domain.createPossibleValueAs("inserted"));
		card.getPossibleValuesSet().addChild(Domain.createPossibleValueAs("ejected"));
		Concept user = Domain.createConceptNamed("User");
		d.addChild(user);
		operation(user, "insert card", "ATM is ON", "Card is inserted", "Card is ejected");
		operation(atm, "eject card", "Card is inserted", "Card is ejected", "Card is inserted");
		operation(atm, "switch off", null, "ATM is OFF", "ATM is ON");

		UseCase withdrawCash = useCase(pm, "Withdraw Cash", "ATM is ON");
		NormalUseCaseDescription withdraw = (NormalUseCaseDescription) withdrawCash.getDescription();
		withdraw.addStep("User inserts card");
		withdraw.addStep("IF Card is inserted THEN ATM ejects card");
		// Extension 1 on step 1, "ATM is OFF", with one action in which the ATM switches off.
		withdraw.addExtension(1, "ATM is OFF");
		withdraw.addAction(1, 1, "ATM switches off");
		withdraw.addStep("include use case Identify");
		withdraw.updateImage();
		// The include step in the text and the include relation on the use case are both set; the
		// relation is added here on its own.
		withdrawCash.addIncludeRelation("Identify");
		NormalUseCaseDescription identify =
				(NormalUseCaseDescription) useCase(pm, "Identify", "Card is inserted").getDescription();
		identify.addStep("after 5 sec ATM ejects card");
		identify.updateImage();

		Scenario sc = new Scenario("card in and out");
		pm.getScenarioModel().addChild(sc);
		sc.addChild(new Trigger("User inserts card"));
		// The scenario: a trigger, the system reaction the trigger should cause, and an assertion
		// on the resulting state.
		sc.addChild(new SystemReaction("ATM ejects card"));
		sc.addChild(new Assertion("Card is ejected"));
		return pm;
	}
}
