/*
 * Token numbers of the delay parser, each the index of its readable form in tokenImage, so AFTER =
 * 7 selects the "after" literal and OTHER = 12 selects the last slot.
 */
package uced.parser;

/**
 * Parser constants.
 */
public interface NLDelayParserConstants {

  int EOF = 0;
  int AND = 6;
  int AFTER = 7;
  int BEFORE = 8;
  int WORD = 9;
  int LETTER = 10;
  int DIGIT = 11;
  int OTHER = 12;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\",\"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"and\"",
    "\"after\"",
    "\"before\"",
    "<WORD>",
    "<LETTER>",
    "<DIGIT>",
    "<OTHER>",
  };

}
