/*
 * JUnit tests that parse condition text with ConditionParser, project it onto the inherited
 * _domain through checkWithDomain, and then check either the printed projection or the sets
 * returned by extractDisjuncs. Each test keeps the same order: getCondition, then checkWithDomain,
 * then, in the disjunct tests, extractDisjuncs on the projected condition. The expected strings
 * are built by printAllSet and printSet, which follow HashSet iteration order, so they hold only
 * while that order stays the same. Tests that only print pass as long as neither parsing nor the
 * domain check throws.
 */
package uced.grammar;

import java.io.StringReader;
import java.util.Iterator;
import java.util.Set;

import junit.textui.TestRunner;

import uced.parser.ConditionParser;
import uced.parser.IncorrectElementException;
import uced.parser.ParseException;

/**
* Test Suite for a binary condition with the grammar. 
*/

public class BinaryConditionTest extends ConditionTest {

  public BinaryConditionTest( String name ) {
    super( name );
  }

  /**
   * Runs this suite alone through the JUnit text runner, outside any larger suite.
   */
  public static void main( String[] args ) {
    TestRunner.run( BinaryConditionTest.class );
  }

  /**
   * Two clauses joined by AND must both project, because BinaryCondition.checkWithDomain returns
   * null when either part projects to null.
   */
  public void testcheckWithDomain1() {
    ConditionParser parser = new ConditionParser( new StringReader("USER Card is out of date AND ATM is ON")); 
    try {
      Condition condition = parser.getCondition();
      Condition pcondition = condition.checkWithDomain(_domain);
      assertEquals(pcondition.toString(), "+ Card is out of date && + ATM is ON"); 
    }
    catch( IncorrectElementException e ) {
      fail(); 
    }
    catch( ParseException e ) {
      fail();  
    }
  }

  public void testcheckWithDomain3() {
    ConditionParser parser =
        new ConditionParser(
            new StringReader("USER identification is valid OR USER Card is out of date AND "+
                             "USER Card is not inserted"));
    try {
      Condition condition = parser.getCondition();
      Condition pcondition = condition.checkWithDomain(_domain);
      // No assertion is made here, so the test passes whenever parsing and projection do not
      // throw, even if the projection prints as null.
      System.out.println(pcondition);
    }
    catch( IncorrectElementException e ) {
      fail(); 
    }
    catch( ParseException e ) {
      fail();  
    }
  }

  public void testcheckWithDomain4() {
    ConditionParser parser =
        new ConditionParser(
            new StringReader("USER status is valid OR USER Card is out of date AND "+
                             "USER Card is not inserted"));
    try {
      Condition condition = parser.getCondition();
      // Passes only if the domain check throws IncorrectElementException. If the call returns
      // normally, the fail() below throws an assertion error, which neither catch clause handles,
      // so the test fails.
      condition.checkWithDomain(_domain);
      fail();
    }
    catch( IncorrectElementException e ) {
      assertTrue(true); 
    }
    catch( ParseException e ) {
      fail();  
    }
  }

  public void testcheckWithDomain5() {
    ConditionParser parser =
        new ConditionParser(
            new StringReader("USER identification is valid OR USER Card is out of date AND "+
                             "USER  is not inserted"));
    try {
      Condition condition = parser.getCondition();
      condition.checkWithDomain(_domain);
      fail();
    }
    catch( IncorrectElementException e ) {
      assertTrue(true); 
    }
    catch( ParseException e ) {
      fail();  
    }
  }

  public void testextractDisjunc1() {
    ConditionParser parser =
        new ConditionParser(new StringReader("USER identification is valid OR "+
                                             "USER Card is out of date AND "+
                                             "USER Card is not inserted"));
    try {
      Condition condition = parser.getCondition();
      Condition pcondition = condition.checkWithDomain(_domain);
      assertEquals(pcondition.toString(),
                   "+ identification is valid || + Card is out of date && + Card is out of date || + Card is valid");
      
      // Each bracketed group in the expected string is one inner set, that is, one conjunction of
      // the disjunctive normal form.
      Set disj = pcondition.extractDisjuncs();
      assertEquals(printAllSet(disj), "[+ identification is valid][+ Card is out of date]");
    }
    catch( IncorrectElementException e ) { fail(); }
    catch( ParseException e )            { fail(); }
  }

  public void testextractDisjunc2() {
    ConditionParser parser =
        new ConditionParser(new StringReader("USER identification is valid AND ("+
                                             "USER Card is out of date OR "+
                                             "USER Card is not inserted)"));
    try {
      Condition condition = parser.getCondition();
      Condition pcondition = condition.checkWithDomain(_domain);
      // A AND (B OR C) pairs the one disjunct of the left part with each of the two disjuncts on
      // the right, which gives the two two-element sets expected.
      Set disj = pcondition.extractDisjuncs();
      System.out.println(printAllSet(disj));
      assertEquals(printAllSet(disj), "[+ identification is valid, + Card is out of date][+ Card is valid, + identification is valid]");
    }
    catch( IncorrectElementException e ) { fail(); }
    catch( ParseException e )            { fail(); }
  }

