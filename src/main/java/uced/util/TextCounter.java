/*
 * Maps between 1-based numbers and strings held in a list captured once from an iterator. Number n
 * stands for the element at position n-1, and getCount returns a string's position plus one.
 */
package uced.util;

import java.util.Iterator;

public class TextCounter implements Counter {
	Vector text_;
	public TextCounter(Iterator listOfText) {
		init(listOfText);
	}
	private void init(Iterator listOfText) { 
		text_ = new Vector(listOfText);
	}
	
	/**
	 * @see Counter#isValid(int)
	 */
	public boolean isValid(int number) {
		return isNumber(number);
	}

	/**
	 * @see Counter#isValid(String)
	 */
	public boolean isValid(String value) {
		return text_.contains(value);
	}

	/**
	 * @see Counter#getText(int)
	 */
	public StringBuffer getText(int number) {
		// An invalid number yields an empty buffer rather than an exception.
		if (!isValid(number)) return new StringBuffer();
		StringBuffer sb = new StringBuffer();
		sb.append(elementAt(number));
		return sb;
	}

	/**
	 * @see Counter#getCount(String)
	 */
	public int getCount(String text) {
		return numberOf(text);
	}

	protected String elementAt(int number) {
		return (String) text_.elementAt(number-1);
	}
	
	protected int numberOf(String text) {
		return text_.indexOf(text)+1;
	}
	
	protected boolean isNumber(int number) {
		return text_.isIndex(number-1);
	}
}
