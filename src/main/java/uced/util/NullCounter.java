/*
 * Null-object Counter shared through getDefault. It rejects every value, renders each number as a
 * new empty buffer, and maps any text to -1.
 */
package uced.util;

public class
NullCounter
	implements Counter
{
	private static Counter this_;

	// Constructors ------------------------------------------------------------

	private NullCounter()
	{}

	public synchronized static Counter getDefault()
	{
		if ( this_ == null )
			this_ = new NullCounter();
		return this_;
	}

	public boolean
	isValid(int value)
	{
		return false;
	}

	public boolean
	isValid(String value)
	{
		return false;
	}

	public StringBuffer
	getText(int value)
	{
		return new StringBuffer();
	}

	public int
	getCount(String text)
	{
		return -1;
	}
}
