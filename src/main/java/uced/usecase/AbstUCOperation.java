package uced.usecase;

import uced.stategraph.StateGraphEvent;
import uced.usecase.description.UCOperation;

/**
 * Represerents the super class of use case operations. This class is used by
 * transition graphs that are related to use cases.
 * */
public abstract class AbstUCOperation implements UCOperation, StateGraphEvent {
	/** name of the operation */
	protected String name_;

	/**
	 * Creates an operation with the given name.
	 * 
	 * @param name
	 *            the name of the operation.
	 * */
	public AbstUCOperation(String name) {
		name_ = name;
	}

	/** Returns true if this operation is a timeout. */
	public boolean isTimeout() {
		// Every kind test defaults to false. A subclass overrides only the predicate that matches
		// its own kind.
		return false;
	}

	/** Returns true if this operation is a condition operation. */
	public boolean isCondition() {
		return false;
	}

	/** Returns true if this operation is performed by the actor. */
	public boolean isActorOperation() {
		return false;
	}

	/** Returns true if this operation is performed by the system. */
	public boolean isSystemOperation() {
		return false;
	}

	/** Return true if this operation is a NOP. */
	public boolean isNull() {
		return false;
	}

	/** Returns the name of the operation. */
	public String toString() {
		// Returns the name unchanged. If the operation was built with a null name, this returns
		// null rather than the text "null".
		return name_;
	}

}
