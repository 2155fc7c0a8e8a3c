package uced.grammar;

/**
 * Object property value.
 */
public interface Value extends Cloneable {
	
	/**
	 * Retrieves the value.
	 */
	public String getValue();
	
	
	/**
	 * les than or equal test.
	 * @param cval The value to compare to.
	 * @return Returns true if this is less than or equal to the given value.
	 */
	public boolean le(Value cval);
	

	/**
	 * less than test.
	 * @param cval The value to compare to.
	 * @return Returns true if this is less than the given value. 
	 */
	public boolean lt(Value cval);
	
	
	/**
	 * Greater than or equal test.
	 * @param cval The value to compare to.
	 * @return Returns true if this is greater than or equal to the given value. 
	 */
	public boolean ge(Value cval);

	
	/**
	 * Greater than test.
	 * @param cval The value to compare to.
	 * @return Returns true if this is greater than the given value. 
	 */
	public boolean gt(Value cval);

	
	/**
	 * Clones the value.
	 */
	public Object clone() throws CloneNotSupportedException;
}
