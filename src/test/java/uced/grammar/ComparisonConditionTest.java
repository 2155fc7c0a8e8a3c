/*
 * Tests ComparisonCondition, a condition that compares one entity with one value, in three ways.
 * First, text is parsed with the static ConditionParser and the result is checked against the
 * domain inherited from ConditionTest. Second, pairs of conditions are compared with
 * isMoreGeneral. Third, one condition is conjoined with another through andCombineWith. Each
 * andCombineWith test fixes a receiver on entity x against the value 5 and pairs it with =, <>, >,
 * >=, < and <= conditions at 5, 4 and 6. For each pair it asserts the returned condition and how
 * many members remain in the set passed in, and it expects null only for pairs that no value can
 * satisfy.
 */
package uced.grammar;

import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import junit.textui.TestRunner;

import uced.parser.ConditionParser;
import uced.parser.IncorrectElementException;
import uced.parser.ParseException;

/**
 * The _domain field that the checkWithDomain tests use is inherited from ConditionTest, and the
 * constructor passes the JUnit test name up to it.
 */
public class ComparisonConditionTest extends ConditionTest {
  
  /**
   * Constructor for ComparisonConditionTest.
   * @param name
   */
  public ComparisonConditionTest(String name) {
    super(name);
  }
  
  public static void main(String[] args) {
    // Runs every test method of this class in the text-mode JUnit runner, so the file can be
    // started on its own.
    TestRunner.run(ComparisonConditionTest.class);
  }
  
  /*
   * tests checkWithDomain(Domain)
   */
  public void testcheckWithDomain1() {
    // The parser object is discarded, and getCondition is static, so this constructor must run
    // before getCondition: it is what sets the input that getCondition reads.
    new ConditionParser(new StringReader("USER Card is > 5"));
    try {
      // A ParseException here means the text itself was rejected, which is a failure distinct from
      // the domain rejection this test expects.
      Condition condition = ConditionParser.getCondition();
      // The test expects checkWithDomain to reject this parsed condition with
      // IncorrectElementException, so fail() is reached only if the check accepts it.
      condition.checkWithDomain(_domain);
      fail();
    } catch (IncorrectElementException e) {
      assertTrue(true);
    } catch (ParseException e) {
      fail();
    }
  }
  
  /*
   * tests checkWithDomain(Domain)
   */
  public void testcheckWithDomain2() {
    // The phrase "is not > 5" parses to a negated greater-than. The printed result "USER <= 5"
    // shows that checkWithDomain folds the negation into the complementary operator instead of
    // keeping a separate sign.
    new ConditionParser(new StringReader("USER is not > 5"));
    try {
      Condition condition = ConditionParser.getCondition();
      
      // Check if the output of the check corresponds to the expected
      // <code>ComparisonCondition</code> object
      Condition pcondition = condition.checkWithDomain(_domain);
      assertEquals(pcondition.toString(), "USER <= 5");
    } catch (IncorrectElementException e) {
      fail();
    } catch (ParseException e) {
      fail();
    }
  }
  
  /*
   * tests checkWithDomain(Domain)
   */
  public void testcheckWithDomain3() {
    // Both sides of the disjunction pass through the check. The negated equality prints as <>, OR
    // prints as ||, and the entity is printed as "number of attempts" without the leading USER.
    new ConditionParser(new StringReader("USER number of attempts is not = 5 OR USER number of attempts is > 20"));
    try {
      Condition condition = ConditionParser.getCondition();
      
      // Check if the output of the check corresponds to the expected
      // <code>ComparisonCondition</code> object
      Condition pcondition = condition.checkWithDomain(_domain);
      assertEquals(pcondition.toString(), "number of attempts <> 5 || number of attempts > 20");
    } catch (IncorrectElementException e) {
      fail();
    } catch (ParseException e) {
      fail();
    }
  }
  
