/*
 * Repeat-path state entered after a "while" guard; it accepts an optional "every" delay as its
 * first token.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class AfterCondRepState implements ParseState {
  private boolean notfinal_ = true;

  public boolean isNotFinal() {
    return notfinal_;
  }

  public void handle( String token )
    throws IncorrectElementException {

    if ( notfinal_ ) {
      if ( token.equals(ScannerConstants.EVERY) ) {
        // nextToken comes before getRepeatDelay here, the same order BeginRepeatState uses for
        // "every".
        StatementScanner.nextToken();
        StatementScanner.getRepeatDelay();
        StatementScanner.setState(ScannerConstants.AFTERTIMINGREP);
      }
      notfinal_ = false;
    }
  }

}
