/*
 * Exception-path state entered after a delay. Its first token has to begin the exception guard,
 * with an optional "if" before it.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class AfterTimingExState implements ParseState {
  private boolean notfinal_ = true;

  public boolean isNotFinal() {
    return notfinal_;
  }

  public void handle( String token )
    throws IncorrectElementException {

    if ( notfinal_ ) {
      if ( token.equals(ScannerConstants.IF) ) {
        StatementScanner.nextToken();
      }
      StatementScanner.getExceptionGuard();
      StatementScanner.setState(ScannerConstants.AFTERCONDEX);
      // Once this is set, a later return here from AfterCondEXState does nothing and this state
      // reports final.
      notfinal_ = false;
    }
  }

}
