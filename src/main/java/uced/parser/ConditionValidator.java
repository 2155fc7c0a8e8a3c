package uced.parser;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.scanner.StatementScanner;

/**
 *  Object used to validate correctness of a given condition used in an element.
 *  
 *  This object uses specialized parsing classes to verify
 *  the given condition is correct.
 *  
 *  No cache is used!!
 */
public class ConditionValidator {

	/**
     * Verifies that given condition is correct.
     * Scans the given condition and checks the resulting
     * condition against the domain.
     * <p/>
     * 
	 * @param line - human readable condition
     * @param d - domain model containing valid data object.
	 * @return valid Condition object, or null if no condition was scanned
	 * @throws IncorrectElementException if condition contains errors.
	 */
	public static Condition validate ( String line, Domain d ) throws IncorrectElementException {
        
		// The scanned guard is read back through a static accessor, so these two calls must stay
		// together and in this order.
		StatementScanner.scanForCondition ( line, d );
		Condition condition = StatementScanner.getCurrentGuard(  );
        
		// Null means no condition was scanned. Otherwise the result is the condition as checked
		// against the domain.
		if ( condition != null ) {
			return condition.checkWithDomain ( d );
		}
		return null;
	}
}
