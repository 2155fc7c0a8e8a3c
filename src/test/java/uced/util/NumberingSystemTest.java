/*
 * Checks NumberSystem.getText through NumSys, a test subclass that looks up a counter per level in
 * a list and otherwise uses its default counter. setUp builds the same trees as NumberIndexTest.
 * Each test renders c123, whose positions are 1, 2 and 3, under a different counter setup.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class NumberingSystemTest extends TestCase {
    NumberIndex root;
    NumberIndex child1;
    NumberIndex child2;
    NumberIndex child3;
    
    NumberIndex indentRoot;
    NumberIndex c1;
      NumberIndex c11;
      NumberIndex c12;
        NumberIndex c121;
        NumberIndex c122;
        NumberIndex c123;
        NumberIndex c124;
        NumberIndex c125;
      NumberIndex c13;
      NumberIndex c14;
    NumberIndex c2;
      NumberIndex c21;
        NumberIndex c211;
        NumberIndex c212;
        NumberIndex c213;
        NumberIndex c214;
      NumberIndex c22;
    NumberIndex c3;
    NumberIndex c4;
      NumberIndex c41;
      NumberIndex c42;
      NumberIndex c43;
      
    public static void main() {
      TestRunner.run(suite());
    }
    
    public static Test suite () {
        return new TestSuite(NumberingSystemTest.class);
    }

    /**
     * Level i uses element i of counters_; the tests fill counters_ directly, in level order.
     */
    public class NumSys extends NumberSystem {
      public Vector counters_;
      
      /**
       * The implicit super() keeps NumberSystem's NullCounter default.
       */
      public NumSys() {
        init();
      }
      
      /**
       * The counter passed in becomes the fallback for every level that has no entry in counters_.
       */
      public NumSys(Counter defaultt) {
        super(defaultt);
        
        init();
      }
      
      private void init() {
        counters_ = new Vector();
      }
      public Counter getCounter(int level) {
          // Any level that isIndex rejects, such as every level while counters_ is still empty,
          // falls back to the default counter.
          if (!counters_.isIndex(level)) return getDefaultCounter();
          
          return (Counter)counters_.elementAt(level);
        }
    }
    /**
     * Rebuilt before every test; the tests here read only the path of c123.
     */
    public void setUp () {
        root = new NumberIndex();
        child1 = new NumberIndex();
        child2 = new NumberIndex();
        child3 = new NumberIndex();
        
        root.appendChild(child1);
        root.appendChild(child2);
        root.appendChild(child3);
        
        //
        //         x.root
        //     1.child1 2.child2
        //                   3.child3
        //
          
        indentRoot = new NumberIndex();
        c1 = new NumberIndex();
        c11 = new NumberIndex();
        c12 = new NumberIndex();
        c121 = new NumberIndex();
        c122 = new NumberIndex();
        c123 = new NumberIndex();
        c124 = new NumberIndex();
        c125 = new NumberIndex();
        c13 = new NumberIndex();
        c14 = new NumberIndex();
        c2 = new NumberIndex();
        c21 = new NumberIndex();
        c211 = new NumberIndex();
        c212 = new NumberIndex();
        c213 = new NumberIndex();
        c214 = new NumberIndex();
        c22 = new NumberIndex();
        c3 = new NumberIndex();
        c4 = new NumberIndex();
        c41 = new NumberIndex();
        c42 = new NumberIndex();
        c43 = new NumberIndex();
        
        indentRoot.appendChild(c1);//1.
        indentRoot.appendChild(c2);//2.
        indentRoot.appendChild(c3);//3.
        indentRoot.appendChild(c4);//4.
        
          c1.appendChild(c11);//1.1.
          c1.appendChild(c12);//1.2.
          c1.appendChild(c13);//1.3.
          c1.appendChild(c14);//1.4.
          
            c12.appendChild(c121);//1.2.1
            c12.appendChild(c122);//1.2.2
            c12.appendChild(c123);//1.2.3
            c12.appendChild(c124);//1.2.4
            c12.appendChild(c125);//1.2.5
            
          c2.appendChild(c21);//2.1.
          c2.appendChild(c22);//2.2.
          
            c21.appendChild(c211);//2.1.1
            c21.appendChild(c212);//2.1.2
            c21.appendChild(c213);//2.1.3
            c21.appendChild(c214);//2.1.4
            
          c4.appendChild(c41);//4.1.
          c4.appendChild(c42);//4.2.
          c4.appendChild(c43);//4.3.
    }
  
  /************************************************************************
   ** Assert Utility Methods
   ************************************************************************/
  
  
  public void assert_getText(NumberSystem numSystem, NumberIndex num, String expected) {
    String actual = numSystem.getText(num).toString();
    
    assertEquals(expected, actual);
  }

  
  /**
   * With no counters added and the NullCounter default, every level renders nothing and the text
   * is empty.
   */
  public void test_getText_default() {
    NumberSystem numSystem = new NumSys();
    
    /********************
    ** Test
    ********************/
    assertEquals("", numSystem.getText(c123).toString());
  }
  
  /**
   * WholeNumberCounter serves all three levels, and the expected "1. 2. 3. " shows each value
   * rendered followed by a dot and a space.
   */
  public void test_getText_setTheDefault() {
    NumberSystem numSystem = new NumSys(WholeNumberCounter.getDefault());
    
    /********************
    ** Test
    ********************/
    assertEquals("1. 2. 3. ", numSystem.getText(c123).toString());
  }
  
  /**
   * Levels 0, 1 and 2 get whole, alpha and whole counters, so the middle position 2 renders as "b"
   * while the outer levels stay digits.
   */
  public void test_getText_numAlphaNum() {
    NumSys numSystem = new NumSys();
    
    numSystem.counters_.add(WholeNumberCounter.getDefault());
    numSystem.counters_.add(AlphaCounter.getDefault());
    numSystem.counters_.add(WholeNumberCounter.getDefault());
    
    
    assertEquals("1. b. 3. ", numSystem.getText(c123).toString());
  }
}
