/*
 * A leaf domain block holding one value whose text compares case-insensitively against any Value
 * or a plain String, with a hashCode that agrees. It cannot be indented, outdented or moved
 * forward or backward: those checks return false and the moves return NULL_BLOCK. Adding or
 * removing a line is allowed only once the block has a parent. The ordering comparisons return
 * false for every argument, and the HTML export writes a single indented line.
 */
package uced.domain;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

import uced.grammar.Value;
import uced.parser.IncorrectElementException;
import uced.util.Block;

public class PossibleValue extends AbstractDomainBlock
    implements Value
    {
    public PossibleValue(String name)
    {
    super(name);
    }

    public PossibleValue()
    {
    super();
    }

    public Object clone() throws java.lang.CloneNotSupportedException
    {
      // The copy is rebuilt from the value text alone through the one-argument constructor.
      return new PossibleValue(getValue());
    }
    
    public boolean equals(Object o)
    {
      // Any Value qualifies, not only a PossibleValue, so a block holding "Red" equals any Value
      // or String "RED".
      if (o instanceof Value)
      {
         Value val = (Value)o;
         return (getValue().equalsIgnoreCase(val.getValue()));

      }
      else
      if(o instanceof String)
      {
        return getValue().equalsIgnoreCase((String)o);
      }
      return false;
    }

    // case-insensitive, to agree with equals
    final public int hashCode()
    {
    // Lowercasing with Locale.ROOT keeps the hash independent of the default locale, so "Red" and
    // "RED" always land in the same bucket.
    return getValue().toLowerCase(Locale.ROOT).hashCode();
    }

    public final boolean canIndent()
    {
    return false;
    }

    public final boolean canOutdent()
    {
    return false;
    }

    public final boolean canForward()
    {
    return false;
    }

    public final boolean canBackward()
    {
    return false;
    }

    public final boolean canAddLine()
    {
        return hasParent();
    }

    public final boolean canRemoveLine()
    {
        return hasParent();
    }


    public final Block indentAsChild(Block block)
    {
    return NULL_BLOCK;
    }

    public final Block outdentAsBrother(Block block)
    {
    return NULL_BLOCK;
    }

    protected final Block doForward()
    {
    return NULL_BLOCK;
    }

    protected final Block doBackward()
    {
    return NULL_BLOCK;
    }


    public void checkWithDomain(Domain d)
    throws IncorrectElementException
    {
    }

    /**
     * Possible values have no ordering, so le, lt, ge and gt all report false.
     */
    public boolean le(Value cval)
        {
    return false;
        }

    public boolean lt(Value cval)
        {
return false;
}

    public boolean ge(Value cval)
        {
return false;
}
    public boolean gt(Value cval)
        {
return false;
}

    public int htmlExportModel(int level, FileWriter writer)
    throws IOException
    {
    // Only this block's own line is written, at the given indent level.
    writeSpaces(level, writer);
    writer.write("<STRONG>Value:</STRONG>" + getValue() + "\n");
    return 0;
    }


}
