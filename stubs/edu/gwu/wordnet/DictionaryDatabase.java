/*
 * Stand-in for the WordNet access library's dictionary interface, which no package registry
 * serves. Only what the use case editor calls.
 */
package edu.gwu.wordnet;

import java.util.Enumeration;

public interface DictionaryDatabase {

	/** The index words of the part of speech whose lemma contains the given text. */
	Enumeration searchIndexWords(POS pos, String substring);
}
