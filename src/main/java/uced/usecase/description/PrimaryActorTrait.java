/*
 * Trait naming the primary actor, stored trimmed and checked against the actors of the use case
 * model.
 */
package uced.usecase.description;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCaseModel;

public class PrimaryActorTrait extends Trait {

    final static String tip_ =
	"Actor whose main goal is fulfilled by the use case." +
	"\nAlso usually the actor who initiate the use case." +
	"\nMust be declared as an actor in the Use Case Model and " +
	"\nas a Concept in the Domain.";
	
    public PrimaryActorTrait(String property, String value, Description parent) {
	super( property, value.trim(), parent);
    }
    /**
     * Null or empty values pass unchecked. An unknown actor throws IncorrectElementException
     * unless the domain is reverse-created; in that case the name is added to the model as an
     * actor and the check passes.
     */
    public void checkWithDomain(Domain d, UseCaseModel ucm) throws IncorrectElementException {
	String actor = getValue();
	if (actor == null)
	    return;
	if (actor.equals(""))
	    return;
				
	if (!ucm.isActor(actor)){
	    // when the domain is reverse-created, an unknown actor
	    // is added to the use case model instead of being rejected
	    if (!d.isReverseCreateDomain()) {
		String message = " primary actor <"+ getValue() + "> is not an actor in the use case model";
		throw new IncorrectElementException(message);
	    }
	    else 
		ucm.addActor(getValue());
	}
    }
	
    protected String getTipMessage()
    {
	return tip_;
    }
		
}
