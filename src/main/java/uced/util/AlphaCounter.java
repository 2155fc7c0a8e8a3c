/*
 * Lowercase letter counter: 'a' to 'z' map to counts 1 to 26 through AlphaCounterBase.
 */
package uced.util;

/** See descrption of AlphaCounterBase
 */
public class AlphaCounter extends AlphaCounterBase
{
    private static AlphaCounter this_;

    private static final char FIRST_CHARACTER = 'a';
    private static final char LAST_CHARACTER = 'z';

    protected AlphaCounter()
    {
        super();
    }

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized AlphaCounter getDefault()
    {
        if(this_ == null)
        {
            this_ = new AlphaCounter();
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
