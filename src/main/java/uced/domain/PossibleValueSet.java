/*
 * A container block whose registered child type is PossibleValue, answering case-insensitive
 * lookups over its children: membership by string, the stored match for a Value, and every child
 * that does not match. It cannot be indented, outdented or moved, and removing it as a line is
 * never allowed. Adding a line creates an unnamed PossibleValue inside the set. Indenting a block
 * into the set keeps the block if the set accepts it as a child, and otherwise replaces it with a
 * new possible value of the same text. The HTML export writes a heading followed by the children
 * one level deeper.
 */
package uced.domain;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import uced.grammar.Value;
import uced.parser.IncorrectElementException;
import uced.util.Block;
import uced.util.Vector;

public class PossibleValueSet extends AbstractDomainBlock
    {
    /**
     * The name given to sets built with the no-argument constructor.
     */
    private static String   DEFAULT_NAME = "Possible values";

    public PossibleValueSet(String name)
    {
    super(name);
    init();
    }

    public PossibleValueSet()
    {
    this(DEFAULT_NAME);
    }

    private void init()
        {
        // Registers PossibleValue as the child type this set accepts.
        addChildType(PossibleValue.class);
}

    public final boolean contains(String value)
    {
    PossibleValue pv;
    // Each child is cast to PossibleValue and compared with PossibleValue.equals(String), so "red"
    // finds a stored "Red". The loop stops at the first match.
    Iterator children = getChildren();
    while(children.hasNext())
    {
      pv = (PossibleValue) children.next();
      if (pv.equals(value))
      {
       return true;
      }
    }
    return false;
  }

  /**
   * Returns the set's own child rather than the argument: looking up "RED" returns the stored
   * "Red" block. It returns null when no child matches.
   */
  public Value findValue(Value value)
  {
    Iterator children = getChildren();
    while(children.hasNext())
    {
        PossibleValue pv = (PossibleValue) children.next();
        if (pv.equals(value.getValue()))
        {
            return pv;
        }
    }
    return null;
  }

  /**
   * Builds a new Vector on each call with the non-matching children in child order. For children
   * Red, Green and Blue and the value "green", it returns Red and Blue. When nothing matches,
   * every child is returned.
   */
  public Vector findPossibleValueComplement(Value value)
  {
    Vector pvc = new Vector();
    Iterator children = getChildren();
    while(children.hasNext())
    {
        PossibleValue pv = (PossibleValue) children.next();
        if (!pv.equals(value.getValue()))
        {
            pvc.add(pv);
        }
    }
    return pvc;
  }

      public final boolean canIndent()
        {
        return false;
        }

      public final boolean canOutdent()
        {
        return false;
        }

      public final boolean canBackward()
        {
        return false;
        }
      public final boolean canForward()
    {
    return false;
    }

    public final boolean canAddLine()
    {
            return hasParent();
    }

    public final boolean canRemoveLine()
    {
        return false;
    }

    public final Block indentAsChild(Block block)
        {
        // A block the set accepts is kept as it is. Anything else is rebuilt from its text.
        if (canAddChild(block))
            {
            return block;
            }
        // converting block to possible value!
        return Domain.createPossibleValueAs(block.getValue());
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

    protected final Block doAddLine() {
        // The new value is appended as the set's last child and also returned.
        PossibleValue pv = Domain.createUnnamedPossibleValue();
        addChild(pv);
        return pv;
    }

    public boolean isEmpty()
    {
      // True exactly when the set has no children.
      if( getAllChildren().size()  <=0)
        {
        return true;
        }
      else
      return false;
    }

    public void checkWithDomain(Domain d)
    throws IncorrectElementException
    {
        ;
    }

    public int htmlExportModel(int level, FileWriter writer)
    throws IOException
    {
    writeSpaces(level, writer);
    writer.write("Possible Values Set\n");
    // Children are exported one indent level deeper than the heading.
    return htmlExportChildren(level + 1, 1, writer);
    }


}
