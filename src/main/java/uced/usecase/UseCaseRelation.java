package uced.usecase;

/**
 * <b>UseCaseRelation</b> is the interface for 
 * 'use case relations', by which a 'usecase' may relate to 
 * another use case.
 */
public interface UseCaseRelation {
	
	/**
	 * Makes the given use case the one this relation points to.
	 */
	public void setTarget(UseCase usecase);
}
