package uced.util;

/**
 * Operations that reorganize a list by indenting or outdenting one of its
 * items.
 */

public
interface ListOperator
{
	
	/**
	 * NullBlock returns itself from both, so callers always get a Block back.
	 */
	public abstract Block indent();
	public abstract Block outdent();
}
