/*
 * Rebuilds domain information from an existing use case model. It first clears conditions, actors
 * and operations that no longer exist. It then checks every use case line against the domain while
 * the domain is in reverse-create mode, and wraps both models for the wizard.
 */
package uced.reverse;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.ui.wizard.ReverseDomainDataModel;
import uced.usecase.UseCaseModel;
import uced.usecase.UseCaseModelBlock;

public class ReverseCreateDomain{

  private Domain domain_;
  private UseCaseModel ucm_;

  public ReverseCreateDomain( Domain domain, UseCaseModel ucm ){
    domain_ = domain;
    ucm_ = ucm;
  }

  public ReverseDomainDataModel reverseCreate(){
    domain_.setReverseCreateDomain();
    domain_.flushNonExistConditions();
    ucm_.flushNonExistActors();
    domain_.flushNonExistOperations();
    int nnodes = ucm_.numberOfLines();
    // Lines are numbered from 1 to numberOfLines inclusive.
    for( int i = 1; i <= nnodes; i++ ){
      UseCaseModelBlock node = (UseCaseModelBlock) ucm_.getBlockAtLine( i );
      // A line that fails its check is skipped, so the remaining lines are still processed.
      try{
        node.checkWithModel( domain_, ucm_ );
      }catch( IncorrectElementException e ){ }
    }
    domain_.unsetReverseCreateDomain();
    return new ReverseDomainDataModel( domain_, ucm_ );
  }

}
