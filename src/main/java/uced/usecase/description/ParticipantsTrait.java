/*
 * Trait for the actors other than the primary actor; it only supplies the tooltip text for this
 * property.
 */
package uced.usecase.description;

public class ParticipantsTrait extends Trait {

    final static String tip_ = 
	"Other Actors taking part in the use case beside " +
	"\nthe Primary Actor. ";

    public ParticipantsTrait(String property, String value, Description parent) {
	super( property, value, parent);
    }
	
	
    
    protected String getTipMessage()
    {
	return tip_;
    }


}
