package uced.usecase.description;

import java.util.Iterator;
import java.util.Vector;

import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;

public class ResumeOperation extends UseCaseRedirectOperation
{
  private boolean is_parallel = false;


  public ResumeOperation(Vector uc, Condition cond)
  {
    super(uc, cond);
  }


  public ResumeOperation()
  {
    super();
  }


  /** Parallel resume operation */
  public ResumeOperation(Vector uc, boolean parallel)
  {
    super(uc);
    is_parallel = parallel;
  }


  /** Isparallel accessor */
  public boolean isParallel()
  {
    return is_parallel;
  }


  /**
   * Names are joined with ", ", for example "A, B". An empty list gives "".
   */
  public String getUseCaseName()
  {
    StringBuffer sb = new StringBuffer();
    Iterator i = getUseCaseNames().iterator();
    while (i.hasNext())
      {
	String ucname = (String)i.next();
	sb.append(ucname);
	if (i.hasNext())
	  sb.append(", ");
      }
    return sb.toString();
  }


  public String toString()
  {
    return new StringBuilder("resume ").append(getUseCaseName()).toString();
  }


  /** Checks that each named use case found in the UCM is a NormalUseCase
      to which the parent has a precede relation, and sets it as target.
      An empty name (or no name) targets the parent use case. */
  public void validate(UseCaseModel ucm, UseCase parent)
    throws IncorrectElementException
  {
    Vector<String> ucases = getUseCaseNames();
    // With no names, the parent use case is the target. The cast fails if parent is not a
    // NormalUseCase.
    if (ucases.isEmpty())
      setUseCase((NormalUseCase)parent);
    for (String ucname_ :  ucases)
      {
	// An empty name also targets the parent. The loop then still looks "" up in the model.
	if ("".equals(ucname_))
	  setUseCase((NormalUseCase)parent);
	UseCase uc   = ucm.getUseCase(ucname_);
	// Names not found in the model are skipped without error.
	if (uc != null)
	  {
	    if (! (uc instanceof NormalUseCase))
	      throw new IncorrectElementException(new StringBuilder(String.valueOf(ucname_)).append(" is not a normal use case").toString());
	    if (! parent.hasPrecedeRelationTo(ucname_))
	      throw new IncorrectElementException(new StringBuilder(" no precede relation between ").append(parent.getName()).append(" and ").append(ucname_).toString());
	    setUseCase((NormalUseCase)uc);
	  }
      }
  }

}
