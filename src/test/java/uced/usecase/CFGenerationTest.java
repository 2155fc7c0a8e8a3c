/*
 * Regression tests for control-flow graph generation of use cases: each test reads a project model
 * from an XML file in the test directory, looks up one use case, casts it to NormalUseCase, runs
 * generation and compares the resulting links with a fixed expected text. makeString turns links
 * into text by sorting their string forms, so the comparison does not depend on the order in which
 * the generator stores links. Most tests use generateCFG and getCFgLinks, while testCombine and
 * testResume3 use generateCombinedCFG and collect every link reachable from the combined root, so
 * their links can cross into other use cases. testCopy checks that copying a root node reproduces
 * the same set of links. The expected strings carry node numbers and labels verbatim, so any
 * change in how nodes are numbered or how guards are worded means updating them.
 */
package uced.usecase;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import uced.domain.Domain;
import uced.io.ProjectModelXmlConverter;
import uced.parser.IncorrectElementException;
import uced.project.ProjectModel;
import uced.stategraph.IState;
import uced.usecase.flowchart.CFNode;
import uced.usecase.flowchart.UCNode;
import uced.util.xml.XmlStream;

/**
 * JUnit 3 style test case: the runner finds the methods named test* by reflection and runs each
 * against a fresh instance, so fields carry no state from one test to the next.
 */
public class CFGenerationTest extends TestCase {

	/**
	 * Relative path, which java.io.File resolves against the working directory, so the tests must
	 * start from the project root for the .pr files to be found.
	 */
	String TEST_DIR = "src/testsuite/files/";
	Domain domain;

	/**
	 * Runs every test of this class through the text-mode JUnit runner and prints the results to
	 * standard output, which lets the suite run without an IDE or build tool.
	 */
	public static void main(String[] args) {
		TestRunner.run(CFGenerationTest.class);

	}
	
	protected void setUp() throws Exception {
		super.setUp();
	}
	
	/**
	 * Reads a project model from the given file through an XmlStream backed by a
	 * ProjectModelXmlConverter built with the string "1.6". It returns the parsed model when
	 * read() reports success and null otherwise; the tests dereference the result without a null
	 * check, so a missing or unreadable file ends the test with an exception rather than an
	 * assertion failure.
	 */
	public ProjectModel load(File f) {
		XmlStream stream = new XmlStream(new ProjectModelXmlConverter("1.6"), f);
		if (stream.read()) {
			ProjectModel model = (ProjectModel)stream.getObject();
			return model;
		}
		return null;
	}
	
	/**
	 * Builds a canonical text for a set of links: it collects each element's toString() into an
	 * array, sorts it with Arrays.sort in plain character order, appends one space after each
	 * entry and trims the result. Because the sort compares characters, "use case 1:1 ---" comes
	 * before "use case 1:10 ---" (space sorts below '0'), and both come before "use case 1:2",
	 * which is why the expected strings list nodes 10 to 19 between node 1 and node 2. An empty
	 * vector yields the empty string.
	 */
	private String makeString(Vector links) {
		// The array is sized from the vector up front, and the loop fills it in the vector's
		// order, which the sort then discards.
		String[] lks = new String[links.size()];
		int i=0;
		for(Iterator l=links.iterator(); l.hasNext();) {
			// Only the text of each link matters for the comparison, so any element type with a
			// suitable toString() works here.
			lks[i++] = new String(l.next().toString());
		}
		Arrays.sort(lks);
		StringBuffer sb = new StringBuffer();
		for(int j =0;j<lks.length;j++)
			sb.append(lks[j]+" ");
		// trim removes the space appended after the last entry.
		return sb.toString().trim();
	}
	
