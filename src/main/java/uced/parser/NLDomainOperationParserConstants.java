/*
 * Token numbers of the domain-operation parser, each indexing tokenImage, so WORD = 6 selects
 * "<WORD>".
 */
package uced.parser;

/**
 * Parser constants.
 */
public interface NLDomainOperationParserConstants {

  int EOF = 0;
  int WORD = 6;
  int LETTER = 7;
  int DIGIT = 8;
  int OTHER = 9;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\",\"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<WORD>",
    "<LETTER>",
    "<DIGIT>",
    "<OTHER>",
  };

}
