/*
 * Contract for a use case's full description: HTML export, copying, binding to its use case,
 * counting procedure lines, building redirects and recording validity.
 */
package uced.usecase.description;

import java.io.FileWriter;
import java.io.IOException;

import uced.usecase.UseCase;
import uced.util.ModelDescription;

public interface UseCaseDescription extends ModelDescription
{
	public void htmlExportDescription(FileWriter writer) throws IOException;

	public UseCaseDescription copy();

	public void setUseCase(UseCase uc);

	public int numberOfProcedureLines();

	public UCOperation createRedirectTo(String uc);

	public void setValidity(boolean valid);
}
