/*
 * Tallies elements in insertion order: adding a wrapper whose element is already listed raises
 * that entry's count instead of storing a second entry.
 */
package uced.util;

import java.util.Iterator;

/**
 * For temporarily keeping track of the number of occurences of an element
 */

public class ElementOccurenceList
{

	private java.util.Vector list_ = new java.util.Vector();
	
	public ElementOccurenceList () {
	}
	
	public void add (ElementOccurence elt) {
		// indexOf relies on ElementOccurence.equals, so adding two wrappers of "x" leaves one
		// entry that prints as "x -- 2".
		int ind = list_.indexOf(elt);
		
		if (ind < 0)
			list_.addElement(elt);
		else
			((ElementOccurence)list_.elementAt(ind)).addOccurence();
	}

	public Iterator elements () {
		return list_.iterator();
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();		
		
		Iterator i = list_.iterator();
		while(i.hasNext()){
			sb.append(((ElementOccurence)i.next()).toString()).append("\n");
		}
		
		return sb.toString();
	}
}
