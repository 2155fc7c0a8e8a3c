/*
 * A sub-component entity in the domain tree that may hold further aggregations, attributes and its
 * own possible-value and operation sets. Forward and backward steps rebrand it into an Attribute
 * or a Concept of the same name, and are allowed only while its content is just its empty sets.
 * Indenting and outdenting convert blocks into aggregations where the target cannot take them as
 * they are. getEntity resolves a name path starting at this block.
 */
package uced.domain;

import java.io.FileWriter;
import java.io.IOException;

import uced.grammar.Entity;
import uced.util.Block;
import uced.util.Vector;

public class Aggregation extends AbstractActiveEntityBlock {

    /**
     * Constructor that takes a String parameter.
     * @param value is the name.
     */
    public Aggregation(String value) {
        super(value);
        init();
    }

    /**
     * Default Constructor
     */
    public Aggregation() {
        init();
    }
    
    private void init() {
    	addChildType(Aggregation.class);
    	addChildType(Attribute.class);
    	addChildType(OperationSet.class);
    	addChildType(PossibleValueSet.class);
    	//add my own posvalset and opset.
    	
    	pvset_ = Domain.createPossibleValueSet();
    	opset_ = Domain.createOperationSet();
    	
    	addChild(pvset_);
    	addChild(opset_);
    }

	/**
	 * @see uced.domain.DomainBlock#canIndent()
	 */
	public final boolean canIndent() {
		return hasBrotherBeforeMe();
	}

	/**
	 * @see uced.domain.DomainBlock#canOutdent()
	 */
	public final boolean canOutdent() {
		return getParent().hasParent();
	}

	/**
	 * @see uced.domain.DomainBlock#canForward()
	 */
	public final boolean canForward() {
		if (hasParent() && hasNoChildren())
			return true;
		return false;
	}

	/**
	 * @see uced.domain.DomainBlock#canBackward()
	 */
	public final boolean canBackward() {
		// Stepping back to a Concept is only offered directly under a Concept.
		if (hasParent() && hasNoChildren() && getParent() instanceof Concept)
			return true;
		return false;
	}

	/**
	 * @see uced.domain.DomainBlock#canAddLine()
	 */
	public final boolean canAddLine() {
		return hasParent();
	}

	/**
	 * @see uced.domain.DomainBlock#canRemoveLine()
	 */
	public final boolean canRemoveLine() {
		return hasParent();
	}
	
	/**
	 * @see uced.domain.DomainBlock#indentAsChild(uced.util.Block)
	 */
	public final Block indentAsChild(Block block) {
		if (canAddChild(block))
			return block;
		// A concept that cannot be placed here as is becomes an Aggregation with the same name;
		// any other rejected block yields NULL_BLOCK.
		if (block instanceof AbstractConcept) {
		    Aggregation newblock = Domain.createAggregationNamed(block.getValue());
			return newblock;
		}
		return NULL_BLOCK;
	}

	/**
	 * @see uced.domain.DomainBlock#outdentAsBrother(uced.util.Block)
	 */
	public final Block outdentAsBrother(Block block) {
		if (getParent().canAddChild(block))
			return block;
		return Domain.createAggregationNamed(block.getValue());
	}

    /**
     * @see uced.domain.AbstractDomainBlock#doForward()
     */
    protected final Block doForward() {
    	Attribute attr = Domain.createAttributeNamed(getValue());
        reBrandTo(attr);
    	return attr;
    }

	/**
     * @see uced.domain.AbstractDomainBlock#doBackward()
     */
    protected final Block doBackward() {
    	Concept concept = Domain.createConceptNamed(getValue());
        reBrandTo(concept);
    	return concept;
    }
    
	public Entity getEntity(Vector vent) {
		Vector conc = new Vector();
		conc.insertElementAt(this, 0);
		Vector remain = new Vector();
		// Any names left in remain after findSubEntity are passed on to the entity it returned;
		// with none left, or no entity found, that result is returned as is.
		Entity current = findSubEntity(conc, vent, remain);
		
		if (!remain.isEmpty() && current != null)
			return current.getEntity(remain);
		return current;
	}
	
	/**
	 * @see uced.domain.DomainBlock#changeToConcept()
	 */
	public DomainBlock changeToConcept() {
		AbstractDomainBlock newblock = Domain.createConceptNamed(getValue()); 
	    // The new Concept is emptied before this block's children are added, so it ends up with
	    // only those children.
	    newblock.removeAll();
	    newblock.addChildrenOf(this);
	    reBrandTo(newblock);
	    return newblock;
	}
	
	public int htmlExportModel(int level, FileWriter writer) throws IOException {
		writeSpaces(level,writer);
		writer.write("<STRONG>Sub Component:</STRONG>" + getValue() + "\n");
		return htmlExportChildren(level+1,1,writer);
	}

}
