/*
 * Domain block grouping an entity's operations; only Operation children are allowed, and a block
 * indented into it is converted to an operation. Adding a line appends a new unnamed operation to
 * the set. The set itself cannot be moved, re-indented or removed, and name lookups scan its
 * children.
 */
package uced.domain;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import uced.parser.IncorrectElementException;
import uced.util.Block;

public class OperationSet extends AbstractDomainBlock {

  private static final String DEFAULT_NAME = "Operations";

  public OperationSet( String name ) {
    super(name);
    init();
  }

  /**
   * The default name is "Operations".
   */
  public OperationSet() {
    this(DEFAULT_NAME);
  }

  private void init() {
    addChildType( Operation.class );
  }

  public final boolean canIndent() { return false; }

  public final boolean canOutdent() { return false; }

  public final boolean canForward() { return false; }

  public final boolean canBackward() { return false; }

  public final boolean canAddLine() {
    return hasParent();
  }

  public final boolean canRemoveLine() { return false; }

  /**
   * An incompatible block is replaced by an operation with the same text.
   */
  public final Block indentAsChild( Block block ) {
    if( canAddChild(block) ) return block;
    else return Domain.createOperationNamed( block.getValue() );
  }

  public final Block outdentAsBrother( Block block ) {
    return NULL_BLOCK;
  }

  protected final Block doForward() {
    return NULL_BLOCK;
  }

  protected final Block doBackward() {
    return NULL_BLOCK;
  }

  /**
   * The new unnamed operation is appended as the last child and returned.
   */
  protected final Block doAddLine() {
    Operation op = Domain.createUnnamedOperation();
    addChild(op);
    return op;
  }
  
  public boolean isEmpty() {
  	if( getAllChildren().size() <= 0 )
  		return true;
  	return false;
  }
  
  /**
   * The name match is exact and case-sensitive, and the first matching operation wins. With no
   * match the result is null; operationName must not be null when there is at least one Operation
   * child.
   */
  public Operation getOperation(String operationName) {
  	Iterator children = getChildren();
  	while( children.hasNext() ) {
  		Block child = (Block)children.next();
  		if (child instanceof Operation){
  			Operation op = (Operation)child;
  			if (operationName.equals(op.getValue())) return op;
  		}
  	}
  		
 	return null;
  }
  public void checkWithDomain(Domain d) throws IncorrectElementException {
  	// Do nothing.
  }
  
  public int htmlExportModel(int level, FileWriter fw) throws IOException{
    writeSpaces(level, fw);
    fw.write( "<STRONG>Operation Set</STRONG>\n" );
    return htmlExportChildren(level + 1, 1, fw);
  }
}
