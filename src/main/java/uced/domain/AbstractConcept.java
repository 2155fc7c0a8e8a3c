package uced.domain;

import java.util.Iterator;

import uced.grammar.Entity;
import uced.util.Block;
import uced.util.Vector;

/**
 * Abstract DomainBlock.
 * <p>
 * AbstractConcept is a Domain block interpreted explicitely as an entity.
 * <p>
 * Concrete concept block implementations are subclasses such as Concept.
 * <p>
 * Used by a Domain.
 * 
 * @see         Concept
 * @see         AbstractDomainBlock
 * @see         DomainBlock
 */
public abstract class AbstractConcept extends AbstractActiveEntityBlock
{
	//------------------------------------------------------------------------ 
	// Methods
	//------------------------------------------------------------------------ 
	/**
	 * Default constructor.
	 */
	protected AbstractConcept()
	{
		super();
		// init runs in both constructors, so every concept starts with one possible-value set and
		// one operation set as children, and both caches are filled. An override of init runs
		// before the subclass's own field initializers.
		init();
	}

	/**
	 * Constructor.
	 * @param name	name of this block.
	 */
	protected AbstractConcept(String name)
	{
		super(name);
		init();
	}

	/**
	 * Inits child domain block types and adds the possible value and operation sets.
	 */
	protected void init()
	{
		addChildType(Concept.class);
		addChildType(Aggregation.class);
		addChildType(Attribute.class);
		addChildType(ConceptInstance.class);
		addChildType(OperationSet.class);
		addChildType(PossibleValueSet.class);
		pvset_=Domain.createPossibleValueSet();
		opset_=Domain.createOperationSet();
		addChild(pvset_);
		addChild(opset_);
	}
	
	//--------------------------------------------------------- public methods

	/**
	 * Returns the first Attribute direct child of this node with the given name.
	 * 
	 * @param attributeName	name of the attribute.
	 * @return first Attribute instance as direct child with the given name.
	 */
	public final Attribute getAttribute(String attributeName)
	{
		Iterator children= getChildren();
		while (children.hasNext())
		{
			Block child= (Block) children.next();
			if (child instanceof Attribute)
			{
				Attribute attribute= (Attribute) child;
				// Unlike entity lookups, attribute names match case-sensitively.
				if (attribute.getName().equals(attributeName))
				{
					return attribute;
				}
			}
		}
		return null;
	}

	/**
	 * Builds a vector of the enclosing active entities, nearest parent first.
	 *
	 * @return vector of super concepts.
	 */
	protected Vector getAllSupConcepts()
	{
		// Recursion stops at the first parent that is not an active entity. For example, C inside
		// B inside A, where A's parent is not an active entity, gives [B, A].
		Block p=getParent();
		if(p instanceof AbstractActiveEntityBlock) {
			Vector res=((AbstractActiveEntityBlock)p).getAllSupConcepts();
			res.insertElementAt(p,0);
			return res;
		}

		return new Vector();
	}

