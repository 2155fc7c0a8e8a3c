/*
 * Base for positive and negative scenarios in the scenario tree. A scenario holds triggers,
 * guards, delays, assertions and system reactions as children, plus a free-text description.
 * Moving it forward or backward flips it between its positive and negative form through negate,
 * and changeTo carries the children over to the replacement block. Indenting or outdenting turns
 * the given block into a trigger or a new scenario and marks this scenario as needing validation
 * again.
 */
package uced.scenario;

import java.io.FileWriter;
import java.io.IOException;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.util.Block;
import uced.util.Debug;

public abstract class AbstractScenario extends AbstractScenarioModelBlock{

  public static final String INIT_NAME = "Scenario";

  /**
   * Starts false; setValidated sets it, and setUnValidated, indentAsChild and outdentAsBrother
   * clear it.
   */
  protected boolean valid_ = false;
  
  private String description_ = "";

  public AbstractScenario( String name ){
    super( name );
    init();
  }

  public AbstractScenario(){
    init();
  }

  /**
   * Registers the five element classes a scenario may contain.
   */
  private void init(){
    addChildType( Assertion.class );
    addChildType( ConditionGuard.class );
    addChildType( Delay.class );
    addChildType( SystemReaction.class );
    addChildType( Trigger.class );
  }

  /**
   * A scenario can be indented only while it has no children.
   */
  public boolean canIndent(){
    if( getAllChildren().size() == 0 )
      return true;
    else
      return false;
  }

  public String getDescription(){ return description_; }

  public void setDescription( String descr ){
    description_ = descr;
  }

  // behavour
  public boolean canOutdent(){ return false; }

  protected boolean canForward(){ return true; }

  protected boolean canBackward(){ return true; }
  
  protected Block doBackward(){ return negate(); }

  protected Block doForward(){ return negate(); }

  public boolean isValid(){ return valid_; }

  /**
   * Moves this block's children to newblock before reBrandTo swaps it in, so the scenario's steps
   * survive a negation.
   */
  protected AbstractScenario changeTo( AbstractScenario newblock ){
    newblock.addChildrenOf( this );
    reBrandTo( newblock );
    return newblock;
  }

  public Block indentAsChild( Block block ){
    valid_ = false;
    return ScenarioModel.createTriggerNamed( block.getValue() );
  }
  
  public Block outdentAsBrother( Block block ){
    valid_ = false;
    return ScenarioModel.createScenarioNamed( block.getValue() );
  }

  public void setValidated(){ valid_ = true; }

  public void setUnValidated(){ valid_ = false; }

  // syntaxic validation
  public void checkWithDomain( Domain domain )
    throws IncorrectElementException{
  }

  public abstract AbstractScenario negate();

  public abstract boolean isNegative();
  
  // Html Export
  public void htmlExport( FileWriter writer ) throws IOException{
    writer.write( "<pre>\n" );
    htmlExportModel( 0, writer );
    writer.write( "</pre>\n" );
  }
  
  /**
   * Writes the class name as a label, then the children one level deeper, then the description
   * paragraph; always returns 0.
   */
  public int htmlExportModel( int level, FileWriter writer ) throws IOException{
    writer.write( "<STRONG>" + Debug.getClassName( this ) + ":</STRONG>" +
                  getValue() + "\n" );
    htmlExportChildren( level + 1, 1, writer );
    writer.write( "<P ALIGN=LEFT>" );
    writer.write( description_ );
    writer.write( "</P>" );
    return 0;
  }
  
  public String print(){ return toString(); }

}
