/*
 * Tests ProcedureExtension editing on one fixed description: a single step with five extensions,
 * where ext1 holds an action, ext3 holds a redirect and the others are empty. Besides child
 * acceptance, it checks which extensions may indent or outdent, and it compares the whole
 * description after one indent and one outdent against a hand-built expected one.
 */
package uced.usecase;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.usecase.description.Action;
import uced.usecase.description.NormalProcedure;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.NullUseCaseDescriptionBlock;
import uced.usecase.description.ProcedureExtension;
import uced.usecase.description.Redirect;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.util.Block;
import uced.util.Debug;
import uced.util.Vector;

public class ExtensionTest extends AbstractUseCaseBlockTest {
	NormalUseCaseDescription uc;
	ProcedureExtension ext1;
	ProcedureExtension ext2;
	ProcedureExtension ext3;
	ProcedureExtension ext4;
	ProcedureExtension ext5;

	public static void main() {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(ExtensionTest.class);
	}



	/**
	 * Child blocks the shared base test expects an extension to accept: an action and a redirect.
	 */
	public Vector getValidBlocks() {
		Vector valid = new Vector();
		valid.add(action);
		valid.add(redirect);
		return valid;
	}

	public Block createMyself() {
		return new ProcedureExtension("me", procedure);
	}

	public void setUp() {
		super.setUp();
		uc = buildUseCase();
		ext1 = (ProcedureExtension)uc.getBlockAtLine(2);
		ext2 = (ProcedureExtension)uc.getBlockAtLine(4);
		ext3 = (ProcedureExtension)uc.getBlockAtLine(5);
		ext4 = (ProcedureExtension)uc.getBlockAtLine(7);
		ext5 = (ProcedureExtension)uc.getBlockAtLine(8);
	}

	public NormalUseCaseDescription buildUseCase() {
		NormalUseCaseDescription usecase = new NormalUseCaseDescription();
		usecase.addStep("1");
		usecase.addExtension(1, "ext1");
		usecase.addAction(1, 1, "action");
		usecase.addExtension(1, "ext2");
		usecase.addExtension(1, "ext3");
		usecase.addRedirect(1, 3, 1);
		usecase.addExtension(1, "ext4");
		usecase.addExtension(1, "ext5");
		return usecase;
	}

	/**
	 * After one action is added, the extension must still accept both a redirect and a second
	 * action.
	 */
	public void test_canAddChild() {
		ProcedureExtension ext =
			new ProcedureExtension(
				"1",
				new NormalProcedure(new NormalUseCaseDescription()));
		UseCaseDescriptionBlock action =
			new Action("act1", new NormalProcedure(new NormalUseCaseDescription()));
		UseCaseDescriptionBlock action2 =
			new Action("act2", new NormalProcedure(new NormalUseCaseDescription()));
		UseCaseDescriptionBlock redirect =
			new Redirect(
				new NormalProcedure(new NormalUseCaseDescription()),
				1);
		assertTrue(ext.canAddChild(action));
		ext.addChild(action);
		assertTrue(ext.canAddChild(redirect));
		assertTrue(ext.canAddChild(action2));
	}

	/**
	 * ext1, which has no earlier extension, and ext4, whose preceding extension ends with a
	 * redirect, are expected not to indent.
	 */
	public void test_canIndent() {
		assertFalse(ext1.canIndent());
		assertFalse(ext4.canIndent());
		assertTrue(ext2.canIndent());
		assertTrue(ext3.canIndent());
		assertTrue(ext5.canIndent());
	}

	/**
	 * Only the extensions without children, ext2, ext4 and ext5, are expected to outdent.
	 */
	public void test_canOutdent() {
		assertFalse(ext1.canOutdent());
		assertTrue(ext2.canOutdent());
		assertFalse(ext3.canOutdent());
		assertTrue(ext4.canOutdent());
		assertTrue(ext5.canOutdent());
	}

	/**
	 * Indenting ext3 makes it a second action of ext2, and its redirect moves along, addressed as
	 * extension 2 instead of 3.
	 */
	public void test_indent() {
		NormalUseCaseDescription expected = new NormalUseCaseDescription();
		expected.addStep("1");
		expected.addExtension(1, "ext1");
		expected.addAction(1, 1, "action");
		expected.addExtension(1, "ext2");
		expected.addAction(1, 2, "ext3");
		expected.addRedirect(1, 2, 1);
		expected.addExtension(1, "ext4");
		expected.addExtension(1, "ext5");
		assertTrue(ext3.indent() != NullUseCaseDescriptionBlock.getDefault());
		assertTrue(uc.isIdenticalContentTo(expected));
	}

	/**
	 * Outdenting ext4 makes it a new step 2, and ext5, which followed it, becomes that step's
	 * extension.
	 */
	public void test_outdent() {
		NormalUseCaseDescription expected = new NormalUseCaseDescription();
		expected.addStep("1");
		expected.addExtension(1, "ext1");
		expected.addAction(1, 1, "action");
		expected.addExtension(1, "ext2");
		expected.addExtension(1, "ext3");
		expected.addRedirect(1, 3, 1);
		expected.addStep("ext4");
		expected.addExtension(2, "ext5");
		assertTrue(ext4.outdent() != NullUseCaseDescriptionBlock.getDefault());
		Debug.defaultPrintln(this, uc);
		assertTrue(uc.isIdenticalContentTo(expected));
	}
}
