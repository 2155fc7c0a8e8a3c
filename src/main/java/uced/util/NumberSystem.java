/*
 * Turns a NumberIndex into display text by rendering each level's position with the Counter a
 * subclass returns for that level. Subclasses may fall back on a default counter, either passed in
 * or taken from NullCounter. A static helper also parses a dotted label such as "1.b.3" back into
 * numbers.
 */
package uced.util;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class NumberSystem {
  private static Counter DEFAULT_COUNTER = NullCounter.getDefault();
  
  private NumberOutline outline_;
  private Counter counter_;

  public NumberSystem() {
    init(DEFAULT_COUNTER);
  }
  
  public NumberSystem(Counter defaultCounter) {
    init(defaultCounter);
  }
  
  public NumberOutline getOutline() {
    return outline_;
  }
  
  private void init(Counter defaultCounter) {
    counter_ = defaultCounter;
    
    outline_ = new NumberOutline();
  }
  
  /**
   * Level 0 is the top level: for 1.2.3. the counters for levels 0, 1 and 2 each render one value,
   * and their outputs are joined in that order.
   */
  public StringBuffer getText(NumberIndex number) {
    if (number == null) return new StringBuffer();
    
    StringBuffer sb = new StringBuffer();
    
    Iterator numbers = number.getIndicies();
    int levelIndex = 0;
    while (numbers.hasNext()) {
      int value = ((Integer)numbers.next()).intValue();
      
      sb.append(getCounter(levelIndex++).getText(value));
    }
    
    return sb;
  }
  
  public Counter getDefaultCounter() {
    return counter_;
  }
  
  public abstract Counter getCounter(int level);
  
  /**
   * Splits on '.', trimming the whole string and each piece; a trailing '.' adds no empty piece,
   * so "1.2." gives "1", "2", and a blank string gives an empty list.
   */
  private static ArrayList brakeString(String str){
		ArrayList res = new ArrayList();
		String tstr = str.trim();
		int strlength = tstr.length();
		if(strlength > 0){
			int idx = 0;
			StringBuffer sb = new StringBuffer();
			while(idx < strlength){
				char c = tstr.charAt(idx++);
				if(c != '.'){
					sb.append(c);
				}
				if(c == '.' || idx == strlength){
				    res.add(sb.toString().trim());
				    sb = new StringBuffer();
				} 
			} 
			return res;
		}
		return res;
	}
  /**
   * Digit pieces are parsed, and any other piece maps its first letter to its place in the
   * alphabet, so "1.b.3" gives 1, 2, 3 and "C" gives 3; digits beyond int range make parseInt
   * throw NumberFormatException.
   */
  public static int[] numLabel(String stepLabel){
	  ArrayList label = brakeString(stepLabel);
	  int[] numlabel = new int[label.size()];
	  for(int i=0; i<label.size(); i++){
		  String lab = (String)label.get(i);
		  if(lab.matches("[\\d]+")){
			  numlabel[i] = Integer.parseInt(lab);
		  }else{
			  char label_char = lab.toLowerCase().charAt(0);
			  numlabel[i] = (label_char-'a')+1;
		  }
	  }
	  
	  return numlabel;
  }
}
