/*
 * End state once a domain operation has been read; it ignores further tokens.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class DomainOPState implements ParseState {

  public boolean isNotFinal() {
    return false;
  }

  public void handle( String nextToken )
    throws IncorrectElementException {

  }

}
