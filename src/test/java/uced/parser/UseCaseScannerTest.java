/*
 * Runs the scanner over one numbered step, collects the text of each token marked as a keyword,
 * and checks that an empty line ends at once.
 */
package uced.parser;

import junit.framework.TestCase;

/**
 * The keyword scanner behind the description editor's highlighting.
 */
public class UseCaseScannerTest extends TestCase {

	public void test_keywordsOfALine() {
		UseCaseScanner scanner = new UseCaseScanner();
		String line = "2.a. IF atm is ON THEN goto step 1";
		scanner.setRange(line);
		StringBuffer keywords = new StringBuffer();
		// -1 and 2 are the scanner's EOF and KEY codes. "2.a." splits into digits, dots and "a",
		// none of which is a keyword.
		for (int token = scanner.nextToken(); token != -1; token = scanner.nextToken()) {
			if (token == 2) {
				keywords.append(line.substring(scanner.getStartOffset(),
						scanner.getStartOffset() + scanner.getLength())).append(' ');
			}
		}
		assertEquals("IF THEN goto step ", keywords.toString());
		scanner.setRange("");
		assertEquals(-1, scanner.nextToken());
	}
}
