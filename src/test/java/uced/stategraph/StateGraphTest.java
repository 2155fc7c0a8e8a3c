/*
 * JUnit 3 tests that load a project model from an XML file, validate it, and build empty
 * StateGraphs from the "Log In" use case. One test only asks for the first state; the other adds
 * the use case and prints the graph. An IncorrectElementException prints its message and fails the
 * test.
 */
package uced.stategraph;

import java.io.File;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import uced.io.ProjectModelXmlConverter;
import uced.parser.IncorrectElementException;
import uced.project.ProjectModel;
import uced.usecase.NormalUseCase;
import uced.util.xml.XmlStream;

public class StateGraphTest extends TestCase {
	
	private static final String PMFILE 
	= "src/test/resources/pms2.pr";
		
	ProjectModel pmodel;
	NormalUseCase usecase1;
	
	public StateGraphTest(String arg0) {
		super(arg0);
	}
	
	public static void main(String[] args) {
		TestRunner.run(StateGraphTest.class);
	}
		
	/**
	 * Runs before each test, so every test reads and validates the file afresh; a validation error
	 * propagates and errors the test.
	 */
	protected void setUp() throws Exception {
		super.setUp();
		
		File f = new File(PMFILE);
		XmlStream stream = new XmlStream(
				new ProjectModelXmlConverter(""), 
				f);
		if(stream.read())
			pmodel 
			= (ProjectModel) stream.getObject();
		else {
			System.out.println("Impossible to read : " 
					+ f);
		}		
		try {
			pmodel.validate();
		}
		catch(IncorrectElementException e) {
			throw e;
		}
	}
	
	/**
	 * Passes when no exception is thrown; the returned state is not checked.
	 */
	public void test_getFirstStates() {
		try {
			StateGraph sg 
			= StateGraph.createEmptyGraph("test 1");
			NormalUseCase uc1 = (NormalUseCase) 
			pmodel.getUseCaseModel().getUseCase("Log In");
			sg.getFirstState(uc1);
		}
		catch(IncorrectElementException e) {
			System.out.println(e.getMessage());
			fail();
		}
	}
	
	public void test_addNormalUseCase() {
		try {
			StateGraph sg 
			= StateGraph.createEmptyGraph("test 2");
			NormalUseCase uc1 = (NormalUseCase) 
			pmodel.getUseCaseModel().getUseCase("Log In");
			// Passes when adding succeeds; the printed graph is not asserted.
			sg.addUseCase(uc1);
			System.out.println(sg.toString());
		}
		catch(IncorrectElementException e) {
			System.out.println(e.getMessage());
			fail();
		}
	}
}
