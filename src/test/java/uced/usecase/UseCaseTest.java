/*
 * Tests the numbered editing API of NormalUseCaseDescription with JUnit 3: traits, steps,
 * extensions under a step, actions under an extension and a redirect that closes an extension.
 * Most tests work on the shared fixture `uc`, which setUp rebuilds before every test, so edits
 * made in one test never reach another. Positions are 1-based throughout, and valid insert
 * positions run from 1 to one past the current count. The line-based tests rely on the fixture's
 * flattened layout: traits first, then each step followed by its extensions, each extension
 * followed by its actions and optional redirect.
 */
package uced.usecase;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.usecase.description.Action;
import uced.usecase.description.DefaultTrait;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.ProcedureExtension;
import uced.usecase.description.Step;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.util.Debug;

public class UseCaseTest extends TestCase {
	/**
	 * Fixture description, rebuilt by setUp; its 13 lines are 1-3 traits a, b, c; 4 step 1; 5
	 * ext1; 6 action11; 7 action12; 8 ext2; 9 action21; 10 redirect; 11 ext3; 12 step 2; 13 step
	 * 3.
	 */
	NormalUseCaseDescription uc;

	public static void main() {
		TestRunner.run(suite());
	}

	public static Test suite() {
		// TestSuite collects by reflection only the public methods whose names start with "test",
		// so the atest_ methods below run only when called directly.
		return new TestSuite(UseCaseTest.class);
	}

	@Override
	public void setUp() { // runs before each test_run
		//create a generic use case
	
		uc = new NormalUseCaseDescription();
		uc.setTrait("a", "1");
		uc.setTrait("b", "2");
		uc.setTrait("c", "3");
		uc.addStep("1");
		uc.addStep("2");
		uc.addStep("3");
		// All three extensions hang off step 1, so step 2 has none; the illegal-index tests use
		// that fact.
		uc.addExtension(1, "ext1");
		uc.addExtension(1, "ext2");
		uc.addExtension(1, "ext3");
		uc.addAction(1, 1, "action11");
		uc.addAction(1, 1, "action12");
		uc.addAction(1, 2, "action21");
		// Closes extension 2 of step 1 with a jump to step 3; afterwards no action can be appended
		// to that extension, only inserted before the redirect.
		uc.addRedirect(1, 2, 3);

	}
	
	public void test_setTrait() {
		NormalUseCaseDescription usecase = new NormalUseCaseDescription();
		usecase.setTrait("a", "1");
		assertEquals("1", usecase.getTrait("a").toString());
		// Setting an existing trait name replaces its value rather than adding a second trait.
		usecase.setTrait("a", "2");
		assertEquals("2", usecase.getTrait("a").toString());
	}
	
