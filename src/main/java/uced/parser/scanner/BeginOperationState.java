/*
 * Entry state for an operation statement. Its one token picks among five paths: delay, goto,
 * guard, sequence operation or domain operation. Each path sets the state that handles what
 * follows, and this state never reports final itself.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class BeginOperationState implements ParseState {

  public boolean isNotFinal() {
    return true;
  }

  public void handle( String token )
    throws IncorrectElementException {

    if ( token.equals(ScannerConstants.AFTER) ||
          token.equals(ScannerConstants.BEFORE ) ) {
        StatementScanner.getDelay();
        StatementScanner.setState(ScannerConstants.AFTERTIMINGOP);
    } else if ( token.equals(ScannerConstants.GOTO) ||
                token.equals(ScannerConstants.GO) ) {
      StatementScanner.getGoto();
      StatementScanner.setState(ScannerConstants.AFTERGOTO);
    } else
      if ( token.equals(ScannerConstants.IF) ) {
        // getGuard is called while "if" is still the current token; there is no nextToken here.
        StatementScanner.getGuard();
        StatementScanner.setState(ScannerConstants.AFTERIFOP);
      } else if ( token.equals(ScannerConstants.INCLUDE) ||
                  token.equals(ScannerConstants.CONTINUE) ||
                  token.equals(ScannerConstants.RESUME) ) {
        StatementScanner.getSequenceOperation();
        StatementScanner.setState(ScannerConstants.SEQOP);
      } else {
        StatementScanner.getDomainOperation();
        StatementScanner.setState(ScannerConstants.DOMOP);
      }
  }

}
