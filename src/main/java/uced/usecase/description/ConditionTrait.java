package uced.usecase.description;

import java.util.Iterator;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.grammar.NullCondition;
import uced.parser.ConditionValidator;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCaseModel;

/**
 * Abstract specialization for the traits which are allowed to contain
 * conditional expressions.
 */
public abstract class ConditionTrait extends Trait {
  private Condition validatedCondition_ = null;

  /**
   * @param property The type of trait (e.g. "Postcondition", "Precondition"
   * @param value The value of the first line of the trait.
   * @param parent The Description which includes this Trait.
   */
  public ConditionTrait(String property, String value,Description parent) {
    super(property, value,parent);
  }

  /**
   * Validates the whole trait text against the domain and stores the result. Empty text gives the
   * default NullCondition, not null. On failure, the message gets the trait name as a prefix and
   * the stored condition keeps its previous value.
   */
  public void checkWithDomain(Domain d, UseCaseModel ucm) throws IncorrectElementException {
    Condition vc;
    try {
      String value = this.getAllValue();
      if (value.equals("")) {
        vc = NullCondition.getDefault();
      }
      else {
        vc = ConditionValidator.validate(value, d);
      }
      validatedCondition_ = vc;
    }
    catch (IncorrectElementException in) {
      throw new IncorrectElementException(
        " in " + getProperty() + " " + in.getMessage());
    }
  }
  /**
   * Return the value of the trait at the first line
   * and at subsequent lines (each prepended with a space)
   * as a string.
   */
  protected String getAllValue() {
    StringBuffer sb = new StringBuffer(getValue());
    for (Iterator i = this.getChildren(); i.hasNext();) {
      TraitLine tl = (TraitLine)i.next();
      sb.append(" " + tl.getValue());
    }
    // Trimming removes the leading space when the first line is empty, so "" plus a line "x" gives
    // "x", and blank lines alone give "".
    return sb.toString().trim();
  }
  
  /**
   * Null until checkWithDomain succeeds or setCondition is called.
   */
  public Condition getCondition() {
    return validatedCondition_;
  }
  
  public void setCondition(Condition condition) {
    validatedCondition_ = condition;
  }
}
