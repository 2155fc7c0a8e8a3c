package uced.usecase.description;

/**
 * Specialization for the Description trait.
 */
public class DescriptionTrait extends Trait {
   /**
    * The newline and leading space split the tip over two lines.
    */
   final static String tip_ = "General description of the process/task\n described by the use case.";
  /**
   * @param property The type of trait ("Description")
   * @param value The value of the first line of the trait.
   * @param parent The Description which includes this Trait.
   */
  public DescriptionTrait(String property, String value, Description parent) {
    super(property, value, parent);
  }

	protected String getTipMessage() {
		return tip_;
	}

}
