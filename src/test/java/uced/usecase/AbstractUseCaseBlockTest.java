package uced.usecase;

import java.util.Iterator;

import junit.framework.TestCase;

import uced.usecase.description.Action;
import uced.usecase.description.DefaultTrait;
import uced.usecase.description.Description;
import uced.usecase.description.NormalProcedure;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.ProcedureExtension;
import uced.usecase.description.Redirect;
import uced.usecase.description.Step;
import uced.usecase.description.Trait;
import uced.util.Block;
import uced.util.Vector;

/**
 * A generic ucm block test that checkes if all its children only accept
 * blocks of its own class.
 * 
 * When subclassing this class, one needs to override the operation <tt>getValidBlocks</tt>,
 * in order to return the proper blocks.  Here is an example with a use case description:
 * <pre>
 * public Vector getValidBlocks() {
 *    Vector validBlocks = new Vector();
 *    validBlocks.add(procedure);
 *    return validBlocks;
 * }
 * </pre>
 */
public abstract class AbstractUseCaseBlockTest extends TestCase {

	/**
	 * These fixtures are static and shared by every test and subclass. A change made by one test
	 * persists into later tests.
	 */
	public final static NormalUseCaseDescription usecase = new NormalUseCaseDescription();
	public final static NormalProcedure procedure = new NormalProcedure(usecase);
	public final static Description description = new Description(usecase);
	public final static Step step = new Step("step", procedure);
	public final static ProcedureExtension extension = new ProcedureExtension("a == b",
			procedure);
	public final static Action action = new Action("a == b", procedure);
	public final static Redirect redirect = new Redirect(procedure, step);
	public final static Trait trait = new DefaultTrait("1", "one", description);

	/**
	 * Returns all possible blocks
	 */
	public Vector getAllBlocks() {
		// A new Vector is built on each call, so getInvalidBlocks can remove from it safely.
		Vector v = new Vector();
		v.add(trait); // add a different trait
		v.add(step);
		v.add(extension);
		v.add(action);
		v.add(redirect);
		return v;
	}

	/**
	 * A convenient way for specifying valid blocks.
	 * @return the alid blocks.
	 */
	public abstract Vector getValidBlocks();

	/**
	 * Creates a new block.
	 */
	public abstract Block createMyself();

	private Iterator invalidBlocks;
	private Iterator validBlocks;

	/** sets up the iterators */
	public void setUp() {
		// Iterators can be used only once. setUp runs before every test method, so each test gets
		// fresh ones.
		invalidBlocks = getInvalidBlocks().iterator();
		validBlocks = getValidBlocks().iterator();
	}

	/**
	 * Returns the invalid blocks. The substract of the list of all possible
	 * blocks, from the valid ones.
	 * 
	 * @return invalid blocks
	 */
	public Vector getInvalidBlocks() {
		Vector invalidBlocks = getAllBlocks();
		// removeAll matches by equals. With an empty valid list, as in ActionTest, all five blocks
		// count as invalid.
		invalidBlocks.removeAll(getValidBlocks());
		return invalidBlocks;
	}

	/**
	 * Checks that invalid blocks are refused and valid blocks accepted as children.
	 * Users should avoid overriding this method. Override <tt>getValidBlocks</tt>
	 * instead.
	 */
	public void test_canAddChild() {
		// Each assertion uses a newly created parent and only asks canAddChild. No child is
		// actually added.
		while (invalidBlocks.hasNext()) {
			Block b = (Block) invalidBlocks.next();
			assertFalse("shouldn't be able to add: " + b + " to + " + createMyself(),
					createMyself().canAddChild(b));
		}
		while (validBlocks.hasNext()) {
			Block b = (Block) validBlocks.next();
			assertTrue("should be able to add: " + b + " to + " + createMyself(),
					createMyself().canAddChild(b));
		}
	}
}
