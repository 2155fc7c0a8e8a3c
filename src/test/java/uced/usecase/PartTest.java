/*
 * Tests Part blocks of extend use case descriptions: pulling the extension point name out of part
 * text, part and step labels, content comparison, indenting a part into a step of the previous
 * part, and counting and iterating a part's steps.
 */
package uced.usecase;

import java.util.Iterator;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import uced.usecase.description.ExtendUseCaseDescription;
import uced.usecase.description.NullUseCaseDescriptionBlock;
import uced.usecase.description.Part;
import uced.usecase.description.Step;

public class PartTest extends TestCase {
	

	public PartTest(String arg0) {
		super(arg0);
	}

	public static void main(String[] args) {
		TestRunner.run(PartTest.class);
	}

	protected void setUp() throws Exception {
		super.setUp();
	}
	
	/**
	 * Each expected name drops a leading "At extension Point" or "AT" prefix, collapses inner runs
	 * of spaces to one and drops the trailing space.
	 */
	public void testGetExtensionPointName(){
		ExtendUseCaseDescription uc = 
				new ExtendUseCaseDescription();
		Part p1 = uc.addPart("At extension    Point blabla     of   bouhou ");
		assertEquals(p1.getExtensionPointName(), "blabla of bouhou");
		Part p2 = uc.addPart("blabla  of   bouhou ");
		assertEquals(p2.getExtensionPointName(), "blabla of bouhou");
		Part p3 = uc.addPart("AT blabla  of   bouhou ");
		assertEquals(p3.getExtensionPointName(), "blabla of bouhou");
	}


	/**
	 * Part 2 is created directly and added to the procedure instead of through addPart, and the
	 * expected description adds Step 1.2 only after part 2 exists, yet both must compare
	 * identical. Step labels restart at 1 in each part, and part labels put two spaces before the
	 * number.
	 */
	public void testAddChild(){
		ExtendUseCaseDescription uc = 
				new ExtendUseCaseDescription();
		
		Part p1 = uc.addPart("Part 1");
		Step s11 = p1.addStep("Step 1.1");
		Step s12 = p1.addStep("Step 1.2");
		Part p2 = new Part("Part 2", uc.getProcedure_());
		uc.getProcedure_().addChild(p2);
		
		ExtendUseCaseDescription expected = new ExtendUseCaseDescription();
		Part p = expected.addPart("Part 1");
		p.addStep("Step 1.1");
		expected.addPart("Part 2");
		p.addStep("Step 1.2");
		
		assertEquals(p1.getLabel().toString(), "PART  1.");
		assertEquals(s11.getLabel().toString(), "1. ");
		assertEquals(s12.getLabel().toString(), "2. ");
		assertEquals(p2.getLabel().toString(), "PART  2.");
		assertTrue(uc.isIdenticalContentTo(expected));
		
	}
	
	public void testIndent() {
		ExtendUseCaseDescription uc = new ExtendUseCaseDescription();
		uc.addPart("p1");
		uc.addPart("soon to be a step");
		uc.addPart("soon to be part 2");

		ExtendUseCaseDescription expected =
			new ExtendUseCaseDescription();
		Part p1 = expected.addPart("p1");
		p1.addStep("soon to be a step");
		expected.addPart("soon to be part 2");
		
		Part p = (Part)uc.getBlockAtLine(2);
		assertTrue(p.indent() != NullUseCaseDescriptionBlock.getDefault());
		assertTrue(uc.isIdenticalContentTo(expected));
	}
	
	/**
	 * Counts only the direct steps of each part, including zero for a part with none.
	 */
	public void testNumberOfChildren(){
		ExtendUseCaseDescription uc = 
				new ExtendUseCaseDescription();
		
		Part p1 = uc.addPart("Part 1");
		p1.addStep("Step 1.1");
		p1.addStep("Step 1.2");
		Part p2 = uc.addPart("Part 2");
		Part p3 = uc.addPart("Part 3");
		p3.addStep("Step 3.1");	
		p3.addStep("Step 3.2");
		p3.addStep("Step 3.3");
		p3.addStep("Step 3.4");
		assertEquals(p1.numberOfChildren(), 2);
		assertEquals(p2.numberOfChildren(), 0);
		assertEquals(p3.numberOfChildren(), 4);
	}
	
	/**
	 * The iterator starts at the part's first step.
	 */
	public void testGetChildren(){
		ExtendUseCaseDescription uc = 
				new ExtendUseCaseDescription();
		
		Part p1 = uc.addPart("Part 1");
		Step s11 = p1.addStep("Step 1.1");
		p1.addStep("Step 1.2");
		uc.addPart("Part 2");
		Part p3 = uc.addPart("Part 3");
		p3.addStep("Step 3.1");	
		p3.addStep("Step 3.2");
		p3.addStep("Step 3.3");
		p3.addStep("Step 3.4");
		
		Iterator child1 = p1.getChildren();
		Step pc1 = (Step)child1.next(); 
		assertEquals(pc1, s11);
	}
	

	public void testOutdent() {
	}
	
	public void testIndentAsChild() {
	}

	public void testPartAbstractProcedure() {
	}
	public void testPartStringAbstractProcedure() {
	}

	public void testCreateStep() {
	}
	
	public void testInsertBlockAfter() {
	}

	public void testCreateNextBlock() {
	}

	public void testGetLabel() {
	}
	
	public void testInsertChildAtIndex() {
	}

	public void testInsertChildAfter() {
	}

	public void testInsertChildBefore() {
	}

	public void testRemoveChild() {
	}

	public void testRemoveChildAtIndex() {
	}

	public void testRemoveAll() {
	}

	public void testGetIndexOfChild() {
	}

}
