/*
 * JUnit tests for AttributeType: the two constants are distinct shared instances, createType maps
 * their lowercase names to them and rejects other text, and isType accepts the same names.
 */
package uced.domain;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * For Unit Testing
 */

public class AttributeTypeTest
    extends TestCase
{    

    /**
     * Runs the test case.
     */
    public static void main()
    {
        TestRunner.run( suite() );
    }


    /**
     * Returns the test case.
     */
     
    public static Test suite()
    {
        // TestSuite picks up every public no-argument method whose name starts with "test",
        // including the test_ ones here.
        return new TestSuite( AttributeTypeTest.class );
    }


    /**
     * Test equality.
     */
     
    public void test_equality()
    {
        // == checks identity, so each constant must be one shared instance.
        assertTrue( AttributeType.CONTINUOUS == AttributeType.CONTINUOUS );
        assertTrue( AttributeType.DISCRETE == AttributeType.DISCRETE );
        assertFalse( AttributeType.CONTINUOUS == AttributeType.DISCRETE );
    }


    /**
     * Test the construtor.
     */
    public void test_constructor()
    {
        AttributeType type = AttributeType.createType( "continuous" );
        assertTrue( type == AttributeType.CONTINUOUS );
        type = AttributeType.createType( "discrete" );
        assertTrue( type == AttributeType.DISCRETE );
        try
        {
            // An unknown name must throw IllegalArgumentException. fail() runs only if the call
            // returns normally.
            type = AttributeType.createType( "?!?" );
            fail();
        }
        catch( IllegalArgumentException e )
        {
            // All is well
        }
    }

    /**
     * isValid
     */
     
    public void test_isValid()
    {
        assertTrue( AttributeType.isType( "continuous" ) );
        assertTrue( AttributeType.isType( "discrete" ) );
        assertFalse( AttributeType.isType( "?!?" ) );        
    }
        
}
