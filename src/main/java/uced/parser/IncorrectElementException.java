package uced.parser;

/**
 *  Exception signaling that something is incorrect.
 *  
 *  This exception indicates that there was a problem
 *  in validating associated text element of a use case.
 */
public class IncorrectElementException extends ParseException
{

    /**
     * Subclass of ParseException, so handlers for ParseException also receive it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to an error. Only the constructors taking a flag can mark it as a warning.
     */
    boolean warn = false;
    
	/**
	 *  Construct new exception.
	 */
	public IncorrectElementException (  ) {
		super (  );
	}

	/**
	 *  Construct new exception with given warning flag.
	 * @param warn true if this exception is a mere warning.
	 */
	public IncorrectElementException ( boolean warn ) {
		super (  );
        this.warn = warn;
	}

	/**
	 *  Construct new exception.
	 * @param message message to be printed out
	 */
	public IncorrectElementException ( String message ) {
		super ( message );
	}
	
    /**
     *  Construct new exception with given warning flag.
     * @param message message to be printed out
     * @param warn true if this exception is a mere warning.
     */
    public IncorrectElementException ( String message, boolean warn ) {
        super (  message);
        this.warn = warn;
    }

    
    /** Checks if this exception is a warning 
     * 
     * @return true if this is in fact  warning.
     */
    public boolean isWarning(  ) { 
         return warn; 
    }

}
