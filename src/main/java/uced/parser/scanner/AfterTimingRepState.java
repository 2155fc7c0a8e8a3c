/*
 * Repeat-path state entered after an "every" delay; it waits for "while" and then reads the repeat
 * guard.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class AfterTimingRepState implements ParseState {
  private boolean notfinal_ = true;

  public boolean isNotFinal() {
    return notfinal_;
  }

  public void handle( String token )
    throws IncorrectElementException {

    if ( notfinal_ ) {
      // Any other token leaves both the state and notfinal_ unchanged, so isNotFinal stays true.
      if ( token.equals(ScannerConstants.WHILE) ) {
        StatementScanner.nextToken();
        StatementScanner.getRepeatGuard();
        StatementScanner.setState(ScannerConstants.AFTERCONDREP);
        notfinal_ = false;
      }
    }
  }

}
