/*
 * Entry state for an exception statement. A leading "after" or "before" delay leads to
 * AFTERTIMINGEX; otherwise the guard is read at once and AFTERCONDEX follows.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class BeginExceptionState implements ParseState {

  public boolean isNotFinal() {
    return true;
  }

  public void handle( String token )
    throws IncorrectElementException {
    if ( token.equals(ScannerConstants.AFTER) ||
          token.equals(ScannerConstants.BEFORE) ) {
        // For example, in "after X if G" the delay is taken here, and AfterTimingExState then
        // skips "if" and reads G.
        StatementScanner.getDelay();
        StatementScanner.setState(ScannerConstants.AFTERTIMINGEX);
    } else {
      // a leading "if" is optional before the exception guard
      if ( token.equals(ScannerConstants.IF) )
        StatementScanner.nextToken();

      StatementScanner.getExceptionGuard();
      StatementScanner.setState(ScannerConstants.AFTERCONDEX);
    }
  }
}
