/*
 * Tests ProjectModelXmlConverter through the shared converter test base. The load tests parse an
 * XML string into an element, pass it to the converter and check the project name and one use case
 * looked up by name. The build test assembles a project model in code and prints what an XmlStream
 * wrapping the converter dumps. The base class's setUp is overridden with an empty body, so no
 * fixture is prepared before each test.
 */
package uced.io;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.jdom.Element;

import uced.project.ProjectModel;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.usecase.description.NormalUseCaseDescription;
import uced.util.xml.ObjectXmlConverter;
import uced.util.xml.XmlStream;

/**
 * Tests loading and building of the project model Xml.
 */
public class ProjectModelXmlConverterTest
	extends AbstractXmlConverterTest {

	static Class testClass;

	public static void main() {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return (new TestSuite(ProjectModelXmlConverterTest.class));
	}

	public ProjectModelXmlConverterTest() {
	}

	/**
	 * @see AbstractXmlConverterTest#getConverter()
	 */
	@Override
	public ObjectXmlConverter getConverter() {
		// Each call returns a new converter with an empty version string, so the load and dump in
		// test_load2 use separate converter instances.
		return new ProjectModelXmlConverter("");
	}

	/**
	 * @see AbstractXmlConverterTest#setUp()
	 */
	@Override
	public void setUp() {
	}


	/**
	 * load test of the project model
	 */
	@Override
	public void test_load() {
		// The root's own text "PMSystem", before its child elements, becomes the project name
		// because load reads the root's trimmed text. The use case is then found by the text of
		// its normal-use-case element, "Log In".
		String xml = "<project-model>PMSystem"
						+ "<use-case-model>"
						+ "<normal-use-case>Log In<normal-use-case-content>"
						+ "<normal-description><trait name='Title'>"
						+ "Log In</trait>"
						+ "<trait name='Precondition'>"
						+ "PMSystem is ON AND PMSystem Display is card insert prompt</trait>"
						+ "<trait name='Postcondition'>"
						+ "USER is logged in</trait></normal-description>"
						+ "<procedure><step>User inserts a Card<extension>User Card is irregular<action>"
						+ "PMSystem emits alarm for 20 sec</action></extension>"
						+ "</step></procedure>"
						+ "</normal-use-case-content></normal-use-case>"
						+ "</use-case-model>"
						+ "</project-model>";
		Element expectedElement = AbstractXmlConverterTest.buildElement(xml);
		Object actual = getConverter().load(expectedElement);
		
		ProjectModel pm = (ProjectModel) actual;
		
		assertEquals(pm.getName(), "PMSystem");
		
		UseCase uc = pm.getUseCaseModel().getUseCase("Log In");
		assertNotNull(uc);
	}
	public void test_load2() {
		// The extension ends with a redirect whose step-number is 1. addProcedure collects such
		// redirects while reading steps and transforms them only when the converter's valid_ flag
		// is set.
		String ucase1 =
			"<project-model>ucase1"
				+ "<use-case-model>"
				+ "<normal-use-case>uc1<normal-use-case-content>"
				+ "<normal-description>"
				+ "<trait name='Precondition'>uc1 precondition</trait>"
				+ "<trait name='Postcondition'>uc1 postcondition</trait></normal-description>"
				+ "<procedure><step>step1<extension>ext1<action>act1</action><redirect step-number='1' /></extension></step></procedure>"
				+ "</normal-use-case-content></normal-use-case>"
				+ "</use-case-model>"
				+ "</project-model>";
		Element expectedElement = AbstractXmlConverterTest.buildElement(ucase1);
		Object actual = getConverter().load(expectedElement);
		
		XmlStream xstream = new XmlStream(getConverter());
		
		ProjectModel pm = (ProjectModel) actual;
		
		// The dump is only printed, and the assertions that follow check nothing in it.
		System.out.println(xstream.dump(pm));
		
		assertEquals(pm.getName(), "ucase1");
		
		UseCase uc = pm.getUseCaseModel().getUseCase("uc1");
		assertNotNull(uc);
		
	}
	
	@Override
	public void test_build() {
		NormalUseCaseDescription ucDescr = new NormalUseCaseDescription();
		ucDescr.setTrait("a","1");
		ucDescr.setTrait("b","2");
		
		ucDescr.addStep("step1");
		ucDescr.addStep("step2");
		ucDescr.addStep("step3");
		
		ucDescr.addExtension(1, "ext1");
		ucDescr.addAction(1,1, "act1");
		ucDescr.addAction(1,1, "act2");
		ucDescr.addRedirect(1,1,2);

		ucDescr.addExtension(1, "ext2");
		ucDescr.addExtension(3, "another ext");
		// Step 1 gets a redirect given as a number and step 3 one given as step text, so the built
		// XML holds both overloads.
		ucDescr.addRedirect(3,1,"step2");
		
		ProjectModel pm = ProjectModel.createNamedProjectModel("ucase1","");
		UseCaseModel umdl = UseCaseModel.createUnnamedUseCaseModel(pm);
		pm.setUseCaseModel(umdl);
		NormalUseCase uc1 = (NormalUseCase) umdl.addNormalUseCase("uc1");
		uc1.setDescription(ucDescr);
		
		XmlStream xstream = new XmlStream(getConverter());
		
		// No assertion follows, so the test passes whenever building and dumping throw nothing.
		System.out.println(xstream.dump(pm));
	}
}
