package uced.ui.wizard;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;

import junit.framework.TestCase;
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

	public void test_unknownConceptAndOperationEndInTheDomain() {
		ProjectModel project = ProjectModel.createNamedProjectModel("atm", "1");
		Domain domain = project.getDomain();
		Concept user = Domain.createConceptNamed("User");
		domain.addChild(user);
		user.getOperationsSet().addChild(Domain.createOperationNamed("insert card"));
		NormalUseCaseDescription steps = new NormalUseCaseDescription();
		project.getUseCaseModel().addChild(new NormalUseCase("Withdraw Cash", steps));
		steps.addStep("IF Printer is ON THEN User inserts card");
		steps.addStep("User takes money");
		steps.updateImage();

		ReverseDomainDataModel model =
				new ReverseCreateDomain(domain, project.getUseCaseModel()).reverseCreate();
		assertEquals("printer is on", model.currentCondition().toString());
		assertEquals("User takes money", model.currentOperationName());

		model.setConceptName("printer");
		model.updateDomain();
		model.init();
		model.setConceptName("User");
		model.setOperation("takes money");
		model.updateDomain();
		String extracted = BlockWriter.getDefault().printTree(domain);
		assertTrue(extracted, extracted.indexOf("-> printer\n    -> Operations\n    -> Possible values\n      -> on") > 0);
		assertTrue(extracted, extracted.indexOf("-> insert card\n      -> take money") > 0);

		model.resetToPreviousPage();
		assertEquals(1, user.getOperationsSet().numberOfChildren());
	}

	public void test_verbLookUpInWordNet() throws Exception {
		File dir = new File(System.getProperty("user.dir"), "wordnetdata");
		boolean made = dir.mkdir();
		File index = new File(dir, "index.verb");
		try {
			if (made) {
				FileWriter w = new FileWriter(index);
				w.write("  1 This is a WordNet index header line\nopen v 1 1 @ 1 0 02426171\nwithdraw v 1 1 @ 1 0 02309165\n");
				w.close();
			}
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
