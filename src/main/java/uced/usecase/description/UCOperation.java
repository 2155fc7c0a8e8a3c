/*
 * Empty marker type returned by UseCaseDescription.createRedirectTo.
 */
package uced.usecase.description;

public interface UCOperation
{
}
