/*
 * Wraps one element with a count of how often it has been seen; a new wrapper starts at 1, and
 * equality compares only the wrapped elements, so wrappers of the same element match whatever
 * their counts.
 */
package uced.util;

/**
 * For temporarily keeping track of the number of occurences of an element
 */

public class ElementOccurence
{
	private Object element;
	private int occurences;
	
	public ElementOccurence (Object element) {
		this.element = element;
		this.occurences = 1;
	}
	
	public void addOccurence () {
		occurences++;
	}
	
	public Object getElement () {
		return element;
	}
	
	public int getOccurences () {
		return occurences;
	}
	
	public boolean equals (Object o) {
		if (o instanceof ElementOccurence)
			return element.equals(((ElementOccurence)o).getElement());
		else
			return false;
	}
	
	public String toString(){
		return element.toString() + " -- " + occurences;
	}
}
