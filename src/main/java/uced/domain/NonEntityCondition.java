/*
 * Domain block for a condition not tied to an entity. It keeps the block text and a
 * SimpleCondition built from that text in step, rebuilding the condition on every value change.
 * Such lines can be added or removed but not moved or re-indented, and checking against the domain
 * accepts any value.
 */
package uced.domain;

import java.io.FileWriter;
import java.io.IOException;

import uced.grammar.SimpleCondition;
import uced.parser.IncorrectElementException;
import uced.util.Block;

public class NonEntityCondition extends AbstractDomainBlock {
 
	private SimpleCondition condition_;
	
  public NonEntityCondition() {
    // With the no-argument constructor the condition stays null until setValue or setCondition is
    // called.
    condition_ = null;
  }

  public NonEntityCondition(String value) {
  	super(value);
    condition_ = new SimpleCondition(value);
  }

  public SimpleCondition getCondition() {
    return condition_;
  }
  
  /**
   * Only the text of c is used, so setValue builds a new SimpleCondition from it.
   */
  public void setCondition(SimpleCondition c){
  	setValue(c.getValue());
  }

  public void setValue(String value){
    super.setValue(value);
  	condition_ = new SimpleCondition(value);
  }
  
  protected boolean canForward() {return false;}
  protected boolean canBackward() {return false;}
  protected boolean canIndent() {return false;}
  protected boolean canOutdent() {return false;}
  protected boolean canAddLine() {return true;}
  protected boolean canRemoveLine() {return true;}
  
  
  protected Block doForward(){
  	return NULL_BLOCK;
  }
  
  protected Block doBackward(){
  	return NULL_BLOCK;
  }

  public void checkWithDomain(Domain d) throws IncorrectElementException {
  	
  }

  public Block indentAsChild( Block b ){ return NULL_BLOCK; }
  public  Block outdentAsBrother( Block b ){ return NULL_BLOCK; }
  
  public int htmlExportModel(int level, FileWriter fw) throws IOException{
    writeSpaces(level, fw);
    // Writes one line at the given indent and reports 0, since this block has no children to
    // export.
    fw.write( "<STRONG>Non-entity condition:</STRONG>" + getValue() + "\n" );
    return 0;
  }
}
