/*
 * A lazily created shared active entity that inherits the empty names of NullEntity and returns
 * null from every operation, concept-instance and operation-name lookup. getDefault is
 * synchronized, so concurrent first calls still create a single instance.
 */
package uced.grammar;

import uced.domain.ConceptInstance;
import uced.domain.Domain;
import uced.domain.Operation;
import uced.usecase.description.UCOperation;
import uced.util.Vector;

public class NullActiveEntity
extends NullEntity
implements ActiveEntity
{
	private static NullActiveEntity this_;
	private NullActiveEntity()
	{}
	public synchronized static Entity getDefault()
	{
		if (this_ == null)
		{
			this_ = new NullActiveEntity();
		}
		return this_;
	}

	public Operation getOperationInstance(Domain domain, Vector opvec, Vector remain)
	{
		return null;
	}

	public ConceptInstance getConceptInstance(String objname)
	{
		return null;
	}

	public UCOperation getOperation(String opname)
	{
		return null;
	}
}
