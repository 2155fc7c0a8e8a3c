/*
 * Maps counts to single letters and back, with the letter range supplied by subclasses; counts run
 * from 1 to the size of that range.
 */
package uced.util;

/** Base Counter class for working with alphabetical counting systems.
 */
public abstract class AlphaCounterBase implements Counter 
{
    private static final int INVALID_MARKER = -1;
    private static final int FIRST_NUMBER = 1;

    protected AlphaCounterBase()
    {
    }

    protected abstract char getFIRST_CHARACTER();
    protected abstract char getLAST_CHARACTER();

    private final int getLAST_NUMBER()
    {
        // Range size, e.g. 'z' - 'a' + 1 = 26.
        return getLAST_CHARACTER() - getFIRST_CHARACTER() + 1;
    }

    public boolean isValid(int value)
    {
        if(value < FIRST_NUMBER ||
           value > getLAST_NUMBER())
        {
            return false;
        }
        return true;
    }

    public boolean isValid(String value)
    {
        if(getCount(value) == INVALID_MARKER)
        {
            return false;
        }
        return true;
    }

    public StringBuffer getText(int count)
    {
        if(!isValid(count))
        {
            return new StringBuffer();
        }
        StringBuffer sb = new StringBuffer();
        // Count 3 with first character 'a' gives 'c'; invalid counts return an empty buffer.
        sb.append((char)(getFIRST_CHARACTER() + count - 1));
        sb.append(".");
        return sb;
    }

    public int getCount(String text)
    {
        if(text == null)
            return INVALID_MARKER;

        // Text must end in a period plus a space and have exactly one character before it, so "aa.
        // " and "a." both give -1.
        if(!text.endsWith(". "))
            return INVALID_MARKER;

        String wouldBeLetter = text.substring(0, text.length() - 2);

        if(wouldBeLetter.length() != 1)
            return INVALID_MARKER;

        // For "b. ": 'b' - 'a' + 1 = 2; a letter outside the range lands outside 1..26 and is
        // rejected.
        int character = wouldBeLetter.charAt(0) - getFIRST_CHARACTER() + FIRST_NUMBER;
        
        if(!isValid(character))
        {
            return INVALID_MARKER;
        }
        return character;
    }

}
