/*
 * Drives the main window's dialog folder through whole project jobs and checks what lands on disk
 * and in the model: open, save as, new, save, HTML export, XMI import, a scenario description
 * edit, and undo and redo in the domain and use case editors. The folder, the project file, the
 * temp file helper and the flags and message list all come from MainWindowFixture. Each test reads
 * dialogs as the texts of the messages shown, and sets confirm or cancel before it runs a listener
 * so that the prompt is answered without a user.
 */
package uced.ui.swt;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import ru.novosoft.uml.MFactory;
import ru.novosoft.uml.behavior.use_cases.MActor;
import ru.novosoft.uml.behavior.use_cases.MUseCase;
import ru.novosoft.uml.foundation.core.MClass;
import ru.novosoft.uml.foundation.core.MOperation;
import ru.novosoft.uml.model_management.MModel;
import ru.novosoft.uml.xmi.XMIWriter;
import uced.domain.AbstractActiveEntityBlock;
import uced.domain.DomainEditor;
import uced.scenario.AbstractScenario;
import uced.usecase.UseCaseModelEditor;
import uced.usecase.description.ActionStep;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.OperationInstance;
import uced.util.BlockWriter;

/**
 * The project jobs of the main window: new, load, save, HTML export, XMI import, and an edit
 * undone and redone in the tool editors.
 */
public class SwtDialogFolderTest extends MainWindowFixture {

	/**
	 * Prints a block and its children as indented text, so whole models can be compared as strings
	 * before and after a save; the argument must be a uced.util.Block or the cast throws.
	 */
	private String tree(Object block) {
		return BlockWriter.getDefault().printTree((uced.util.Block) block);
	}

	public void test_saveAsThenLoad() throws Exception {
		assertTrue(folder.open(projectFile));
		assertTrue(folder.doValidateUseCases());
		String domain = tree(folder.getModel().getDomain());
		String useCases = tree(folder.getModel().getUseCaseModel());
		File saved = tempFile(".pr");
		// Marking the domain unsaved first means the isSaved check after saveAs shows that saving
		// clears the flag rather than finding it already clear.
		folder.getModel().getDomain().setUnSaved();
		assertTrue(folder.saveAs(saved));
		assertTrue(folder.getModel().isSaved());
		folder.anew();
		assertEquals("Unnamed Project", folder.getModel().getName());
		// A new project is saved under the default name, not over the last file.
		assertTrue(folder.save());
		// The delete succeeding proves save wrote Unnamed.pr into the working directory; it also
		// removes the file so that later runs start without it.
		assertTrue(new File("Unnamed.pr").delete());
		assertTrue(folder.open(saved));
		assertEquals("atm", folder.getModel().getName());
		assertEquals(domain, tree(folder.getModel().getDomain()));
		assertEquals(useCases, tree(folder.getModel().getUseCaseModel()));
		// Step 2 of Withdraw Cash is an action step whose operation carries a guard, so this
		// checks that guards survive the save and reload, not just names.
		NormalUseCaseDescription withdraw = (NormalUseCaseDescription)
				folder.getModel().getUseCaseModel().getUseCase("Withdraw Cash").getDescription();
		OperationInstance guarded = (OperationInstance) ((ActionStep) withdraw.getStep(2)).getOperation();
		assertEquals("Card is inserted", guarded.getValidatedGuard().toString());
	}

	public void test_scenarioDescription() throws Exception {
		assertTrue(folder.open(projectFile));
		AbstractScenario scenario = (AbstractScenario) folder.getModel().getScenarioModel().getChildren().next();
		// With confirm set, the edit scenario listener's prompt is accepted; its text shows the
		// scenario's description is still empty, and the edit marks the model unsaved.
		confirm = true;
		((ScenarioEditorArea) folder.scenarioEditor_.editorArea_).new EditScenarioListener(scenario).widgetSelected(null);
		assertEquals("Scenario description: \n", dialogs.get(0));
		assertFalse(folder.getModel().isSaved());
		scenario.setDescription("The card comes back.");
		File saved = tempFile(".pr");
		assertTrue(folder.saveAs(saved));
		assertTrue(folder.open(saved));
		scenario = (AbstractScenario) folder.getModel().getScenarioModel().getChildren().next();
		assertEquals("The card comes back.", scenario.getDescription());
	}

	public void test_loadWhatIsNotAProject() throws Exception {
		File notAProject = tempFile(".pr");
		FileWriter w = new FileWriter(notAProject);
		w.write("no project here");
		w.close();
		// Text that is not a project makes open return false and show one error message, and the
		// model keeps the default unnamed project.
		assertFalse(folder.open(notAProject));
		assertEquals("Error loading project: \nUnable to load project. Not a recognized format\n\n",
				dialogs.get(0));
		assertEquals("Unnamed Project", folder.getModel().getName());
	}

