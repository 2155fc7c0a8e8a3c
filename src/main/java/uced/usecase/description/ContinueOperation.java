/*
 * Sequencing operation that prints as "continue " and can carry a guard condition passed to the
 * superclass.
 */
package uced.usecase.description;

import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;

public class ContinueOperation extends UseCaseSequencingOperation {
	public ContinueOperation() {
	}
	
	public ContinueOperation(Condition cond) {
    super(cond);
  }

  public String toString() {
		return "continue ";
	}
	
	/**
	 * Performs no checks, so validation never throws for this operation.
	 */
	public void validate(UseCaseModel ucm,UseCase parent) throws IncorrectElementException {
	}
}
