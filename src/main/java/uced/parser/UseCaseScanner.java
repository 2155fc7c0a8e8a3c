package uced.parser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Splits one line of a use case description into words and blanks, and tells which words are
 * keywords of the use case language, so that the editor can show them in bold.
 */
public class UseCaseScanner {

	public static final int EOF = -1;
	public static final int WORD = 0;
	public static final int WHITE = 1;
	public static final int KEY = 2;

	private static final Set KEYWORDS = new HashSet(Arrays.asList(new String[] {
		"after", "before", "goto", "go", "back", "to", "step", "if", "then", "include", "continue",
		"resume", "and", "or", "not", "while", "every", "use", "case", "in", "parallel" }));

	private String line_ = "";
	private int start_ = 0;
	private int end_ = 0;

	public void setRange(String line) {
		line_ = (line == null) ? "" : line;
		start_ = 0;
		end_ = 0;
	}

	public int nextToken() {
		start_ = end_;
		if (start_ >= line_.length()) {
			return EOF;
		}
		boolean word = Character.isLetterOrDigit(line_.charAt(start_));
		end_ = start_ + 1;
		while (end_ < line_.length() && Character.isLetterOrDigit(line_.charAt(end_)) == word) {
			end_++;
		}
		if (!word) {
			return WHITE;
		}
		return KEYWORDS.contains(line_.substring(start_, end_).toLowerCase()) ? KEY : WORD;
	}

	public int getStartOffset() {
		return start_;
	}

	public int getLength() {
		return end_ - start_;
	}
}
