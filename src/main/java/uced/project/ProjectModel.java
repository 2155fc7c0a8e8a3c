/*
 * Holds one project's domain, use case model, state graph, scenario model and a separate
 * simulation history, and keeps most of them linked back to the project. Saved state and HTML
 * export go to the four main models; validation goes to the domain, use case and scenario models.
 * The simulation history takes part in none of these. getSimulationScenario keeps that history as
 * a bounded, newest-first list, and the state chart accessors hand chart generation to the current
 * state graph.
 */
package uced.project;

import java.io.FileWriter;
import java.io.IOException;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.scenario.Scenario;
import uced.scenario.ScenarioModel;
import uced.statechart.StateChar;
import uced.statechart.StateCharGenerationException;
import uced.stategraph.StateGraph;
import uced.usecase.UseCaseModel;

public class ProjectModel{

  public static String BLANKNAME = "Unnamed Project";
  
  private static int SIM_HISTORY_SIZE = 20;
  
  /**
   * Counter appended to simulation scenario names; getSimulationScenario keeps it in 0..19.
   */
  private int HISTORY_NUM;

  private String name_;
  private Domain domain_;
  private UseCaseModel useCaseModel_;
  private StateGraph stateGraph_;
  private ScenarioModel scenarioModel_;
  private ScenarioModel simulationHistory_;
  /**
   * True until the first simulation scenario is made; see getSimulationScenario.
   */
  private boolean new_ = true;
  
  private String uCEDversion_;
  

  public ProjectModel( String name, String version ){
    name_ = name;
    uCEDversion_ = version;
    // Every model is created under the project name, and all but the state graph get a reference
    // back to this project.
    domain_ = Domain.createDomainNamed( name, this );
    HISTORY_NUM = 0;
    useCaseModel_ = UseCaseModel.createUseCaseModelNamed( name, this );
    stateGraph_ = StateGraph.createEmptyGraph( name );
    scenarioModel_ = ScenarioModel.createScenarioModelNamed( name, this );
    simulationHistory_ = ScenarioModel.createScenarioModelNamed( name, this );
  }

  public static ProjectModel createUnnamedProjectModel( String version ){
    return new ProjectModel( BLANKNAME, version );
  }

  public static ProjectModel createNamedProjectModel( String name,
                                                      String version ){
    return new ProjectModel( name, version );
  }

  public String getVersion(){ return uCEDversion_; }
  
  public void setName( String name ){
    name_ = name;
  }

  public String getName(){
    return name_;
  }

  public Domain getDomain(){return domain_;}

  public UseCaseModel getUseCaseModel(){return useCaseModel_;}

  public StateGraph getStateGraph(){return stateGraph_;}

  public ScenarioModel getScenarioModel(){return scenarioModel_;}

  public ScenarioModel getSimulationHistory(){return simulationHistory_;}

  public void setSimulationHistory( ScenarioModel model ){
    simulationHistory_ = model;
  }
  
  /**
   * Registers this project as owner of the new domain, so dom must not be null.
   */
  public void setDomain( Domain dom ){
    domain_ = dom;
    dom.setProjectModel( this );
  }

  public void setUseCaseModel( UseCaseModel ucm ){
    useCaseModel_ = ucm;
    ucm.setProjectModel( this );
  }

  /**
   * Unlike the other setters, the graph is not given a reference to this project.
   */
  public void setStateGraph( StateGraph stg ){
    stateGraph_ = stg;
  }

  public void setScenarioModel( ScenarioModel scm ){
    scenarioModel_ = scm;
    scm.setProjectModel( this );
  }

  public void setSaved(){
    domain_.setSaved();
    useCaseModel_.setSaved();
    stateGraph_.setSaved();
    scenarioModel_.setSaved();
  }

  /**
   * True only when every one of the four persisted models reports saved; the simulation history is
   * not consulted.
   */
  public boolean isSaved(){
    if( domain_.isSaved() && useCaseModel_.isSaved() && stateGraph_.isSaved()
         && scenarioModel_.isSaved() ) 
      return true;
    return false;
  }

  public boolean isUnamed(){
    return name_.equals( BLANKNAME );
  }
    
  /**
   * The domain goes first because the use case and scenario checks take it as reference; the first
   * IncorrectElementException stops the remaining checks.
   */
  public void validate() throws IncorrectElementException{
    try{
      domain_.validate();
      useCaseModel_.validate( domain_ );
      scenarioModel_.validate( domain_ );
    } catch ( IncorrectElementException e ){
      throw e;
    }
  }

  /**
   * A null graph stays null; otherwise it is replaced by an empty graph named after the current
   * project name, and the old graph is discarded.
   */
  public void resetSTG(){
    if( stateGraph_ == null )
      return;

    stateGraph_ = StateGraph.createEmptyGraph( name_ );
  }

  // Html Export
  public void htmlExport( FileWriter writer ) throws IOException{
    writer.write( "<h1>" + name_ + "</h1>\n" );
    domain_.htmlExport( writer );
    useCaseModel_.htmlExport( writer );
    stateGraph_.htmlExport( writer );
    scenarioModel_.htmlExport( writer );
  }

  public Scenario getSimulationScenario(){
    // Example: the first call is named "Simulation Scenario0"; after the twentieth call the
    // counter wraps to 0, so names repeat every 20 calls.
    Scenario sc = ScenarioModel.createScenarioNamed(
                      "Simulation Scenario" + HISTORY_NUM++ );
    HISTORY_NUM %= SIM_HISTORY_SIZE;
    // The newest scenario goes to the front, so index 0 is always the latest.
    simulationHistory_.insertChildAtIndex( sc, 0 );
    // On the first call only, the element that was at the front before this insert, now at index
    // 1, is dropped.
    if( new_ ){
      simulationHistory_.removeChildAtIndex( 1 );
      new_ = false;
    }
    // Caps the history at SIM_HISTORY_SIZE: once a 21st entry appears, the oldest one, at index
    // 20, is removed.
    if( simulationHistory_.numberOfChildren() == SIM_HISTORY_SIZE + 1 )
      simulationHistory_.removeChildAtIndex( SIM_HISTORY_SIZE );
    return sc;
  }

  /**
   * Variant of getStateChar that returns null on StateCharGenerationException, for callers that do
   * not handle it.
   */
  public StateChar stateChar(){
    try{
      return getStateChar();
    }catch( StateCharGenerationException e ){
      return null;
    }
  }

  public StateChar getStateChar() throws StateCharGenerationException{
    return stateGraph_.getStateChar();
  }

  /**
   * Returns the chart's text, or null when the graph yields no chart; generation errors propagate.
   */
  public String showStateChart() throws StateCharGenerationException{
    StateChar schar = stateGraph_.getStateChar();
    if( schar != null ){
      return new String( stateGraph_.getStateChar().toString() );
    }else
      return null;
  }


}
