/*
 * End state after a goto: it reports final and ignores any further token.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class AfterGotoOPState implements ParseState {

  public boolean isNotFinal() {
    return false;
  }

  public void handle( String nextToken )
    throws IncorrectElementException {

  }

}