	/**
	 * Returns true if this entity has an attribute with the given name. Returns false otherwise.
	 * 
	 * @param attributeName	name of the attribute.
	 * @return                   true if this entity has such an attribute. Returns false otherwise.
	 */
	public final boolean isAttribute(String attributeName)
	{
		Attribute attribute= getAttribute(attributeName);
		if (attribute != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns true if the brother before this node is a Concept, or if this concept
	 * has no children, otherwise returns false.
	 * <p>
	 * @return true if this node can be indented else returns false.
	 */
	public final boolean canIndent()
	{
		// Both cases need a brother before this node. A node with no children besides its empty value
		// and operation sets indents under a brother of any kind.
		if (hasBrotherBeforeMe())
		{
			if (getBrotherBeforeMe() instanceof Concept)
			{
				return true;
			}
			if (hasOnlyEmptySets())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if every child of this node is an empty possible value set or operation set.
	 */
	private boolean hasOnlyEmptySets()
	{
		Iterator children= getChildren();
		while (children.hasNext())
		{
			Block child= (Block) children.next();
			if (!(child instanceof PossibleValueSet) && !(child instanceof OperationSet)
				|| child.numberOfChildren() > 0)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true if node can be outdented. Returns true if this node has a grandparent node.
	 * <p>
	 * @return true if this node has a grandparent node else returns false.
	 */
	public final boolean canOutdent()
	{
		// The node must have a parent, and it must have a grandparent to move up into.
		return getParent().hasParent();
	}

	/**
	 * Returns true if this Block can be moved forward.
	 * <p>
	 * @return true if this Block can be moved forward.
	 */
	public abstract boolean canForward();

	/**
	 * Returns true if this Block can be moved backward.
	 * <p>
	 * @return true if this Block can be moved backward.
	 */
	public abstract boolean canBackward();

	/**
	 * Returns true if an empty line can be added after/before this Block (depending on the
	 * subclass).
	 * <p>
	 * Returns true if Node has a parent.
	 * 
	 * @return true if an empty line can be added after/before this Block.
	 */
	public final boolean canAddLine()
	{
		return hasParent();
	}

	/**
	 * Returns true if this Block can be removed. Returns true if Node has a parent.
	 * <p>
	 * @return true if this Block can be removed.
	 */
	public final boolean canRemoveLine()
	{
		return hasParent();
	}

	/**
	 * Transforms this node to an Aggregation.
	 * <p>
	 * @return a new Aggregation with this node's value and children.
	 */
	public Aggregation toAggregation()
	{
		Aggregation aggr=new Aggregation(getValue());
		aggr.addChildrenOf(this);
		return aggr;
	}

	/**
	 * Indents a DomainBlock node as a child.
	 * <p>
	 * A SystemConcept that cannot be added is converted to a Concept with the same children.
	 *
	 * @return the block to add, or NULL_BLOCK if it cannot be added.
	 */
	public Block indentAsChild(Block node)
	{
		if(canAddChild(node)) {
			return node;
		}
		// A refused SystemConcept is rebuilt as a plain Concept with the same value and children.
		// Any other refused block gives NULL_BLOCK, which callers must check for.
		if(node instanceof SystemConcept) {
			AbstractDomainBlock newblock=Domain.createConceptNamed(node.getValue());
			newblock.addChildrenOf(node);
			return newblock;
		}
		return NULL_BLOCK;
	}

	/**
	 * Outdents a DomainBlock node as a brother.
	 * <p>
	 * If the parent cannot take the node, a Concept with the same value is built instead.
	 *
	 * @param original node to be outdented.
	 * @return the block to add as a brother.
	 */
	public Block outdentAsBrother(Block original)
	{
		if(getParent().canAddChild(original)) {
			return original;
		}
		AbstractDomainBlock newblock=Domain.createConceptNamed(original.getValue());
		// Children are carried over only from concepts and aggregations. Any other block becomes a
		// childless Concept with its value.
		if(original instanceof AbstractConcept || 
		   original instanceof Aggregation) {
			newblock.addChildrenOf(original);
		}
		return newblock;
	}

	/**
	 * Returns a string describing obviously the node's content.
	 *
	 * @return string describing obviously the node's content.
	 */
	public String getFullName() { return getName(); } 

	/**
	 * Returns the entity involved in the use case. Returns null is none was found.
	 * 
	 * @return the entity found.
	 */
	public Entity getEntity(Vector v)
	{
		Vector conc=getAllSupConcepts();
		conc.insertElementAt(this,0);
		Vector remain=new Vector();
		// The first entity matched in this concept or its ancestors consumes the leading words,
		// and that entity resolves the rest. For example, [door, lock] finds door, then asks door
		// for [lock], which may give null.
		Entity current=findSubEntity(conc,v,remain);
		if(remain.isEmpty()||current == null) {
			return current;
		}
		else {
			return current.getEntity(remain);
		}
	}

	/**
	 * Checks if the leading values of the vector passed are equal to this entity name.
	 *
	 * @return this entity or null if the name doesn't start with vector v.
	 * @param v the vector that we hope corresponds to the entity name.
	 * @param unkn receives the values following the entity name.
	 */
	public Entity checkEntityName(Vector v, Vector unkn) 
	{
		String listname="";
		for(int ind=0;ind<v.size();ind++) {
			listname=listname+" "+v.elementAt(ind).toString();
			listname=listname.trim();
			// The shortest prefix equal to the name wins, case ignored. ++ind starts the remainder
			// after the matched word.
			if(listname.equalsIgnoreCase(getName())) {
				unkn.addAll(v.subsetFromIndexToEnd(++ind));
				return this;
			}
		}

		return null;
	}

}
