package uced.util;

/**
 *   @class Debugger - Depending on what the default level is at you
 *   	should have priority messages, or so debug statements.
 */
public class Debug
{
	//
	//   Priority Levels
	//
	public static final String DEBUG = "debug";
	public static final String PRODUCTION = "production";

	//
	//   Make the default debug.
	//
	public static final String DEFAULT = DEBUG;

	protected static final String NULL_CLASS = "null-class";//  Null values.
	protected static final String NULL_MESSAGE = "null-message";
	//
	//   Static Reference to this debugger for global use.
	//
	private static Debug this_;
	
	//
	//   Standard messages.
	//
	private String level_;
	private String id_;
		
	/**
	 *  @ingroup 3 Constructors
	 */
	public Debug()
	{
		super();
		
		// A new instance starts at DEFAULT, which is DEBUG.
		init();
	}
	/**
	 *  @ingroup 3 Constructors
	 */
	private void init()
	{
		setLevel(DEFAULT);
	}

	/**
	 *  @ingroup Construction
	 */
	public static synchronized Debug getDefault()
	{
		// One shared instance serves every caller, so a level change affects all output.
		if(this_ == null)
			this_ = new Debug();
		return this_;
	}
	
	/**
	 *  @ingroup 5 Static Methods
	 */
	public static void defaultSetLevel(String level)
	{
		getDefault().setLevel(level);
	}

	/**
	 *  @ingroup 5 Static Methods
	 */
	public static void defaultPrintln(Object className, Object msg)
	{
		getDefault().println(className, msg);
	}

	/**
	 *  @ingroup 5 Static Methods
	 */
	public static void defaultPrintln(Object className, Object[] msg)
	{
		getDefault().println(className, msg);
	}

	/**
	 *  @ingroup 5 Static Methods
	 */
	public static void defaultPrintln(Object className, boolean b)
	{
		getDefault().println(className, b);
	}

	/**
	 *  @ingroup 5 Static Methods
	 */
	public static void defaultPrintln(Object className, int a)
	{
		getDefault().println(className, a);
	}

	/**
	 *  @ingroup 3 Member Methods
	 */
	public void setLevel(String level)
	{
		// An unknown level falls back to DEBUG instead of failing. A null level throws
		// NullPointerException from equals.
		boolean isValidLevel = ((level.equals(DEBUG)) || (level.equals(PRODUCTION)));
		if(!isValidLevel)
		{
			setLevel(DEBUG);
			return;
		}
		
		// The "DEBUG: " prefix is set only at debug level. Production prints nothing, so the empty
		// prefix is never seen.
		boolean isDebug = DEBUG.equals(level);//  For the ID info.
		
		level_ = level;
		
		//
		//   Changes to the Output
		//
		id_ = (isDebug) ? "DEBUG: " : "";
	}

	/**
	 *  @ingroup 3 Member Methods
	 */
	public void println(Object className, Object m)
	{
		//  Quiet Mode!
		if(isQuiet())
			return;
	
		//
		//   Debug or Production Aspects.
		//
		System.out.println(id_ + getClassName(className) + " <<" + getMessage(m) + ">>");
	}
	
	/**
	 *  @ingroup 3 Member Methods
	 */
	/**
	 * @check - line coverage, not null
	 */
	public void println(Object className, Object[] msg)
	{
		//  Quiet Mode!
		if(isQuiet())
			return;
	
		//
		//   Print out all the elements.
		//
		int length = getMessageLength(msg);
		// A null array reports a size of -1, and the loop then prints no elements.
		println(className, "Array Size: " + length);
		for(int i = 0; i < length; i++)
			println(className, "" + i + ":" + msg[i]);
	}

	/**
	 *  @ingroup 3 Member Methods
	 */
	public void println(Object className, boolean b)
	{
		// The boolean and int overloads go through the Object overload, so the quiet check still
		// applies.
		String msg = "" + b;
		println(className, msg);
	}

	/**
	 *  @ingroup 3 Member Methods
	 */
	public void println(Object className, int a)
	{
		String msg = "" + a;
		println(className, msg);
	}

	/**
	 *  @ingroup 3 Member Methods
	 */
	public boolean isQuiet()
	{
		// PRODUCTION is the only quiet level.
		return level_.equals(Debug.PRODUCTION);
	}
	
	/*
	 *
	 *   Static Methods
	 *
	 */
	/**
	 *  @check - line coverage
	 */
	public static String getMessage(Object o)
	{
		if(o == null)
			return NULL_MESSAGE;
		
		return o.toString();
	}
	/**
	 *  @check - line coverage
	 */
	public static int getMessageLength(Object[] o)
	{
		if(o == null)
			return -1;//  Not an array.
		
		return o.length;
	}

	/**
	 *  @check - line coverage, non-null case
	 */
	public static String getClassName(Object o)
	{
		if(o == null)
			return NULL_CLASS;
		
		//  Strips of the package information.
		String name = o.getClass().getName();
		// "uced.util.Debug" becomes "Debug". An inner class keeps its outer prefix, as in
		// "BlockNumberSystemTest$Level1".
		int lastDot = name.lastIndexOf(".");
		if(lastDot == -1)
			return name;
		
		return name.substring(lastDot + 1);
	}
}
