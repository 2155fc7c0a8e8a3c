/*
 * Operation contract: a guard condition and delays are set on it, it is validated against the
 * model and its owning use case, and it reports whether it jumps.
 */
package uced.usecase.description;

import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.timing.Delay;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;

public interface IOperationInstance {
    public void setCondition(Condition cond);

    public void validate(UseCaseModel ucm,UseCase uc) throws IncorrectElementException;

    public void setDelays(Delay[] delays);

    public boolean isGoto();
}
