/*
 * An EventT that reports itself as a timeout.
 */
package uced.stategraph;

public class TimeoutT extends EventT {
	
	public TimeoutT(String value) {
		super(value);
	}
	
	public boolean isTimeout() { return true; }
}
