/*
 * Declares what each domain tree node offers on top of Block: checks for contained operation and
 * possible-value sets, validation against a Domain, kind changes, sub-concept collection and
 * hierarchy text.
 */
package uced.domain;

import uced.parser.IncorrectElementException;
import uced.util.Block;
import uced.util.Vector;

/**
 * Interface to Use in Domain
 */

public
interface DomainBlock
  extends Block
{  
  public boolean isOperationSetIn();
  public boolean isPossibleValueSetIn();
    
  public void checkWithDomain( Domain d )
  throws IncorrectElementException;
  
  public DomainBlock changeToConcept();
  public DomainBlock changeToSystemConcept();
  public DomainBlock changeToAggregation();
  
  public Vector getAllSubConcepts();
  
  public String showHierarchy( int level );
}
