package uced.grammar;

import uced.util.Hashmatrix;

/**
* Represents a comparison operator in the grammar: 
* {==, >, <, >=, <=, <>}
* @see SimpleCondition
* @see Operator
*/

public class Comparison implements Operator{

  private static final String EQ_ = "=="; 
  private static final String GT_ = ">";
  private static final String LT_ = "<"; 
  private static final String LE_ = "<=";
  private static final String GE_ = ">="; 
  private static final String NE_ = "<>"; 
  
  private static final String UNKNOWN_ = "??"; 
  private static final String DEFAULT_ = EQ_;
  
  /**
   * Pairs each operator with its logical negation: '==' with '<>', '>' with '<=', and '<' with
   * '>='.
   */
  private static final Hashmatrix hash_ = hash();

  private String type_;
  private String value_;

/** Constructs the default ('==') comparison operator */
  public Comparison () {
    init(DEFAULT_);
  }

/** 
* Constructs a new comparison operator according to the given value.
* @param value the string representation of the comparison operator
*/
  public Comparison (String value) {
    init(value);
  }
  
  private void init(String value) {
    value_ = value;
    // An unrecognised operator keeps its text in value_, but type_ becomes '??', so its opposite
    // is looked up under '??'.
    type_  = (hash_.contains(value)) ? value : UNKNOWN_;
  }
  

/** Returns the opposite of this comparison. */
  public Operator getOpposite () { return getOppositeComparison(); }
  
/** Reverses the comparison. */
  public void reverse () 
  {
    // Changes this object in place by adopting the opposite's value, e.g. '>' becomes '<='.
    Comparison opposite = getOppositeComparison();
    init(opposite.getValue());
  }

  public Comparison getOppositeComparison () 
  {
    String theMatch = (String)hash_.match(type_);
    if (theMatch == null) theMatch = UNKNOWN_;
    Comparison opposite = new Comparison(theMatch);
    return opposite;
  }
  
/** Returns the string representation of the comparison operator */
  protected String getValue () {return value_;}

/** Checks whether the given string represents a comparison operator. */
  protected boolean isComparison(String value) {
    return hash_.contains(value);
  }

/** Returns true if the given object is a comparison with the same value. */
  public boolean equals(Object o) 
  {
    if (! (o instanceof Comparison)) return false;
    Comparison comp = (Comparison)o;
    // Equality uses value_ only, so two unknown operators with the same text are equal.
    boolean isSameValue = getValue().equals(comp.getValue());
    return isSameValue;
  }

/** Returns the hashcode of the comparison's value. */
  public int hashCode()
  {
    // Hashes the same string that equals compares, so equal comparisons hash alike in hash-based
    // sets.
    return getValue().hashCode();
  }


/** Returns the string representation of the comparison operator. */
  public String toString () {return getValue();}


/** Returns the '==' comparison. */
  public static Comparison eq() { return new Comparison(EQ_); }

/** Returns the '<>' comparison. */
  public static Comparison ne() { return new Comparison(NE_); }

/** Returns the '>' comparison. */
  public static Comparison gt() { return new Comparison(GT_); }

/** Returns the '>=' comparison. */
  public static Comparison ge() { return new Comparison(GE_); }

/** Returns the '<' comparison. */
  public static Comparison lt() { return new Comparison(LT_); }

/** Returns the '<=' comparison. */
  public static Comparison le() { return new Comparison(LE_); }

/** Builds the comparison hashmatrix. */
  private static Hashmatrix hash(){
    // Each pair is a negation, not a mirror: '>' pairs with '<=', not with '<'.
    Hashmatrix hash = new Hashmatrix();
    hash.add(EQ_, NE_);
    hash.add(GT_, LE_);
    hash.add(LT_, GE_);
    return hash;
  }
  
}
