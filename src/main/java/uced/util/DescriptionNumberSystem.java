/*
 * Numbers the top level of a description with names taken from a supplied Iterator, and leaves
 * deeper levels to the inherited default counter.
 */
package uced.util;

import java.util.Iterator;

public class DescriptionNumberSystem
	extends NumberSystem
{
	private Iterator iter_;
	
	public DescriptionNumberSystem(Iterator iter){
		super();
		
		init(iter);
	}
	
	private void init(Iterator iter){
		iter_ = iter;
	}
	
	public Counter getCounter(int level){
		Counter result;
		
		if(level == 0){
			// Each call builds a fresh PropertyCounter, but all of them share the one stored
			// Iterator.
			result = new PropertyCounter(iter_);
		}else{
			result = getDefaultCounter();
		}
		
		return result;
	}
	
	public class PropertyCounter
		extends TextCounter
	{
		
		public PropertyCounter(Iterator iter){
			super(iter);
		}
		
		public StringBuffer getText(int number){
			StringBuffer sb = super.getText(number);
			// Only non-empty text gets the ": " separator, so an empty label stays empty.
			if(sb.length() != 0){
				// format the name with an extra ": "
				sb.append(": ");
			}
			
			return sb;
		}
	}
}
