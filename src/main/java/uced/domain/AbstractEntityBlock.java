package uced.domain;

import java.util.Iterator;

import uced.grammar.Entity;
import uced.grammar.Value;
import uced.util.Block;
import uced.util.ClassFilter;
import uced.util.Vector;

/**
 * An entity named by its block value. Its possible values and operations live in PossibleValueSet
 * and OperationSet children.
 */
public abstract class AbstractEntityBlock extends AbstractDomainBlock implements Entity {
	
	/**
	 * Default Constructor.
	 */
	public AbstractEntityBlock() { }
	
	/**
	 * Constructs a AbstractEntityBlock.
	 * @param name
	 */
	public AbstractEntityBlock(String name) {
		super(name);
	}
	
	public abstract PossibleValueSet getPossibleValuesSet();
	
	/**
	 * Returns the first PossibleValueSet child, or null when there is none. Every child is cast to
	 * DomainBlock, so a child of any other block type throws ClassCastException.
	 */
	protected PossibleValueSet findPossibleValuesSet() {
		Iterator childs = getChildren();
		while (childs.hasNext()) {
			DomainBlock child = (DomainBlock)childs.next();
			if (child instanceof PossibleValueSet)
				return (PossibleValueSet)child;
		}
		return null;
	}
	
	/**
	 * Returns name of the entity. For AbstractEntityBlocks
	 * this is value.
	 * @return value.
	 * @see Entity#getName()
	 */
	public String getName() {
		return getValue();
	}
	
	/**
	 * True when there are no children, or at most two children that are each an empty
	 * PossibleValueSet or OperationSet. Three or more children always count as content. For
	 * example, an Aggregation holding only its own two empty sets still counts as childless.
	 */
	protected final boolean hasNoChildren() {
		int nbchild = numberOfChildren();
		if (nbchild == 0)
			return true;
		if (nbchild > 2)
			return false;
		
		Iterator i = getChildren();
		while (i.hasNext()) {
			Block ch = (Block)i.next();
			if (ch instanceof PossibleValueSet || ch instanceof OperationSet) {
				if (ch.numberOfChildren() != 0)
					return false;
			} else
				return false;
		} 
		return true;
	}
	
	
	/**
	 * Returns an empty Vector here, so findPossibleValue searches only this entity unless a
	 * subclass overrides it.
	 */
	protected Vector getAllSupConcepts() {
		return new Vector();
	}

	/**
	 * Only the first match across the PossibleValueSet children is returned. Null when no set
	 * holds the value.
	 */
	public Value getPossibleValue(Value value) {
		Iterator iter = getChildren();
		while (iter.hasNext()) {
			Block child = (Block)iter.next();
			if (child instanceof PossibleValueSet) {
				PossibleValueSet pvs = (PossibleValueSet)child;
				Value res = pvs.findValue(value);
				if (res != null)
					return res;
			}
		}
		return null;
	}
	
	private Vector possibleValuesOf() {
	    Vector res = new Vector();
	    Iterator iter = getChildren();
   	    while (iter.hasNext()) {
	        Block child = (Block)iter.next();
	        if (child instanceof PossibleValueSet) {
	            PossibleValueSet pvs = (PossibleValueSet)child;
	            res.addAll(pvs.getAllChildren());
	        }
	    }
	    return res;
	}
	
	/**
	 * Searches this entity first, then each super concept in order, and the first non-null hit
	 * wins. Every element must be an AbstractEntityBlock or the cast fails.
	 */
	public Value findPossibleValue(Value value) {
		Vector conc = getAllSupConcepts();
		conc.insertElementAt(this, 0);
		Iterator i = conc.iterator();
		while (i.hasNext()) {
			AbstractEntityBlock ent = (AbstractEntityBlock)i.next();
			Value val = ent.getPossibleValue(value);
			if (val != null)
				return val;
		}
		return null;
	}
	
	/**
	 * Returns an empty string, not a bare header, when no values exist. Otherwise it lists the
	 * values of every PossibleValueSet child, one per indented line.
	 */
	public String showAllPossibleValues() {
	    Vector allpv = possibleValuesOf();
	    if (allpv.isEmpty())
	        return "";
	    StringBuffer sb = new StringBuffer();
	    sb.append("     Possible values of \""+getFullName()+"\" are:\n");
	    Iterator i = allpv.iterator();
	    while (i.hasNext()) {
	        PossibleValue b = (PossibleValue)i.next();
	        sb.append("       " + b.getValue() + "\n");   
	    }
	    return sb.toString();
	}
	
	/**
	 * Only the first PossibleValueSet child is consulted. Null when there is none.
	 */
	public Vector getPossibleValuesComplement(Value value) {
	    Iterator iter = getChildren();
	    while (iter.hasNext()) {
	        Block child = (Block)iter.next();
	        if (child instanceof PossibleValueSet) {
	            PossibleValueSet pvs = (PossibleValueSet)child;
	            return pvs.findPossibleValueComplement(value);
	        }
	    }
	    return null;
	}
	
