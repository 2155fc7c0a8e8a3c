/*
 * Models a condition that is bound to no entity, kept as its words and a sign. Text passed to the
 * String constructors is trimmed, lowercased and split on runs of whitespace. getValue joins the
 * words with single spaces, so phrasings that differ only in case or spacing print alike.
 * checkWithDomain maps a condition to the matching non-entity condition that the domain declares.
 * getNegative gives the same words under the opposite sign, and combinedWith uses it to detect a
 * contradiction.
 */
package uced.grammar;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.stategraph.StateCondition;

/**
 * This class represents a simple condition.
 * A simple condition is a condition that is not bound to an entity.
 */
public class SimpleCondition extends ACondition
							  implements StateCondition
{
	private Sign sign_;
	private String[] condition_;
	private SimpleCondition negative_ = null;
	public SimpleCondition(String condition)
	{
		init(condition, Sign.pos());
	}
	public SimpleCondition(String condition, Sign sign)
	{
		init(condition, sign);
	}
	/**
	 * The words are copied as given, without the lowercasing and splitting that init applies.
	 */
	public SimpleCondition(String[] strings, Sign sign)
	{
		condition_ = new String[strings.length];
		System.arraycopy(strings, 0, condition_, 0, strings.length);
		sign_ = sign;
	}
	private void init(String condition, Sign sign)
	{
		if (condition == null)
		{
			condition_ = new String[0];
		}
		else
		{
			// Example: THIS, A and CONDITION, spaced out with extra blanks, become the five words
			// this, is, a, first, condition.
			condition_ = condition.toLowerCase().trim().split("[\\s]+");
		}
		sign_ = sign;
	}
	public Sign getSign()
	{
		return sign_;
	}
	public String getValue()
	{
		return arrayToString(condition_);
	}
	
	public static String arrayToString(String condition[])
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < condition.length; i++)
		{
			sb.append(condition[i] + " ");
		}
		return sb.toString().trim();
	}
	
	/**
	 * Built once and cached: the copy gets a cloned sign that is then reversed, and it points back
	 * to this, so the negative of the negative is this same object. If the clone fails, the trace
	 * is printed and the field is returned, which is null on a first call.
	 */
	public SimpleCondition getNegative()
	{
		try {
			if (negative_ == null)
			{
				negative_ = new SimpleCondition(condition_,(Sign) sign_.clone());
				negative_.switchSign();
				negative_.setNegative(this);
			}
		}
		catch (CloneNotSupportedException e)
		{			
			e.printStackTrace();
		}
		return negative_;
	}
	private void setNegative(SimpleCondition condition)
	{
		negative_ = condition;
	}
	
	public Object clone() 
		throws CloneNotSupportedException 
	{
		SimpleCondition c = (SimpleCondition) super.clone();
		
		c.condition_ = (String[]) condition_.clone();
		c.sign_ = (Sign) sign_.clone();
		
		return c;
	}

	public boolean isLeaf()
	{
		return true;
	}
	/**
	 * Reverses the Sign object in place rather than replacing it.
	 */
	public void switchSign()
	{
		sign_.reverse();
	}
	public boolean equals(Object obj)
	{
		if (!(obj instanceof SimpleCondition))
		{
			return false;
		}
		SimpleCondition condition = (SimpleCondition) obj;
		// Word text is compared ignoring case, and the signs are compared by type.
		if (!getValue().equalsIgnoreCase(condition.getValue()))
		{
			return false;
		}
		if (!sign_.equals(condition.getSign()))
		{
			return false;
		}
		return true;
	}
	
	public String toString()
	{
		return sign_ + getValue();
	}

	public Condition checkWithDomain(Domain domain) 
		throws IncorrectElementException
	{
		// Looks up the declared condition by its printed text. With no match it throws in normal
		// mode; in reverse-create mode it records this condition and returns null.
		Condition cond = domain.findNECondition(this.toString());
		if (cond == null)
		{
			if (!domain.isReverseCreateDomain()) {
				throw new IncorrectElementException(
						"wrong syntax for condition '" + getValue() + "' \n " +
						" To be valid, a condition must be in the following form \n" +
						" (1) <Entity> <Verb> <Value> where \n" +
						"  - <Entity> is a domain entity \n" +
						"  - <Verb> is 'is', 'are' \n" +
						"  - <Value> is a possible value of <Entity> \n" +
						"    according to the domain." +
						" (2) <Entity> <Comparator> <Value> where \n" +
						"  - <Comparator> is a comparator such as '<', '>', '>=', ... \n" +
						" (3) A conjunction of conditions using operator 'AND'. \n" +
						" (4) A disjunction of conditions using operator 'OR'. \n" +
						" (5) A non-entity bound condition declared in the Domain. \n" +
						" (6) Parentherized condition '('condition')'. ");
			}
			else
			{
				domain.addNonExistCondition(this);
			}
		}
		return cond;
	}

	public Set extractDisjuncs()
	{
		Set rset = new HashSet();
		Set res = new HashSet();
		res.add(this);
		rset.add(res);
		return rset;
	}

	public Condition combinedWith(Set ns)
	{
		Iterator i = ns.iterator();
		while (i.hasNext())
		{
			Condition cond = (Condition) i.next();
			if (cond instanceof SimpleCondition)
			{
				SimpleCondition scond = (SimpleCondition) cond;
				// Builds and caches the member's negative if it has none yet; a match means this
				// condition and the member contradict, giving null.
				if (equals(scond.getNegative()))
				{
					return null;
				}
			}
		}
		return this;
	}

	public Set entitiesOf()
	{
		Set res = new HashSet();
		return res;
	}

	/**
	 * A simple condition never counts as more general than another, nor as including a more
	 * precise one.
	 */
	public boolean isMoreGeneral(StateCondition c)
	{
		return false;
	}

	public boolean includeMorePrecise(Set s2)
	{
		return false;
	}

	public Entity getEntity() 
	{
		return NullEntity.getDefault();
	}
}
