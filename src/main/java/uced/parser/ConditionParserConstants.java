/*
 * Numbers each token kind of the condition parser, and each number is the index of that kind's
 * readable form in tokenImage: AND = 7 selects the "and" literal and WILDCARD = 21 selects "*".
 */
package uced.parser;

/**
 * Parser constants.
 */
public interface ConditionParserConstants {

  int EOF = 0;
  int AND = 7;
  int OR = 8;
  int LBRAC = 9;
  int RBRAC = 10;
  int NEGATION = 11;
  int VERB = 12;
  int NEGIS = 13;
  int GT = 14;
  int LT = 15;
  int GE = 16;
  int LE = 17;
  int NE = 18;
  int EQ = 19;
  int ANY = 20;
  int WILDCARD = 21;
  int WORD = 22;
  int LETTER = 23;
  int DIGIT = 24;

  int DEFAULT = 0;

  /**
   * Slots 1 to 6 hold the space, comma, period, tab, newline and carriage-return literals, which
   * have no named constant.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\",\"",
    "\".\"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"and\"",
    "\"or\"",
    "\"(\"",
    "\")\"",
    "<NEGATION>",
    "<VERB>",
    "<NEGIS>",
    "\">\"",
    "\"<\"",
    "<GE>",
    "<LE>",
    "\"<>\"",
    "<EQ>",
    "\"ANY\"",
    "\"*\"",
    "<WORD>",
    "<LETTER>",
    "<DIGIT>",
  };

}
