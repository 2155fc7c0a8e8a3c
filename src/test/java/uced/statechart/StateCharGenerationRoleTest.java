/*
 * JUnit 3 tests that load saved project models, fetch "use case 1", and print its flow-graph links
 * and state chart, then the combined graph's links and combined state chart. Nothing is asserted,
 * so a test passes unless loading or generation throws.
 */
package uced.statechart;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.io.ProjectModelXmlConverter;
import uced.parser.IncorrectElementException;
import uced.project.ProjectModel;
import uced.usecase.NormalUseCase;
import uced.usecase.flowchart.UCNode;
import uced.util.xml.XmlStream;

/**
 * This class defines tests for the state chart generation
 */
public class StateCharGenerationRoleTest extends TestCase {

    /**
     * A relative path, so the tests must run from the project root.
     */
    String TEST_DIR = "src/testsuite/files/";

    static public void main(String[] args) {
        TestRunner.run(suite());
    }

    static public Test suite() {
        return new TestSuite(StateCharGenerationRoleTest.class);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    /**
     * Returns null when the stream cannot be read, and the tests would then fail with a
     * NullPointerException at getUseCaseModel.
     */
    public ProjectModel load(File f) {
        XmlStream stream = new XmlStream(new ProjectModelXmlConverter("1.6"), f);
        if (stream.read())
        {
            ProjectModel model = (ProjectModel)stream.getObject();
            return model;
        }
        return null;
    }

   /**
    * Sorts the link strings so the printed line does not depend on iteration order, for example
    * links "b" and "a" give "a b"; trim drops the trailing space, and an empty vector gives "".
    */
   private String makeString(Vector links) {
	String[] lks = new String[links.size()];
	
	int i=0;
	Iterator l = links.iterator();
	while (l.hasNext())
		lks[i++] = new String(l.next().toString());
	Arrays.sort(lks);
	StringBuffer sb = new StringBuffer();
	for (int j=0; j < lks.length; j++) sb.append(lks[j]+" ");
	return sb.toString().trim();
   }

    public StateCharGenerationRoleTest(String arg0) {
        super(arg0);
    }

    public  void testCombine() throws IncorrectElementException {
    	ProjectModel mdl = load(new File(TEST_DIR+"testresume2.pr"));
    	NormalUseCase nuc1 = (NormalUseCase) mdl.getUseCaseModel().getUseCase("use case 1");
    	StateChar sc = (StateChar) nuc1.getStateChar();
    	UCNode root = (UCNode) nuc1.getCfgRoot();
    	
    	System.out.println(makeString(root.getAllLinks()));
    	System.out.println(sc.toString());
    	
    	// The second half repeats the dump for the combined graph and the combined chart.
    	UCNode croot = (UCNode) nuc1.getCfgCombinedRoot();
    	StateChar sc2 = (StateChar) nuc1.getCombinedStateChar();
    	
    	System.out.println(makeString(croot.getAllLinks()));
    	System.out.println(sc2.toString());
    }
    
    /**
     * Same steps as testCombine, on testresume3.pr.
     */
    public void testCombine2() {
    	ProjectModel mdl = load(new File(TEST_DIR+"testresume3.pr"));
    	NormalUseCase nuc1 = (NormalUseCase) mdl.getUseCaseModel().getUseCase("use case 1");
    	StateChar sc = (StateChar) nuc1.getStateChar();
    	UCNode root = (UCNode) nuc1.getCfgRoot();
    	
    	System.out.println(makeString(root.getAllLinks()));
    	System.out.println(sc.toString());
    	
    	UCNode croot = (UCNode) nuc1.getCfgCombinedRoot();
    	StateChar sc2 = (StateChar) nuc1.getCombinedStateChar();
    	
    	System.out.println(makeString(croot.getAllLinks()));
    	System.out.println(sc2.toString());
    }
}