  /*
   * test isMoreGeneral
   */
  public void testIsMoreGeneral() {
    // Sign.neg() negates the comparison it is given. So cx1 reads x <> 5, cx4 reads x < 5, cy1
    // reads y = 5, cy4 reads y < 5, ca1 reads x <> a and ca4 reads y < a.
    Entity x = new SimpleEntity("x");
Entity y = new SimpleEntity("y");
Value v_5= new SimpleValue("5");
Value v_0= new SimpleValue("0");
Value v_m5= new SimpleValue("-5");
Value v_a= new SimpleValue("a");
Value v_b= new SimpleValue("b");
ComparisonCondition cx1= new ComparisonCondition(Sign.neg(),x,Comparison.eq(),v_5);
ComparisonCondition cx2= new ComparisonCondition(Sign.pos(),x,Comparison.eq(),v_5);
ComparisonCondition cx3= new ComparisonCondition(Sign.pos(),x,Comparison.ge(),v_0);
ComparisonCondition cx4= new ComparisonCondition(Sign.neg(),x,Comparison.ge(),v_5);
ComparisonCondition cx5= new ComparisonCondition(Sign.pos(),x,Comparison.lt(),v_m5);
ComparisonCondition cx6= new ComparisonCondition(Sign.pos(),x,Comparison.le(),v_0);
ComparisonCondition cx7= new ComparisonCondition(Sign.pos(),x,Comparison.eq(),v_m5);
ComparisonCondition cy1= new ComparisonCondition(Sign.neg(),y,Comparison.ne(),v_5);
ComparisonCondition cy2= new ComparisonCondition(Sign.pos(),y,Comparison.ne(),v_0);
ComparisonCondition cy3= new ComparisonCondition(Sign.pos(),y,Comparison.ge(),v_0);
ComparisonCondition cy4= new ComparisonCondition(Sign.neg(),y,Comparison.ge(),v_5);
ComparisonCondition cy5= new ComparisonCondition(Sign.pos(),y,Comparison.lt(),v_m5);
ComparisonCondition cy6= new ComparisonCondition(Sign.pos(),y,Comparison.le(),v_0);
ComparisonCondition ca1= new ComparisonCondition(Sign.neg(),x,Comparison.eq(),v_a);

ComparisonCondition cb1= new ComparisonCondition(Sign.pos(),x,Comparison.lt(),v_b);
ComparisonCondition ca3= new ComparisonCondition(Sign.pos(),x,Comparison.lt(),v_a);

ComparisonCondition ca4= new ComparisonCondition(Sign.neg(),y,Comparison.ge(),v_a);
ComparisonCondition cb4= new ComparisonCondition(Sign.pos(),y,Comparison.gt(),v_b);
    
    // a.isMoreGeneral(b) is expected to hold when every value that satisfies b also satisfies a.
    // For example, x <> 5 covers x < -5, and x <= 0 covers x < -5 because -5 lies below 0.
    assertTrue(cx1.isMoreGeneral(cx5));
    assertTrue(cx6.isMoreGeneral(cx5));
    // y <= 0 would cover x < -5 if both were on the same entity, but a condition on y is not
    // expected to cover one on x.
    assertFalse(cy6.isMoreGeneral(cx5));
    // x = 5 and the negated x >= 5 (that is, x < 5) share no value, so neither covers the other in
    // either direction.
    assertFalse(cx2.isMoreGeneral(cx4));
    assertFalse(cx4.isMoreGeneral(cx2));
    // x <> 5 covers the single point x = -5.
    assertTrue(cx1.isMoreGeneral(cx7));
    // x >= 0 and x <= 0 overlap only at 0, so the first does not cover the second.
    assertFalse(cx3.isMoreGeneral(cx6));
    assertTrue(cx6.isMoreGeneral(cx5));
    
    // With the non-numeric values "b" and "a", x < b is expected to cover x < a, so these values
    // are ranked as well, with "a" below "b".
    assertTrue(cb1.isMoreGeneral(ca3));
    
    
  }
  /**
   * Conjoins the receiver x = 5 with each test condition, passing a set that holds just that
   * condition. Where the argument is implied by x = 5, the receiver is returned and the argument
   * must be removed from the set. For example, x = 5 with x <> 4 returns cx1 and leaves the set
   * with 0 members.
   */
  public void test_andCombineWithSet1(){
    Entity x = new SimpleEntity("x");
Value v_5 = new SimpleValue("5");
Value v_6 = new SimpleValue("6");
Value v_4 = new SimpleValue("4");
// cx1 and cx2 are separate objects built from the same entity, operator and value.
ComparisonCondition cx1= new ComparisonCondition(x,Comparison.eq(),v_5);
ComparisonCondition cx2= new ComparisonCondition(x,Comparison.eq(),v_5);
ComparisonCondition cx3= new ComparisonCondition(x,Comparison.eq(),v_4);
ComparisonCondition cx4= new ComparisonCondition(x,Comparison.eq(),v_6);
//case = \condition eq
Set set = new HashSet();
set.clear();
set.add(cx2);
// Conjoining x = 5 with a second, identical x = 5 returns the argument cx2, not the receiver.
assertEquals(cx2,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
// x = 5 and x = 4 cannot both hold, so null is expected, and the set size is not checked on this
// path.
assertEquals(null,cx1.andCombineWith(set,cx3));
set.clear();
set.add(cx4);
assertEquals(null,cx1.andCombineWith(set,cx4));

//case = \condition ne
cx2= new ComparisonCondition(x,Comparison.ne(),v_5);
cx3= new ComparisonCondition(x,Comparison.ne(),v_4);
cx4= new ComparisonCondition(x,Comparison.ne(),v_6);
set = new HashSet();
set.clear();
set.add(cx2);
// x = 5 and x <> 5 contradict each other, which gives null.
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
// x <> 4 is implied by x = 5, so the receiver comes back and cx3 must be removed from the set,
// leaving size 0.
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),0);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(), 0);

