/*
 * Represents an include step that names a use case to run in place. Only the first stored name
 * counts, and validation resolves that name in the model and binds the included normal use case to
 * the operation.
 */
package uced.usecase.description;

import java.util.Vector;

import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;

/**
 * Concrete instance of include operator.
 * 
 *
 */
public class IncludeOperation extends UseCaseRedirectOperation {
    public IncludeOperation(Vector uc,Condition cond) {
        super(uc,cond);
    }

    public IncludeOperation() {
    }

    public IncludeOperation(Vector uc) {
        super(uc);
    }

    public IncludeOperation(String uc,Condition cond) {
        super(uc,cond);
    }

    public IncludeOperation(String uc) {
        super(uc);
    }

    /**
     * Returns the first stored name, or an empty string when no name was given, so toString then
     * prints "include " with nothing after it.
     */
    public String getUseCaseName() {
        String ucname_="";
        if(!ucnames_.isEmpty())
            ucname_=(String)ucnames_.firstElement();
        return ucname_;
    }

    public String toString() {
        return "include "+getUseCaseName();
    }

    /**
     * Checks run in this order: a name exists, it resolves in the model, it is a normal use case,
     * and the parent declares an include relation to it. The first failing check throws.
     */
    public void validate(UseCaseModel ucm,UseCase parent) throws IncorrectElementException {
        if(ucnames_.isEmpty())
            throw new IncorrectElementException(" no use case specified in inclusion statement");
        String ucname_=(String)ucnames_.firstElement();
        UseCase uc = ucm.getUseCase(ucname_);
        if(uc==null)
            throw new IncorrectElementException(ucname_+" is not a use case in the use case model");
        if(!(uc instanceof NormalUseCase))
            throw new IncorrectElementException(ucname_+" is not a normal use case");
        if(!parent.hasIncludeRelationTo(ucname_))
            throw new IncorrectElementException(" no include relation between "
                    +parent.getName()+" and "+ucname_);
        // setUseCase is reached only after every check passes, so a failed validation never calls
        // it.
        setUseCase((NormalUseCase)uc);
    }
}
