/*
 * Scenario step stating a condition that is expected to hold; checkWithDomain parses its text
 * against the domain into a Condition. Forward and backward steps rebrand it into the neighbouring
 * step kinds, and it never takes children.
 */
package uced.scenario;

import java.io.FileWriter;
import java.io.IOException;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.ConditionValidator;
import uced.parser.IncorrectElementException;
import uced.util.Block;

public class Assertion extends AbstractScenarioModelBlock{

  /**
   * Null until checkWithDomain or setCondition sets it; if validation throws, the previous value
   * is kept.
   */
  private Condition validatedCondition_ = null;

  public Assertion( String initvalue ){
    super( initvalue );
  }

  public Assertion(){
  }

  public Condition getCondition(){ return validatedCondition_; }

  public void setCondition( Condition condition ){
    validatedCondition_ = condition;
  }

  // behaviour
  protected boolean canForward(){ return hasParent(); }

  protected boolean canBackward(){ return hasParent(); }

  protected boolean canIndent(){ return false; }

  /**
   * Outdenting is allowed only when the parent itself has a parent, so the block must sit at least
   * two levels deep.
   */
  protected boolean canOutdent(){ return getParent().hasParent(); }

  /**
   * Forward turns the step into a condition guard with the same text; the validated condition is
   * not carried over, so the new block must be checked again.
   */
  protected Block doForward(){
    Block b = ScenarioModel.createConditionGuardNamed( getValue() );
    reBrandTo( b );
    return b;
  }

  /**
   * Backward turns the step into a trigger with the same text.
   */
  protected Block doBackward(){
    Block b =  ScenarioModel.createTriggerNamed( getValue() );
    reBrandTo( b );
    return b;
  }

  /**
   * Steps have no children, so indent and outdent requests yield NULL_BLOCK.
   */
  public Block indentAsChild( Block block ){
    return NULL_BLOCK;
  }

  public Block outdentAsBrother( Block block ){
    return NULL_BLOCK;
  }

  // syntaxic validation
  public void checkWithDomain( Domain domain ) throws IncorrectElementException{
    validatedCondition_ = ConditionValidator.validate( getValue(), domain );
  }

  public String print(){
    return new String( " Assertion \"" + getValue() + "\"" );
  }

  // Html Export
  public int htmlExportModel( int level, FileWriter writer ) throws IOException{
    writeSpaces( level, writer );
    writer.write( "<STRONG>Assertion:</STRONG>" + getValue() + "\n" );
    return 0;
  }

}
