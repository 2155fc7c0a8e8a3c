/*
 * Exception-path state entered once the guard has been read; it accepts an optional trailing
 * "after" or "before" delay as its first token.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class AfterCondEXState implements ParseState {
  private boolean notfinal_ = true;

  public boolean isNotFinal() {
    return notfinal_;
  }

  public void handle( String token )
    throws IncorrectElementException {

    if ( notfinal_ ) {
      if ( token.equals(ScannerConstants.AFTER ) ||
           token.equals(ScannerConstants.BEFORE) ) {
        StatementScanner.getDelay();
        StatementScanner.setState(ScannerConstants.AFTERTIMINGEX);
      }
      // This is set for any token, so the state acts on one token only and then reports final.
      notfinal_ = false;
    }
  }

}
