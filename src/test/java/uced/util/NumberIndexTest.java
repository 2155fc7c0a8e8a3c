/*
 * Exercises NumberIndex with JUnit 3 against two trees that setUp rebuilds before each test: a
 * flat root with three children and a deeper outline under indentRoot. Most tests pass a node and
 * an expected value to an assert_ helper, which runs one NumberIndex call and compares the result.
 * The move tests then recheck nearby positions to show how next, indent and outdent renumber the
 * nodes around the moved one.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class NumberIndexTest extends TestCase {
    /**
     * Flat tree: root holds child1, child2 and child3 at positions 1, 2 and 3.
     */
    NumberIndex root;
    NumberIndex child1;
    NumberIndex child2;
    NumberIndex child3;
    
    /**
     * Deeper outline; the digits in each name spell its number, so c123 sits at 1.2.3., and c3 has
     * no children.
     */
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
      
    /**
     * Runs the whole suite in the text runner when the class is started directly.
     */
    public static void main(String[] args) {
      TestRunner.run(suite());
    }
    
    public static Test suite () {
        return new TestSuite(NumberIndexTest.class);
    }

    /**
     * JUnit calls this before every test method, so tree changes made by the next, indent and
     * outdent tests never carry into another test.
     */
    public void setUp () {
        root = new NumberIndex();
        child1 = new NumberIndex();
        child2 = new NumberIndex();
        child3 = new NumberIndex();
        
        // appendChild adds at the end, so this call order gives child1, child2 and child3
        // positions 1, 2 and 3.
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
        
        // c3 is left childless, which test_indent_noneBeforeNothingAfter relies on when c4 moves
        // under it.
        indentRoot.appendChild(c1);//1.
        indentRoot.appendChild(c2);//2.
        indentRoot.appendChild(c3);//3.
        indentRoot.appendChild(c4);//4.
        
          c1.appendChild(c11);//1.1.
          c1.appendChild(c12);//1.2.
          c1.appendChild(c13);//1.3.
          c1.appendChild(c14);//1.4.
          
            // c12's five children give the cases where indenting c13 lands at 6 and outdenting
            // c123 leaves siblings on both sides.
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
    
    public void assert_getLevel(NumberIndex num, int expected) {
      // A static call, so a null node reaches getLevel and yields -1 instead of failing.
      int actual = NumberIndex.getLevel(num);
      
      assertTrue(num + "=> " + expected + " <> " + actual, expected == actual);
    }
    
    /**
     * The failure message shows the node's number, the expected position and the actual one.
     */
    public void assert_getPosition(NumberIndex num, int expected) {
      //get actual value
      int actual = NumberIndex.getPosition(num);
      
      //assert
      assertTrue(num + "=> " + expected + " <> " + actual, expected == actual);
    }
    
    /**
     * The expected position comes from the old one: a root has position -1, so its new node should
     * be first (1); any other node expects the next slot, e.g. child3 at 3 expects 4.
     */
    public void assert_next(NumberIndex num) {
      int oldPosition = NumberIndex.getPosition(num);
      
      int expected = (oldPosition == -1)?1:oldPosition + 1;
      NumberIndex next = num.next();
      
      int actual = NumberIndex.getPosition(next);
      
      assertTrue(num + "=> " + expected + " <> " + actual, expected == actual);
    }
    
    /**
     * indent really runs here, so later checks in the same test see the moved tree.
     */
    public void assert_indent(NumberIndex num, boolean expected) {
      boolean actual = num.indent();
      
      assertTrue(num + "=> " + expected + " <> " + actual, expected == actual);
    }
    
    public void assert_outdent(NumberIndex num, boolean expected) {
      boolean actual = num.outdent();
      
      assertTrue(num + "=> " + expected + " <> " + actual, expected == actual);
    }
  
    /**
     * Compares the dotted text of the node, including the trailing dot.
     */
    public void assert_toString(NumberIndex in, String expected) {
      String actual = in.toString();
      assertEquals(expected, actual);
    }
    
    /**
     * Builds 3. step by step on one fresh root and with next(3) on another; equals compares
     * printed numbers, so the two separate nodes match because both print "3.".
     */
    public void test_next_forACertainNumber() {
      NumberIndex expected = new NumberIndex();
      expected = expected.next();
      expected = expected.next();
      expected = expected.next();
      
      NumberIndex num = new NumberIndex();
      
      NumberIndex actual = num.next(3);
      
      assertEquals(expected, actual);
    }
    
    /**
     * getLevel returns -1 for null before walking anything.
     */
    public void test_getLevel_null() {
      /********************
      ** The number
      ********************/
       NumberIndex num = null;
      
       /********************
      ** The expected value
      ********************/
      int expected = -1;
      
      /********************
      ** Test
      ********************/
      assert_getLevel(num, expected);
    }
    
    /**
     * A lone node has no parent, so it is level 0, the same as a root with children.
     */
    public void test_getLevel_empty() {
      /********************
      ** The number
      ********************/
       NumberIndex num = new NumberIndex();
      
       /********************
      ** The expected value
      ********************/
      int expected = 0;
      
      /********************
      ** Test
      ********************/
      assert_getLevel(num, expected);
    }
    
    public void test_getLevel_root() {
      /********************
      ** The number
      ********************/
       NumberIndex num = root;
      
       /********************
      ** The expected value
      ********************/
      int expected = 0;
      
      /********************
      ** Test
      ********************/
      assert_getLevel(num, expected);
    }
    
    /**
     * c2 has one ancestor, indentRoot, so its level is 1.
     */
    public void test_getLevel_1() {
      /********************
      ** The number
      ********************/
       NumberIndex num = c2;
      
       /********************
      ** The expected value
      ********************/
      int expected = 1;
      
      /********************
      ** Test
      ********************/
      assert_getLevel(num, expected);
    }
    
    /**
     * c13 sits under c1 under indentRoot, two ancestors, so its level is 2.
     */
    public void test_getLevel_2() {
      /********************
      ** The number
      ********************/
       NumberIndex num = c13;
      
       /********************
      ** The expected value
      ********************/
      int expected = 2;
      
      /********************
      ** Test
      ********************/
      assert_getLevel(num, expected);
    }
    
    /**
     * The walk from c214 passes c21, c2 and indentRoot, giving level 3.
     */
    public void test_getLevel_3() {
      /********************
      ** The number
      ********************/
       NumberIndex num = c214;
      
       /********************
      ** The expected value
      ********************/
      int expected = 3;
      
      /********************
      ** Test
      ********************/
      assert_getLevel(num, expected);
    }
    
    /**
     * getPosition returns -1 for null.
     */
    public void test_getPosition_null() {
      /********************
      ** The number
      ********************/
       NumberIndex num = null;
      
       /********************
      ** The expected value
      ********************/
      int expected = -1;
      
      /********************
      ** Test
      ********************/
      assert_getPosition(num, expected);
    }
    
    /**
     * A fresh node has no parent, so it has no position and gets -1, not 1.
     */
    public void test_getPosition_empty() {
      /********************
      ** The number
      ********************/
       NumberIndex num = new NumberIndex();
      
       /********************
      ** The expected value
      ********************/
      int expected = -1;
      
      /********************
      ** Test
      ********************/
      assert_getPosition(num, expected);
    }
    
    /**
     * child1 has no previous sibling, so its position is 1.
     */
    public void test_getPosition_firstChild() {
      /********************
      ** The number
      ********************/
       NumberIndex num = child1;
      
       /********************
      ** The expected value
      ********************/
      int expected = 1;
      
      /********************
      ** Test
      ********************/
      assert_getPosition(num, expected);
    }
    
    /**
     * One sibling before child2 gives position 2.
     */
    public void test_getPosition_middleChild() {
      /********************
      ** The number
      ********************/
       NumberIndex num = child2;
      
       /********************
      ** The expected value
      ********************/
      int expected = 2;
      
      /********************
      ** Test
      ********************/
      assert_getPosition(num, expected);
    }
    
    /**
     * Two siblings before child3 give position 3.
     */
    public void test_getPosition_endChild() {
      /********************
      ** The number
      ********************/
       NumberIndex num = child3;
      
       /********************
      ** The expected value
      ********************/
      int expected = 3;
      
      /********************
      ** Test
      ********************/
      assert_getPosition(num, expected);
    }
    
    /**
     * On a lone node, next creates its first child at position 1.
     */
    public void test_next_empty() {
      /********************
      ** O.C.
      ********************/
      NumberIndex num = new NumberIndex();
      
      /********************
      ** Test
      ********************/
      assert_next(num);
    }
    
    /**
     * next on a root inserts the new node first, so each existing child moves down one place.
     */
    public void test_next_atStart() {
      /********************
      ** O.C.
      ********************/
      NumberIndex num = root;
      
      /********************
      ** Test
      ********************/
      assert_next(num);
      
      assert_getPosition(child1, 2);
      assert_getPosition(child2, 3);
      assert_getPosition(child3, 4);
    }
    
    /**
     * A node added after the last child leaves the earlier positions unchanged.
     */
    public void test_next_atEnd() {
      /********************
      ** O.C.
      ********************/
      NumberIndex num = child3;
      
      /********************
      ** Test
      ********************/
      assert_next(num);
      
      assert_getPosition(child1, 1);
      assert_getPosition(child2, 2);
      assert_getPosition(child3, 3);
    }
    
    /**
     * A lone node has neither a parent nor a previous sibling, so indent refuses.
     */
    public void test_indent_empty() {
      /********************
      ** O.C.
      ********************/
      NumberIndex num = new NumberIndex();
      
      /********************
       ** The expected value
       ********************/
      boolean expected = false;
      
      /********************
       ** Test
       ********************/
      assert_indent(num, expected);
    }
    
    /**
     * root has no parent, so it cannot be indented.
     */
    public void test_indent_root() {
      /********************
      ** O.C.
      ********************/
      NumberIndex num = root;
      
      /********************
       ** The expected value
       ********************/
      boolean expected = false;
      
      /********************
       ** Test
       ********************/
      assert_indent(num, expected);
    }
    
    /**
     * child1 has no previous sibling to become its parent.
     */
    public void test_indent_firstElement() {
      /********************
      ** O.C.
      ********************/
      NumberIndex num = child1;
      
      /********************
       ** The expected value
       ********************/
      boolean expected = false;
      
      /********************
       ** Test
       ********************/
      assert_indent(num, expected);
    }
    
    /**
     * child2 becomes child1's only child, so it is 1 there, and child3 closes the gap at 2.
     */
    public void test_indent_middleElement() {
      /********************
      ** O.C.
      ********************/
      NumberIndex num = child2;
      
      /********************
       ** The expected value
       ********************/
      boolean expected = true;
      
      /********************
       ** Test
       ********************/
      assert_indent(num, expected);
      
      /********************
       ** Test
       ********************/
      assert_getPosition(child1, 1);
      assert_getPosition(child2, 1);
      assert_getPosition(child3, 2);
    }
    
    /**
     * child3 becomes child2's first child at 1, while child1 and child2 keep 1 and 2.
     */
    public void test_indent_lastElement() {
      /********************
      ** O.C.
      ********************/
      NumberIndex num = child3;
      
      /********************
       ** The expected value
       ********************/
      boolean expected = true;
      
      /********************
       ** Test
       ********************/
      assert_indent(num, expected);
      
      /********************
       ** Test
       ********************/
      assert_getPosition(child1, 1);
      assert_getPosition(child2, 2);
      assert_getPosition(child3, 1);
    }
    
    /**
     * c11 has no children, so c12 becomes its first child and c13 moves up from 3 to 2.
     */
    public void test_indent_noneBeforeSomeAfter() {
      /********************
      ** Test
      ********************/
      assert_getPosition(c12, 2);
      assert_getPosition(c13, 3);
      
      /********************
      ** O.C.
      ********************/
      assert_indent(c12, true);
      
      /********************
      ** Test
      ********************/
      assert_getPosition(c12, 1);
      assert_getPosition(c13, 2);
    }
    
    /**
     * c3 has no children, so c4 moves from 4 to become c3's first child.
     */
    public void test_indent_noneBeforeNothingAfter() {
      /********************
      ** Test
      ********************/
      assert_getPosition(c4, 4);
      
      /********************
      ** O.C.
      ********************/
      assert_indent(c4, true);
      
      /********************
      ** Test
      ********************/
      assert_getPosition(c4, 1);
    }
    
    /**
     * c21 already has four children, so c22 is appended as the fifth.
     */
    public void test_indent_someBeforeNothingAfter() {
      /********************
      ** Test
      ********************/
      assert_getPosition(c22, 2);
      
      /********************
      ** O.C.
      ********************/
      assert_indent(c22, true);
      
      /********************
      ** Test
      ********************/
      assert_getPosition(c22, 5);
    }
    
    /**
     * c12 already has five children, so c13 goes to 6 under it, and c14 moves up from 4 to 3.
     */
    public void test_indent_someBeforeSomethingAfter() {
      /********************
      ** Test
      ********************/
      assert_getPosition(c13, 3);
      assert_getPosition(c14, 4);
      
      /********************
      ** O.C.
      ********************/
      assert_indent(c13, true);
      
      /********************
      ** Test
      ********************/
      assert_getPosition(c13, 6);
      assert_getPosition(c14, 3);
    }
    
    /**
     * A lone node has no parent, so outdent refuses.
     */
    public void test_outdent_empty() {
      /********************
      ** O.C.
      ********************/
      NumberIndex num = new NumberIndex();
      
      /********************
       ** The expected value
       ********************/
      boolean expected = false;
      
      /********************
       ** Test
       ********************/
      assert_outdent(num, expected);
    }
    
    /**
     * root has no parent, so there is no level above it.
     */
    public void test_outdent_root() {
      /********************
      ** O.C.
      ********************/
      NumberIndex num = root;
      
      /********************
       ** The expected value
       ********************/
      boolean expected = false;
      
      /********************
       ** Test
       ********************/
      assert_outdent(num, expected);
    }
    
    /**
     * c1's parent indentRoot has no parent, so there is no level to move up into.
     */
    public void test_outdent_firstLevel() {
      /********************
      ** O.C.
      ********************/
      NumberIndex num = c1;
      
      /********************
       ** The expected value
       ********************/
      boolean expected = false;
      
      /********************
       ** Test
       ********************/
      assert_outdent(num, expected);
    }

    /**
     * c43 moves to just after its parent c4 among indentRoot's four children, becoming 5.
     */
    public void test_outdent_NothingAfter() {
      /********************
      ** Test
      ********************/
      assert_getPosition(c43, 3);
      
      /********************
      ** O.C.
      ********************/
      assert_outdent(c43, true);
      
      /********************
      ** Test
      ********************/
      assert_getPosition(c43, 5);
    }
    
    /**
     * c123 lands right after c12 under c1, so it is 3 there, c12 stays 2, and c13 is pushed from 3
     * to 4.
     */
    public void test_outdent_SomethingAfter() {
      /********************
      ** Test
      ********************/
      assert_getPosition(c123, 3);
      assert_getPosition(c12, 2);
      assert_getPosition(c13, 3);
      
      /********************
      ** O.C.
      ********************/
      assert_outdent(c123, true);
      
      /********************
      ** Test
      ********************/
      assert_getPosition(c123, 3);
      assert_getPosition(c12, 2);
      assert_getPosition(c13, 4);
    }

    /**
     * A lone node is a root with no position, so its text is empty.
     */
    public void test_toString_empty() {
      /********************
      ** O.C.
      ********************/
      NumberIndex in = new NumberIndex();
      
      /********************
      ** Test
      ********************/
      assert_toString(in, "");
    }
    
    /**
     * indentRoot adds nothing to the text, so it starts at c1's position.
     */
    public void test_toString_full() {
      /********************
      ** O.C.
      ********************/
      NumberIndex in = c123;
      
      /********************
      ** Test
      ********************/
      assert_toString(in, "1.2.3.");
    }
    
    /**
     * Both bounds count as inside the range; only values beyond them fail.
     */
    public void test_isBetween() {
      assertTrue(NumberIndex.isWithinLimits(1, 1, 3));
      assertTrue(NumberIndex.isWithinLimits(3, 1, 3));
      assertTrue(NumberIndex.isWithinLimits(2, 1, 3));
      assertFalse(NumberIndex.isWithinLimits(0, 1, 3));
      assertFalse(NumberIndex.isWithinLimits(4, 1, 3));
    }
    
    /**
     * Number 2 maps to index 1.
     */
    public void test_indexOf() {
      assertEquals(1, NumberIndex.indexOf(2));
    }
    
    /**
     * Index 1 maps to number 2.
     */
    public void test_numberOf() {
      assertEquals(2, NumberIndex.numberOf(1));   
    }

}
