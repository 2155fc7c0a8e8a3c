package uced.stategraph;

/** class representing a condition as
* /Send
* /Ask.Mary("toto")
* /Associated as /SendMary("toto") 
*/

public class ConditionT extends EventT
{
	public ConditionT(String value)
	{
		super(value);
	}

	/**
	 * Always true here, marking this event as a condition.
	 */
	public boolean isCondition()
	{
		return true;
	}
}
