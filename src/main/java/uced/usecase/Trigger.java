package uced.usecase;

/**
 *  Triggers are user actions which cause an operation in the system.
 */
public class Trigger extends AbstUCOperation {
	
	/**
	 * Constructor for a Trigger with the given name
	 */
	public Trigger(String name) {
		super(name);
	}

	/**
	 * Trigger is an operation that an actor can do.
	 * @return true
	 */	
	public boolean isActorOperation(){
		// Always true: every trigger counts as an actor operation.
		return true;
	}

}
