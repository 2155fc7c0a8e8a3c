/*
 * Models an attribute node in the domain tree, whose only allowed children are possible value
 * sets. Each constructor runs init, which registers that child type and attaches a fresh set kept
 * in pvset_. The can* checks decide which editing moves are allowed, and doForward and doBackward
 * replace this node with an Aggregation or a Concept of the same name. checkWithDomain rejects a
 * value repeated across the child sets, and htmlExportModel writes one line and then the children.
 */
package uced.domain;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import uced.grammar.Entity;
import uced.parser.IncorrectElementException;
import uced.util.Block;
import uced.util.ElementOccurence;
import uced.util.ElementOccurenceList;
import uced.util.Vector;

/**
 * An Attribute can have PossibleValueSets as children.
 */
public class Attribute extends AbstractEntityBlock {
  public final static AttributeType DEFAULT_TYPE = AttributeType.CONTINUOUS;

  private AttributeType type_;
  protected PossibleValueSet pvset_;

  public Attribute(String name) {
    super(name);
    init(DEFAULT_TYPE);
  }

  public Attribute() {
    init(DEFAULT_TYPE);
  }

  public Attribute(String name, AttributeType type) {
    super(name);
    init(type);
  }
  
  /**
   * Lazily restores the cached set after removePvSet has cleared it, so callers get a set again
   * when findPossibleValuesSet finds one.
   */
  public PossibleValueSet getPossibleValuesSet() {
    if (pvset_ == null)
      pvset_ = findPossibleValuesSet();
    return pvset_;
  }

  /**
   * Shared by all constructors: the child type must be registered before addChild, so the default
   * set is accepted as a child.
   */
  private void init(AttributeType type) {
    type_ = type;
    addChildType(PossibleValueSet.class);
    pvset_ = Domain.createPossibleValueSet();
    addChild(pvset_);
  }

  public final AttributeType getType() {
    return type_;
  }
  
  /**
   * Detaches the cached set and clears the field, so a later getPossibleValuesSet call searches
   * again.
   */
  public void removePvSet() {
    removeChild(pvset_);
    pvset_ = null;
  }

  /**
   * Needs a preceding sibling, and then either that sibling is a concept or aggregation, or this
   * attribute has no children of its own.
   */
  public final boolean canIndent() {
    if (hasBrotherBeforeMe()) {
      DomainBlock brother = (DomainBlock)getBrotherBeforeMe();
      
      if ((brother instanceof AbstractConcept || brother instanceof Aggregation) 
          || (numberOfChildren() == 0))
        return true;
    }
    return false;
  }

  /**
   * True only when a grandparent exists to receive this node.
   */
  public final boolean canOutdent() {
    return getParent().hasParent();
  }

  public final boolean canForward() {
    if (hasParent() && hasNoChildren())
      return true;
    return false;
  }

  public final boolean canBackward() {
    if (hasParent() && hasNoChildren()) {
      return true;
    }
    return false;
  }
  
  public final boolean canAddLine() {
    return hasParent();
  }
  
  public final boolean canRemoveLine() {
    return hasParent();
  }

  /**
   * Keeps the block if this attribute accepts it as a child, otherwise offers a new empty possible
   * value set in its place.
   */
  public final Block indentAsChild(Block block) {
    if (canAddChild(block))
      return block;
    return Domain.createPossibleValueSet();
  }

  /**
   * If the parent rejects the block, a new attribute carrying the block's value is returned
   * instead.
   */
  public final Block outdentAsBrother(Block block) {
    if (getParent().canAddChild(block))
      return block;
    return Domain.createAttributeNamed(block.getValue());
  }

  protected final Block doForward() {
    Aggregation aggr = Domain.createAggregationNamed(getValue());
    reBrandTo(aggr);
    return aggr;
  }

  protected final Block doBackward() {
    Concept c = Domain.createConceptNamed(getValue());
    reBrandTo(c);
    return c;
  }
  
  /**
   * The parent is placed at index 0, ahead of all its sub-concepts.
   */
  protected Vector/*[Concept]*/ getConcepts() {
    DomainBlock parent = (DomainBlock)getParent();
    Vector/*[Concept]*/ res = parent.getAllSubConcepts();
    res.insertElementAt(parent, 0);
    return res;
  }
  
  public Entity getEntity(Vector/*[Entity]*/ ent) {
    // redefinable.
    return null;
  }
  
  public Operation getOperationInstance(Vector/*[Entity]*/ opvec, Vector/*[Concept]*/ remain) {
    return null;
  }
  
  /**
   * Gathers the value of every possible value under every child set; the first value counted more
   * than once raises the exception.
   */
  public void checkWithDomain(Domain d) throws IncorrectElementException {
    // check that every possibleValue is defined only once.
    ElementOccurenceList allPossibleValues = new ElementOccurenceList();
    
    for (Iterator/*[Block]*/ i = getChildren(); i.hasNext();) {
      DomainBlock b = (DomainBlock)i.next();
      if (b instanceof PossibleValueSet) {
        PossibleValueSet pvs = (PossibleValueSet)b;
        for (Iterator/*[PossibleValue]*/ j = pvs.getChildren(); j.hasNext();) {
          PossibleValue pv = (PossibleValue)j.next();
          allPossibleValues.add(new ElementOccurence(pv.getValue()));
        }
      }
    }
    
    for (Iterator/*[ElementOccurence]*/ i = allPossibleValues.elements(); i.hasNext();) {
      ElementOccurence elt = (ElementOccurence)i.next();
      if (elt.getOccurences() > 1)
        throw new IncorrectElementException(
                "possible value <" + elt.getElement() +
                "> " +
                "multiply defined");
    }
  }
  
  /**
   * Children are written one level deeper, and the count that htmlExportChildren returns is passed
   * back to the caller.
   */
  public int htmlExportModel(int level, FileWriter writer) 
  throws IOException {
    writeSpaces(level, writer);
    writer.write("<STRONG>Attribute:</STRONG>" + getValue() + "\n"); 
    return htmlExportChildren(level+1, 1, writer);
  }
}