	public void test_addStep() {
		NormalUseCaseDescription usecase = new NormalUseCaseDescription();
		// addStep returns the new step's 1-based number, and equal texts still get distinct
		// numbers.
		assertEquals(1, usecase.addStep("abc"));
		assertEquals(2, usecase.addStep("abc"));
		assertEquals(3, usecase.addStep("def"));
	}
	
	
	public void test_getStep() {
		assertEquals("1", uc.getStep(1).getValue());
		assertEquals("2", uc.getStep(2).getValue());
		assertEquals("3", uc.getStep(3).getValue());
	
	}
	public void test_getStep_illegal() {
		try { 
			uc.getStep(0);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			// The fixture has 3 steps, so both 0 and 4 are outside 1..3.
			uc.getStep(4);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
	
	
	public void test_insertStep_insideIt() {
		uc.insertStep(1, "0.9");
		assertEquals("0.9", uc.getStep(1).getValue());
		assertEquals("1", uc.getStep(2).getValue());
	}
	
		
	public void test_insertStep_atTheEnd() {
		// Position 4 is one past the last of 3 steps, so this appends.
		uc.insertStep(4, "4");
		assertEquals("4", uc.getStep(4).getValue());
	}
		
	
	public void test_insertStep_invalid() {
		try {
			uc.insertStep(0, "illegal");
			fail();
		} catch (IllegalArgumentException e) {
		} 
			
		try {
			// 5 is two past the end, which is rejected, while 4 would be accepted.
			uc.insertStep(5, "illegal");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	
	
	
	public void test_getExtension() {
		assertEquals("ext1", uc.getExtension(1, 1).getValue());
		assertEquals("ext2", uc.getExtension(1, 2).getValue());
		assertEquals("ext3", uc.getExtension(1, 3).getValue());
	}
	public void test_getExtension_illegal() {
		try {
			// Step 2 exists but has no extensions, so index 1 is already out of range.
			uc.getExtension(2, 1);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			uc.getExtension(1, 4);
			fail();
		} catch (IllegalArgumentException e) {
		}		
	}
	
	
	public void test_insertExtension_atEnd() {
		uc.insertExtension(1, 4, "ext4");
		assertEquals("ext4", uc.getExtension(1, 4).getValue());
	}
	
	public void test_insertExtension_inside() {
		// Inserting at an occupied position shifts the existing extension and everything after it
		// down by one.
		uc.insertExtension(1, 1, "new ext1");
		assertEquals("new ext1", uc.getExtension(1, 1).getValue());
		assertEquals("ext1", uc.getExtension(1, 2).getValue());
	}
	
	public void test_insertExtension_illegal() {
		try {
			// Step 2 has zero extensions, so the only valid insert position there would be 1.
			uc.insertExtension(2, 2, "illegal");
			fail();
		} catch (IllegalArgumentException e) {
		}
		
		
		try {
			uc.insertExtension(1, 0, "illegal");
			fail();
		} catch (IllegalArgumentException e) {
		}
		
		
		try {
			uc.insertExtension(1, 5, "illegal");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
	
	public void test_addAction() {
		NormalUseCaseDescription usecase = new NormalUseCaseDescription();
		usecase.addStep("1");
		usecase.addExtension(1, "ext1");
		// The first action under an extension is numbered 1.
		assertEquals(1, usecase.addAction(1, 1, "action"));
	}
	
	public void test_addAction_illegal() {
		try {
			uc.addAction(1, 4, "illegal extension");
			fail();
		} catch (IllegalArgumentException e) {
		}
		
		try {
			uc.addAction(4, 1, "illegal step");
			fail();
		} catch (IllegalArgumentException e) {
		}
		
		try {
			// Extension 2 ends with a redirect, so appending after it is refused even though the
			// step and extension exist.
			uc.addAction(1, 2, "already ends with a redirect");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
	
	
	public void test_insertAction_atEnd() {
		uc.insertAction(1,1, 3, "okay");
		Debug.defaultPrintln(this, 
			"test_insertAction:" + uc.getAction(1, 1, 3).toString());
		assertEquals("okay", uc.getAction(1, 1, 3).toString());
	}
	public void test_insertAction_inMiddle() {
		uc.insertAction(1, 1, 2, "okay");
		assertEquals("okay", uc.getAction(1, 1, 2).toString());
		assertEquals("action12", uc.getAction(1, 1, 3).toString());
		
		// Position 2 is where the redirect sits; the action goes before it and the redirect stays
		// the last element.
		uc.insertAction(1, 2, 2, "right  before a redirect");
		assertEquals("right  before a redirect", uc.getAction(1, 2, 2).toString());
		assertEquals("Go to Step 3.", uc.getRedirect(1, 2).toString());
	
	}
	public void test_insertAction_illegal() {
		try {
			uc.insertAction(1, 4, 1, "illegal extension");
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			uc.insertAction(4, 1, 1, "illegal step");
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			uc.insertAction(1, 1, 0, "illegal action");
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			uc.insertAction(1, 1, 4, "illegal action");
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			// With one action plus a redirect, position 3 would land after the redirect, so it is
			// rejected.
			uc.insertAction(1, 2, 3, "already ends with a redirect");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
	
	public void test_getRedirect() {
		// getStepNumber returns the jump target given to addRedirect in setUp.
		assertEquals(3, uc.getRedirect(1, 2).getStepNumber());
	}
	
	
	public void test_getRedirect_illegal() {
		try {
			uc.getRedirect(1, 4);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			uc.getRedirect(4, 1);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			// Extension 3 exists but has no redirect.
			uc.getRedirect(1, 3);
			fail();
		} catch (IllegalArgumentException e) {
		}
		
		
	}
	
	public void test_addRedirect() {
		uc.addRedirect(1, 1, 3);
		assertEquals("Go to Step 3.", uc.getRedirect(1, 1).toString());
	}
	
	public void test_addRedirect_illegal() {
		try {
			// These calls pass the target as text instead of a step number, so the String overload
			// of addRedirect is tested here.
			uc.addRedirect(1, 4, "illegal extension");
			fail();
		} catch (IllegalArgumentException e) {
		}
		
		try {
			uc.addRedirect(4, 1, "illegal step");
			fail();
		} catch (IllegalArgumentException e) {
		}
		
		try {
			uc.addRedirect(1, 2, "already ends with a redirect");
			fail();
		} catch (IllegalArgumentException e) {
		}
		
	}
	
	
	
	public void test_getUnitAtLine() {
		NormalUseCaseDescription uc = new NormalUseCaseDescription();
		uc.setTrait("a", "1");
		uc.setTrait("b", "1");
		uc.setTrait("c", "1");
		uc.addStep("s1");
		uc.addStep("s2");
		uc.addStep("s3");
		// Layout here: traits 1-3, s1 4, e2 5, aha 6, s2 7, s3 8, s4 9; steps added after an
		// extension still come after it in line order.
		uc.addExtension(1, "e2");
		uc.addAction(1, 1,"aha");
		uc.addStep("s4");
		
		// b. 1
		    assertEquals(new DefaultTrait("b", "1", uc.getDescription_()), 
				  uc.getBlockAtLine(2));
		
		// 4. s4
				assertEquals("s4", uc.getBlockAtLine(9).toString());
		
		 
	}
	
	public void test_getUnitAtLine_invalid() {
		try {
			uc.getBlockAtLine(0);
			fail();
		} catch (IllegalArgumentException e) {
		}
		
		try {
			// The fixture has 13 lines, so 14 is the first invalid line.
			uc.getBlockAtLine(14);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
	

	public void test_getLineOfBlock() {

		// Round trip: each block fetched by line must map back to the same line number.
		for (int i = 1; i <= uc.numberOfLines(); i++) {
                UseCaseDescriptionBlock b = (UseCaseDescriptionBlock)uc.getBlockAtLine(i);
       		 Debug.defaultPrintln(this, i + ":" + b);
       		 
       		 
				assertEquals(i, 
					uc.getLineOfBlock((UseCaseDescriptionBlock)uc.getBlockAtLine(i)));
		}
	}
	
	public void test_getLineOfBlock_invalid() {
		// test an object that does not belong to the use cases 
		// steps or trait blocks
		try {
			// These blocks are built outside `uc` and added to none of its lists, so their line
			// lookup must fail.
			uc.getLineOfBlock(new Step("invalid step", uc.getProcedure_()));
			fail();
		} catch (IllegalArgumentException e) {
		}  
		
		try {
			uc.getLineOfBlock(new DefaultTrait("invalid", "trait", uc.getDescription_()));
			fail();
		} catch (IllegalArgumentException e) {
		}  
	}
	
	
	public void test_canInsertBlockAfterLine() {
		// too small (insert after a trait) 
		int tooSoon = -1;
		// canInsertBlockAfterLine only reports a position; it changes nothing, so the later checks
		// all see the 13-line fixture.
		assertFalse(uc.canInsertBlockAfterLine(tooSoon));

		// still inside traits
		int stillInsideTraits = 2;
		assertFalse(uc.canInsertBlockAfterLine(stillInsideTraits));
		
		// too large
		int tooLate = 15;
		assertFalse(uc.canInsertBlockAfterLine(tooLate));

		// lastTrait
		int lastTrait = 3;
		assertTrue(uc.canInsertBlockAfterLine(lastTrait));

		// lastLine...
		int lastLine = 13;
		// After the last line (step 3) is allowed, while 15 is not.
		assertTrue(uc.canInsertBlockAfterLine(lastLine));

	}
	
	public void test_insertAfter_invalid() {
		try { 
			int tooSoon = -1;
			uc.insertBlockAfterLine(tooSoon);
			fail();
		} catch (IllegalArgumentException e) {
		}
		
		try {
			int stillInsideTraits = 2;
			uc.insertBlockAfterLine(stillInsideTraits);
			fail();
		} catch (IllegalArgumentException e) {
		}
		
		try {
			int tooLate = 15;
			uc.insertBlockAfterLine(tooLate);
			fail();
		} catch (IllegalArgumentException e) {
		}
		
		
	}
	
	
	public void test_insertBlockAfter_trait() {
		//not yet implemented trait option..
	}
	
	
	public void test_insertAfter_step() {
		int line = uc.insertBlockAfterLine(4);
		assertEquals(12, line);
		assertTrue(uc.getBlockAtLine(line) instanceof Step);
	}		
		
			
	
	public void test_insertAfter_extension() {
		int line = uc.insertBlockAfterLine(5);
		assertEquals(6, line); 
		assertTrue(uc.getBlockAtLine(line) instanceof Action);
		
	}
	public void test_insertAfter_action() {
		int line = uc.insertBlockAfterLine(6);
		assertEquals(7, line); 
		assertTrue(uc.getBlockAtLine(line) instanceof Action);	
	}

	public void test_insertAfter_redirect() {
		assertEquals("Go to Step 3.", uc.getBlockAtLine(10).toString());
		int line = uc.insertBlockAfterLine(10);
		assertEquals(11, line); 
		assertTrue(uc.getBlockAtLine(line) instanceof ProcedureExtension);
	

	}
	
	
	public void test_insertBlockAfterLine_afterLastLine() {
		// Only checks that inserting after the final line throws nothing.
		uc.insertBlockAfterLine(13);
	}

	
	
	public void test_equals_null() {
		assertFalse("can't equal null",
						new NormalUseCaseDescription().equals(null));
	}
	
	public void atest_equals_empty() {
		assertEquals(new NormalUseCaseDescription(), new NormalUseCaseDescription());
		
		NormalUseCaseDescription uc1 = new NormalUseCaseDescription();
		uc1.setTrait("a", "1");
		uc1.setTrait("a", "2");
		uc1.setTrait("b", "3");
		uc1.setTrait("c", "1");
		// Calling setTrait for "a" twice leaves one trait, so uc1 holds three traits while the new
		// description holds none.
		assertFalse("shouldn't be equal", uc1.equals(new NormalUseCaseDescription()));
	}
	
	public void atest_equals_true_justAttributes() {
		NormalUseCaseDescription uc1 = new NormalUseCaseDescription();
		NormalUseCaseDescription uc2 = new NormalUseCaseDescription();

		uc1.setTrait("a", "2");
		uc1.setTrait("b", "3");
		uc1.setTrait("c", "1");
		
  		uc2.setTrait("a", "2");
		uc2.setTrait("b", "3");
		uc2.setTrait("c", "1");
		
		assertEquals(uc1, uc2);
		
	}
	
	public void atest_equals_false_justAttributes() {
		NormalUseCaseDescription uc1 = new NormalUseCaseDescription();
		NormalUseCaseDescription uc2 = new NormalUseCaseDescription();
		
		uc1.setTrait("a", "1");
		uc1.setTrait("a", "2");
		uc1.setTrait("b", "3");
		uc1.setTrait("c", "5");
		
  		uc2.setTrait("a", "2");
		uc2.setTrait("b", "3");
		uc2.setTrait("c", "4");

		assertFalse("shouln't be equal", uc1.equals(uc2));
		
	}
	
	
	
	public void atest_equals() {
		NormalUseCaseDescription expected = new NormalUseCaseDescription();
		expected.addStep("1");
		
		expected.addExtension(1, "soon to be an extension");
		
		NormalUseCaseDescription actual = new NormalUseCaseDescription();
		
		actual.addStep("1");
		actual.addExtension(1, "soon to be an extension");
			
		assertEquals(expected, actual);
	}
	
	
	public void test_numberOfLines() {
		assertEquals(0, new NormalUseCaseDescription().numberOfLines());
		// 13 lines = 3 traits + 3 steps + 3 extensions + 3 actions + 1 redirect; an empty
		// description has no lines at all.
		assertEquals(13, uc.numberOfLines());
	}
	
	
	public void test_isExistingActionNumber() {
		assertTrue(uc.isExistingActionNumber(1, 1, 1));
		assertTrue(uc.isExistingActionNumber(1, 1, 2));
		assertFalse(uc.isExistingActionNumber(1, 1, 0));
		// Extension 1 has two actions, so 3 does not exist even though 3 is a valid insert
		// position.
		assertFalse(uc.isExistingActionNumber(1, 1, 3));
		assertFalse(uc.isExistingActionNumber(1, 4, 1));
		assertFalse(uc.isExistingActionNumber(4, 1, 1));
	}
	
	public void test_isExistingStepNumber() {
		assertTrue(uc.isExistingStepNumber(1));
		assertTrue(uc.isExistingStepNumber(2));
		assertTrue(uc.isExistingStepNumber(3));
		assertFalse(uc.isExistingStepNumber(0));
		assertFalse(uc.isExistingStepNumber(4));		
	}
	
	public void test_addExtension(){
		NormalUseCaseDescription usecase = new NormalUseCaseDescription();
		usecase.addStep("1");
		assertEquals(1, usecase.addExtension(1, "ext1"));
		assertEquals(2, usecase.addExtension(1, "ext2"));
	}
	
	
	public void test_isExistingExtensionNumber() {
		assertTrue(uc.isExistingExtensionNumber(1, 1));
		assertTrue(uc.isExistingExtensionNumber(1, 2));
		assertTrue(uc.isExistingExtensionNumber(1, 3));
		assertFalse(uc.isExistingExtensionNumber(2, 1));
		assertFalse(uc.isExistingExtensionNumber(1, 0));
		assertFalse(uc.isExistingExtensionNumber(1, 4));
	}
	
	
	public void test_canAddAction() {
		NormalUseCaseDescription usecase = new NormalUseCaseDescription();
		usecase.addStep("1");
		usecase.addStep("2");
		usecase.addExtension(1, "ext1-1");
		usecase.addExtension(2, "ext2-1");
		// The redirect goes on step 2's extension, so canAddAction answers per extension: (1,1)
		// stays open, while (1,2) fails because step 1 has no second extension.
		usecase.addRedirect(2, 1, 1);
		
		assertTrue(usecase.canAddAction(1, 1));
		assertFalse(usecase.canAddAction(1, 2));
		
	}
	
	
	public void test_canInsertActionAt() {
		int startOf = 1;
		int onePastTheEnd = 3;
		int atARedirect = 2;
		assertTrue(uc.canInsertActionAt(1, 1, startOf));
		assertTrue(uc.canInsertActionAt(1, 1, onePastTheEnd));
		// Position 2 on extension 2 is occupied by the redirect, and inserting there is allowed
		// because the action lands before it.
		assertTrue(uc.canInsertActionAt(1, 2, atARedirect));
		
		int tooFarBefore = 0;
		int tooFarAfter = 5;
		int onePastARedirect = 3;
		assertFalse(uc.canInsertActionAt(1, 1, tooFarBefore));
		// The valid range is 1..3 for extension 1, and 5 lies outside it.
		assertFalse(uc.canInsertActionAt(1, 1, tooFarAfter));
		assertFalse(uc.canInsertActionAt(1, 2, onePastARedirect));
		
		int invalidStep = 4;
		int invalidExtension = 4;
		assertFalse(uc.canInsertActionAt(invalidStep, 1, 1));
		assertFalse(uc.canInsertActionAt(1, invalidExtension, 1));
		
	}


}
