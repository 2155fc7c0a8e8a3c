package uced.scenario;

/**
 * Scenario Model
 * 
 */
public class Scenario extends AbstractScenario {
  
	/**
	 * Constructor with value
	 * @param value
	 */
	public Scenario(String value) {
	  super(value);
	}

	/**
	 * Constructor without value (null)
	 */
	public Scenario() {
	  super();
	}

  /*********************************************************
   * Positive Scenarios
   ********************************************************/
  
  public AbstractScenario negate() {
	  // Builds a negative scenario with the same name and returns whatever changeTo yields for it.
	  NegativeScenario newblock = ScenarioModel.createNegativeScenarioNamed (getValue());
	  return changeTo(newblock);
	}

  public boolean isNegative () { 
    // Makes handleError use the positive-scenario messages.
    return false; 
  }

}
