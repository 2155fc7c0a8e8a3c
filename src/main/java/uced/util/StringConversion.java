/*
 * Two static text helpers: one repeats a delimiter to build indentation, the other replaces every
 * occurrence of a substring.
 */
package uced.util;

public class StringConversion {

	/**
	 * A level of 0 or less returns the empty string.
	 */
	public static String getLevel(int level, String delimit) {
		StringBuffer str = new StringBuffer("");
		for (int i = 0; i < level; i++) {
			str.append(delimit);
		}
		return str.toString();
	}

	/** 
	 *Example: String haystack = "Hello, World, Lets, go," 
	 *         String newHaystack = replaceWith(haystack, "Hello", "Good Bye");
	 *Output:  "Good Bye, World, Lets, go," 
	 **/
	public static String replaceWith(String haystack, String lookFor, String replaceWith) {
		String newHaystack = haystack;
		int currentPosition = newHaystack.indexOf(lookFor);
		boolean isStillFound = currentPosition != -1;

		while (isStillFound) {
			int endPosition = currentPosition + lookFor.length();
			// The next search starts after the inserted text, so a replacement containing lookFor
			// is not rescanned: replacing "a" with "aa" in "a" resumes at 2 and stops with "aa".
			int nextPosition = currentPosition + replaceWith.length();
			String head = newHaystack.substring(0, currentPosition);
			String tail = newHaystack.substring(endPosition);
			newHaystack = head + replaceWith + tail;
			currentPosition = newHaystack.indexOf(lookFor, nextPosition);
			isStillFound = currentPosition != -1;
		}
		return newHaystack;
	}

}
