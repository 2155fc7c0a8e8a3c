/*
 * Tracks an integer cursor that moves by one at a time. Once bounds are set, the value is clamped
 * into them whenever it is read through current, next, previous or setCurrent.
 */
package uced.util;

public class Incrementer
{
	private final static int DEFAULT_STEP_VALUE = 1;
	private final static int DEFAULT_STARTING_VALUE = 0;
	
	private boolean hasMinValue_;
	private boolean hasMaxValue_;
	
	private int minValue_;
	private int maxValue_;
	private int currentValue_;	
	private int stepValue_;
	
	public Incrementer(){
		init();
	}
	
	private void init(){
		currentValue_ = DEFAULT_STARTING_VALUE;
		
		hasMinValue_ = false;
		hasMaxValue_ = false;
		
		minValue_ = -1;
		maxValue_ = -1;
		
		stepValue_ = 1;
	}
		
	public int current(){
		// The -1 defaults matter only after the matching setter turns its flag on. For example,
		// with maximum 5 and value 5, next raises the value to 6 and this step clamps it back to
		// 5.
		if(currentValue_ < minValue_ && hasMinValue_){
			currentValue_ = minValue_;
		}
		
		if(currentValue_ > maxValue_ && hasMaxValue_){
			currentValue_ = maxValue_;
		}
		
		return currentValue_;
	}
	
	public int setCurrent(int val){
		currentValue_ = val;
		return current();
	}
	
	public int getStepValue_() {
		return stepValue_;
	}

	public int next(){
		currentValue_ += DEFAULT_STEP_VALUE;
		
		return current();
	}
	
	public boolean hasNext(){
		// This compares the stored value directly, so after setMaximumValue(3) with a stored value
		// of 10 it returns false even before any clamping read.
		if(hasMaxValue_ && currentValue_ >= maxValue_){
			return false;
		}else{
			return true;
		}
	}
	
	public boolean hasPrevious(){
		if(hasMinValue_ && currentValue_ <= minValue_){
			return false;
		}else{
			return true;
		}
	}
	
	public int previous(){
		currentValue_ -= DEFAULT_STEP_VALUE;
		
		return current();
	}
	
	public void setMaximumValue(int value){
		maxValue_ = value;
		hasMaxValue_ = true;
	}
	
	public void setMinimumValue(int value){
		minValue_ = value;
		hasMinValue_ = true;
	}
}
