package uced.usecase.description;

/**
 * Trait that enables to set the minimal guarantee associated to a use case.
 *
 */
public class MinimalGuaranteeTrait extends Trait {

    public MinimalGuaranteeTrait(String property,String value,Description parent) {
        super(property,value,parent);
    }

    /*  This trait has no tip message.
    */
    protected String getTipMessage() {
        // Null means this trait has no tip; callers must allow for it.
        return null;
    }
}
