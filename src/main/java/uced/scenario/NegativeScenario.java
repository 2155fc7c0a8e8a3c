/*
 * Negative form of a scenario; negate builds a positive Scenario with the same name and moves all
 * children into it.
 */
package uced.scenario;

public class NegativeScenario extends AbstractScenario{

  public NegativeScenario( String name ){ super( name ); }

  public NegativeScenario(){ }


  public AbstractScenario negate(){ 
    Scenario newblock = ScenarioModel.createScenarioNamed( getValue() );
    return changeTo( newblock );
  }

  public boolean isNegative(){ return true; }


}
