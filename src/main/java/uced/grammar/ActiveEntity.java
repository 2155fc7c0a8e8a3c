/*
 * Declares the lookups an active entity offers beyond Entity: building a domain Operation from a
 * Domain and two Vectors, which may throw IncorrectElementException, and finding a ConceptInstance
 * or UCOperation by name.
 */
package uced.grammar;

import uced.domain.ConceptInstance;
import uced.domain.Domain;
import uced.domain.Operation;
import uced.parser.IncorrectElementException;
import uced.usecase.description.UCOperation;
import uced.util.Vector;

public interface ActiveEntity extends Entity{

  public Operation getOperationInstance (Domain d,
                                         Vector pars,
                                         Vector args)
    throws IncorrectElementException;
 
  public ConceptInstance getConceptInstance(String name);
  
  public UCOperation getOperation(String name);
}