//case = \condition >
cx2= new ComparisonCondition(x,Comparison.gt(),v_5);
cx3= new ComparisonCondition(x,Comparison.gt(),v_4);
cx4= new ComparisonCondition(x,Comparison.gt(),v_6);
set.clear();
set.add(cx2);
// x > 5 excludes 5 itself, so x = 5 with x > 5 gives null. In contrast, x > 4 admits 5, so it is
// treated as implied and dropped from the set.
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),0);
set.clear();
set.add(cx4);
// x > 6 excludes 5, which gives null.
assertEquals(null,cx1.andCombineWith(set,cx4));

// case = \condition >=
cx2= new ComparisonCondition(x,Comparison.ge(),v_5);
cx3= new ComparisonCondition(x,Comparison.ge(),v_4);
cx4= new ComparisonCondition(x,Comparison.ge(),v_6);
set.clear();
set.add(cx2);
// x >= 5 includes its bound, so x = 5 survives the conjunction. Only x >= 6 conflicts with it.
assertEquals(cx1,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),0);
set.clear();
set.add(cx4);
assertEquals(null,cx1.andCombineWith(set,cx4));


//case = \condition <
cx2= new ComparisonCondition(x,Comparison.lt(),v_5);
cx3= new ComparisonCondition(x,Comparison.lt(),v_4);
cx4= new ComparisonCondition(x,Comparison.lt(),v_6);
set.clear();
set.add(cx2);
// This mirrors the > block: x < 5 and x < 4 both exclude 5, while x < 6 is implied and removed.
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(null,cx1.andCombineWith(set,cx3));
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),0);

// case = \condition <=
cx2= new ComparisonCondition(x,Comparison.le(),v_5);
cx3= new ComparisonCondition(x,Comparison.le(),v_4);
cx4= new ComparisonCondition(x,Comparison.le(),v_6);
set.clear();
set.add(cx2);
// x <= 5 admits its bound, so only x <= 4 conflicts with x = 5.
assertEquals(cx1,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(null,cx1.andCombineWith(set,cx3));
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),0);





    
  }
  /**
   * Conjoins the receiver x <> 5 with each test condition, and the expectations show three
   * outcomes. If the argument already excludes 5 (x = 4, x > 5, x < 4), it is returned and stays
   * in the set. If both constraints are still needed (x <> 4, x > 4, x >= 4, x < 6), the receiver
   * is returned and the set keeps one member. If the argument has a closed bound at 5, a narrowed
   * new condition is returned and the set is emptied.
   */
  public void test_andCombineWithSet2(){
    Entity x = new SimpleEntity("x");
Value v_5 = new SimpleValue("5");
Value v_6 = new SimpleValue("6");
Value v_4 = new SimpleValue("4");
ComparisonCondition cx1= new ComparisonCondition(x,Comparison.ne(),v_5);
ComparisonCondition cx2= new ComparisonCondition(x,Comparison.eq(),v_5);
ComparisonCondition cx3= new ComparisonCondition(x,Comparison.eq(),v_4);
ComparisonCondition cx4= new ComparisonCondition(x,Comparison.eq(),v_6);
//case = \condition eq
Set set = new HashSet();
set.clear();
set.add(cx2);
// x <> 5 and x = 5 contradict each other.
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(cx3,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx4,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);

//case = \condition ne
cx2= new ComparisonCondition(x,Comparison.ne(),v_5);
cx3= new ComparisonCondition(x,Comparison.ne(),v_4);
cx4= new ComparisonCondition(x,Comparison.ne(),v_6);
set = new HashSet();
set.clear();
set.add(cx2);
// Two identical inequalities return the argument.
assertEquals(cx2,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
// x <> 5 and x <> 4 are independent of each other, so the receiver is returned and cx3 stays in
// the set as a second constraint.
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(), 1);

//case = \condition >
cx2= new ComparisonCondition(x,Comparison.gt(),v_5);
cx3= new ComparisonCondition(x,Comparison.gt(),v_4);
cx4= new ComparisonCondition(x,Comparison.gt(),v_6);
set.clear();
set.add(cx2);
// x > 5 already excludes 5, which makes the receiver redundant, so the argument is returned and
// stays in the set.
assertEquals(cx2,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),1);
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx4,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);

