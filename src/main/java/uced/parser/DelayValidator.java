package uced.parser;

import java.io.StringReader;

import uced.timing.Duration;

/**
 *  Object used to validate correctness of delays used in use cases.
 *  
 *  This object uses specialized parsing classes to verify
 *  the given duration condition.
 *  
 *  No cache is used!!
 */
public class DelayValidator {

	/**
     * Verifies that given duration is syntactically correct.
     * Verifier simply parses the given duration specification.
	 * @param line - human readable duration
	 * @return valid Duration object 
	 * @throws IncorrectElementException if duration contains parsing errors.
	 */
	public static Duration validate ( String line ) throws IncorrectElementException {
		// The clause order matters. IncorrectElementException is a ParseException, so it is caught
		// first to keep its own message. Anything else thrown while parsing becomes the generic
		// syntax error.
		try {
			NLParser parser = new NLParser ( new StringReader ( line ) );
			Duration dnode = parser.getDurationSpec ( );
			return dnode;
		} catch ( IncorrectElementException in ) {
			throw in;
		} catch ( ParseException e ) {
			throw new IncorrectElementException ( wrongDurationSyntax ( line ) );
		} catch ( Throwable t ) {
			throw new IncorrectElementException ( wrongDurationSyntax ( line ) );
		}
	}

	//----------------------------------------------------------------------------------------
	private static String wrongDurationSyntax ( String line ) {
		// For "3 sec" this gives " wrong syntax for duration '3 sec'." followed by a line asking
		// to check the documentation.
		return new StringBuilder( " wrong syntax for duration '" ).append( line ).append( "'.\n")
               .append( "    Check documentation for details.\n" ).toString(  );
	}
}
