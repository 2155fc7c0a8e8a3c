/*
 * Null-object Block shared as one lazily created instance from getDefault. Queries answer false,
 * 0, -1, an empty string or an empty iterator, and mutators do nothing. Every method that returns
 * a Block returns this same instance, so chained navigation never yields null. Callers end loops
 * with isNull or the has/can checks instead.
 */
package uced.util;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

/**
 * Null pattern implementation of a Block.
 * It basically removes all checks for <code>null</code>.
 */

public
class NullBlock
	implements Block
{
	/**
	 * Created on the first getDefault call; the synchronized getter keeps concurrent first calls
	 * from creating two instances.
	 */
	private static NullBlock this_;
	/**
	 * This class never adds to these, so child iterators are always empty and getValue always
	 * yields "".
	 */
	private final static Vector EMPTY_VECTOR = new Vector();
	private final static StringBuffer EMPTY_VALUE = new StringBuffer();
	// Constructors ------------------------------------------------------------

	private NullBlock()
	{}

	public static synchronized NullBlock getDefault()
	{
		if (this_ == null)
			this_ = new NullBlock();

		return this_;
	}

	// Implementation ------------------------------------------------------------

	public boolean isNull()
	{
		return true;
	}

	public String getValue()
	{
		return EMPTY_VALUE.toString();
	}

	public void setValue(String value)
	{}

	public void setValue(StringBuffer value)
	{}

	public boolean isChild(Block b)
	{
		return false;
	}

	public boolean addChild(Block node)
	{
		return false;
	}

	public boolean insertChildAtIndex(Block node, int position)
	{
		return false;
	}

	public boolean insertChildAfter(Block lookFor, Block newNode)
	{
		return false;
	}

	public boolean insertChildBefore(Block lookFor, Block newNode)
	{
		return false;
	}

	public boolean hasParent()
	{
		return false;
	}

	public void setParent(Block node)
	{}

	/**
	 * Returns itself rather than null, so an upward walk must test hasParent or isNull or it never
	 * ends.
	 */
	public Block getParent()
	{
		return this;
	}

	public boolean hasBrotherBeforeMe()
	{
		return false;
	}

	public Block getBrotherBeforeMe()
	{
		return this;
	}

	public boolean hasBrotherAfterMe()
	{
		return false;
	}

	public Block getBrotherAfterMe()
	{
		return this;
	}

	public Iterator getChildren()
	{
		return EMPTY_VECTOR.iterator();
	}

	public Iterator getChildrenFromIndexToEnd(int index)
	{
		return EMPTY_VECTOR.iterator();
	}

	public int getIndexOfChild(Block b)
	{
		return -1;
	}

	public Block getChildAtIndex(int childIndex)
	{
		return this;
	}

	public void removeChild(Block child)
	{}

	public void removeChildAtIndex(int index)
	{}

	public void removeAll()
	{}

	public boolean canAddChild(Block n)
	{
		return false;
	}

	public int numberOfChildren()
	{
		return 0;
	}

	public int getIndex()
	{
		return -1;
	}

	public Block getNullBlock()
	{
		return this;
	}

	public boolean isNumbered()
	{
		return false;
	}

	public Iterator getNumberedChildren()
	{
		return EMPTY_VECTOR.iterator();
	}

	public boolean canForward()
	{
		return false;
	}

	public boolean canBackward()
	{
		return false;
	}

	public boolean canIndent()
	{
		return false;
	}

	public boolean canOutdent()
	{
		return false;
	}

	public boolean canAddLine()
	{
		return false;
	}

	public boolean canRemoveLine()
	{
		return false;
	}

	public Block forward()
	{
		return this;
	}

	public Block backward()
	{
		return this;
	}

	public Block indent()
	{
		return this;
	}

	public Block outdent()
	{
		return this;
	}

	public Block addLine()
	{
		return this;
	}

	public Block removeLine()
	{
		return this;
	}

	public Block indentAsChild(AbstractBlock block)
	{
		return this;
	}

	public Block indentAsChild(Block block)
	{
		return this;
	}

	public Block outdentAsBrother(Block block)
	{
		return this;
	}

	public Block outdentChild(String value)
	{
		return this;
	}

	public String defaultName()
	{
		return "";
	}

	/**
	 * Copying returns the singleton, so there is never more than one NullBlock from this class.
	 */
	public final Block copy()
	{
		return this;
	}

	public void display()
	{
		System.out.println( "-null");
	}

  public void display(String indent)
  {
    System.out.println(indent + "-" + "null");
  }

  public int htmlExportModel(int level, FileWriter writer)
    throws IOException
  {
    return 0;
  }

	/**
	 * Unlike the other accessors this returns null, so callers of getTipText still need a null
	 * check.
	 */
	public String getTipText()
	{
		return null;
	}

	public Block setToContext(Block block)
	{
		return this;
	}
}
