package uced.util;

/**
 * A <code>Unit</code> that does not contain anything.
 *
 * This class implements the Null Object Pattern.
 */
public
class NullUnit
	implements Unit
{
	/**
	 * Created on first use. getDefault is synchronized so concurrent first calls share one
	 * instance.
	 */
	private static NullUnit this_;
	// Constructors ------------------------------------------------------------

	private NullUnit()
	{}

	public static synchronized NullUnit getDefault()
	{
		if ( this_ == null )
			this_ = new NullUnit();

		return this_;
	}

	// Attributes --------------------------------------------------------------
	public String getValue()
	{
		return "";
	}

	/**
	 * Both setters discard the value, so getValue always returns "".
	 */
	public void setValue(String newValue)
	{}

	public void setValue(StringBuffer newValue)
	{}
}
