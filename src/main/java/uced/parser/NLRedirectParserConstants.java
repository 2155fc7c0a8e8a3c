/*
 * Token kind numbers and their printable images for the redirect parser; each number indexes
 * tokenImage, and kinds 1 to 5 (space, comma, tab, newline, return) have images but no named
 * constant.
 */
package uced.parser;

/**
 * @see NLRedirectParser
 */
public interface NLRedirectParserConstants {

  int EOF = 0;
  int GOTO = 6;
  int GO = 7;
  int BACK = 8;
  int STEP = 9;
  int TO = 10;
  int WORD = 11;
  int LETTER = 12;
  int DIGIT = 13;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\",\"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"goto\"",
    "\"go\"",
    "\"back\"",
    "\"step\"",
    "\"to\"",
    "<WORD>",
    "<LETTER>",
    "<DIGIT>",
  };

}