	/**
	 * Baseline case: the expected links show a mostly linear path with a two-way branch at node 2
	 * (c1 against NOT c1) and another at node 7. There one guard is the negation of the other: (A1
	 * is x OR S1 ss1 is y) against (A1 is NOT x AND S1 ss1 is NOT y).
	 */
	public void test1() {
		ProjectModel mdl = load(new File(TEST_DIR+"test1.pr"));
		// The cast requires the use case named "use case 1" to be a NormalUseCase; a use case of
		// another class throws ClassCastException here.
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);
		// Each entry reads source ---[label]--> target, where a node is written as the use case
		// name, a colon and its number. Entries follow makeString's sorted order, not the order of
		// the flow.
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
				         "use case 1:1 ---[r1]--> use case 1:2  " +
				         "use case 1:11 ---[r2]--> use case 1:12  " +
				         "use case 1:2 ---[NOT c1]--> use case 1:6  " +
				         "use case 1:2 ---[c1]--> use case 1:3  " +
				         "use case 1:3 ---[t3]--> use case 1:4  " +
				         "use case 1:4 ---[r3]--> use case 1:5  " +
				         "use case 1:6 ---[t2]--> use case 1:7  " +
				         "use case 1:7 ---[(A1 is NOT x AND S1 ss1 is NOT y)]--> use case 1:11  " +
				         "use case 1:7 ---[(A1 is x OR S1 ss1 is y)]--> use case 1:8  " +
				         "use case 1:8 ---[r4]--> use case 1:9  " +
				         "use case 1:9 ---[r5]--> use case 1:10";
		// The test compares the full sorted text, so a single renumbered node or reworded guard
		// fails the whole test.
		assertEquals(actual, expected);
	}
	
	/**
	 * Compared with test1, the expected output adds a back link 1:5 ---[t1]--> 1:1 to an earlier
	 * step, and node 1:12 is reached from both 1:10 and 1:11, so a target node may have several
	 * incoming links.
	 */
	public void testGoto() {
		ProjectModel mdl = load(new File(TEST_DIR+"testgoto.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);		
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[r1]--> use case 1:2  " +
								  "use case 1:10 ---[r2]--> use case 1:12  " +
								  "use case 1:11 ---[r2]--> use case 1:12  " +
								  "use case 1:2 ---[NOT c1]--> use case 1:6  " +
								  "use case 1:2 ---[c1]--> use case 1:3  " +
								  "use case 1:3 ---[t3]--> use case 1:4  " +
								  "use case 1:4 ---[r3]--> use case 1:5  " +
								  "use case 1:5 ---[t1]--> use case 1:1  "+
								  "use case 1:6 ---[t2]--> use case 1:7  " +
								  "use case 1:7 ---[(A1 is NOT x AND S1 ss1 is NOT y)]--> use case 1:11  " +
								  "use case 1:7 ---[(A1 is x OR S1 ss1 is y)]--> use case 1:8  " +
								  "use case 1:8 ---[r4]--> use case 1:9  " +
								  "use case 1:9 ---[r5]--> use case 1:10";
		assertEquals(actual, expected);
	}
	
	/**
	 * After the c1 branch at node 1, the expected output has two separate paths that reuse the
	 * step labels r2 and r3 under different node numbers (1:2 to 1:4 and 1:7 to 1:10), so equal
	 * labels do not mean shared nodes.
	 */
	public void testAlt() {
		ProjectModel mdl = load(new File(TEST_DIR+"testalt.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);		
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[NOT c1]--> use case 1:5  " +
								  "use case 1:1 ---[c1]--> use case 1:2  " +
								  "use case 1:2 ---[r2]--> use case 1:3  " +
								  "use case 1:3 ---[r3]--> use case 1:4  " +
								  "use case 1:5 ---[r1]--> use case 1:6  " +
								  "use case 1:6 ---[t2]--> use case 1:7  " +
								  "use case 1:7 ---[r2]--> use case 1:8  " +
								  "use case 1:8 ---[c2]--> use case 1:9  " +
								  "use case 1:9 ---[r3]--> use case 1:10";
		assertEquals(actual, expected);
	}
	
	/**
	 * Steps labelled ir and it belong to the included flow, yet the expected output numbers them
	 * in the same sequence as use case 1 (for example 1:6 ---[ir1]--> 1:7). Guards join conditions
	 * from both flows, as in (c4 AND NOT c1) and (NOT c4 AND NOT c3).
	 */
	public void testInclude() {
		ProjectModel mdl = load(new File(TEST_DIR+"testinclude.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);		
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[r1]--> use case 1:2  " +
								  "use case 1:11 ---[it1]--> use case 1:12  " +
								  "use case 1:12 ---[ir2]--> use case 1:13  " +
								  "use case 1:13 ---[(NOT c4 AND NOT c3)]--> use case 1:23  " +
								  "use case 1:13 ---[c3]--> use case 1:14  " +
								  "use case 1:13 ---[c4]--> use case 1:15  " +
								  "use case 1:14 ---[it1]--> use case 1:12  " +
								  "use case 1:15 ---[ir1]--> use case 1:16  "+
								  "use case 1:17 ---[(A1 is NOT x AND S1 ss1 is NOT y)]--> use case 1:21  " +
								  "use case 1:17 ---[(A1 is x OR S1 ss1 is y)]--> use case 1:18  " +
								  "use case 1:18 ---[r4]--> use case 1:19  " +
								  "use case 1:19 ---[r5]--> use case 1:20  " +
								  "use case 1:2 ---[(c4 AND NOT c1)]--> use case 1:6  " +
								  "use case 1:2 ---[c1]--> use case 1:3  " +
								  "use case 1:21 ---[r2]--> use case 1:22  " +
								  "use case 1:23 ---[t2]--> use case 1:17  " +
								  "use case 1:3 ---[t3]--> use case 1:4  " +
								  "use case 1:4 ---[r3]--> use case 1:5  " +
								  "use case 1:6 ---[ir1]--> use case 1:7  " +
								  "use case 1:7 ---[NOT c2]--> use case 1:11  " +
								  "use case 1:7 ---[c2]--> use case 1:8  " +
								  "use case 1:8 ---[ir2]--> use case 1:9  " +
								  "use case 1:9 ---[ir3]--> use case 1:10";
		assertEquals(actual, expected);
	}
	
	/**
	 * The extension condition cex1 splits the NOT c1 side of node 2 in two: (NOT c1 AND NOT cex1)
	 * goes to 1:6 and (NOT c1 AND cex1) goes to 1:7. The label "after 10.0 second" out of 1:9
	 * shows a timed event written into the link text like any other guard.
	 */
	public void testExtend() {
		ProjectModel mdl = load(new File(TEST_DIR+"testextend.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[r1]--> use case 1:2  " +
								  "use case 1:10 ---[tep2]--> use case 1:11  " +
								  "use case 1:11 ---[rep3]--> use case 1:12  " +
								  "use case 1:14 ---[((A1 is NOT x AND S1 ss1 is NOT y) AND NOT cex1)]--> use case 1:18  " +
								  "use case 1:14 ---[((A1 is NOT x AND S1 ss1 is NOT y) AND cex1)]--> use case 1:19  " +
								  "use case 1:14 ---[(A1 is x OR S1 ss1 is y)]--> use case 1:15  " +
								  "use case 1:15 ---[r4]--> use case 1:16  " +
								  "use case 1:16 ---[r5]--> use case 1:17  " +
								  "use case 1:18 ---[r2]--> use case 1:22  " +
								  "use case 1:19 ---[tep3]--> use case 1:20  " +								  
								  "use case 1:2 ---[(NOT c1 AND NOT cex1)]--> use case 1:6  " +
								  "use case 1:2 ---[(NOT c1 AND cex1)]--> use case 1:7  " +
								  "use case 1:2 ---[c1]--> use case 1:3  " +
								  "use case 1:20 ---[rep4]--> use case 1:18  " +
								  "use case 1:3 ---[t3]--> use case 1:4  " +
								  "use case 1:4 ---[r3]--> use case 1:5  " +
								  "use case 1:6 ---[t2]--> use case 1:14  " +
								  "use case 1:7 ---[rep1]--> use case 1:8  " +
								  "use case 1:8 ---[tep1]--> use case 1:9  " +
								  "use case 1:9 ---[after 10.0 second]--> use case 1:10  " +
								  "use case 1:9 ---[rep2]--> use case 1:6";
		assertEquals(actual, expected);		
	}
	
	/**
	 * With three extension conditions cex1, cex2 and cex3, the NOT c1 side of node 2 expands into
	 * 2 × 2 × 2 = 8 guarded links, one per combination, which with the c1 link makes nine links
	 * out of 1:2. Paths for combinations that need several extensions repeat their steps under
	 * fresh node numbers (rep21 leaves 1:10, 1:13, 1:34 and 1:41), and every branch rejoins at
	 * 1:6.
	 */
	public void testExtend2() {
		ProjectModel mdl = load(new File(TEST_DIR+"testextend2.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[r1]--> use case 1:2  " +
								  "use case 1:10 ---[rep21]--> use case 1:11  " +
								  "use case 1:11 ---[rep22]--> use case 1:6  " +
								  "use case 1:13 ---[rep21]--> use case 1:14  " +
								  "use case 1:14 ---[rep22]--> use case 1:15  " +
								  "use case 1:15 ---[(NOT c1 AND (NOT cex1 AND (cex2 AND cex3)))]--> use case 1:16  " +
								  "use case 1:16 ---[r311]--> use case 1:17  " +
								  "use case 1:17 ---[r312]--> use case 1:6  " +
								  "use case 1:19 ---[rep1]--> use case 1:20  " +
								  "use case 1:2 ---[(NOT c1 AND (NOT cex1 AND (NOT cex2 AND NOT cex3)))]--> use case 1:6  " +
								  "use case 1:2 ---[(NOT c1 AND (NOT cex1 AND (NOT cex2 AND cex3)))]--> use case 1:7  " +
								  "use case 1:2 ---[(NOT c1 AND (NOT cex1 AND (cex2 AND NOT cex3)))]--> use case 1:10  " +
								  "use case 1:2 ---[(NOT c1 AND (NOT cex1 AND (cex2 AND cex3)))]--> use case 1:13  " +
								  "use case 1:2 ---[(NOT c1 AND (cex1 AND (NOT cex2 AND NOT cex3)))]--> use case 1:19  " +
								  "use case 1:2 ---[(NOT c1 AND (cex1 AND (NOT cex2 AND cex3)))]--> use case 1:23  " +
								  "use case 1:2 ---[(NOT c1 AND (cex1 AND (cex2 AND NOT cex3)))]--> use case 1:30  " +
								  "use case 1:2 ---[(NOT c1 AND (cex1 AND (cex2 AND cex3)))]--> use case 1:37  " +
								  "use case 1:2 ---[c1]--> use case 1:3  " +
								  "use case 1:20 ---[tep1]--> use case 1:21  " +
								  "use case 1:21 ---[rep2]--> use case 1:6  " +
								  "use case 1:23 ---[rep1]--> use case 1:24  " +
								  "use case 1:24 ---[tep1]--> use case 1:25  " +
								  "use case 1:25 ---[rep2]--> use case 1:26  " +
								  "use case 1:26 ---[(NOT c1 AND (cex1 AND (NOT cex2 AND cex3)))]--> use case 1:27  " +
								  "use case 1:27 ---[r311]--> use case 1:28  " +
								  "use case 1:28 ---[r312]--> use case 1:6  " +
								  "use case 1:3 ---[t3]--> use case 1:4  " +
								  "use case 1:30 ---[rep1]--> use case 1:31  " +
								  "use case 1:31 ---[tep1]--> use case 1:32  " +
								  "use case 1:32 ---[rep2]--> use case 1:33  " +
								  "use case 1:33 ---[(NOT c1 AND (cex1 AND (cex2 AND NOT cex3)))]--> use case 1:34  " +
								  "use case 1:34 ---[rep21]--> use case 1:35  " +
								  "use case 1:35 ---[rep22]--> use case 1:6  " +
								  "use case 1:37 ---[rep1]--> use case 1:38  " +
								  "use case 1:38 ---[tep1]--> use case 1:39  " +
								  "use case 1:39 ---[rep2]--> use case 1:40  " +
								  "use case 1:4 ---[r3]--> use case 1:5  " +
								  "use case 1:40 ---[(NOT c1 AND (cex1 AND (cex2 AND cex3)))]--> use case 1:41  " +
								  "use case 1:41 ---[rep21]--> use case 1:42  " +
								  "use case 1:42 ---[rep22]--> use case 1:43  " +
								  "use case 1:43 ---[(NOT c1 AND (cex1 AND (cex2 AND cex3)))]--> use case 1:44  " +
								  "use case 1:44 ---[r311]--> use case 1:45  " +
								  "use case 1:45 ---[r312]--> use case 1:6  " +
								  "use case 1:47 ---[r2]--> use case 1:48  " +
								  "use case 1:6 ---[t2]--> use case 1:47  " +
								  "use case 1:7 ---[r311]--> use case 1:8  " +
								  "use case 1:8 ---[r312]--> use case 1:6";
		assertEquals(actual, expected);		
	}
	
	/**
	 * In the expected output the guard (NOT c1 AND cex1) appears again on the single links 1:10 to
	 * 1:11 and 1:13 to 1:14 inside the extension path, so a branch condition can show up at later
	 * nodes of the same branch.
	 */
	public void testExtend3() {
		ProjectModel mdl = load(new File(TEST_DIR+"testextend3.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " + 
								  "use case 1:1 ---[r1]--> use case 1:2  " +
								  "use case 1:10 ---[(NOT c1 AND cex1)]--> use case 1:11  " +
								  "use case 1:11 ---[rep21]--> use case 1:12  " +
								  "use case 1:12 ---[rep22]--> use case 1:13  " +
								  "use case 1:13 ---[(NOT c1 AND cex1)]--> use case 1:14  " +
								  "use case 1:14 ---[r311]--> use case 1:15  " +
								  "use case 1:15 ---[r312]--> use case 1:6  " +
								  "use case 1:17 ---[r2]--> use case 1:18  " +
								  "use case 1:2 ---[(NOT c1 AND NOT cex1)]--> use case 1:6  " +
								  "use case 1:2 ---[(NOT c1 AND cex1)]--> use case 1:7  " +								  
								  "use case 1:2 ---[c1]--> use case 1:3  " +
								  "use case 1:3 ---[t3]--> use case 1:4  " +
								  "use case 1:4 ---[r3]--> use case 1:5  " +
								  "use case 1:6 ---[t2]--> use case 1:17  " +
								  "use case 1:7 ---[rep1]--> use case 1:8  " +
								  "use case 1:8 ---[tep1]--> use case 1:9  " +
								  "use case 1:9 ---[rep2]--> use case 1:10";
		assertEquals(actual, expected);		
	}
	
	/**
	 * The repetition shows up as the back link 1:5 ---[r4]--> 1:1 to the branching node, with NOT
	 * c1 leaving the loop. Node 6 never appears, so node numbers in the output need not be
	 * contiguous.
	 */
	public void testRepeat() {
		ProjectModel mdl = load(new File(TEST_DIR+"testrepeat.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[NOT c1]--> use case 1:2  " +
								  "use case 1:1 ---[c1]--> use case 1:3  " +
								  "use case 1:2 ---[r1]--> use case 1:7  " +
								  "use case 1:3 ---[r3]--> use case 1:4  " +
								  "use case 1:4 ---[t3]--> use case 1:5  " +
								  "use case 1:5 ---[r4]--> use case 1:1  " +
								  "use case 1:7 ---[t2]--> use case 1:8  " +
								  "use case 1:8 ---[r2]--> use case 1:9";
		assertEquals(actual, expected);		
	}

	/**
	 * Nested repetition: an inner loop closed by 1:8 ---[r21]--> 1:5 sits inside an outer one
	 * closed by 1:12 ---[r24]--> 1:1. Two paths reach 1:15 through separate t2 links, from 1:11
	 * and from 1:14.
	 */
	public void testRepeat2() {
		ProjectModel mdl = load(new File(TEST_DIR+"testrepeat2.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[NOT c1]--> use case 1:2  " +
								  "use case 1:1 ---[c1]--> use case 1:3  " +
								  "use case 1:10 ---[NOT c3]--> use case 1:12  " + 
								  "use case 1:10 ---[c3]--> use case 1:11  " +
								  "use case 1:11 ---[t2]--> use case 1:15  " +
								  "use case 1:12 ---[r24]--> use case 1:1  " +
								  "use case 1:14 ---[t2]--> use case 1:15  " +
								  "use case 1:15 ---[r2]--> use case 1:16  " +
								  "use case 1:2 ---[r1]--> use case 1:14  " +
								  "use case 1:3 ---[after 10.0 second]--> use case 1:4  " +
								  "use case 1:4 ---[r21]--> use case 1:5  " +
								  "use case 1:5 ---[t22]--> use case 1:6  " +
								  "use case 1:6 ---[NOT c2]--> use case 1:9  " +
								  "use case 1:6 ---[c2]--> use case 1:7  " +
								  "use case 1:7 ---[r24]--> use case 1:8  " +
								  "use case 1:8 ---[r21]--> use case 1:5  " +
								  "use case 1:9 ---[r23]--> use case 1:10";
		assertEquals(actual, expected);			
	}
	

	/**
	 * Branch ends inside the included flow rejoin the main path through links labelled NULL Event
	 * (from 1:6, 1:10 and 1:15 to 1:16) rather than through a named step.
	 */
	public void testInclude2() {
		ProjectModel mdl = load(new File(TEST_DIR+"testinclude2.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[r1]--> use case 1:2  " +
								  "use case 1:10 ---[NULL Event]--> use case 1:16  " +
								  "use case 1:11 ---[ir2]--> use case 1:12  " +
								  "use case 1:12 ---[NOT c3]--> use case 1:15  " +
								  "use case 1:12 ---[c3]--> use case 1:13  " +
								  "use case 1:13 ---[ir4]--> use case 1:14  " +
								  "use case 1:15 ---[NULL Event]--> use case 1:16  " +
								  "use case 1:16 ---[t2]--> use case 1:17  " +
								  "use case 1:17 ---[r2]--> use case 1:18  " +
								  "use case 1:2 ---[ir1]--> use case 1:3  " +
								  "use case 1:3 ---[NOT c1]--> use case 1:7  " +
								  "use case 1:3 ---[c1]--> use case 1:4  " +
								  "use case 1:4 ---[ir2]--> use case 1:5  " +
								  "use case 1:5 ---[ir3]--> use case 1:6  " +
								  "use case 1:6 ---[NULL Event]--> use case 1:16  " +
								  "use case 1:7 ---[it1]--> use case 1:8  " +
								  "use case 1:8 ---[NOT c2]--> use case 1:11  " +
								  "use case 1:8 ---[c2]--> use case 1:9  " +
								  "use case 1:9 ---[ir5]--> use case 1:10";
		assertEquals(actual, expected);					
	}
	
	
	/**
	 * The expected output branches at 1:8, where c2 leads to 1:9 and NOT c2 leads to 1:11. Node
	 * 1:11 has no outgoing link in this graph.
	 */
	public void testResume() {
		ProjectModel mdl = load(new File(TEST_DIR+"testresume.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[NOT c1]--> use case 1:5  " +
								  "use case 1:1 ---[c1]--> use case 1:2  " +
								  "use case 1:2 ---[r2]--> use case 1:3  " +
								  "use case 1:3 ---[r3]--> use case 1:4  " +
								  "use case 1:5 ---[r1]--> use case 1:6  "+
								  "use case 1:6 ---[t2]--> use case 1:7  " +
								  "use case 1:7 ---[r2]--> use case 1:8  " +
								  "use case 1:8 ---[NOT c2]--> use case 1:11  " +
								  "use case 1:8 ---[c2]--> use case 1:9  " +
								  "use case 1:9 ---[r3]--> use case 1:10";
		assertEquals(actual, expected);					
	}

	/**
	 * Same shape as testResume, except that the fallback guard at 1:8 becomes (c3 AND NOT c2),
	 * joining c3 with the negated c2.
	 */
	public void testResume2() {
		ProjectModel mdl = load(new File(TEST_DIR+"testresume2.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[NOT c1]--> use case 1:5  " +
								  "use case 1:1 ---[c1]--> use case 1:2  " +
								  "use case 1:2 ---[r2]--> use case 1:3  " +
								  "use case 1:3 ---[r3]--> use case 1:4  " +
								  "use case 1:5 ---[r1]--> use case 1:6  "+
								  "use case 1:6 ---[t2]--> use case 1:7  " +
								  "use case 1:7 ---[r2]--> use case 1:8  " +
								  "use case 1:8 ---[(c3 AND NOT c2)]--> use case 1:11  " +
								  "use case 1:8 ---[c2]--> use case 1:9  " +
								  "use case 1:9 ---[r3]--> use case 1:10";
		assertEquals(actual, expected);
	}
	
	/**
	 * Checks that UCNode.copy reproduces the link set by comparing the original use case's links
	 * with every link reachable from the copy's root node. Unlike the other tests, this one calls
	 * no generation method before reading the root and the links.
	 */
	public void testCopy() {
		ProjectModel mdl = load(new File(TEST_DIR+"testinclude2.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		UCNode node = nuc1.getCfgRoot();
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);
		// CFNode.init() runs before copying; the texts match only if the copy's links print the
		// same node names as the original's.
		CFNode.init();
		// A fresh, empty table of IState pairs is handed to copy, and the test does not read it
		// afterwards.
		Hashtable<IState, IState> corrNodes = new Hashtable<IState, IState>(); 
		UCNode cnode = node.copy(corrNodes);
		Vector nlinks = cnode.getRootNode().getAllLinks();
		// Here the copy's text serves as the reference, and it must equal the original's text
		// exactly.
		String expected = makeString(nlinks);
		assertEquals(actual, expected);					
	}
	
	/**
	 * Works on the combined graph: it calls generateCombinedCFG, takes getCfgCombinedRoot and
	 * collects every link reachable from the root node. Links cross into use cases 2 and 3 (1:11
	 * ---[t21]--> 2:1) and come back (2:4 ---[t1]--> 1:1), so the sorted text lists all use case 1
	 * links first, then 2, then 3. The guard at 1:8 reads (NOT c2 AND c3) here but (c3 AND NOT c2)
	 * in testResume2 on the same file, so each expected text must match its own path's operand
	 * order.
	 */
	public void testCombine() {
		ProjectModel mdl = load(new File(TEST_DIR+"testresume2.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCombinedCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		UCNode croot = nuc1.getCfgCombinedRoot();
		Vector links = croot.getRootNode().getAllLinks();
		String actual = makeString(links);
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[NOT c1]--> use case 1:5  " +
								  "use case 1:1 ---[c1]--> use case 1:2  " +
								  "use case 1:10 ---[t1]--> use case 1:1  " +
								  "use case 1:11 ---[t21]--> use case 2:1  " +
								  "use case 1:2 ---[r2]--> use case 1:3  " +
								  "use case 1:3 ---[r3]--> use case 1:4  " +
								  "use case 1:4 ---[r31]--> use case 3:1  " +
								  "use case 1:5 ---[r1]--> use case 1:6  "+
								  "use case 1:6 ---[t2]--> use case 1:7  " +
								  "use case 1:7 ---[r2]--> use case 1:8  " +
								  "use case 1:8 ---[(NOT c2 AND c3)]--> use case 1:11  " +
								  "use case 1:8 ---[c2]--> use case 1:9  " +
								  "use case 1:9 ---[r3]--> use case 1:10  " +
								  "use case 2:1 ---[r21]--> use case 2:2  " +
								  "use case 2:2 ---[NOT c1]--> use case 2:5  " +
								  "use case 2:2 ---[c1]--> use case 2:3  " +
								  "use case 2:3 ---[t23]--> use case 2:4  " +
								  "use case 2:4 ---[t1]--> use case 1:1  " +
								  "use case 2:5 ---[t22]--> use case 2:6  " +
								  "use case 3:1 ---[t31]--> use case 3:2";
		assertEquals(actual, expected);					
	}
	
	/**
	 * Combined graph with a fourth use case: 1:11 now has two outgoing links, t21 to 2:1 and t41
	 * to 4:1. Node 4:4 has three, to 3:1, to 1:1 and back to 4:1 within use case 4.
	 */
	public void testResume3() {
		ProjectModel mdl = load(new File(TEST_DIR+"testresume3.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("use case 1"));
		try {
			nuc1.generateCombinedCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}
		UCNode croot = nuc1.getCfgCombinedRoot();
		Vector links = croot.getRootNode().getAllLinks();
		String actual = makeString(links);
		String expected = "use case 1:0 ---[t1]--> use case 1:1  " +
								  "use case 1:1 ---[NOT c1]--> use case 1:5  " +
								  "use case 1:1 ---[c1]--> use case 1:2  " +
								  "use case 1:10 ---[t1]--> use case 1:1  " +
								  "use case 1:11 ---[t21]--> use case 2:1  " +
								  "use case 1:11 ---[t41]--> use case 4:1  " +
								  "use case 1:2 ---[r2]--> use case 1:3  " +
								  "use case 1:3 ---[r3]--> use case 1:4  " +
								  "use case 1:4 ---[r31]--> use case 3:1  " +
								  "use case 1:5 ---[r1]--> use case 1:6  "+
								  "use case 1:6 ---[t2]--> use case 1:7  " +
								  "use case 1:7 ---[r2]--> use case 1:8  " +
								  "use case 1:8 ---[(c3 AND NOT c2)]--> use case 1:11  " +
								  "use case 1:8 ---[c2]--> use case 1:9  " +
								  "use case 1:9 ---[r3]--> use case 1:10  " +
								  "use case 2:1 ---[r21]--> use case 2:2  " +
								  "use case 2:2 ---[NOT c1]--> use case 2:5  " +
								  "use case 2:2 ---[c1]--> use case 2:3  " +
								  "use case 2:3 ---[t23]--> use case 2:4  " +
								  "use case 2:4 ---[t1]--> use case 1:1  " +
								  "use case 2:5 ---[t22]--> use case 2:6  " +
								  "use case 3:1 ---[t31]--> use case 3:2  " +
								  "use case 4:1 ---[r41]--> use case 4:2  " +
								  "use case 4:2 ---[t42]--> use case 4:3  " +
								  "use case 4:3 ---[r42]--> use case 4:4  " +
								  "use case 4:4 ---[r31]--> use case 3:1  " +
								  "use case 4:4 ---[t1]--> use case 1:1  " +
								  "use case 4:4 ---[t41]--> use case 4:1";
		assertEquals(actual, expected);
	}
	
	public void testRepeat3() {
		ProjectModel mdl = load(new File(TEST_DIR+"testrepeat3.pr"));
		NormalUseCase nuc1 = (NormalUseCase) (mdl.getUseCaseModel().getUseCase("deposit cash"));
		try {
			nuc1.generateCFG();
		} catch (IncorrectElementException e) {
			e.printStackTrace();
		}		
		Vector links = nuc1.getCFgLinks();
		String actual = makeString(links);		
	}
}