// case = \condition >=
cx2= new ComparisonCondition(x,Comparison.ge(),v_5);
cx3= new ComparisonCondition(x,Comparison.ge(),v_4);
cx4= new ComparisonCondition(x,Comparison.ge(),v_6);
set.clear();
set.add(cx2);
// x >= 5 without the point 5 is x > 5. The expected value is a fresh object, so equals must
// compare content for this assertion to pass. The argument must also be removed, leaving the set
// empty.
ComparisonCondition cxx = new ComparisonCondition(x,Comparison.gt(),v_5);
assertEquals(cxx,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),0);
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx4,cx1.andCombineWith(set,cx4));

//case = \condition <
cx2= new ComparisonCondition(x,Comparison.lt(),v_5);
cx3= new ComparisonCondition(x,Comparison.lt(),v_4);
cx4= new ComparisonCondition(x,Comparison.lt(),v_6);
set.clear();
set.add(cx2);
assertEquals(cx2,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),1);
set.clear();
set.add(cx3);
assertEquals(cx3,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);

// case = \condition <=
cx2= new ComparisonCondition(x,Comparison.le(),v_5);
cx3= new ComparisonCondition(x,Comparison.le(),v_4);
cx4= new ComparisonCondition(x,Comparison.le(),v_6);
set.clear();
set.add(cx2);
// In the same way, x <= 5 without the point 5 becomes the new condition x < 5, and the set ends
// empty.
cxx = new ComparisonCondition(x,Comparison.lt(),v_5);
assertEquals(cxx,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),0);
set.clear();
set.add(cx3);
assertEquals(cx3,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);

    
  }
  
  /**
   * Conjoins the receiver x > 5 with each test condition. Arguments implied by it (x <> 5, x <> 4,
   * x > 4, x >= 5, x >= 4) return the receiver and empty the set. Tighter arguments (x = 6, x > 6,
   * x >= 6, and an identical x > 5) are returned and kept. For x <> 6, x < 6 and x <= 6, the
   * receiver is returned and both conditions stay in place.
   */
  public void test_andCombineWithSet3(){
    Entity x = new SimpleEntity("x");
Value v_5 = new SimpleValue("5");
Value v_6 = new SimpleValue("6");
Value v_4= new SimpleValue("4");
ComparisonCondition cx1= new ComparisonCondition(x,Comparison.gt(),v_5);
ComparisonCondition cx2= new ComparisonCondition(x,Comparison.eq(),v_5);
ComparisonCondition cx3= new ComparisonCondition(x,Comparison.eq(),v_4);
ComparisonCondition cx4= new ComparisonCondition(x,Comparison.eq(),v_6);
//case = \condition eq
Set set = new HashSet();
set.clear();
set.add(cx2);
// x > 5 excludes both 5 and 4, so both equalities give null, while x = 6 satisfies it and is
// returned in its place.
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(null,cx1.andCombineWith(set,cx3));
set.clear();
set.add(cx4);
assertEquals(cx4,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);

//case = \condition ne
cx2= new ComparisonCondition(x,Comparison.ne(),v_5);
cx3= new ComparisonCondition(x,Comparison.ne(),v_4);
cx4= new ComparisonCondition(x,Comparison.ne(),v_6);
set = new HashSet();
set.clear();
set.add(cx2);
assertEquals(cx1,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),0);
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),0);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
// x <> 6 is not implied by x > 5, so it stays in the set beside the receiver.
assertEquals(set.size(), 1);

