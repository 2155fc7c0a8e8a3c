package uced.util;

/**
 * Yields every non-empty combination of n flags, counting in binary with flag 0 as the most
 * significant bit: for n = 3, 001, 010, 011, ..., 111.
 */
public class CombinationGenerator {

	private final int n_;
	private long next_ = 1;

	public CombinationGenerator(int n) {
		n_ = n;
	}

	public boolean hasNext() {
		return next_ < (1L << n_);
	}

	public boolean[] getNext() {
		boolean[] flags = new boolean[n_];
		for (int i = 0; i < n_; i++) {
			flags[i] = ((next_ >> (n_ - 1 - i)) & 1) == 1;
		}
		next_++;
		return flags;
	}
}
