/*
 * One eagerly created instance models the empty condition: clone returns that same instance,
 * switchSign does nothing, checking against a domain returns it unchanged, and combinedWith keeps
 * it. It yields no disjuncts and no entities.
 */
package uced.grammar;

import java.util.HashSet;
import java.util.Set;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;

public class NullCondition
extends ACondition
{
	private static NullCondition instance_ = new NullCondition();
	private NullCondition()
	{}
	public static NullCondition getDefault()
	{
		return instance_;
	}
	public Object clone()
	throws CloneNotSupportedException
	{
		return instance_;
	}
	public boolean isLeaf()
	{
		return true;
	}
	public boolean isNull()
	{
		return true;
	}
	public void switchSign()
	{}
	public Condition checkWithDomain(Domain domain)
	throws IncorrectElementException
	{
		return this;
	}
	public Set extractDisjuncs()
	{
		return new HashSet();
	}
	public Condition combinedWith(Set ns)
	{
		return this;
	}
	public Set entitiesOf()
	{
		Set res = new HashSet();
		return res;
	}
}