//case = \condition >
cx2= new ComparisonCondition(x,Comparison.gt(),v_5);
cx3= new ComparisonCondition(x,Comparison.gt(),v_4);
cx4= new ComparisonCondition(x,Comparison.gt(),v_6);
set.clear();
set.add(cx2);
assertEquals(cx2,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),1);
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),0);
set.clear();
set.add(cx4);
assertEquals(cx4,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);

// case = \condition >=
cx2= new ComparisonCondition(x,Comparison.ge(),v_5);
cx3= new ComparisonCondition(x,Comparison.ge(),v_4);
cx4= new ComparisonCondition(x,Comparison.ge(),v_6);
set.clear();
set.add(cx2);
assertEquals(cx1,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),0);
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),0);
set.clear();
set.add(cx4);
assertEquals(cx4,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);



//case = \condition <
cx2= new ComparisonCondition(x,Comparison.lt(),v_5);
cx3= new ComparisonCondition(x,Comparison.lt(),v_4);
cx4= new ComparisonCondition(x,Comparison.lt(),v_6);
set.clear();
set.add(cx2);
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(null,cx1.andCombineWith(set,cx3));
set.clear();
set.add(cx4);
// x > 5 and x < 6 bound an open interval, so the receiver is returned and the upper bound remains
// in the set, giving size 1.
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);

// case = \condition <=
cx2= new ComparisonCondition(x,Comparison.le(),v_5);
cx3= new ComparisonCondition(x,Comparison.le(),v_4);
cx4= new ComparisonCondition(x,Comparison.le(),v_6);
set.clear();
set.add(cx2);
// x > 5 and x <= 5 share no value, and neither do x > 5 and x <= 4.
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(null,cx1.andCombineWith(set,cx3));
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);



    
  }
  
  /**
   * Conjoins the receiver x >= 5 with each test condition. It differs from the x > 5 test only at
   * the point 5. Here x = 5 is returned and kept, x <> 5 narrows the receiver to x > 5, and x <= 5
   * collapses the pair to x = 5.
   */
  public void  test_andCombineWithSet4(){
    Entity x = new SimpleEntity("x");
Value v_5 = new SimpleValue("5");
Value v_6 = new SimpleValue("6");
Value v_4= new SimpleValue("4");
ComparisonCondition cx1= new ComparisonCondition(x,Comparison.ge(),v_5);
ComparisonCondition cx2= new ComparisonCondition(x,Comparison.eq(),v_5);
ComparisonCondition cx3= new ComparisonCondition(x,Comparison.eq(),v_4);
ComparisonCondition cx4= new ComparisonCondition(x,Comparison.eq(),v_6);
//case = \condition eq
Set set = new HashSet();
set.clear();
set.add(cx2);
// x = 5 meets the closed bound, so it is returned and kept in the set.
assertEquals(cx2,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),1);

set.clear();
set.add(cx3);
assertEquals(null,cx1.andCombineWith(set,cx3));
set.clear();
set.add(cx4);
assertEquals(cx4,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);

//case = \condition ne
cx2= new ComparisonCondition(x,Comparison.ne(),v_5);
cx3= new ComparisonCondition(x,Comparison.ne(),v_4);
cx4= new ComparisonCondition(x,Comparison.ne(),v_6);
set = new HashSet();
set.clear();
set.add(cx2);
// x >= 5 without the point 5 is x > 5. The new condition replaces the argument, which is removed
// from the set.
ComparisonCondition cxx = new ComparisonCondition(x,Comparison.gt(),v_5);
assertEquals(cxx,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),0);
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),0);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(), 1);

//case = \condition >
cx2= new ComparisonCondition(x,Comparison.gt(),v_5);
cx3= new ComparisonCondition(x,Comparison.gt(),v_4);
cx4= new ComparisonCondition(x,Comparison.gt(),v_6);
set.clear();
set.add(cx2);
assertEquals(cx2,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),1);
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),0);
set.clear();
set.add(cx4);
assertEquals(cx4,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);

// case = \condition >=
cx2= new ComparisonCondition(x,Comparison.ge(),v_5);
cx3= new ComparisonCondition(x,Comparison.ge(),v_4);
cx4= new ComparisonCondition(x,Comparison.ge(),v_6);
set.clear();
set.add(cx2);
// Two identical x >= 5 conditions return the argument, and the set size is not asserted here.
assertEquals(cx2,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),0);
set.clear();
set.add(cx4);
assertEquals(cx4,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);



