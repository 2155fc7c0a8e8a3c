package uced.grammar;

/**
 * This interface generally represents reverse-able elements such as
 * sign, association.
 */
public interface Operator
{
	/**
	 * Gives the opposite operator of an instance of this class
	 * 
	 * @return the opposite operator
	 */
	public Operator getOpposite();
	/**
	 * Reverse value of an instance of this class to its opposite.
	 */
	public void reverse();
}
