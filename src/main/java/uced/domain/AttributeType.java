/*
 * Fixed set of two attribute kinds, CONTINUOUS and DISCRETE, built through a private constructor
 * so each kind has exactly one instance.
 */
package uced.domain;

public class AttributeType {
  private static final String CONTINUOUS_ID = "continuous";
  private static final String DISCRETE_ID = "discrete";
  private String type_;
  
  private AttributeType(String type) {
    type_ = type;
  }
  
  public static final AttributeType CONTINUOUS = new AttributeType(CONTINUOUS_ID);
  public static final AttributeType DISCRETE = new AttributeType(DISCRETE_ID);
  
  /**
   * Requires an exact, case-sensitive match with one of the two ids; any other text throws
   * IllegalArgumentException.
   */
  public static final AttributeType createType(String type) {
    if (type.equals(CONTINUOUS_ID))
      return CONTINUOUS;
    else if (type.equals(DISCRETE_ID))
      return DISCRETE;
    throw new IllegalArgumentException(
        "do not understand type: " + type);
  }
  
  /**
   * Tests a name by trying createType and turning its IllegalArgumentException into false.
   */
  public static final boolean isType(String typeName) {
    try {
      createType(typeName);
      return true;
    }
    catch (IllegalArgumentException e) {
      return false;
    }
  }
  
  public String toString() {
    return type_;
  }
}
