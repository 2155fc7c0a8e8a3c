/*
 * Compares English use-case phrases with operation names using fixed word lists instead of a
 * grammar. Articles, possessive adjectives and the prepositions "to" and "for" are treated as
 * filler words. getInfinitive drops a third-person "s" or "es" so a conjugated verb can be
 * compared with an infinitive. The check methods walk a name and a word vector in parallel from
 * index 1, leaving the verb at index 0 uncompared. Words left after a match are appended to the
 * caller's remain vector.
 */
package uced.util;

import uced.domain.Domain;
import uced.grammar.Entity;
import uced.grammar.ObjectReference;

/**
 * To heuristically analyze natural language elements
 */

public class
NaturalLanguageAnalyzer
{
	private static final String[] POSADJECTIVES = { "his", "her", "its" };

	private static final String[] ARTICLES = { "a", "an", "the" };

	private static final String[] PREPOSITIONS = { "to", "for" };

  private static final String PARM = "<P>";

	private static boolean isPostAdjective(String opelt)
	{
		int ln = POSADJECTIVES.length;
		for (int i = 0; i < ln; i++)
		{
			if (opelt.equalsIgnoreCase(POSADJECTIVES[i]))
				return true;
		}
		return false;
	}

	private static boolean isArticle(String opelt)
	{
		int ln = ARTICLES.length;
		for (int i = 0; i < ln; i++)
		{
			if (opelt.equalsIgnoreCase(ARTICLES[i]))
				return true;
		}
		return false;
	}

	private static boolean isPreposition(String opelt)
	{
		int ln = PREPOSITIONS.length;
		for (int i = 0; i < ln; i++)
		{
			if (opelt.equalsIgnoreCase(PREPOSITIONS[i]))
				return true;
		}
		return false;
	}

	public static boolean checkInfinitive(
		String infinitive,
		String conjugated)
	{
		if (infinitive.equalsIgnoreCase(conjugated))
			return true;

		String conjInfinitive = getInfinitive(conjugated);
		return infinitive.equalsIgnoreCase(conjInfinitive);
	}

	/**
	 * Strips "es" when the letter before "e" is x or o, or the two before are ss, sh or ch;
	 * otherwise strips the final "s". Examples: "boxes" gives "box", "kisses" gives "kiss", "does"
	 * gives "do", "moves" gives "move", and "s" gives "". Words not ending in s or S come back
	 * unchanged.
	 */
	public static String getInfinitive(String conjugated)
	{
		char caract[] = conjugated.toCharArray();
		int clength = caract.length;
		int nsize;
		char infinit[];

		if (clength == 0)
			return conjugated;

		if (caract[clength - 1] != 's' && caract[clength - 1] != 'S')
			return conjugated;

		if (clength >= 2)
		{
			if ((caract[clength - 2] == 'e' || caract[clength - 2] == 'E')
				&& exceptionalCases(caract, clength - 3))
			{
				nsize = clength - 2;
			}
			else
			{
				nsize = clength - 1;
			}
		}
		else
			nsize = clength - 1;

		infinit = new char[nsize];
		for (int i = nsize - 1; i >= 0; i--)
			infinit[i] = caract[i];

		return new String(infinit);
	}

	/**
	 * pos is the index just before the "es". A negative pos, or a single letter that is not x or
	 * o, yields false.
	 */
	private static boolean exceptionalCases(char[] caract, int pos)
	{
		char c1, c2;

		if (pos < 0)
			return false;

		c1 = Character.toLowerCase(caract[pos]);
		if (c1 == 'x' || c1 == 'o')
			return true;

		if (pos - 1 < 0)
			return false;

		c2 = Character.toLowerCase(caract[pos - 1]);
		if ((c2 == 's' && c1 == 's')
			|| (c2 == 's' && c1 == 'h')
			|| (c2 == 'c' && c1 == 'h'))
		{
			return true;
		}
		else
			return false;
	}

  public static boolean checkRemainOperation(
    String[] nameElts,
    Vector opvec,
    Vector remain)
  {
    int io;
    int in;
    String opelt;

    // Filler words in opvec are skipped without using up a name element, and any other mismatch
    // fails at once. Example: name {enter, personal, identification, number} with words {enters,
    // a, personal, identification, number, on, the, keypad} skips "a" and matches three words.
    // remain then gets "on", "the", "keypad". If opvec runs out before the name does, in is short
    // and the result is false.
    for (in=1, io = 1; in < nameElts.length && io < opvec.size(); )
    {
      opelt = (String) opvec.elementAt(io);
      if (isPostAdjective(opelt)
        || isArticle(opelt)
        || isPreposition(opelt))
      {
        io++;
      }
      else
      {
        if (opelt.equalsIgnoreCase(nameElts[in]))
        {
          in++;
          io++;
        }
        else
          return false;
      }
    }
    if (in == nameElts.length)
    {
      for (int i = io; i < opvec.size(); i++)
      {
        remain.add(opvec.elementAt(i));
      }
      return true;
    }
    else
      return false;
  }

  public static boolean checkGenericRemainOperation(
    Domain domain,
    String[] nameElts,
    Vector opvec,
    Vector parmVals,
    Vector remain)
  {
    int io;
    int in;
    String parmVal = "";
    String opelt;
    boolean isSuccess = false;
    boolean hasObjectFound = false;

    if ( nameElts.length <= 1 )
      return false;

    in = 1;
    io = 1;
    // Only a second name element beginning with "<P>" (any case) is handled; otherwise in stays 1
    // and the method returns false. Words are joined into parmVal until domain.getEntity returns
    // an ObjectReference, whose concept instance goes into parmVals. Reaching the next literal
    // name word before any object is found fails. After that word, each following word must match
    // the name in order. hasObjectFound is reset for every new word, so leftover words that do not
    // form an object also make the result false.
    if (nameElts[in].regionMatches(true, 0, PARM, 0, PARM.length()))
    {
      in++;
      while ((in < nameElts.length || !hasObjectFound) && io < opvec.size())
      {
        opelt = (String) opvec.elementAt(io);
        if (in < nameElts.length && opelt.equalsIgnoreCase(nameElts[in]))
        {

          if ( ! hasObjectFound )
            return false;

          isSuccess = true;
        }
        if (!isSuccess)
        {
          parmVal += (" " + opelt);
          parmVal = parmVal.trim();
          hasObjectFound = false;
          Entity ent = domain.getEntity(parmVal);
          if ( ent instanceof ObjectReference )
          {
            parmVals.add(((ObjectReference) ent).getConceptInstance());
            hasObjectFound = true;
            parmVal = "";
          }
          io++;
        }
        else
        {
          if (isSuccess && !opelt.equalsIgnoreCase(nameElts[in]))
            return false;

          in++;
          io++;
        }
      }
    }
    if (in == nameElts.length && hasObjectFound)
    {
      for (int i = io; i < opvec.size(); i++)
        remain.add(opvec.elementAt(i));

      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Builds the domain operation from the words of the useCaseOperation that
   * come before its second article, possessive adjective or preposition,
   * with the first word put in the infinitive. The words from that second
   * one on are added to remain.
   */

  public static String getDomainOpfromUseCaseOp(
    String useCaseOp,
    Vector remain)
  {
    // Example: "moves the box to the shelf" gives "move box". "the" is the first filler word and
    // "to" the second, so remain gets "to", "the", "shelf". The first word is put in the
    // infinitive only when it is not itself a filler word.
    int ncount = 0;
    String op = "";
    String opelt;

    String[] nameElts = useCaseOp.split(" ");
    for (int io = 0; io < nameElts.length; io++)
    {
      opelt = nameElts[io];
      if (ncount < 2
          && (isPostAdjective(opelt)
              || isArticle(opelt)
              || isPreposition(opelt)))
      {
        ncount++;
      }

      if (ncount < 2
        && !(isPostAdjective(opelt)
              || isArticle(opelt)
           || isPreposition(opelt)))
      {
        if ( io == 0 )
        {
          op += getInfinitive(opelt);
        }
        else
        {
          op += (" " + opelt);
          op = op.trim();
        }
      }
      if ( ncount >= 2)
        remain.add(opelt);
    }
    return op;
  }

  public static String singular(String v)
  {
    int vl = v.length();

    if ( vl <= 0 )
      return v;

    // Only a lowercase trailing "s" is removed, and only one.
    if ( v.charAt(--vl) == 's' )
      return v.substring(0, vl);
    else
      return v;
  }
}
