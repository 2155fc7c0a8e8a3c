/*
 * Token numbers of the NL parser, each the index of its readable form in tokenImage: IF = 7
 * selects the "if" literal and INCLUDE = 14 selects "include". Slots 1 to 5 hold the space, comma,
 * tab, newline and carriage-return literals, which have no named constant.
 */
package uced.parser;

/**
 * Parser constants.
 */
public interface NLParserConstants {

  int EOF = 0;
  int ARTICLE = 6;
  int IF = 7;
  int AND = 8;
  int AFTER = 9;
  int BEFORE = 10;
  int GOTO = 11;
  int STEP = 12;
  int THEN = 13;
  int INCLUDE = 14;
  int COMMA = 15;
  int WORD = 16;
  int LETTER = 17;
  int DIGIT = 18;
  int OTHER = 19;
  int INTEGER_LITERAL = 20;
  int FLOATING_POINT_LITERAL = 21;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\",\"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<ARTICLE>",
    "\"if\"",
    "\"and\"",
    "\"after\"",
    "\"before\"",
    "\"goto\"",
    "\"step\"",
    "\"then\"",
    "\"include\"",
    "\".\"",
    "<WORD>",
    "<LETTER>",
    "<DIGIT>",
    "<OTHER>",
    "<INTEGER_LITERAL>",
    "<FLOATING_POINT_LITERAL>",
  };

}
