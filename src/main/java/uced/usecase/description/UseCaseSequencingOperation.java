/*
 * Base operation holding two independent conditions, one fixed at construction and one set later
 * through setCondition. Delays are ignored, and the operation is not a goto unless overridden.
 */
package uced.usecase.description;

import uced.grammar.Condition;
import uced.timing.Delay;

public abstract class UseCaseSequencingOperation implements IOperationInstance
{
	private Condition conditions_ = null;
  private Condition condName_;

	public UseCaseSequencingOperation(Condition cond)
	{
		condName_ = cond;
	}

  public UseCaseSequencingOperation()
  {
    condName_= null;
  }
  
  
  public Condition getCondName()
  {
    return condName_;
  }

	public void setCondition(Condition condition)
	{
		conditions_ = condition;
	}

	public Condition getCondition()
	{
		return conditions_;
	}
	public void setDelays(Delay[] timing){};
	public boolean isGoto()
	{
		return  false;
	}
}
