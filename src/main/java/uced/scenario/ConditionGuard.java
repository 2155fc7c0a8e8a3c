/*
 * Scenario step naming the guard a state chart transition must satisfy. Its text is parsed into a
 * Condition against the domain, and the guard-checking execution state matches that condition
 * against candidate transitions. Forward and backward steps rebrand it into a delay or an
 * assertion.
 */
package uced.scenario;

import java.io.FileWriter;
import java.io.IOException;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.ConditionValidator;
import uced.parser.IncorrectElementException;
import uced.util.Block;

public class ConditionGuard extends AbstractScenarioModelBlock{

  /**
   * Set by the Condition constructor, by setCondition or by checkWithDomain; guard checking during
   * execution expects it to be present, so the guard must be validated before the scenario runs.
   */
  private Condition validatedCondition_;

  public ConditionGuard( String initvalue ){
    super( initvalue );
  }

  public ConditionGuard(){
  }

  /**
   * The text comes from cond.toString(), so this block starts out already validated.
   */
  public ConditionGuard( Condition cond ){
    super( cond.toString() );
    validatedCondition_ = cond;
  }

  public Condition getCondition(){ return validatedCondition_; }

  public void setCondition( Condition condition ){
    validatedCondition_ = condition;
  }

  // behaviour
  protected boolean canForward(){ return hasParent(); }

  protected boolean canBackward(){ return hasParent(); }

  protected boolean canIndent(){ return false; }

  protected boolean canOutdent(){ return getParent().hasParent(); }

  /**
   * Forward turns the guard into a delay with the same text; the parsed condition is dropped.
   */
  protected Block doForward(){
    Block b = ScenarioModel.createDelayNamed( getValue() );
    reBrandTo( b );
    return b;
  }

  /**
   * Backward turns the guard into an assertion.
   */
  protected Block doBackward(){
    Block b =  ScenarioModel.createAssertionNamed( getValue() );
    reBrandTo( b );
    return b;
  }

  public Block indentAsChild( Block block ){
    return NULL_BLOCK;
  }

  public Block outdentAsBrother( Block block ){
    return NULL_BLOCK;
  }

  // syntaxic validation
  public void checkWithDomain( Domain domain ) throws IncorrectElementException{
    // The assignment happens only if validation returns, so a failed check leaves the earlier
    // condition in place.
    validatedCondition_ = ConditionValidator.validate( getValue(), domain );
  }

  public String print(){
    return new String( "Guard \"" + getValue() + "\"" );
  }

  // Html Export
  public int htmlExportModel( int level, FileWriter writer ) throws IOException{
    writeSpaces( level, writer );
    writer.write( "<STRONG>Guard:</STRONG>" + getValue() + "\n" );
    return 0;
  }

}
