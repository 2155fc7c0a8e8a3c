/*
 * Refers to a concept instance, optionally narrowed to one entity within that instance's concept.
 * Printed names replace the concept's name inside the entity's full name with the instance's name.
 * Name parts, lookups and operations come from the entity, or from the instance's parent concept
 * when no entity is set. DiscreteCondition unwraps a reference through getCurrentEntity.
 */
package uced.grammar;

import java.util.Iterator;

import uced.domain.AbstractActiveEntityBlock;
import uced.domain.ConceptInstance;
import uced.domain.Domain;
import uced.domain.Operation;
import uced.parser.IncorrectElementException;
import uced.usecase.description.UCOperation;
import uced.util.Block;
import uced.util.Vector;

public class ObjectReference
implements ActiveEntity
{
	private ConceptInstance obj_ = null;
	private Entity ent_ = null;
	public ObjectReference()
	{}
	public ObjectReference(ConceptInstance obj)
	{
		init(obj, null);
	}
	public ObjectReference(ConceptInstance obj, Entity ent)
	{
		init(obj, ent);
	}
	private void init(ConceptInstance obj, Entity ent)
	{
		obj_ = obj;
		ent_ = ent;
	}
	public ConceptInstance getConceptInstance()
	{
		return obj_;
	}
	public Entity getEntityReference()
	{
		return ent_;
	}
	public void setConceptInstance(ConceptInstance obj)
	{
		obj_ = obj;
	}
	public void setEntityReference(Entity ent)
	{
		ent_ = ent;
	}

	/**
	 * With an entity set, its parents are climbed until an AbstractActiveEntityBlock is found, so
	 * each step up must be a Block; without one, the instance's parent is used. The first
	 * operation whose sameAs holds for the vectors is returned, or null if none does.
	 */
	public Operation getOperationInstance(Domain domain, Vector opvec, Vector remain)
	throws IncorrectElementException
	{
		ActiveEntity ent = null;
		if (ent_ != null)
		{
			ent = (ActiveEntity) ent_;
			while (!(ent instanceof AbstractActiveEntityBlock))
			{
				ent = (ActiveEntity) ((Block)ent).getParent();
			}
		}
		else
		{
			ent = (ActiveEntity) obj_.getParent();
		}
		Iterator alloper = ((AbstractActiveEntityBlock) ent).getOperations();
		while (alloper.hasNext())
		{
			Operation oper = (Operation)alloper.next();
			if (oper.sameAs(domain, opvec, remain))
			{
				return oper;
			}
		}
		return null;
	}

	public ConceptInstance getConceptInstance(String objname)
	{
		return null;
	}

	public String getName()
	{
		return obj_.getName();
	}
	public String getFullName()
	{
		// replaceFirst treats the concept name as a regular expression and replaces only its first
		// match. Entity Account balance, concept Account and instance full name acc1 give acc1
		// balance.
		if (ent_ != null)
		{
			String conceptNameOfRef = obj_.getParent().getValue();
			return ent_.getFullName().replaceFirst(conceptNameOfRef, obj_.getFullName());
		}
		else
		{
			return obj_.getFullName();
		}
	}
	/**
	 * Name parts come from the entity or the concept, without the instance substitution that
	 * getFullName applies.
	 */
	public Iterator getFullNameIterator()
	{
		if (ent_ != null)
		{
			return ent_.getFullNameIterator();
		}
		else
		{
			return ((Entity) obj_.getParent()).getFullNameIterator();
		}
	}

	public Object[] getNameArray()
	{
		if (ent_ != null)
		{
			return ent_.getNameArray();
		}
		else
		{
			return ((Entity) obj_.getParent()).getNameArray();
		}
	}
	/**
	 * Case-insensitive prefix test ending at a name part: "atm" matches "ATM card" but not "ATMs",
	 * and a name longer than the other never matches.
	 */
	public boolean equalsPremiceOf(Entity entity)
	{
		String myname = getFullName();
		String ename = entity.getFullName();
		int mlength = myname.length();
		if (mlength > ename.length())
		{
			return false;
		}
		return myname.equalsIgnoreCase(ename.substring(0, mlength))
				&& (mlength == ename.length() || ename.charAt(mlength) == ' ');
	}
	public Entity getEntity(Vector ent)
	{
		if (ent_ != null)
		{
			return ent_.getEntity(ent);
		}
		else
		{
			return ((Entity) obj_.getParent()).getEntity(ent);
		}
	}
	/**
	 * Returns the entity when one is set, else the instance itself; DiscreteCondition compares on
	 * this value.
	 */
	public Entity getCurrentEntity()
	{
		if (ent_ != null)
		{
			return ent_;
		}
		return obj_;
	}
	/**
	 * Applies the same substitution as getFullName, but with the instance's short name.
	 */
	public String toString()
	{
		if (ent_ != null)
		{
			String conceptNameOfRef = obj_.getParent().getValue();
			return ent_.getFullName().replaceFirst(conceptNameOfRef, obj_.getName());
		}
		else
		{
			return obj_.getName();
		}
	}
	public boolean equals(Object object)
	{
		if (!(object instanceof ObjectReference))
		{
			return false;
		}
		Entity ent = ((ObjectReference) object).getEntityReference();
		ConceptInstance obj = ((ObjectReference) object).getConceptInstance();
		// References differ unless both or neither have an entity, and both or neither have an
		// instance.
		if (((ent == null) && (ent_ != null))
		|| ((ent_ == null) && (ent != null)))
		{
			return false;
		}
		if (((obj == null) && (obj_ != null))
		|| ((obj_ == null) && (obj != null)))
		{
			return false;
		}
		if (ent != null)
		{
			if (!(ent_.equals(ent) && obj_.equals(obj)))
			{
				return false;
			}
		}
		else
		{
			if (!(obj_.equals(obj)))
			{
				return false;
			}
		}
		return true;
	}
	public int hashCode()
	{
		if (ent_ == null)
		{
			return obj_.hashCode();
		}
		return obj_.hashCode() + ent_.hashCode();
	}
	/**
	 * Delegates to the entity, which must be set and must be an ActiveEntity.
	 */
	public UCOperation getOperation(String opname)
	{
		return ((ActiveEntity)ent_).getOperation(opname);
	}
}
