/*
 * Tests actions inside a procedure extension. setUp builds a description with one step, an
 * extension "ext1" under step 1 and two actions under that extension, then picks out both actions.
 * The outdent and indent tests each move one action and compare the whole description with an
 * expected one built by hand. getValidBlocks is empty, so the inherited test expects an action to
 * refuse every candidate child.
 */
package uced.usecase;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.usecase.description.Action;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.NullUseCaseDescriptionBlock;
import uced.usecase.description.ProcedureExtension;
import uced.util.Block;
import uced.util.Vector;

public class ActionTest extends AbstractUseCaseBlockTest {
	NormalUseCaseDescription uc;
	ProcedureExtension ext1;
	ProcedureExtension ext2;
	ProcedureExtension ext3;
	ProcedureExtension ext4;
	ProcedureExtension ext5;
	Action act1;
	Action act2;



	public static void main() {
		TestRunner.run(suite());
	}



	public static Test suite() {
		return new TestSuite(ActionTest.class);
	}

	public void setUp() {
		// Must run first so the inherited test's block iterators exist before any test uses them.
		super.setUp();
		uc = buildUseCase();
		act1 = (Action) uc.getBlockAtLine(3);
		act2 = (Action) uc.getBlockAtLine(4);
		
	}
	
	public NormalUseCaseDescription buildUseCase() {
		NormalUseCaseDescription usecase = new NormalUseCaseDescription();
		usecase.addStep("1");
		usecase.addExtension(1, "ext1");
		usecase.addAction(1,1,"action");
		usecase.addAction(1,1,"action2");
		return usecase;
	}
	
	public Vector getValidBlocks() {
		return new Vector();
	}
	public Block createMyself(){
		return new Action("me", procedure);
	}
	
	public void test_outdent() {
		NormalUseCaseDescription expected = new NormalUseCaseDescription();
		expected.addStep("1");
		expected.addExtension(1, "ext1");
		// Outdenting the first action lifts it into a second extension of step 1, and the
		// remaining action ends up under that new extension.
		expected.addExtension(1, "action");
		expected.addAction(1, 2, "action2");
		assertTrue(act1.outdent() != NullUseCaseDescriptionBlock.getDefault());
		assertTrue(uc.isIdenticalContentTo(expected));
	}
	
	public void test_indent() {
		NormalUseCaseDescription expected = new NormalUseCaseDescription();
		expected.addStep("1");
		expected.addExtension(1, "ext1");
		expected.addAction(1,1, "action");
		// Indenting the second action turns it into a redirect in extension 1 of step 1 rather
		// than a nested action.
		expected.addRedirect(1, 1, "action2");
		assertTrue(act2.indent() != NullUseCaseDescriptionBlock.getDefault());
		assertTrue(uc.isIdenticalContentTo(expected));
	}
	
}
