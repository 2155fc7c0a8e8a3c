package uced.grammar;

/**
 * A simple value implementation.
 */
public class SimpleValue implements Value {
	/**The value. */
	private String _value;
	
	
	/**
	 * Constructor. 
	 */
	public SimpleValue() {
		_value = "";
	}
	
	
	/**
	 * Constructor. assigns given string
	 */
	public SimpleValue(String val) {
		// The value is stored trimmed; a null argument throws NullPointerException from trim().
		_value = val.trim();
	}
	
	
	public Object clone() throws CloneNotSupportedException {
		SimpleValue v = (SimpleValue) super.clone();
		// String objects are immutable, so it does not matter
		//  if they are shallow copied
		return v;
	}
	
	
	public void setValue(String val) {
		_value = val.trim();
	}
	
	public String toString() {
		return _value;
	}
	
	
	/**
	 * Matches another Value or a plain String against the trimmed stored text, case-sensitively.
	 */
	public boolean equals(Object o) {
		if (o instanceof Value) {
			Value val = (Value)o;
			return _value.equals(val.getValue());
		} else if (o instanceof String) {
			return _value.equals((String)o);
		}
		return false;
	}
	
	
	public final int hashCode() {
		return getValue().hashCode();
	}
	
	
	public String getValue() {
		return toString();
	}
	
	
	/**
	 * Compares numerically when both sides parse as doubles, otherwise as case-insensitive text:
	 * "10" vs "9" is numerically greater but textually less. With "NaN" every numeric test is
	 * false. lt, ge and gt follow the same rule.
	 */
	public boolean le(Value cval) {
		try {
			//Try to compare as doubles
			double v1 = Double.parseDouble(_value);
			double v2 = Double.parseDouble(cval.getValue());
			if (v1 <= v2) {
				return true;
			}
			return false;
		} catch(NumberFormatException e) {
			// Compare as strings
			if (_value.compareToIgnoreCase(cval.getValue()) <= 0) {
				return true;
			}
			return false;
		}
	}
	
	
	public boolean lt(Value cval) {
		try {
			//Try to compare as doubles
			double v1 = Double.parseDouble(_value);
			double v2 = Double.parseDouble(cval.getValue());
			if (v1 < v2) {
				return true;
			}
			return false;
		} catch(NumberFormatException e) {
			// Compare as strings
			if (_value.compareToIgnoreCase(cval.getValue()) < 0) {
				return true;
			}
			return false;
		}
	}
	
	
	public boolean ge(Value cval) {
		try {
			//Try to compare as doubles
			double v1 = Double.parseDouble(_value);
			double v2 = Double.parseDouble(cval.getValue());
			if (v1 >= v2) {
				return true;
			}
			return false;
		} catch(NumberFormatException e) {
			// Compare as strings
			if (_value.compareToIgnoreCase(cval.getValue()) >= 0) {
				return true;
			}
			return false;
		}
	}
	
	
	public boolean gt(Value cval) {
		try {
			//Try to compare as doubles
			double v1 = Double.parseDouble(_value);
			double v2 = Double.parseDouble(cval.getValue());
			if (v1 > v2) {
				return true;
			}
			return false;
		} catch(NumberFormatException e) {
			// Compare as strings
			if (_value.compareToIgnoreCase(cval.getValue()) > 0) {
				return true;
			}
			return false;
		}
	}
}
