package uced.domain;

import java.util.Iterator;

import uced.util.Block;
import uced.util.Debug;
import uced.util.NullBlock;
import uced.util.StructuredBlock;
import uced.util.Vector;

/**
 * Abstract implementation of a domain block.
 * <p>
 * Used by all blocks forming the Domain tree.
 * 
 * @see         DomainBlock
 * @see         Domain
 */
public abstract class AbstractDomainBlock extends StructuredBlock implements DomainBlock
{
	//------------------------------------------------------------------------ 
	// Attributes
	//------------------------------------------------------------------------ 
	/**
	 * Null Block shared by the domain blocks. Exposed to be used in instances of this class and
	 * subclasses.
	 */
	protected static final Block NULL_BLOCK= NullBlock.getDefault();

	//------------------------------------------------------------------------ 
	// Methods
	//------------------------------------------------------------------------ 
	/**
	 * Default constructor.
	 */
	public AbstractDomainBlock()
	{
		// The shared NULL_BLOCK is passed to the base constructor instead of null.
		super(NULL_BLOCK);
	}

	/**
	 * Constructor.
	 * @param value	name of this block.
	 */
	public AbstractDomainBlock(String value)
	{
		super(value, NULL_BLOCK);
	}

	//--------------------------------------------------------- public methods
	/**
	 * Returns a string describing obviously the node's content.
	 * <p>
	 *
	 * @return string describing obviously the node's content.
	 */
	public String toString()
	{
		// The value alone is the display text, so blocks of different kinds with the same value
		// print alike.
		return getValue();
	}

	/**
	 * Returns all sub concepts of this entity - here none.
	 * <p>
	 *
	 * @return vector of all sub concepts.
	 */
	public Vector getAllSubConcepts()
	{
		// Default for blocks without concept children. AbstractActiveEntityBlock overrides it.
		return new Vector();
	}

	/**
	 * Returns true when a set of operation is in the block.
	 * <p>
	 * This method walks through all the children of this block and finds if there is an
	 * OperationSet instance.
	 * <p>
	 * @return true when an operation set is present.
	 */
	public boolean isOperationSetIn()
	{
		Iterator i= getChildren();
		Object nextChild;
		while (i.hasNext())
		{
			nextChild= i.next();
			if (nextChild instanceof OperationSet)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true when a set of possible values is in the block.
	 * <p>
	 * This method walks through all the children of this block and finds if there is a
	 * PossibleValueSet instance.
	 * <p>
	 * @return true when a possible value set is present.
	 */
	public boolean isPossibleValueSetIn()
	{
		Iterator i= getChildren();
		Object nextChild;
		while (i.hasNext())
		{
			nextChild= i.next();
			if (nextChild instanceof PossibleValueSet)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * For a domain block, conversion to Concept returns itself.
	 * <p>
	 *
	 * @return DomainBlock instance.
	 */
	public DomainBlock changeToConcept()
	{
		// The default returns this block unchanged, so the result here is never null.
		return this;
	}

	/**
	 * For a domain block, conversion to SystemConcept returns itself.
	 * <p>
	 *
	 * @return DomainBlock instance.
	 */
	public DomainBlock changeToSystemConcept()
	{
		return this;
	}

	/**
	 * For a domain block, conversion to Aggregation returns itself.
	 * <p>
	 *
	 * @return DomainBlock instance.
	 */
	public DomainBlock changeToAggregation()
	{
		return this;
	}

	/**
	 * Returns an indented string representing the hierarchical dependency of this block. The
	 * dependency is expressed in term of DomainBlock classes with the root of
	 * the tree at the bottom.
	 * <p>
	 *
	 * @param ind indentation from which to indent. Increased each call back to the root.
	 * @return a string representation of the hierarchy.
	 */
	public String showHierarchy(int ind)
	{
		StringBuffer sb= new StringBuffer();
		// Each level adds two spaces, and ind grows on every step toward the root. For example, a
		// Concept inside a Domain prints the Concept line unindented and the Domain line two
		// spaces in. The walk stops at the first parent that is not a DomainBlock.
		for (int i= 0; i < ind; i++)
		{
			sb.append("  ");
		}
		sb.append( Debug.getClassName(this) );
		sb.append( " " + "\"" +getValue()+ "\"" +"\n");

		Block parent= getParent();
		if (parent instanceof DomainBlock)
		{
			sb.append( ((DomainBlock)parent).showHierarchy(++ind) );
		}
		return sb.toString();
	}

} //AbstractDomainBlock
