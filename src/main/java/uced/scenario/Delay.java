/*
 * Scenario step that waits for a duration. DelayValidator turns its text into a Duration, which
 * the time-checking execution state converts to seconds and compares with timed transitions.
 * Forward and backward steps rebrand it into a system reaction or a condition guard.
 */
package uced.scenario;

import java.io.FileWriter;
import java.io.IOException;

import uced.domain.Domain;
import uced.parser.DelayValidator;
import uced.parser.IncorrectElementException;
import uced.timing.Duration;
import uced.util.Block;

public class Delay extends AbstractScenarioModelBlock{

  /**
   * Null until validation, setDelay or the Duration constructor provides it; print and time
   * checking read it.
   */
  private Duration delay_ = null;

  public Delay( String initvalue ){
    super( initvalue );
  }

  public Delay(){
  }

  public Delay( Duration dur ){
    super( dur.toString() );
    delay_ = dur;
  }

  public Duration getDelay(){ return delay_; }

  /**
   * Replaces the duration directly and leaves the block's text unchanged.
   */
  public void setDelay( double value, String unit ){
    delay_ = new Duration( value, unit );
  }

  // behaviour
  protected boolean canForward(){ return hasParent(); }

  protected boolean canBackward(){ return hasParent(); }

  protected boolean canIndent(){ return false; }

  protected boolean canOutdent(){ return getParent().hasParent(); }

  /**
   * Forward turns the delay into a system reaction, and backward into a condition guard; either
   * way only the text is kept.
   */
  protected Block doForward(){
    Block b =  ScenarioModel.createSystemReactionNamed( getValue() );
    reBrandTo( b );
    return b;
  }

  protected Block doBackward(){
    Block b =  ScenarioModel.createConditionGuardNamed( getValue() );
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
    delay_ = DelayValidator.validate( getValue() );
  }

  /**
   * Prints the parsed duration rather than the raw text, so a duration must have been set first.
   */
  public String print(){
    return new String( " Wait " + delay_.toString() );
  }

  // Html Export
  public int htmlExportModel( int level, FileWriter writer ) throws IOException{
    writeSpaces( level, writer );
    // HTML export uses the raw text instead.
    writer.write( "<STRONG>Wait:</STRONG>" + getValue() + "\n" );
    return 0;
  }

}
