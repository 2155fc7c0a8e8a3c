/*
 * Sequencing operation that redirects to one or more other use cases. The targets are held first
 * as names and, once resolved, as NormalUseCase objects.
 */
package uced.usecase.description;

import java.util.Vector;

import uced.grammar.Condition;
import uced.usecase.NormalUseCase;

public abstract class UseCaseRedirectOperation extends UseCaseSequencingOperation
{
	protected Vector<NormalUseCase> related_ = new Vector<NormalUseCase>();
	protected Vector<String> ucnames_ = new Vector<String>();
	
	public UseCaseRedirectOperation(Vector uc, Condition cond)
	{
		super(cond);
		ucnames_.addAll(uc);
	}
	
	public UseCaseRedirectOperation()
	{
		super();
	}
	public UseCaseRedirectOperation(Vector uc)
	{
		super();
		ucnames_.addAll(uc);
	}
	
	public UseCaseRedirectOperation(String uc, Condition cond)
	{
		super(cond);
		ucnames_.add(uc);
	}
	
	public UseCaseRedirectOperation(String uc)
	{
		super();
		ucnames_.add(uc);
	}

	public Vector<String> getUseCaseNames()
	{
		// Once any use case is resolved, the resolved objects' current names win; otherwise the
		// live ucnames_ list is returned, not a copy.
		if (!related_.isEmpty())
		{
			Vector<String> names = new Vector<String>();
			for (NormalUseCase uc : related_)
			{
				names.add(uc.getName());
			}
			return names;
		}
		else return ucnames_;
	}
	
	public void setUseCase(NormalUseCase uc)
	{
		// Appends, so resolving several targets keeps all of them.
		related_.add(uc);
	}
	
	public void setUseCaseName(String ucname)
	{
		ucnames_.add(ucname);
	}

	public Vector<NormalUseCase> getRelatedUseCase()
	{
		return related_;
	}
}
