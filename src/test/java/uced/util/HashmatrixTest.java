/*
 * Tests Hashmatrix on a fresh instance from setUp, usually filled by normalBuild with the pairs
 * a-d, b-e, c-f and the self-pair z-z. Each assert_ helper wraps one call and compares it with an
 * expected value. assert_add and assert_remove also check the pair's state before and after the
 * change, so they impose preconditions on the data they are given.
 */
package uced.util;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class HashmatrixTest extends TestCase {
/**
 * setUp replaces this before every test, and normalBuild and assert_removeAll reassign it.
 */
Hashmatrix hash;
static Class classType;
public HashmatrixTest() {}



public static void main (String[] args) {
	TestRunner.run (suite());
}

public static junit.framework.Test suite( ) {
    return new TestSuite( uced.util.HashmatrixTest.class );
}

public void setUp(){
	hash = new Hashmatrix();
}

public void normalBuild(){
	Object[] first = new Object[]{"a", "b", "c", "z"};
	// Element i of each array forms a pair; "z" sits in both arrays, so it lands in both side
	// lists and maps to itself.
	Object[] second = new Object[]{"d", "e", "f", "z"};
	
	hash = build(first, second);
}

public Hashmatrix build(Object[] first, Object[] second){
	// Pairs are formed by index, so arrays of unequal length would leave elements unpaired; the
	// test fails here before that can happen.
	assertEquals(first.length, second.length);
	
	Hashmatrix h = new Hashmatrix();
	
	for(int i = 0; i < first.length; i++){
		h.add(first[i], second[i]);
	}
	
	return h;
}


/*****************************************
BEGIN
assert_xxx methods
*****************************************/
// assert_isPair
public void assert_isPair(Object o1, Object o2, boolean expected){
	boolean actual = hash.isPair(o1, o2);
	assertEquals(expected, actual);
}

// assert_contains
public void assert_contains(Object o, boolean expected){
	boolean actual = hash.contains(o);
	assertEquals(expected, actual);
}

// assert_isFirst
public void assert_isFirst(Object o, boolean expected){
	boolean actual = hash.isFirst(o);
	assertEquals(expected, actual);
}

// assert_isSecond
public void assert_isSecond(Object o, boolean expected){
	boolean actual = hash.isSecond(o);
	assertEquals(expected, actual);
}

// assert_add
public void assert_add(Object o1, Object o2){
	// make sure they are not already paired up
	assert_isPair(o1, o2, false);
	
	hash.add(o1, o2);
	
	// see if what was done was supposed to be...
	assert_isPair(o1, o2, true);
}

// assert_remove
public void assert_remove(Object o1, Object o2){
	// Adding first means every removal test starts from a real pair, whatever data the test set
	// up.
	assert_add(o1, o2);
	
	hash.remove(o1, o2);
	
	// see if what was done was supposed to be...
	assert_isPair(o1, o2, false);
}

// assert_removeAll
public void assert_removeAll(Object[] first, Object[] second){
	// Builds its own matrix, replacing whatever setUp or normalBuild left in hash.
	hash = build(first, second);
		
	// make sure the pairs are in there at start...
	for(int i = 0; i < first.length; i++){
		assert_isPair(first[i], second[i], true);
	}
	
	// remove all pairs...
	hash.removeAll();
	
	// see if what was done was supposed to be...
	for(int i = 0; i < first.length; i++){
		assert_isPair(first[i], second[i], false);
	}
}

// assert_match
public void assert_match(Object searchFor, Object expected){
	Object actual = hash.match(searchFor);
	assertEquals(expected, actual);
}

// assert_getPosition
public void assert_getPosition(Object searchFor, String expected){
	String actual = hash.getPosition(searchFor);
	assertEquals(expected, actual);
}
/*****************************************
END
assert_xxx methods
*****************************************/



/*****************************************
BEGIN
testing isPair() / contains() / isFirst() / isSecond()
*****************************************/

public void test_isPair_empty(){
	assert_isPair("a", "b", false);
}

public void test_isPair_false(){
	normalBuild();
	
	boolean expected = false;
	assert_isPair("a", "b", expected);
	assert_isPair("g", "h", expected);	
	// "c" and "e" are both stored but with other partners: match("c") is "f", so the pair is
	// rejected.
	assert_isPair("c", "e", expected);
}

public void test_isPair_true(){
	normalBuild();
	
	boolean expected = true;
	assert_isPair("a", "d", expected);
	assert_isPair("b", "e", expected);	
	assert_isPair("c", "f", expected);	
}

public void test_isPair_sameValue(){
	normalBuild();
	
	boolean expected = true;
	// z was added as its own partner, so both lookups return "z".
	assert_isPair("z", "z", expected);
}

public void test_isPair_mistakenDuplicate(){
	normalBuild();
	
	boolean expected = false; 
	// match("a") returns "d", not "a", so an element paired elsewhere is not reported as a
	// self-pair.
	assert_isPair("a", "a", expected);
}



public void test_contains_empty(){
	assert_contains("a", false);
}

public void test_contains_false(){
	normalBuild();
	assert_contains("g", false);
}

public void test_contains_first(){
	normalBuild();
	assert_contains("a", true);
}

public void test_contains_second(){
	normalBuild();
	assert_contains("d", true);
}

public void test_contains_both(){
	normalBuild();
	// The element is found whether it is in first_, second_ or both.
	assert_contains("z", true);
}


public void test_isFirst_empty(){
	assert_isFirst("a", false);
}

public void test_isFirst_ItDoesNotExist(){
	normalBuild();
		
	boolean expected = false;
	assert_isFirst("g", expected);
}

public void test_isFirst_ItIsSecond(){
	normalBuild();
	
	boolean expected = false;
	assert_isFirst("d", expected);
	assert_isFirst("e", expected);	
	assert_isFirst("f", expected);	
}

public void test_isFirst_true(){
	normalBuild();
	
	boolean expected = true;
	assert_isFirst("a", expected);
	assert_isFirst("b", expected);	
	assert_isFirst("c", expected);
}

public void test_isFirst_both(){
	normalBuild();
	
	boolean expected = true;
	// z was passed as both the first and the second element, so it is in first_ even though it
	// also sits in second_.
	assert_isFirst("z", expected);	
}


public void test_isSecond_empty(){
	assert_isSecond("a", false);
}

public void test_isSecond_ItDoesNotExist(){
	normalBuild();
		
	boolean expected = false;
	assert_isSecond("g", expected);
}

public void test_isSecond_ItIsFirst(){
	normalBuild();
	
	boolean expected = false;
	assert_isSecond("a", expected);
	assert_isSecond("b", expected);	
	assert_isSecond("c", expected);	
}

public void test_isSecond_true(){
	normalBuild();
	
	boolean expected = true;
	assert_isSecond("d", expected);
	assert_isSecond("e", expected);	
	assert_isSecond("f", expected);
}

public void test_isSecond_both(){
	normalBuild();
	
	boolean expected = true;
	assert_isSecond("z", expected);	
}

/*****************************************
END
testing isPair() / contains() / isFirst() / isSecond()
*****************************************/




/*****************************************
BEGIN
testing add() / remove() / match()
*****************************************/
// add
public void test_add_fromEmpty(){
	assert_add("a", "b");
}

public void test_add_fromFull(){
	normalBuild();
	// g and h are absent from normalBuild, so assert_add's precondition holds.
	assert_add("g", "h");
}

public void test_add_same(){
	normalBuild();
	// q is new; the pair maps q to itself, just as normalBuild does for z.
	assert_add("q", "q");	
}

// remove
public void test_remove_fromEmpty(){
	// assert_remove first adds a-b, so this removes from a matrix holding only that one pair.
	assert_remove("a", "b");
}

public void test_remove_fromFull(){
	normalBuild();
	// Adds g-h beside the normalBuild pairs and then removes only that pair.
	assert_remove("g", "h");
}

// removeAll()
public void test_removeAll_fromEmpty(){
	Object[] first = new Object[]{"a", "b", "c", "z"};
	Object[] second = new Object[]{"d", "e", "f", "z"};
		
	// assert_removeAll fills the matrix with these four pairs itself, so the cleared matrix is
	// never the empty one from setUp.
	assert_removeAll(first, second);
}

// match()
public void test_match_findSecondFromFirst(){
	normalBuild();
	
	Object searchFor = "a";
	Object expected = "d";
	// Finding "d" from "a" relies on add having stored the first-to-second direction.
	assert_match(searchFor, expected);
}

public void test_match_findFirstFromSecond(){
	normalBuild();
	
	Object searchFor = "d";
	Object expected = "a";
	// Finding "a" from "d" relies on the reverse entry that add stores as well.
	assert_match(searchFor, expected);
}

public void test_match_none(){
	normalBuild();
	
	Object searchFor = "g";
	// Hashtable.get returns null for an absent key.
	Object expected = null;
	assert_match(searchFor, expected); 
}

public void test_match_same(){
	normalBuild();
	
	Object searchFor = "z";
	Object expected = "z";
	// The self-pair's partner is itself.
	assert_match(searchFor, expected); 
}

/*****************************************
END
testing add() / remove() / match()
*****************************************/


/*****************************************
BEGIN
getPosition()
*****************************************/
public void test_getPosition_empty(){
	// An empty matrix has neither side list containing "a".
	assert_getPosition("a", Hashmatrix.NONE);
}

public void test_getPosition_first(){
	normalBuild();
	
	String expected = Hashmatrix.FIRST;
	assert_getPosition("a", expected);
	assert_getPosition("b", expected);
	assert_getPosition("c", expected);
}

public void test_getPosition_second(){
	normalBuild();
	
	String expected = Hashmatrix.SECOND;
	assert_getPosition("d", expected);
	assert_getPosition("e", expected);
	assert_getPosition("f", expected);
}

public void test_getPosition_none(){
	normalBuild();
	
	String expected = Hashmatrix.NONE;
	assert_getPosition("g", expected); 
}

public void test_getPosition_both(){
	normalBuild();
	
	String expected = Hashmatrix.BOTH;
	// Only z was added on both sides, so it alone reports BOTH.
	assert_getPosition("z", expected); 
}
/*****************************************
END
getPosition()
*****************************************/

}
