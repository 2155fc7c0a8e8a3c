package uced.util;

public class DefaultUnit
	implements Unit
{
	private String[] value_;
	
	/**
	 * Blank constructor.  Value of unit defaults to "".
	 */
	public DefaultUnit(){
		value_ = new String[]{""};
	}
	
	public DefaultUnit(String value){
		init(value);
	}
	
	/**
	 * Unlike setValue, the input is not trimmed first, so leading whitespace gives an empty first
	 * token.
	 */
	private void init(String value){
		// tokenize the text by splitting on whitespace
		value_ = value.split("[ \t\n\f\r]+");
		if (value_.length == 0) {
			value_ = new String[]{""};
		}
	}
	
	/**
	 * Rejoins the tokens with single spaces, e.g. "a  b\tc" becomes "a b c".
	 */
	public String getValue() {
		StringBuffer sb = new StringBuffer();
		int i = 0;		
		for(; i < value_.length - 1; i++){
			sb.append(value_[i]).append(" ");
		}		
		// the last one may not need a space after it
		sb.append(value_[i]);
		
		return sb.toString();
	}

	public void setValue(String value) {
		// Trimming first keeps leading or trailing whitespace from adding empty tokens.
		value_  = value.trim().split("[ \t\n\f\r]+");
	}

	public String toString() {
		return getValue();
	}
	
}
