/*
 * A lazily created shared entity without a name: both names are empty, name parts come as an empty
 * iterator or array, and it never matches in equalsPremiceOf. It has no possible values and no
 * operations. getEntity returns itself only for a vector equal to the empty one. The protected
 * constructor lets NullActiveEntity extend it.
 */
package uced.grammar;

import java.util.Iterator;

import uced.domain.Operation;
import uced.util.Vector;

public class NullEntity
implements Entity
{
	private static final Vector EMPTY_VECTOR = new Vector();
	private static NullEntity this_;
	protected NullEntity()
	{}
	public synchronized static Entity getDefault()
	{
		if (this_ == null)
		{
			this_ = new NullEntity();
		}
		return this_;
	}
	public Value isPossibleValue(Value value)
	{
		return null;
	}

	public String getName()
	{
		return "";
	}

	public String getFullName()
	{
		return "";
	}

	public Iterator getFullNameIterator()
	{
		return EMPTY_VECTOR.iterator();
	}

	public Entity getEntity(Vector ent)
	{
		if (ent.equals(EMPTY_VECTOR))
		{
			return this;
		}
		return null;
	}

	public Operation getOperationInstance(Vector opvec, Vector remain)
	{
		return null;
	}

	public Object[] getNameArray()
	{
		return new Object[0];
	}

	public boolean equalsPremiceOf(Entity entity)
	{
		return false;
	}
}
