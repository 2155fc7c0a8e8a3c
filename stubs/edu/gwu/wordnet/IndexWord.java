/*
 * Stand-in for the WordNet access library's index word, which no package registry serves.
 * Only what the use case editor calls.
 */
package edu.gwu.wordnet;

public class IndexWord {

	private final String lemma_;

	IndexWord(String lemma) {
		lemma_ = lemma;
	}

	/** The word as WordNet's index holds it: lower case, "_" between the words of a phrase. */
	public String getLemma() {
		return lemma_;
	}
}
