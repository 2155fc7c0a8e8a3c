package uced.util;

/**
 * This interface tells what navigation actions a Block
 * will respond to.
 */

public
interface NavigationAction
{
	/**
	 * NullBlock returns itself from every action, so chained navigation from it never yields null.
	 */
	public abstract Block forward();
	public abstract Block backward();
	public abstract Block indent();
	public abstract Block outdent();
	public abstract Block addLine();
	public abstract Block removeLine();
}
