/*
 * Uppercase letter counter: 'A' to 'Z' map to counts 1 to 26 through AlphaCounterBase.
 */
package uced.util;

/** See descrption of AlphaCounterBase
 */
public class BigAlphaCounter extends AlphaCounterBase
{
    private static BigAlphaCounter this_;

    private static final char FIRST_CHARACTER = 'A';
    private static final char LAST_CHARACTER = 'Z';

    protected BigAlphaCounter()
    {
        super();
    }

    /**
     * Same lazy shared-instance pattern as AlphaCounter, guarded by the class lock so only one
     * instance is made.
     */
    public static synchronized BigAlphaCounter getDefault()
    {
        if(this_ == null)
        {
            this_ = new BigAlphaCounter();
        }       
        return this_;
    }

    protected char getFIRST_CHARACTER()
    {
        return FIRST_CHARACTER;
    }

    protected char getLAST_CHARACTER()
    {
        return LAST_CHARACTER;
    }

}
