/*
 * Operation-path state entered after a delay; it never reports final and picks the next state from
 * one token.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class AfterTimingOPState implements ParseState {

  public boolean isNotFinal() {
    return true;
  }

  public void handle( String token )
    throws IncorrectElementException {

    if ( token.equals(ScannerConstants.GOTO) ||
         token.equals(ScannerConstants.GO ) ) {
      StatementScanner.getGoto();
      StatementScanner.setState(ScannerConstants.AFTERGOTO);
    } else
      if ( token.equals(ScannerConstants.IF) ) {
        StatementScanner.getGuard();
        StatementScanner.setState(ScannerConstants.AFTERIFOP);
      } else {
        StatementScanner.getDomainOperation();
        StatementScanner.setState(ScannerConstants.DOMOP);
      }
  }

}