  public void testextractDisjunc3() {
    ConditionParser parser =
        new ConditionParser(new StringReader("USER identification is valid AND "+
                                             "USER Card is out of date AND "+
                                             "USER Card is not inserted"));
    try {
      Condition condition = parser.getCondition();
      Condition pcondition = condition.checkWithDomain(_domain);
      // Although three parts are joined by AND, only one inner set is expected.
      // BinaryCondition.combine drops any pairing where combinedWith returns null.
      Set disj = pcondition.extractDisjuncs();
      assertEquals(printAllSet(disj), "[+ identification is valid, + Card is out of date]");
    }
    catch( IncorrectElementException e ) { fail(); }
    catch( ParseException e )            { fail(); }
  }

  public void testextractDisjunc4() {
    ConditionParser parser =
        new ConditionParser(new StringReader("USER identification is valid OR "+
                                             "USER Card is out of date OR "+
                                             "USER Card is not inserted"));
    try {
      Condition condition = parser.getCondition();
      Condition pcondition = condition.checkWithDomain(_domain);
      // With OR, the disjuncts of both parts are simply joined, so three clauses give three
      // single-element sets.
      Set disj = pcondition.extractDisjuncs();
      System.out.println(printAllSet(disj));
      assertEquals(printAllSet(disj), "[+ Card is valid][+ identification is valid][+ Card is out of date]");
    }
    catch( IncorrectElementException e ) { fail(); }
    catch( ParseException e )            { fail(); }
  }

  public void testextractDisjunc5() {
    ConditionParser parser =
        new ConditionParser(new StringReader("(USER identification is valid OR "+
                                             "USER Card is out of date OR "+
                                             "USER Card is not inserted) AND "+
                                             "(ATM is ON OR "+
                                             "ATM Display is pin enter prompt)"));
    try {
      Condition condition = parser.getCondition();
      Condition pcondition = condition.checkWithDomain(_domain);
      Set disj = pcondition.extractDisjuncs();
      // A three-way OR combined by AND with a two-way OR gives 3 × 2 = 6 cross combinations, and
      // all six are expected to survive as two-element sets.
      assertEquals(printAllSet(disj), "[+ identification is valid, + ATM is ON][+ Display is pin enter prompt, + Card is valid][+ Card is out of date, + ATM is ON][+ Display is pin enter prompt, + identification is valid][+ Display is pin enter prompt, + Card is out of date][+ Card is valid, + ATM is ON]");
    }
    catch( IncorrectElementException e ) { fail(); }
    catch( ParseException e ) {
       System.out.println("Parse error " + e); fail(); }
  }

  public void testextractDisjunc6() {
    ConditionParser parser =
        new ConditionParser(new StringReader("(USER number of attempts is > 3 OR "+
                                             "USER number of attempts is <= 2 OR "+
                                             "USER Card is not inserted) AND "+
                                             "(ATM is ON AND "+
                                             "USER number of attempts is > 5)"));
    try {
      Condition condition = parser.getCondition();
      Condition pcondition = condition.checkWithDomain(_domain);
      // Comparisons of the same attribute appear on both sides of the AND. This test only prints
      // the pairings that combine keeps, and it makes no assertion.
      Set disj = pcondition.extractDisjuncs();
      System.out.println(pcondition.toString());
      System.out.println(printAllSet(disj));
    }
    catch( IncorrectElementException e ) {
      System.out.println("Parse error " + e); fail(); }
    catch( ParseException e ) {
      System.out.println("Parse error " + e); fail(); }
  }

  public void testextractCompl1() {
    ConditionParser parser =
        new ConditionParser(new StringReader("USER identification is not valid"));
    try {
      Condition c = parser.getCondition();
      Condition pcondition = c.checkWithDomain(_domain);
      // Prints the projection of a negated clause without checking it, so the test passes unless
      // parsing or the domain check throws.
      System.out.println(pcondition.toString());
    }
    catch( IncorrectElementException e ) {
      System.out.println("Parse error " + e); fail(); }
    catch( ParseException e ) {
      System.out.println("Parse error " + e); fail(); }
  }

  /**
   * Joins each inner set's bracketed text with no separator between groups, in the order the outer
   * set's iterator yields them.
   */
  private String printAllSet(Set v)
  {
    StringBuffer sb = new StringBuffer();

    Iterator i= v.iterator();
    while(i.hasNext()) {
      Set sc = (Set)i.next();
      sb.append(printSet(sc));
    }
    return sb.toString();
  }
  private String printSet(Set sst)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    
    Iterator i= sst.iterator();
    while(i.hasNext()) {
      Condition c=(Condition)i.next();
      sb.append(c.toString());
      // Adds a separator only when another element follows, so no trailing comma appears before
      // the closing bracket.
      if (i.hasNext()) { sb.append(", "); }
    }
    sb.append("]");
    return sb.toString();
  }

}
