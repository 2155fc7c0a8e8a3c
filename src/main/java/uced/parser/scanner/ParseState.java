/*
 * A scanner state: handle reacts to one token, and a false isNotFinal marks an end state.
 */
package uced.parser.scanner;

import uced.parser.IncorrectElementException;

public interface ParseState {

  public boolean isNotFinal();
  public void handle(String nextToken) throws IncorrectElementException ;
}
