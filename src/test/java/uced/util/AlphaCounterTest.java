/*
 * Runs the shared counter checks from AbstractCounterTest against the lowercase singleton,
 * covering counts 1 to 26, the letter-period-space text form, and the rejection of 0, 27,
 * malformed text and null.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class AlphaCounterTest extends AbstractCounterTest
{

    public static void main()
    {
        TestRunner.run(suite());
    }

    public static Test suite()
    {
        return new TestSuite(AlphaCounterTest.class);
    }

    /**
     * Supplies the counter each test works on; every test gets the same singleton.
     */
    public Counter getCounter()
    {
        return AlphaCounter.getDefault();
    }

    public void test_isValid_int()
    {
        Counter num = getCounter();
        // Every count from 1 to 26 must be accepted.
        for(int i = 1; i <= 26; i++)
        {
            assert_isValid(num, i, true);
        }
    }

    public void test_isValue_false()
    {
        Counter num = getCounter();
        assert_isValid(num, 0, false);
        assert_isValid(num, 27, false);
    }

    public void test_isValid_string()
    {
        Counter num = getCounter();
        assert_isValid(num, "a. ", true);
        assert_isValid(num, "b. ", true);
        assert_isValid(num, "z. ", true);
    }

    public void test_isValid_string_false()
    {
        Counter num = getCounter();
        assert_isValid(num, "a.", false);
        assert_isValid(num, "ds", false);
        // Two letters before the suffix must be rejected even though each letter is in range.
        assert_isValid(num, "aa. ", false);
        assert_isValid(num, null, false);
    }

    public void test_getText()
    {
        Counter num = getCounter();
        for(int i = 0; i < 26; i++)
        {
            // Expected text for count i+1, e.g. i = 2 gives count 3 and "c. ".
            assert_getText(num, i + 1, (char)('a' + i) +". ");
        }
    }

    public void test_getValue_noGood()
    {
        Counter num = getCounter();
        assert_getText(num, 0, "");
        assert_getText(num, 27, "");
    }

    public void test_getCount()
    {
        Counter num = getCounter();
        assert_getCount(num, "a. ", 1);
        assert_getCount(num, "b. ", 2);
    }

    public void test_getCount_noGood()
    {
        Counter num = getCounter();
        // Same two-letter case, seen through getCount's -1 marker.
        assert_getCount(num, "aa. ", -1);
    }

}
