/*
 * Contract for each editable block of a description: inserting blocks and extension points,
 * labels, deletion, domain and resume checks, and the block's position in the rendered image.
 */
package uced.usecase.description;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.ListOperator;

public interface UseCaseDescriptionBlock extends Block, ListOperator
{
	/**
	 * Creates and inserts a default block after this one; Trait returns the shared null block when
	 * insertion is refused.
	 */
	public UseCaseDescriptionBlock insertBlockAfter();
  
	public UseCaseDescriptionBlock insertBlockAfter(UseCaseDescriptionBlock newChild);
  
	public UseCaseDescriptionBlock insertExtensionPointAfter();
  
	public UseCaseDescriptionBlock createNextBlock();
  
	public UseCaseDescriptionBlock determineNodeBeforeFirst();
  
	public StringBuffer getLabel();
  
	public String preLabel();
		
	public void delete();
  
	public void checkWithDomain(Domain domain, UseCaseModel uc) throws IncorrectElementException;
  
	public void verifyResumes(UseCaseModel model, StringBuffer buffer);
	
	public UseCase getUseCase();
	
	public int getIndexInImage();
}