	public void test_cancelledChoosersWriteNothing() throws Exception {
		// Set before the first save as, while no project is open, so every chooser below returns
		// without a file.
		cancel = true;
		folder.new SaveAsListener().widgetSelected(null);
		assertTrue(folder.open(projectFile));
		folder.doValidateDomain();
		folder.doValidateUseCases();
		folder.doGenerateAll();
		// Truncating the project file to zero length makes any write by the cancelled jobs below
		// show up as a nonzero length.
		new FileWriter(projectFile).close();
		folder.new SaveAsListener().widgetSelected(null);
		folder.new HtmlExportListener().widgetSelected(null);
		folder.doDotExportStateChart();
		assertFalse(folder.open(null));
		assertEquals(0, projectFile.length());
		assertTrue(dialogs.isEmpty());
		// After all the cancels, save still writes to the file that open last loaded, and the text
		// it writes names the project atm.
		assertTrue(folder.save());
		assertTrue(new String(Files.readAllBytes(projectFile.toPath())).indexOf("atm") > 0);
	}

	public void test_htmlExport() throws Exception {
		folder.open(projectFile);
		File html = tempFile(".html");
		// The page title comes from the project name, and use cases are linked by anchors that put
		// UC before the use case name.
		assertTrue(folder.htmlExportAs(html));
		String page = new String(Files.readAllBytes(html.toPath()));
		assertTrue(page.startsWith("<HTML>\n<HEAD>\n<TITLE>atm</TITLE>"));
		assertTrue(page.indexOf("<STRONG>Operation:</STRONG>insert card") > 0);
		assertTrue(page.indexOf("<a href=\"#UCIdentify\">Identify</a>") > 0);
	}

	/**
	 * Builds a small UML model in memory, a class with one operation, an actor and a use case, and
	 * writes it as XMI for the import to read.
	 */
	public void test_xmiImport() throws Exception {
		MFactory factory = MFactory.getDefaultFactory();
		MModel model = factory.createModel();
		model.setName("bank");
		MClass account = factory.createClass();
		account.setName("Account");
		model.addOwnedElement(account);
		MOperation open = factory.createOperation();
		open.setName("open account");
		account.addFeature(open);
		MActor clerk = factory.createActor();
		clerk.setName("Clerk");
		model.addOwnedElement(clerk);
		MUseCase openAccount = factory.createUseCase();
		openAccount.setName("Open Account");
		model.addOwnedElement(openAccount);
		File xmi = tempFile(".xmi");
		FileWriter w = new FileWriter(xmi);
		new XMIWriter(model, w).gen();
		w.close();

		// The import turns the class into an active entity of the domain and puts the use case and
		// actor under a use case model named after the UML model.
		assertTrue(folder.ximport(xmi));
		AbstractActiveEntityBlock imported =
				(AbstractActiveEntityBlock) folder.getModel().getDomain().getActiveEntity("Account");
		assertEquals("open account", imported.getOperations().next().toString());
		assertEquals("-> Model: bank\n  -> Open Account\n  -> Clerk",
				tree(folder.getModel().getUseCaseModel()));
	}

	public void test_editUndoRedo() {
		folder.open(projectFile);
		DomainEditor domainEditor = (DomainEditor) folder.domainEditor_.getDomainEditorArea_().getEditor();
		// Unit 1 of the domain editor holds the ATM name; undo restores it and redo reapplies the
		// edit.
		assertTrue(domainEditor.updateLine(1, "Bank Machine"));
		domainEditor.undo();
		assertEquals("ATM", domainEditor.getUnit(1).getValue());
		domainEditor.redo();
		assertEquals("Bank Machine", domainEditor.getUnit(1).getValue());

		UseCaseModelEditor useCaseEditor =
				(UseCaseModelEditor) folder.useCaseEditor_.getUCModelEditorArea_().getEditor();
		// After redo, the rename reaches both the use case model and the Title trait of the use
		// case's description.
		assertTrue(useCaseEditor.updateLine(3, "Identify User"));
		useCaseEditor.undo();
		assertEquals("Identify", useCaseEditor.getUnit(3).getValue());
		useCaseEditor.redo();
		assertEquals("Identify User", folder.getModel().getUseCaseModel().getUseCase("Identify User").getName());
		assertEquals("Identify User", ((NormalUseCaseDescription) folder.getModel().getUseCaseModel()
				.getUseCase("Identify User").getDescription()).getTrait("Title"));
	}
}
