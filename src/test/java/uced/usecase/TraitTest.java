package uced.usecase;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.usecase.description.DefaultTrait;
import uced.usecase.description.Description;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.Trait;

/**
 * JUnit tests for traits.
 */
public class TraitTest extends TestCase{
    
    public static void main(){
        TestRunner.run(suite());
    }
    
    public static Test suite(){
        return new TestSuite(TraitTest.class); 
    }
    
    
    /**
     * Is isLeaf for traits true
     */
    
    public void test_isLeaf_true(){
        // A trait must report itself as a leaf.
        Trait t= new DefaultTrait("a","b",new Description(new NormalUseCaseDescription()));
        assertTrue("it should be a leaf",t.isLeaf());
    }
    
    /**
     * Equals should return false for same property different value
     */
    
    public void test_equals_samePropertyDifferentValue(){
        DefaultTrait t= new DefaultTrait("a","1",new Description(new NormalUseCaseDescription()));
        DefaultTrait t2= new DefaultTrait("a","2",new Description(new NormalUseCaseDescription()));
        // assertNotSame only shows these are two objects; equals must compare the values as well
        // as the property.
        assertNotSame(t,t2);
        assertFalse(t.equals(t2));
    }
    
    /**
     * Equals should return false for same value different property
     */
    
    public void test_equals_sameValueDifferentProperty(){
        // Same value with a different property must not be equal either.
        DefaultTrait t= new DefaultTrait("a","1",new Description(new NormalUseCaseDescription()));
        DefaultTrait t2= new DefaultTrait("b","1",new Description(new NormalUseCaseDescription()));
        assertNotSame(t,t2);
        assertFalse(t.equals(t2));
    }
    
    /**
     * Traits with the same property and the same value are equal
     */
    public void test_equals_sameSame(){
        // Each trait has its own Description, yet they must be equal, so equality depends on
        // property and value only.
        DefaultTrait t= new DefaultTrait("a","1",new Description(new NormalUseCaseDescription()));
        DefaultTrait t2= new DefaultTrait("a","1",new Description(new NormalUseCaseDescription()));
        assertEquals(t,t2);
    }
    
}
