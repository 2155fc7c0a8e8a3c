package uced.stategraph;

/** Class describing the choice of an actor name for
 * an operation:  for example: MaryAsked /2.
 * The operation is performed by the actor specified as parameter
 */

public class ActorOp extends EventT
{
	public ActorOp(String value)
	{
		super(value);
	}

	/**
	 * Always true here, marking this event as an actor operation.
	 */
	public boolean isActorOperation()
	{
		return true;
	}
}
