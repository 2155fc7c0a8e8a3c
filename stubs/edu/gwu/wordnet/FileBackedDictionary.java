/*
 * Stand-in for the WordNet access library's file dictionary, which no package registry serves.
 * It reads WordNet's own index files (index.noun, index.verb, ...) from a folder: header lines
 * start with a space, every other line starts with its lemma.
 */
package edu.gwu.wordnet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class FileBackedDictionary implements DictionaryDatabase {

	private final String dir_;

	public FileBackedDictionary(String dir) {
		dir_ = dir;
	}

	public Enumeration searchIndexWords(POS pos, String substring) {
		Vector words = new Vector();
		File index = new File(dir_, "index." + pos.getFileSuffix());
		try (BufferedReader in = new BufferedReader(new FileReader(index))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.startsWith(" ")) {
					continue;
				}
				String lemma = line.split(" ", 2)[0];
				if (lemma.contains(substring)) {
					words.add(new IndexWord(lemma));
				}
			}
		} catch (IOException e) {
			// An unreadable index finds nothing.
		}
		return words.elements();
	}
}
