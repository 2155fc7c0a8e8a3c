package uced.util;

/**
 * handle whole number counting in the form
 * "1. ", "2. ", "3. " and so on
 */
public class WholeNumberCounter  implements Counter
{
    private static WholeNumberCounter this_;
    private static final int INVALID_MARKER = -1;
    private static final int FIRST_NUMBER = 1;
    private WholeNumberCounter()  {}
    
    /**
     * Creates the one shared instance on first use. synchronized keeps two threads from each
     * creating one.
     */
    public static synchronized WholeNumberCounter getDefault()
    {
	    if (this_ == null)
	    {
		    this_ = new WholeNumberCounter();
	    }

	    return this_;
    }

    public boolean isValid(int value)
    {
	    if (value >= FIRST_NUMBER)
	    {
		    return true;
	    }

	    return false;
    }

    public boolean isValid(String text)
    {    
	    // -1 is INVALID_MARKER.
	    if (getCount(text) != -1)
	    {
		    return true;
	    }

	    return false;
    }

    public StringBuffer getText(int count)
    { 
	    // Values below 1 give an empty buffer.
	    if (!isValid(count)) {  return new StringBuffer(); }

	    StringBuffer sb = new StringBuffer();
	    sb.append(count);
	    sb.append(". ");
    	
	    return sb;
    }

    /**
     * "12. " loses its trailing ". " to become "12" and returns 12. "0. " parses to 0, which is
     * below FIRST_NUMBER, so it returns INVALID_MARKER.
     */
    public int getCount(String text)
    {
	    //they will be in the form of "4. " and we need to parse that number
    	
	    if (text == null)	{   return INVALID_MARKER;  }	
	    if (!text.endsWith(". ")) { return INVALID_MARKER;   }

	    //the string will be in the form "1. ", "2. ", "3. ", etc
	    //so we need to get everything up to the ending ". "
    	
	    String wouldBeNumber = text.substring(0, text.length() - 2);
    	
	    try
	    {
		    int wouldBeInteger = new Integer(wouldBeNumber);
    			
		    if (isValid(wouldBeInteger))
		    {
			    return  wouldBeInteger;
		    }
    		
		    return INVALID_MARKER;
    	
	    }
	    catch(NumberFormatException nfe)
	    {
		    //if we cannot parse it, then it probably isn't a 
		    //number
		    return INVALID_MARKER;
	    }
    }
}