//case = \condition <
cx2= new ComparisonCondition(x,Comparison.lt(),v_5);
cx3= new ComparisonCondition(x,Comparison.lt(),v_4);
cx4= new ComparisonCondition(x,Comparison.lt(),v_6);
set.clear();
set.add(cx2);
// x < 5 and x < 4 both lie below the closed bound and give null, while x < 6 stays in the set
// alongside the receiver.
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(null,cx1.andCombineWith(set,cx3));
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);

// case = \condition <=
cx2= new ComparisonCondition(x,Comparison.le(),v_5);
cx3= new ComparisonCondition(x,Comparison.le(),v_4);
cx4= new ComparisonCondition(x,Comparison.le(),v_6);
// x >= 5 and x <= 5 meet only at 5, so the expected result is the fresh condition x = 5, with an
// empty set afterwards.
set.clear();
cxx = new ComparisonCondition(x,Comparison.eq(),v_5);
assertEquals(cxx,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),0);
set.clear();
set.add(cx3);
assertEquals(null,cx1.andCombineWith(set,cx3));
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),1);



    
  }
  
  /**
   * Conjoins the receiver x < 5 with each test condition, mirroring the x > 5 test. The tighter x
   * = 4, x < 4 and x <= 4 are returned and kept. The implied x <> 5, x <> 6, x < 6, x <= 5 and x
   * <= 6 are removed, and the receiver is returned. The arguments x <> 4, x > 4 and x >= 4 stay
   * beside the receiver.
   */
  public void  test_andCombineWithSet5(){
    Entity x = new SimpleEntity("x");
Value v_5 = new SimpleValue("5");
Value v_6 = new SimpleValue("6");
Value v_4= new SimpleValue("4");
ComparisonCondition cx1= new ComparisonCondition(x,Comparison.lt(),v_5);
ComparisonCondition cx2= new ComparisonCondition(x,Comparison.eq(),v_5);
ComparisonCondition cx3= new ComparisonCondition(x,Comparison.eq(),v_4);
ComparisonCondition cx4= new ComparisonCondition(x,Comparison.eq(),v_6);
//case = \condition eq
Set set = new HashSet();
set.clear();
set.add(cx2);
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(cx3,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);

set.clear();
set.add(cx4);
assertEquals(null,cx1.andCombineWith(set,cx4));

//case = \condition ne
cx2= new ComparisonCondition(x,Comparison.ne(),v_5);
cx3= new ComparisonCondition(x,Comparison.ne(),v_4);
cx4= new ComparisonCondition(x,Comparison.ne(),v_6);
set = new HashSet();
set.clear();
set.add(cx2);
// x < 5 already excludes 5 and 6, so x <> 5 and x <> 6 are dropped, but x <> 4 must stay.
assertEquals(cx1,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),0);
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(), 0);

//case = \condition >
cx2= new ComparisonCondition(x,Comparison.gt(),v_5);
cx3= new ComparisonCondition(x,Comparison.gt(),v_4);
cx4= new ComparisonCondition(x,Comparison.gt(),v_6);
set.clear();
set.add(cx2);
// Every lower bound at 5 or 6 contradicts x < 5, whereas x > 4 and x >= 4 each form a range with
// it.
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(null,cx1.andCombineWith(set,cx4));

// case = \condition >=
cx2= new ComparisonCondition(x,Comparison.ge(),v_5);
cx3= new ComparisonCondition(x,Comparison.ge(),v_4);
cx4= new ComparisonCondition(x,Comparison.ge(),v_6);
set.clear();
set.add(cx2);
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(null,cx1.andCombineWith(set,cx4));


//case = \condition <
cx2= new ComparisonCondition(x,Comparison.lt(),v_5);
cx3= new ComparisonCondition(x,Comparison.lt(),v_4);
cx4= new ComparisonCondition(x,Comparison.lt(),v_6);
set.clear();
set.add(cx2);
assertEquals(cx2,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(cx3,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),0);

