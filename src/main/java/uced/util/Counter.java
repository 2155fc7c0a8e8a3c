/*
 * Converts between counts and their text form, with validity checks.
 */
package uced.util;

public interface Counter
{
	public boolean isValid(int level);
	public boolean isValid(String number);
	public StringBuffer getText(int number);
	public int getCount(String text);
}
