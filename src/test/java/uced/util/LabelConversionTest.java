/*
 * Calls NumberSystem.numLabel on the label "2" and prints the array reference; it passes unless
 * the call throws.
 */
package uced.util;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class LabelConversionTest extends TestCase {

  public static void main(String[] args) {
    TestRunner.run(LabelConversionTest.class);
  }

  public void test1(){
    String label = "2";
    int[] res = NumberSystem.numLabel(label);
    System.out.println(res);
  }

}
