/*
 * Token kind numbers and printable images for the sequence-operation parser; each constant's value
 * is its index in tokenImage, so tokenImage[CASES] is "cases", and kinds 1 to 4 (space, tab,
 * newline, return) have images but no named constant.
 */
package uced.parser;

/**
 * @see NLSequenceOperationParser
 */
public interface NLSequenceOperationParserConstants {

  int EOF = 0;
  int INCLUDE = 5;
  int CONTINUE = 6;
  int RESUME = 7;
  int IN = 8;
  int PARALLEL = 9;
  int COMMA = 10;
  int USE = 11;
  int CASE = 12;
  int CASES = 13;
  int WORD = 14;
  int LETTER = 15;
  int DIGIT = 16;
  int OTHER = 17;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"include\"",
    "\"continue\"",
    "\"resume\"",
    "\"in\"",
    "\"parallel\"",
    "\",\"",
    "\"use\"",
    "\"case\"",
    "\"cases\"",
    "<WORD>",
    "<LETTER>",
    "<DIGIT>",
    "<OTHER>",
  };

}
