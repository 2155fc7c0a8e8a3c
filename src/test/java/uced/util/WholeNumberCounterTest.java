/*
 * Runs the shared counter checks from AbstractCounterTest against the WholeNumberCounter singleton
 * supplied by getCounter. Numbers from 1 upward must be valid and render as "n. ", while 0, text
 * missing the ". " ending, text that fails to parse, and null must all be invalid.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class WholeNumberCounterTest extends AbstractCounterTest
{
	public WholeNumberCounterTest() {}
	
	public static void main() {  
		    
		    TestRunner.run (suite());  
	}
	
	public static Test suite ( ) {

		return new TestSuite (WholeNumberCounterTest.class);
	}
    
    public Counter getCounter()
    {
        return WholeNumberCounter.getDefault();
    }
    
    public void test_isValid_int()
    {
        Counter num = getCounter();
        
        for (int i = 1; i < 100000; i++)
        {
            assert_isValid(num, i, true);
        }            
    }
    
    public void test_isValue_false()
    {
        Counter num = getCounter();

        assert_isValid(num, 0, false);
    }
    
    public void test_isValid_string()
    {
        Counter num = getCounter();

        assert_isValid(num, "1. ", true);
        assert_isValid(num, "2. ", true);
    }
    
    public void test_isValid_string_false()
    {
        Counter num = getCounter();

        // Without the trailing space, "1." fails the endsWith(". ") check.
        assert_isValid(num, "1.", false);
        // "0. " parses to 0, which isValid(int) rejects, so getCount returns -1.
        assert_isValid(num, "0. ", false);
        assert_isValid(num, "12", false);
        // "a" throws NumberFormatException, which getCount turns into -1.
        assert_isValid(num, "a. ", false);
        assert_isValid(num, null, false);        
    }
    
    public void test_getText()
    {
        Counter num = getCounter();
        
        for (int i = 1; i <= 10000; i++)
        {
            String expected = i + ". ";
            
            assert_getText(num, i, expected);
        }            
    }
    
    public void test_getValue_noGood()
    {
        Counter num = getCounter();

        // getText returns an empty buffer for any count below 1.
        assert_getText(num, 0, "");
    }
    
    public void test_getCount()
    {
        Counter num = getCounter();

        assert_getCount(num, "1. ", 1);
        assert_getCount(num, "2. ", 2);
        
    }

    public void test_getCount_noGood()
    {
        Counter num = getCounter();
        
        assert_getCount(num, "0. ", -1);
    }
}
