/*
 * Stand-in for the WordNet access library's part of speech, which no package registry serves.
 * Only what the use case editor calls.
 */
package edu.gwu.wordnet;

public class POS {

	public static final POS NOUN = new POS("noun");
	public static final POS VERB = new POS("verb");
	public static final POS ADJ = new POS("adj");
	public static final POS ADV = new POS("adv");

	private final String fileSuffix_;

	private POS(String fileSuffix) {
		fileSuffix_ = fileSuffix;
	}

	/** The suffix of this part of speech's WordNet files, as in "index.verb". */
	String getFileSuffix() {
		return fileSuffix_;
	}
}
