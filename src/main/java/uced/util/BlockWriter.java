/*
 * Renders a Block tree as text, one line per node: an indent from StringConversion.getLevel, the
 * "->" marker, a space and the node's toString, with children following their parent depth-first.
 * printFullTree first climbs parent links to the node whose parent equals the null block, then
 * prints from there.
 */
package uced.util;

import java.util.Iterator;

public class BlockWriter
{
	private static final Block DEFAULT_NULL_BLOCK = NullBlock.getDefault();
	
	private Block nullBlock_;
	
	/**
	 * One lazily built writer shared by all callers, using NullBlock's default as its null block.
	 */
	private static BlockWriter this_;
	
	private BlockWriter()
	{
		init(DEFAULT_NULL_BLOCK);
	}
	public BlockWriter(Block nullBlock)
	{
		init(nullBlock);
	}
	private void init(Block nullBlock)
	{
		nullBlock_ = nullBlock;
	}
	public static synchronized BlockWriter getDefault()
	{
		if(this_ == null)
			this_ = new BlockWriter();
		return this_;
	}
	public String printFullTree(Block node)
	{
		if(node.getParent().equals(nullBlock_))
			return printTree(node);
		Debug.defaultPrintln(this, "recursion ?!?");
		return printFullTree(node.getParent());
	}
	public String printTree(Block node)
	{
		return printTree(node, 0);
	}
	protected String printTree(Block node, int level)
	{
		StringBuffer str = new StringBuffer();
		str.append(StringConversion.getLevel(level, "  "));
		str.append(marker());
		str.append(" ");
		str.append(node.toString());
		Iterator iter = node.getChildren();
		while(iter.hasNext())
		{
			str.append("\n");
			str.append(printTree((Block)iter.next(), level + 1));
		}
		return str.toString();
	}
	protected String marker()
	{
		return "->";
	}
	
}
