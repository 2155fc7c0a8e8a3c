/*
 * Picks a counter for each nesting level: levels up to 1 and odd levels use whole numbers, while
 * even levels above 1 use letters; for example, level 2 is alphabetic and level 3 numeric.
 */
package uced.usecase.description;

import uced.util.AlphaCounter;
import uced.util.Counter;
import uced.util.NumberSystem;
import uced.util.WholeNumberCounter;

public class AlternateProcedureNumberSystem extends NumberSystem {

	private static final int EVEN = 2;
    
    public Counter getCounter(int level) {
    	if(level <=1) return WholeNumberCounter.getDefault();
        if(isEven(level)) return WholeNumberCounter.getDefault();
        return AlphaCounter.getDefault();
    }
    protected boolean isEven(int level) {
        if(level%EVEN == 1)
            return true;
        return false;
    }
}