// case = \condition <=
cx2= new ComparisonCondition(x,Comparison.le(),v_5);
cx3= new ComparisonCondition(x,Comparison.le(),v_4);
cx4= new ComparisonCondition(x,Comparison.le(),v_6);
set.clear();
set.add(cx2);
// x <= 5 is implied by x < 5 because the strict bound never reaches 5.
assertEquals(cx1,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),0);
set.clear();
set.add(cx3);
assertEquals(cx3,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),0);



    
  }
  
  /**
   * Conjoins the receiver x <= 5 with each test condition, as the closed counterpart of the x < 5
   * test. Here x = 5 is returned and kept, x <> 5 narrows the receiver to x < 5, and x >= 5
   * collapses the pair to x = 5.
   */
  public void test_andCombineWithSet6(){
    Entity x = new SimpleEntity("x");
Value v_5 = new SimpleValue("5");
Value v_6 = new SimpleValue("6");
Value v_4= new SimpleValue("4");
ComparisonCondition cx1= new ComparisonCondition(x,Comparison.le(),v_5);
ComparisonCondition cx2= new ComparisonCondition(x,Comparison.eq(),v_5);
ComparisonCondition cx3= new ComparisonCondition(x,Comparison.eq(),v_4);
ComparisonCondition cx4= new ComparisonCondition(x,Comparison.eq(),v_6);
//case = \condition eq
Set set = new HashSet();
set.clear();
set.add(cx2);
assertEquals(cx2,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),1);
set.clear();
set.add(cx3);
assertEquals(cx3,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);

set.clear();
set.add(cx4);
// x = 6 lies above the bound, which gives null.
assertEquals(null,cx1.andCombineWith(set,cx4));

//case = \condition ne
cx2= new ComparisonCondition(x,Comparison.ne(),v_5);
cx3= new ComparisonCondition(x,Comparison.ne(),v_4);
cx4= new ComparisonCondition(x,Comparison.ne(),v_6);
set = new HashSet();
set.clear();
set.add(cx2);
// x <= 5 without the point 5 becomes x < 5. The fresh condition replaces the argument, and the set
// ends empty.
ComparisonCondition cxx = new ComparisonCondition(x,Comparison.lt(),v_5);
assertEquals(cxx,cx1.andCombineWith(set,cx2));
assertEquals(set.size(),0);
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(), 0);

//case = \condition >
cx2= new ComparisonCondition(x,Comparison.gt(),v_5);
cx3= new ComparisonCondition(x,Comparison.gt(),v_4);
cx4= new ComparisonCondition(x,Comparison.gt(),v_6);
set.clear();
set.add(cx2);
// x > 5 and x > 6 exceed the bound and give null, while x > 4 stays with the receiver as a range.
assertEquals(null,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(null,cx1.andCombineWith(set,cx4));

// case = \condition >=
cx2= new ComparisonCondition(x,Comparison.ge(),v_5);
cx3= new ComparisonCondition(x,Comparison.ge(),v_4);
cx4= new ComparisonCondition(x,Comparison.ge(),v_6);
set.clear();
set.add(cx2);
// Closed bounds that meet at 5 give the single point x = 5, and the set size is not asserted here.
cxx = new ComparisonCondition(x,Comparison.eq(),v_5);
assertEquals(cxx,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(cx1,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(null,cx1.andCombineWith(set,cx4));


//case = \condition <
cx2= new ComparisonCondition(x,Comparison.lt(),v_5);
cx3= new ComparisonCondition(x,Comparison.lt(),v_4);
cx4= new ComparisonCondition(x,Comparison.lt(),v_6);
set.clear();
set.add(cx2);
// x < 5 and x < 4 are tighter, so they are returned, while x < 6 is implied and removed from the
// set.
assertEquals(cx2,cx1.andCombineWith(set,cx2));
set.clear();
set.add(cx3);
assertEquals(cx3,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),0);

// case = \condition <=
cx2= new ComparisonCondition(x,Comparison.le(),v_5);
cx3= new ComparisonCondition(x,Comparison.le(),v_4);
cx4= new ComparisonCondition(x,Comparison.le(),v_6);
set.clear();
set.add(cx2);
// Identical x <= 5 conditions return the argument.
assertEquals(cx2,cx1.andCombineWith(set,cx2));

set.clear();
set.add(cx3);
assertEquals(cx3,cx1.andCombineWith(set,cx3));
assertEquals(set.size(),1);
set.clear();
set.add(cx4);
assertEquals(cx1,cx1.andCombineWith(set,cx4));
assertEquals(set.size(),0);



    
  }
  
}
