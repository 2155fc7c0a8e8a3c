package uced.usecase.description;

/**
 * Handles all ucd traits which do not require special processing.
 */
public class DefaultTrait extends Trait {
  public DefaultTrait(String property,String value,Description parent) {
    super(property,value,parent);
  }

  /**
   * Generic traits have no tip text, so null is returned.
   */
  protected String getTipMessage() {
    return null;
  }

}
