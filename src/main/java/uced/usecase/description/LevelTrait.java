package uced.usecase.description;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCaseModel;
import uced.util.Vector;

/**
 * Trait that enables to set the level of the use case.
 *
 */
public class LevelTrait extends Trait {
    static final String tip_ =
         "one of 'Summary', 'Primary task', 'Subfunction'\n";

    private final static String LEVEL_NAME_SUMMARY  ="Summary";
    private final static String LEVEL_NAME_USER     ="User";
    private final static String LEVEL_NAME_SUBFUNCTION="Sub function";

    private final static String TRAIT_LEVEL_KEY="level";

    public LevelTrait(String property,String value,Description parent) {
        super(property,value,parent);
    }

    /**
     * checks that the value is one of the levels read from the property file,
     * or of the default levels if none are defined there.
     */
    public void checkWithDomain(Domain d,UseCaseModel ucm) throws IncorrectElementException {
        Vector levels = new Vector();
        String defaultLevelNames[] = {LEVEL_NAME_SUMMARY,LEVEL_NAME_USER,LEVEL_NAME_SUBFUNCTION} ;
        // This replaces the vector from the line above. When the property file defines no levels,
        // the defaults are added to the returned vector.
        levels = getTraitValuesFromPropFile(TRAIT_LEVEL_KEY);
        if (levels.isEmpty()) {
            levels.addAll(defaultLevelNames);
        }
        String defLevels = "";
        // An empty value is accepted unchecked; a null value would throw here.
        if (getValue().equals(""))
            return;
        for (int i=0; i<levels.size(); i++) {
            // With the defaults this builds " [Summary] [User] [Sub function]".
            defLevels += " ["+levels.get(i)+"]";
        }
        boolean isMatched = false;
        for (int i=0 ; i<levels.size(); i++ ) {
            // Case-insensitive, and only the value is trimmed, so "user " matches "User".
            if (((String)levels.get(i)).equalsIgnoreCase(getValue().trim())) {
                isMatched = true;
                break;
            }
        }
        if (!isMatched) {
            throw new IncorrectElementException(
            "Level should be one of the following values:"+defLevels);
        }
    }

    protected String getTipMessage() {
        return tip_;
    }

}
