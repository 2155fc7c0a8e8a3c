/*
 * A timer identified solely by its integer id. Equality and hashing both use the id, so distinct
 * Timer objects with the same id behave as one key. toString gives "Timer" + id; for example, id 3
 * gives "Timer3".
 */
package uced.stategraph;

import java.io.Serializable;

public class Timer implements Serializable, Cloneable 
{
	private static int IDSEQ = 0;
	private int id_;
	
	public Timer(int id) {
		id_ = id;
	}
	
	public Object clone() throws CloneNotSupportedException {
		
		Timer tc = (Timer) super.clone();
		return tc;
	}

	public int getId() {
		
		return id_;
	}
	
	public static void reset() { IDSEQ = 0; };
	
	public int hashCode() {
		return id_;
	}
	
	public boolean equals(Object o) {
		if(!(o instanceof Timer)) {
			return false;
		}
		if(id_ == ((Timer) o).getId()) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public String toString() {
		return "Timer" + id_;
	}
}
