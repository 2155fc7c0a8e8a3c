/*
 * A StructuredBlock with every editing move switched off: the six can* checks answer false, the
 * forward, backward, indent and outdent methods return null, and htmlExportModel writes nothing
 * and returns 0. The four constructors pass their arguments unchanged to StructuredBlock.
 */
package uced.util;

import java.io.FileWriter;
import java.io.IOException;

public class CStructuredBlock
extends StructuredBlock
{
	public CStructuredBlock()
	{
		super();
	}
	public CStructuredBlock(String string, boolean b)
	{
		super(string, b);
	}
	public CStructuredBlock(String string)
	{
		super(string);
	}
	public CStructuredBlock(String name, Block nullBlock)
	{
		super(name, nullBlock);
	}
	protected boolean canForward()
	{
		return false;
	}
	protected boolean canBackward()
	{
		return false;
	}
	protected boolean canIndent()
	{
		return false;
	}
	protected boolean canOutdent()
	{
		return false;
	}
	protected boolean canAddLine()
	{
		return false;
	}
	protected boolean canRemoveLine()
	{
		return false;
	}
	protected Block doForward()
	{
		return null;
	}
	protected Block doBackward()
	{
		return null;
	}
	public Block indentAsChild(Block block)
	{
		return null;
	}
	public Block outdentAsBrother(Block block)
	{
		return null;
	}
	public int htmlExportModel(int level, FileWriter writer)
	throws IOException
	{
		return 0;
	}
	
}
