/*
 * Entry state for a repeat statement. It accepts "every" (a delay, after which AFTERTIMINGREP
 * waits for "while") or "while" (a guard, after which AFTERCONDREP allows "every").
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class BeginRepeatState implements ParseState {

  public boolean isNotFinal() {
    return true;
  }

  public void handle( String token )
    throws IncorrectElementException {
    if ( token.equals(ScannerConstants.EVERY) ) {
      StatementScanner.nextToken();
      StatementScanner.getRepeatDelay();
      StatementScanner.setState(ScannerConstants.AFTERTIMINGREP);
    } else {
        if ( token.equals(ScannerConstants.WHILE ) ) {
            StatementScanner.nextToken();
            StatementScanner.getRepeatGuard();
            StatementScanner.setState(ScannerConstants.AFTERCONDREP);
          } else {
            // Any other first token, including "if" or "after", is rejected with this exception.
            throw new IncorrectElementException(" wrong syntax " +
                "for Repeat. \n Expecting 'every' or 'while'. \n");
          }
      }
  }

}
