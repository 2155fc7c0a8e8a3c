/*
 * Operation-path state entered after a guard. It picks the next state from one token and never
 * reports final itself, so the statement has to move on to another state.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class AfterIFOPState implements ParseState {

  public boolean isNotFinal() {
    return true;
  }

  public void handle( String token )
    throws IncorrectElementException {

    // Unlike BeginOperationState, this state has no "if" branch, so a second "if" falls through to
    // the domain-operation case.
    if ( token.equals(ScannerConstants.AFTER) ||
          token.equals(ScannerConstants.BEFORE ) ) {
        StatementScanner.getDelay();
        StatementScanner.setState(ScannerConstants.AFTERTIMINGOP);
    } else if ( token.equals(ScannerConstants.GOTO) ||
                token.equals(ScannerConstants.GO) ) {
      StatementScanner.getGoto();
      StatementScanner.setState(ScannerConstants.AFTERGOTO);
    } else if ( token.equals(ScannerConstants.INCLUDE) ||
                token.equals(ScannerConstants.CONTINUE) ||
                token.equals(ScannerConstants.RESUME) ) {
      StatementScanner.getSequenceOperation();
      StatementScanner.setState(ScannerConstants.SEQOP);
    } else {
      // Any token not matched above starts a domain operation; the comparisons use case-sensitive
      // equals.
      StatementScanner.getDomainOperation();
      StatementScanner.setState(ScannerConstants.DOMOP);
    }
  }

}
