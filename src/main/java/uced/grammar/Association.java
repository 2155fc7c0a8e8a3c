package uced.grammar;

import uced.util.Hashmatrix;

/**
* Represents an association in the grammar: {AND, OR}
* The association will plug the two children of a BinaryCondition.
* Example: reversing the association of condA && condB gives condA || condB
* @see BinaryCondition
*/

public class Association implements Operator, Cloneable {

  private static final String AND_ = "AND";
  private static final String OR_ = "OR";

  private static final String UNKNOWN =  "??";
  private static final String DEFAULT_ASSOCIATION = AND_;

  /**
   * Pairs AND with OR. Opposites are looked up here by type_.
   */
  private static final Hashmatrix hash_ = hash();

  private String type_;
  private String value_;

/** Constructs the default ('AND') association */
  public Association() {
    init(DEFAULT_ASSOCIATION);
  }

/** 
* Constructs a new association according to the given value.
* @param value is the string representation of this association
*/
  public Association (String value) {
    init(value);
  }
  
  private void init(String value) {
    value_ = value;
    // An unrecognised value is kept in value_ for display and equality, but type_ becomes '??', so
    // its opposite is looked up under '??'.
    type_ = (hash_.contains(value)) ? value : UNKNOWN;
  }
  
  /**
  * Constructs a clone of the association.
  * @return      a clone of the association
  * @see         Operator
  * @see         java.lang.CloneNotSupportedException
  */
  public Object clone() throws CloneNotSupportedException {
    // A field-by-field copy suffices because both fields are immutable strings.
    Association asc = (Association) super.clone();
    return asc;
  }
  
/** Returns the logical 'And' association */
  public static Association and() {
    return new Association(AND_);
  }

/** Returns the logical 'Or' association */
  public static Association or() {
    return new Association(OR_);
  }

/** Returns the opposite of the association */
  public Operator getOpposite () {
    return getOppositeAssociation();
  }
  
/** Reverses the association. */
  public void reverse() {
    Association opposite = getOppositeAssociation();
    // Changes this object in place. A BinaryCondition built by checkWithDomain holds the same
    // Association as its source, so a reverse through either one shows in both.
    init(opposite.getValue());
  }

/** Returns the opposite of the association */
  public Association getOppositeAssociation () {
    String theMatch=(String)hash_.match(type_);
    Association opposite = new Association(theMatch);
    return opposite;
  }
  
/** Returns the string representation of the association*/
  protected String getValue () {return value_;}

/** Returns true if the given string represents an association, false otherwise. */
  protected boolean isAssociation (String value) {
    return hash_.contains(value);
  }
  
/** Returns the string representation of the association */
  public String toString() {return getValue();}

/** Checks whether the association has the same value as the given association. */ 
  public boolean equals(Object o) {
    if (! (o instanceof Association)) return false;
    Association assoc = (Association) o;
    // Equality compares value_, not type_, so two unknown values are equal only when their strings
    // match.
    if (! getValue().equals(assoc.getValue())) return false;
    return true;
  }
  
/** Builds the available associations. */
  private static Hashmatrix hash() {
    Hashmatrix hash=new Hashmatrix();
    hash.add(AND_, OR_);
    return hash;
  }
  
}
