/*
 * Models a domain concept whose kind can be switched in place. A leaf nested under another block
 * goes forward to an Attribute, and a concept directly under a Domain goes backward to a
 * SystemConcept. The changeTo methods pick SystemConcept or Aggregation by depth. Each switch
 * builds the replacement through a factory, copies children where they must survive, and hands it
 * to reBrandTo.
 */
package uced.domain;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import uced.util.Block;
import uced.util.Vector;

/**
 * A Concept to use in an Agent/Domain Model
 */

public
class Concept
  extends AbstractConcept
{
  public Concept( String name )
  {
    super( name );
  }

  public Concept()
  {
    super();
  }

  // DocumentBlock implementation
  
  public final boolean canForward()
  {
    // Only a childless concept with a parent that is not the Domain qualifies. A top-level or
    // branching concept is refused.
    if ( hasParent() && hasNoChildren() && !( getParent() instanceof Domain ) ) {
	    return true;
    }
    return false;
  }
  
  public final boolean canBackward()
  {
    return getParent() instanceof Domain;
  }
  
  /**
    Transforms the Concept into an Attribute because it has no children
  */

  protected final Block doForward()
  {
    // Reached only for childless concepts, so no children need carrying over to the Attribute.
    Attribute attr = Domain.createAttributeNamed( getValue() );
    reBrandTo( attr );
    return attr;
  }
  
  /**
    Transforms the Concept into a System Concept
  */
  
  protected final Block doBackward()
  {
    SystemConcept sc = toSystemConcept();
    reBrandTo( sc ); 
    return sc;
  }
  
  
  protected SystemConcept toSystemConcept()
  {
    SystemConcept scon = new SystemConcept( getValue() );
    scon.addChildrenOf( this );
    return scon;
  }

  // Methods uses for Entity
  
  public void addSubConcepts( Vector allAct )
  {    
    // Walks depth first, appending each Concept before its own sub-concepts, and skips non-Concept
    // children along with everything below them. For b holding c(d), e and f, the vector gets c,
    // d, e, f.
    Iterator i=getChildren();
	while ( i.hasNext() ) {	  
      DomainBlock b = (DomainBlock)i.next();  
	  if ( b instanceof Concept ) {
		allAct.add( b );
		Concept c = (Concept) b;
		c.addSubConcepts( allAct );
      }	  	  
	}
  }    

  // DomainBlock implementation
  
  public DomainBlock changeToSystemConcept()
  {     
    // Only a concept whose parent is the root, meaning the parent has no parent, is switched.
    // Deeper ones come back unchanged.
    if ( getParent().hasParent() ) {
      return this;
    }  
    SystemConcept newblock = Domain.createSystemConceptNamed( getValue() );
    // Any possible-value or operation set the new block holds is dropped before the old children
    // are copied in.
    newblock.removePvSet();
    newblock.removeOpSet();
    newblock.addChildrenOf( this );
	reBrandTo( newblock );
	return newblock;
  }
  
  public DomainBlock changeToAggregation()
  {     
    if ( !( getParent().hasParent() ) ) {
      return this;
    }  
    Aggregation newblock = Domain.createAggregationNamed( getValue() );
    newblock.removePvSet();
    newblock.removeOpSet();
    newblock.addChildrenOf( this );
	reBrandTo( newblock );
	return newblock;
  }

  public int htmlExportModel( int level, FileWriter writer )
  throws IOException
  {
    writeSpaces( level, writer );
    writer.write( "<STRONG>Concept:</STRONG>" + getValue() + "\n" );
    return htmlExportChildren( level + 1 , 1, writer );
  }
  
}
