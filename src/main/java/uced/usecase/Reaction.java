package uced.usecase;

/**
 *  A reaction to some operation
 */
public class Reaction extends AbstUCOperation {

	/**
	 * Constructor 
	 */
	public Reaction(String name) {
		super(name);			
	}

	/**
	 * reactions reflect operations that are directed upon the system. Hence
	 * they are system operations
	 * 
	 * @return true
	 */
	public boolean isSystemOperation() {
		// Always true: every reaction counts as a system operation.
		return true;
	}
}