	/**
	 * Only the first PossibleValueSet decides. False when it is empty or absent.
	 */
	public boolean canHaveDiscreteValues() {
        Iterator iter = getChildren();
        while (iter.hasNext()) {
            Block child = (Block)iter.next();
            if (child instanceof PossibleValueSet) {
                PossibleValueSet pvs = (PossibleValueSet)child;
                return !pvs.isEmpty();
            }
        }
        return false;
	}
	
	/**
	 * Returns a space seperated full name of the Entity.
	 * For e.g. model name is "Jet Sekondary Pitch Upper Limit"
	 * works only for the levels in model Component, Subcomponent, Attribute.
	 * @return full name string.
	 * @see uced.grammar.Entity#getFullName()
	 */
	public String getFullName() {
		StringBuffer sb = new StringBuffer();
		Iterator iter = getFullNameIterator();
		while (iter.hasNext()) {
			sb.append(iter.next());
			if (iter.hasNext())
				sb.append(" ");
		}
		return sb.toString();
	}
	
    /**
     * Returns fullname iterator.
     * @return fullname iterator.
     * @see uced.grammar.Entity#getFullNameIterator()
     */
    public Iterator getFullNameIterator() {
        // Walks upward, prepending each value while the node is an Entity, so names run from the
        // top-most entity down. It stops at the first non-Entity ancestor. For entities a > b > c
        // this yields "a", "b", "c".
        ClassFilter filter = new ClassFilter();
        filter.add(Entity.class);
        Vector entities = new Vector();
        Block node = this;
        while (true) {
        	if (filter.isOkay(node)) {
        		entities.insertElementAt(node.getValue(), 0);
        		node = node.getParent();
        	} else {
        		break;
        	}
        }
        return entities.iterator();
    }
    
    /**
     * Two entities equal each other, if they have the same parents with each having
     * the same value and types. More simply, only if they have the same full names.
     */
    public boolean equals(Object obj) {
        // Compares the full-name sequences only, so blocks of different classes with the same
        // names are equal. hashCode hashes the joined full name to stay in step with this.
        if (!(obj instanceof Entity))
            return false;
        Entity entity = (Entity)obj;
        Vector v1 = new Vector(getFullNameIterator());
        Vector v2 = new Vector(entity.getFullNameIterator());
        
        if (!v1.isIdenticalTo(v2))
            return false;
        return true;
    }
    
    /**
     * Returns whether this entity's "premice" in the model is equal to the other entity.
     * The name premice is used only in this context. See tests for more details.
     * The comparison ignores case.
     * For e.g. 
     * if this is "A B C" and given is "A B C"
     * or 	this is "A B"   and given is "A B C"
     * 		both return true
     * if this is "A B C" and given is "A B"
     * 		it returns false
     * other wise false.
     * 
     * @param entity - entity to compare with.
     * @return boolean
     */
    public boolean equalsPremiceOf(Entity entity) {
        String myname = getFullName();
        String ename = entity.getFullName();
        // Prefix test on the joined full-name strings, ignoring case. A name longer than the other
        // can never be its premise.
        int mlength = myname.length();
        if (mlength > ename.length()) 
            return false;
        //mlength is lesser than that of the entity so that it can be searched.
        return myname.equalsIgnoreCase(ename.substring(0,mlength))
            && (mlength == ename.length() || ename.charAt(mlength) == ' ');
    }
    
    /**
     * Returns name array of entity.
     * Splits the name using " " delimeter.
     * Default implementation works with spaces only.	
     * @return String array of Entities names.	
     * @see Entity#getNameArray()
     */
    public Object[] getNameArray() {
    	// Splits on single spaces. Consecutive spaces give empty elements, and trailing empty ones
    	// are dropped by String.split.
    	return getName().split(" ");	
    }
    
	/**
	 * Hashcode for Entity. Uses FullName for hashcode.
	 * @return hashcode.
	 * @see uced.grammar.Entity#hashCode()
	 */
	public int hashCode()
	{
		return getFullName().hashCode();
	}
    

	/**
	 * Creates Vector of all the child Entities of this Node. Uses recursion to collect all
	 * child Enties found at all the levels.
	 * Updates the 'all' vector with all the children found.
	 * while searching for children. Uses DFS to search.
	 * @param all
	 */
	public void getChildEntities(Vector all)
	{
		// Depth-first pre-order: each entity child is appended before its own descendants.
		// Non-entity children are skipped together with their whole subtrees.
		Vector children = getAllChildren();
		
		Iterator it = children.iterator();
		while(it.hasNext())
		{
			Block child = (Block)it.next();
			if ( !(child instanceof AbstractEntityBlock) )
				continue;
			all.add(child);
			((AbstractEntityBlock)child).getChildEntities(all);
		}	
	}
}
