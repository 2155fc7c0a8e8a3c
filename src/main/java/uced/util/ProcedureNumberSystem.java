/*
 * Picks a counter per level: odd positive levels get the default alpha counter, and all other
 * levels get the default whole-number counter.
 */
package uced.util;

public class ProcedureNumberSystem extends NumberSystem {

	private static final int EVEN = 2;

	public ProcedureNumberSystem() {
		super();
	}

	public Counter getCounter(int level) {
		if (isEven(level))
			return AlphaCounter.getDefault();
		return WholeNumberCounter.getDefault();
	}

	protected boolean isEven(int level) {
		if ((level % EVEN) == 1)
			return true;
		return false;
	}
}
