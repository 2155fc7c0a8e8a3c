/*
 * Wraps a redirect target string as a UCOperation without checking it; getValue returns the text
 * and toString puts "GOTO " before it.
 */
package uced.parser;

import uced.usecase.description.UCOperation;

public class RedirectTemp implements UCOperation {

	/*
	 * temp class for representing unvalidated operation
	 */
	String to_;
	public RedirectTemp(String val) {
		to_ = val;
	}
	public String getValue() {
		return to_;
	}
	public String toString() {
		return "GOTO "+to_;
	}
}
