/*
 * Lines of a use case model: validate runs checkWithModel on each line, and an extend condition is
 * inserted only when isExtendRelationConditionIn is false.
 */
package uced.usecase;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.util.Block;

public interface UseCaseModelBlock extends Block {
  void checkWithModel(Domain d, UseCaseModel ucm)
    throws IncorrectElementException;
  boolean isExtendRelationConditionIn();
}
