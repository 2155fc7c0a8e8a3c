package uced.usecase.description;

/**
 * Trait that enables to set the use case goal.
 *
 */
public class GoalTrait extends Trait {
    /**
     * Returned by getTipMessage as the help text for the goal trait.
     */
    static final String tip_ =
         "What does the use case provide as value to \n"
        +"Stakeholders (particularily the Primary Actor) ? ";

    public GoalTrait(String property,String value,Description parent) {
        super(property,value,parent);
    }

    protected String getTipMessage() {
        return tip_;
    }
}
