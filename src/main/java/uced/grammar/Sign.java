/*
 * A sign holds a string value and a type. The type is that value when hash_ knows it and ??
 * otherwise, so signs compare and hash by type, and any two unknown values are equal. The opposite
 * of a sign is the partner that hash_ keeps for its type. reverse turns this sign into that
 * partner in place. toString prints an empty string for + and NOT for any other value, the zero
 * sign included.
 */
package uced.grammar;

import uced.util.Hashmatrix;

public class Sign
implements Operator,Cloneable
{
	private static final String POSITIVE_ = "+";
	private static final String NEGATIVE_ = "-";
	private static final String ZERO_ = "";
	private static final String UNKNOWN = "??";
	private static final String DEFAULT_SIGN = POSITIVE_;
	private static final String POS_STRING = "";
	private static final String NEG_STRING = "NOT ";
	private static final Hashmatrix hash_ = hash();
	private String type_;
	private String value_;
	public Sign()
	{
		init(DEFAULT_SIGN);
	}
	/**
	 * A shallow copy is enough, since both fields are immutable Strings.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		Sign s = (Sign) super.clone();
		return s;
	}
	public Sign(String value)
	{
		init(value);
	}
	private void init(String value)
	{
		value_ = value;
		type_ = (hash_.contains(value)) ? value : UNKNOWN;
	}
	public Operator getOpposite()
	{
		return getOppositeSign();
	}
	public void reverse()
	{
		Sign opposite = getOppositeSign();
		init(opposite.getValue());
	}
	public Sign getOppositeSign()
	{
		String theMatch = (String) hash_.match(getType());
		Sign opposite = new Sign(theMatch);
		return opposite;
	}
	
	public boolean equals(Object o)
	{
		if (!(o instanceof Sign))
		{
			return false;
		}
		Sign sign = (Sign) o;
		return (getType().equals(sign.getType()));
	}
	
	public int hashCode()
	{
		return getType().hashCode();
	}
	
	public String getValue()
	{
		return value_;
	}
	
	protected String getType()
	{
		return type_;
	}
	
	protected boolean isSign(String value)
	{
		return hash_.contains(value);
	}

	public static Sign pos()
	{
		return new Sign(POSITIVE_);
	}
	public static Sign neg()
	{
		return new Sign(NEGATIVE_);
	}
	public static Sign zero()
	{
		return new Sign(ZERO_);
	}
	public String toString()
	{
			return ((value_.equals(POSITIVE_)) ? POS_STRING : NEG_STRING);
	}
	/**
	 * Pairs + with - and pairs the zero sign with itself.
	 */
	private static Hashmatrix hash()
	{
		Hashmatrix hash = new Hashmatrix();
		hash.add(POSITIVE_, NEGATIVE_);
		hash.add(ZERO_, ZERO_);
		return hash;
	}
}
