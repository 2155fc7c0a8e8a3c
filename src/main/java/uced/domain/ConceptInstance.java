/*
 * Models a leaf instance entry under a concept. Forward switches it to an OperationSet and
 * backward to an Aggregation, each built by a Domain factory and passed to reBrandTo. Both
 * switches need a parent and no children. checkWithDomain rejects an instance whose first word
 * repeats its parent's name. getConcepts and getPossibleValuesSet defer to the parent.
 */
package uced.domain;

import java.io.FileWriter;
import java.io.IOException;

import uced.grammar.Entity;
import uced.parser.IncorrectElementException;
import uced.util.Block;
import uced.util.Vector;

public
class ConceptInstance
  extends AbstractEntityBlock
{
  public ConceptInstance( String name )
  {
    super( name );
  }
  
  public ConceptInstance()
  {
  	super();
  }
  
  protected Block doForward()
  {
    OperationSet opSet = Domain.createOperationSetNamed( getValue() );
    reBrandTo( opSet );
    return opSet;
  }
  
  protected Block doBackward()
  {
    Aggregation aggr = Domain.createAggregationNamed( getValue() );
    reBrandTo( aggr );
    return aggr;
  }
  
  public Entity getEntity( Vector ent )
  {
    return null;
  }
  
  public void checkWithDomain( Domain d )
  throws IncorrectElementException
  {
    // Example: value "Car red" under parent "car" gives first word "Car", which matches ignoring
    // case, so the exception is thrown.
    String name = getValue().split( " " )[ 0 ];
    if ( name.equalsIgnoreCase( getParent().getValue() ) ) {
      throw new IncorrectElementException( "ConceptInstance: <" +
         getValue() + ">" + " cannot start with the name of its parent_shell"
          + " concept: " + "<" + getParent().getValue() + ">" );
    }
  }

  public Block indentAsChild( Block block )
  {
    return null;
  }
  
  public Block outdentAsBrother( Block block )
  {
    // If the parent refuses the block, a new ConceptInstance carrying the same text is returned in
    // its place.
    if ( getParent().canAddChild( block ) ) {
      return block;
	} else {
	  return Domain.createConceptInstanceNamed(block.getValue());
	}
  }
  
  public int htmlExportModel( int level, FileWriter writer )
  throws IOException
  {
    return 0;
  }

  // DocumentBlock implementation
  
  public boolean canForward()
  {
    if ( hasParent() && numberOfChildren() == 0 ) {
      return true;
    }
    return false;
  }
  
  public boolean canBackward()
  {
    if ( hasParent() && numberOfChildren() == 0 ) {
      return true;
    }
    return false;
  }
  
  public boolean canIndent()
  {
    if ( hasBrotherBeforeMe() ) {
      DomainBlock brother = (DomainBlock)getBrotherBeforeMe();
      // After a concept or aggregation sibling the instance may indent even with children. After
      // any other sibling it may indent only when it has none.
      if ( ( brother instanceof AbstractConcept ) 
      || ( brother instanceof Aggregation ) )
      {
        return true;
      } else {
        if ( numberOfChildren() == 0 ) {
          return true;
        } else {
          return false;
        }
      }
    } else {
      return false;
    }
  }
  
  public boolean canOutdent()
  {
    return getParent().hasParent();
  }
  
  public boolean canAddLine()
  {
    return hasParent();
  }
  
  public boolean canRemoveLine()
  {
    return hasParent();
  }
  
  protected Vector getConcepts()
  {
    DomainBlock parent = (DomainBlock)getParent();
    Vector res = parent.getAllSubConcepts();
    // The parent is placed first, at index 0, ahead of its sub-concepts.
    res.insertElementAt( parent, 0 );
    return res;
  }
  
  public PossibleValueSet getPossibleValuesSet()
  {
    return ((AbstractEntityBlock)getParent()).getPossibleValuesSet();
  }  
}
