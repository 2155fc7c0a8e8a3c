/*
 * Models a condition that ties one entity to one value under a sign, printed as entity name, verb,
 * sign text and value. checkWithDomain rebuilds a parsed condition around the domain's own entity
 * and value objects, or, when the domain is in reverse-create mode, records what it does not know
 * instead of throwing. extractDisjuncs and combinedWith let callers reduce sets of conditions;
 * combinedWith finds duplicates and contradictions among conditions on the same entity. Neither
 * equals nor hashCode reads the verb.
 */
package uced.grammar;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uced.domain.AbstractEntityBlock;
import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.stategraph.StateCondition;
import uced.util.Vector;

/**
 * This class represents a discrete condition of the form
 * <EntityName> <Verb> <Value>
 */
public class DiscreteCondition extends ACondition
							   implements StateCondition
{
	static final String DEFAULT_VERB = "is";
	private Sign sign_;
	private Entity entity_;
	private Value value_;
	/**
	 * Besides getVerb, the verb is read by toString and by the condition that checkWithDomain
	 * builds.
	 */
	private String verb_ = "";

	public DiscreteCondition(Entity entity, Value value)
	{
		init(new Sign(), entity, value, DEFAULT_VERB);
	}
	public DiscreteCondition(Sign sign, Entity entity, Value value)
	{
		init(sign, entity, value, DEFAULT_VERB);
	}
	public DiscreteCondition(Sign sign, Entity entity, Value value, String verbString)
	{
		init(sign, entity, value, verbString);
	}
	private void init(Sign sign, Entity entity, Value value, String verb)
	{
		sign_ = sign;
		entity_ = entity;
		value_ = value;
		verb_ = verb;
	}
	public String getVerb()
	{
		return verb_;
	}
	public void setVerb(String verb)
	{
		verb_ = verb;
	}
	/**
	 * The copy shares the entity object, gets cloned sign and value objects, and gets a new String
	 * for the verb.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		DiscreteCondition c = (DiscreteCondition) super.clone();
		c.entity_ = entity_;
		c.sign_ = (Sign) sign_.clone();
		c.value_ = (Value) value_.clone();
		c.verb_ = new String(verb_);
		return c;
	}
	public boolean isLeaf()
	{
		return true;
	}
	public void switchSign()
	{
		sign_ = sign_.getOppositeSign();
	}
	/**
	 * An ObjectReference is unwrapped through getCurrentEntity: its entity when one is set, else
	 * its concept instance.
	 */
	public Entity getEntity()
	{
		if (entity_ instanceof ObjectReference)
		{
			return ((ObjectReference)entity_).getCurrentEntity();
		}
		return entity_;
	}
	
	public Sign getSign()
	{
		return sign_;
	}
	
	public String getValue()
	{
		return value_.toString();
	}
	
	public boolean equals(Object o)
	{
		if (!(o instanceof DiscreteCondition))
		{
			return false;
		}
		DiscreteCondition cond = (DiscreteCondition) o;
		// Values are compared by their text, not through Value.equals.
		if (!(getValue().equals(cond.getValue())))
		{
			return false;
		}
		if (!(getSign().equals(cond.getSign())))
		{
			return false;
		}
		if (!(getEntity().equals(cond.getEntity())))
		{
			return false;
		}
		return true;
	}
	public final int hashCode()
	{
		return (getEntity().hashCode() + value_.hashCode() + sign_.hashCode());
	}
	
	/**
	 * Only an equal condition counts as more general, so includeMorePrecise is true when some
	 * member of the set equals this, and false for an empty set.
	 */
	public boolean isMoreGeneral(StateCondition c)
	{
		return (this.equals(c));
	}
	
	public boolean includeMorePrecise(Set s2)
	{
		Iterator i = s2.iterator();
		while (i.hasNext())
		{
			StateCondition c = (StateCondition)i.next();
			if (isMoreGeneral(c))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Prints the stored entity's full name without unwrapping it; with a positive sign, entity
	 * ATM, verb is and value ON print as ATM is ON, and any other sign puts NOT before the value.
	 */
	public String toString()
	{
		return entity_.getFullName() + " " + verb_ + " " + sign_ + value_;
	}

	public Condition checkWithDomain(Domain domain)
	throws IncorrectElementException
	{
		// A non-entity condition that the domain declares under the same text is returned before
		// any entity lookup.
		Condition neCond = domain.findNECondition(this.toString());
		if (neCond != null)
		{
			return neCond;
		}
		Entity ent = domain.getEntity(entity_.getFullName());
		// An unknown entity in reverse-create mode is recorded on the domain, and the caller gets
		// null.
		if ((domain.isReverseCreateDomain()) && (ent == null))
		{
			domain.addNonExistCondition(this);
			return null;
		}
		if (ent == null)
		{
			throw new IncorrectElementException(
				"<" + entity_.getFullName() + ">" +
				" is not a domain entity." + "\n" +
				domain.showAllEntities());
		}
		Value pv = domain.isPossibleValue(ent, value_);
		// An unknown value in reverse-create mode is added to the entity's possible values and
		// used as is; otherwise the error lists the values the entity allows.
		if (domain.isReverseCreateDomain() && (pv == null))
		{
			domain.insertPossibleValueAfter(ent, value_);
			pv = value_;
		}
		else if (pv == null)
		{
			throw new IncorrectElementException(
				"<" + value_.getValue() + ">" +
				" is not a possible value of  " +
				"<" + entity_.getFullName() + ">" + "\n" +
				((AbstractEntityBlock) ent).showAllPossibleValues()
				);
		}
		// The result shares this condition's Sign object and verb.
		return new DiscreteCondition(sign_, ent, pv, verb_);
	}
	
	/**
	 * Removes values from the front of pvc until it is empty, building a right-nested OR of
	 * positive conditions: values A, B, C give A or (B or C), and an empty vector gives null.
	 */
	private Condition orCombination(Entity ent, Vector pvc)
	{
		if (pvc.isEmpty())
		{
			return null;
		}
		Value pv = (Value) pvc.remove(0);
		Condition acond = new DiscreteCondition(Sign.pos(), ent, pv);
		if (pvc.size() == 0)
		{
			return acond;
		}
		return new BinaryCondition(acond, Association.or(),
							orCombination(ent, pvc));
	}
	
	public Set extractDisjuncs()
	{
		Set res = new HashSet();
		Set disj = new HashSet();
		disj.add(this);
		res.add(disj);
		return res;
	}
	
	/**
	 * Returns the deciding member of ns, or this when it is the more precise, null on a
	 * contradiction, or this when no member decides.
	 * The first deciding member in iteration order wins.
	 */
	public Condition combinedWith(Set ns)
	{
		Iterator i = ns.iterator();
		while (i.hasNext())
		{
			try
			{
				Condition c = (Condition) i.next();
				// Members that are not DiscreteConditions are passed over, and the catch below
				// passes over a member that is not a Condition.
				if (c instanceof DiscreteCondition)
				{
					if (this.equals(c))
					{
						return (Condition) c;
					}
					DiscreteCondition dc = (DiscreteCondition) c;
					if (this.sign_.equals(dc.sign_))
					{
						// With equal signs, the stored entity is compared with the member's
						// resolved entity; an equal value returns the member, and two negations
						// with different values are consistent, so the loop goes on.
						if (entity_.equals(dc.getEntity()))
						{
							// Two positive conditions on the same entity with another value are a
							// contradiction, since an entity holds one value.
							if (value_.getValue().equals(dc.getValue().toString()))
							{
								return c;
							}
							if (sign_.equals(Sign.pos()))
							{
								return null;
							}
						}
					}
					else if (entity_.getFullName().equals(dc.getEntity().getFullName()))
					{
						// With opposite signs and equal full names, the same value is a
						// contradiction, and with different values the positive condition is the
						// more precise: ATM is ON against NOT ATM is OFF returns ATM is ON.
						if (value_.getValue().equals(dc.getValue().toString()))
						{
							return null;
						}
						if (sign_.equals(Sign.pos()))
						{
							return this;
						}
						return c;
					}
				}
			}
			catch (ClassCastException e)
			{
			}
		}
		return this;
	}
	
	/**
	 * Holds the stored entity, not the one getEntity resolves.
	 */
	public Set entitiesOf()
	{
		Set res = new HashSet();
		res.add(entity_);
		return res;
	}
}
