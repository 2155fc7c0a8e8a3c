/*
 * End state once a sequence operation (include, continue or resume) has been read; it ignores
 * further tokens.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public class SequenceOPState implements ParseState {

  public boolean isNotFinal() {
    return false;
  }

  public void handle( String nextToken )
    throws IncorrectElementException {

  }

}
