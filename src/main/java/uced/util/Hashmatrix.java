/*
 * Keeps a symmetric pairing of objects. pairs_ maps each element to its partner in both
 * directions, while first_ and second_ record which side each element was added on. add, remove
 * and isPair all work through match, and getPosition reports membership from the side lists. An
 * object added as both sides of a pair, such as ("z","z"), appears in both lists.
 */
package uced.util;

import java.util.Hashtable;

public class Hashmatrix {
	/* constants */
	public static final String FIRST = "first";
	public static final String SECOND = "second";
	public static final String NONE = "none";
	public static final String BOTH = "both";
	
	/* object fields */
	private Hashtable pairs_;
	private java.util.Vector first_;
	private java.util.Vector second_;
	
	
	public Hashmatrix(){
		init();
	}
	
	private void init(){
		pairs_ = new Hashtable();
		
		first_ = new java.util.Vector();
		second_ = new java.util.Vector();
	}
	
	
	
	/**
	 * @param b1 - first element
	 * @param b2 - second element
	 * @return boolean - true if b1 matches b2
	 */
	public boolean isPair(Object b1, Object b2){
		// Both lookups must point back at the other argument; with a-d stored, isPair("a","a")
		// fails because match("a") is "d".
		Object maybe_b2 = match(b1);
		Object maybe_b1 = match(b2);
		
		boolean isFirstMatch = b1.equals(maybe_b1);
		boolean isSecondMatch = b2.equals(maybe_b2);
		
		if(isFirstMatch && isSecondMatch){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean contains(Object o){
		if(isFirst(o) || isSecond(o)){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isFirst(Object o){
		return first_.contains(o);
	}
	
	public boolean isSecond(Object o){
		return second_.contains(o);
	}
	
	public void add(Object first, Object second){
		boolean isPair = isPair(first, second);
		if(! isPair){
			// Storing both directions lets match find a partner from either side.
			pairs_.put(first, second);
			pairs_.put(second, first);
			
			first_.addElement(first);
			second_.addElement(second);
		}
	}
	
	public void remove(Object b1, Object b2){
		boolean isPair = isPair(b1, b2);
		
		// if a pair, remove
		if(isPair){
			pairs_.remove(b1);
			pairs_.remove(b2);
			
			// The helper removes one entry per call, so for a self-pair ("z","z") the first call
			// takes z from first_ and the second call takes it from second_.
			remove(b1);
			remove(b2);
		}
	}
	
	public void removeAll(){
		pairs_.clear();
		
		first_.removeAllElements();
		second_.removeAllElements();
	}
	
	
	public Object match(Object b1){
		return pairs_.get(b1);
	}
	
	public String getPosition(Object o){
		boolean isFirst = isFirst(o);
		boolean isSecond = isSecond(o);
		boolean isBoth = (isFirst && isSecond);
		
		String position;
		if(isBoth){
			position = BOTH;
		}else if(isFirst){
			position = FIRST;
		}else if( isSecond){
			position = SECOND;
		}else{
			position = NONE;
		}
		
		return position;
	}
	
	public String toString(){
		return pairs_.toString();
	}
	
	
	/* helpers */
	
	protected boolean removeFirst(Object o){
		return first_.removeElement(o);
	}
	
	protected boolean removeSecond(Object o){
		return second_.removeElement(o);
	}
	
	protected boolean remove(Object o){
		boolean isRemoved;
		if(isFirst(o)){
			isRemoved = removeFirst(o);
		}else if(isSecond(o)){
			isRemoved = removeSecond(o);
		}else{
			isRemoved = false;
		}
		return isRemoved;
	}
}
