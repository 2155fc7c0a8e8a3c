/*
 * Domain block for an operation of an entity; its children are preconditions, added conditions and
 * withdrawn conditions. Its parent is an operation set whose parent is the owning entity, and
 * several methods walk those two levels to build the full name or find the owner. sameAs matches a
 * word phrase against the name through the natural-language helpers, and checkWithDomain limits
 * where the <P> parameter marker may appear. addedCondition and preCondition fold the validated
 * child conditions into one conjunction, so the domain must be validated before they are called.
 */
package uced.domain;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uced.grammar.ActiveEntity;
import uced.grammar.Association;
import uced.grammar.BinaryCondition;
import uced.grammar.Condition;
import uced.grammar.NullCondition;
import uced.parser.IncorrectElementException;
import uced.stategraph.OperationEvent;
import uced.usecase.description.UCOperation;
import uced.util.Block;
import uced.util.NaturalLanguageAnalyzer;
import uced.util.Vector;

public class Operation extends AbstractDomainBlock implements OperationEvent, UCOperation {

  /**
   * Marker for a parameter in an operation name; checkWithDomain compares it ignoring case.
   */
  private static final String PARM = "<P>"; 

	public Operation(String name) {
		super(name);
		init();
	}

	public Operation() {
		init();
  }

  private void init() {
    addChildType( Precondition.class );
    addChildType( AddCondition.class );
    addChildType( WithdrawCondition.class );
  }

  public final boolean canOutdent() { return false;}

  /**
   * Indenting needs a parent, no children of its own, and an earlier sibling to become the new
   * parent.
   */
  public final boolean canIndent() {
    if( hasParent() && numberOfChildren()==0 && hasBrotherBeforeMe() )
      return true;
    return false;
  }

  public final boolean canForward() { return false; }

  public final boolean canBackward() { return false; }

  public final boolean canAddLine() {
    return hasParent();
  }

  public final boolean canRemoveLine() {
    return hasParent();
  }

  /**
   * A block an operation cannot hold is replaced by an add condition with the same text.
   */
  public final Block indentAsChild(Block block) {
    if( canAddChild(block) )
      return block;
    else
      return Domain.createAddConditionNamed( block.getValue() );
  }

  /**
   * A block the operation set cannot hold is replaced by an operation with the same text.
   */
  public final Block outdentAsBrother( Block block ) {
    if (getParent().canAddChild(block))
      return block;
    else
      return Domain.createOperationNamed( block.getValue() );
  }

  protected final Block doForward() {
    return NULL_BLOCK;
  }

  protected final Block doBackward() {
    return NULL_BLOCK;
  }

  /**
   * With a parent and a non-null grandparent, the owner's full name and this value are joined by a
   * space. Any exception, such as a grandparent that is not an ActiveEntity, falls back to the
   * bare value.
   */
  public final String getFullName() { // FIXME: only works one level up.
  	try {
    	Block p = getParent();
    	if( p!=null ) {
    		ActiveEntity owner = (ActiveEntity) p.getParent();
    		if( owner!= null )
      		return owner.getFullName() + " " + this.getValue();
    	}
  	} catch( Exception e ) {
  		// Do nothing.
  	}
		return this.getValue();
  }
	/**
	 * This method tries to match the operation 
	 * to the given words of an operation.
	 *
	 * It returns true on success and false otherwise.
	 */
	public 
	boolean sameAs(Domain domain, Vector opvec, Vector remain ) throws IncorrectElementException {

		// The first word of the name is its verb, and the remaining words are matched against the
		// rest of opvec.
		String[] nameElts = getValue().split(" ");
		Vector parmVals_ = new Vector(false);

    if( !opvec.isEmpty() && nameElts.length > 0  ) {
    	// Match the name of the operation, e.g., to upload.
    	String verbc = (String)opvec.elementAt(0);
			// The verb check runs first, so a wrong verb ends the match before any further word
			// matching.
			if( !NaturalLanguageAnalyzer.checkInfinitive( nameElts[0], verbc ) )
				// The infinitive name doesn't match the operation name
				return false;
			// Match the rest of the operation using the original elements
			if( !NaturalLanguageAnalyzer.checkRemainOperation( nameElts, opvec, remain ) &&
					!NaturalLanguageAnalyzer.checkGenericRemainOperation( domain, nameElts, opvec, parmVals_, remain ) ) {
				// The match fails only when both the literal match and the generic, domain-aware
				// match fail.
				return false;
			}
			return true;   
		}
		// An empty opvec gives false.
		return false;
  }

  /**
   * Checks the use of the parameter convention in the operation name.
   */
  public void checkWithDomain(Domain d) throws IncorrectElementException {
  	// If the second element is a "<parameter>", the entity must have 
  	// System Object / Objects.


  	String opString = this.toString();
  	String[] opsstr = opString.split( " " );

  	// A single-word name cannot carry a parameter, so it passes.
  	if( opsstr.length<2 ) return ;
  	// A case-insensitive prefix test, so for "send <p>file" the second word qualifies and the
  	// concept of the grandparent entity must have at least one Object. The marker anywhere else,
  	// as in "send file <P>", is rejected.
  	if( opsstr[1].regionMatches( true, 0, PARM, 0, PARM.length()) ) {
  		// The second element is a <parameter>, so the concept must have at least one Object
  		if( ! d.getConceptFromSubEntity((AbstractEntityBlock)getParent().getParent()).getObjects().hasNext() )
  			throw new uced.parser.IncorrectElementException( "<<P>> parameter cannot be used for an entity without Objects" );
		} else if ( opString.indexOf( PARM )!=-1 || opString.toLowerCase().indexOf( PARM.toLowerCase() )!=-1 ) {
			// It's inside the string! Alert the user.
			throw new uced.parser.IncorrectElementException( "Invalid use of parameter convention: <P>" );
		}
  }

  /**
   * Collects the children of one condition type in child order; the next two methods do the same
   * for added conditions and preconditions.
   */
  public Vector getWithDrawnCondition() { 
  	Vector wconds = new Vector();
  	Iterator i = getChildren();
  	while( i.hasNext() ) {
  		DomainBlock b= (DomainBlock)i.next();
  		if (b instanceof WithdrawCondition) {
  			wconds.add(b);
  		}
  	}
  	return wconds;
	}
  
  public Vector getAddedCondition() { 
  	Vector aconds = new Vector();
  	Iterator i = getChildren();
  	while( i.hasNext() ) {
  		DomainBlock b= (DomainBlock)i.next();
  		if (b instanceof AddCondition) {
  			aconds.add(b);
  		}
  	}
  	return aconds;
	}

  public Vector getPreCondition() { 
  	Vector pconds = new Vector();
  	Iterator i = getChildren();
  	while( i.hasNext() ) {
  		DomainBlock b= (DomainBlock)i.next();
  		if (b instanceof Precondition) {
  			pconds.add(b);
  		}
  	}
  	return pconds;
	}
  
  public Condition addedCondition() throws Exception {
  	Vector aconds = getAddedCondition();
  	return addedCondition(aconds);
  }

  public Condition preCondition() throws Exception {
  	Vector pconds = getPreCondition();
  	return preCondition(pconds);
  }
	
	/**
	 * The vector is consumed from the front, so each public caller passes a freshly built one. For
	 * added conditions A, B and C the result is A and (B and C). An empty list gives the default
	 * NullCondition, and a child with no validated condition raises an exception.
	 */
	private Condition addedCondition(Vector aconds) 
			throws Exception {
		int size = aconds.size();
		if (size<=0) {
			return NullCondition.getDefault();
		}
		Condition c = ( (AddCondition)aconds.remove(0) ).getValidatedCondition();
		if (c==null)
			throw new Exception("Domain not validated");
		
		if (size==1) return c;
		return new BinaryCondition(c,Association.and(),addedCondition(aconds));
  }

	private Condition preCondition(Vector pconds) 
			throws Exception {
		int size = pconds.size();
		if (size<=0) {
			// Unlike addedCondition, an empty list gives null here, so callers of preCondition
			// must handle null.
			return null; 
		}
		Condition c = ( (Precondition)pconds.remove(0) ).getValidatedCondition();
		if (c==null)
			throw new Exception("Domain not validated");
		
		if (size==1) return c;
		return new BinaryCondition(c,Association.and(),preCondition(pconds));
  }
  
  /**
   * With no parent this returns null; a parent of another type throws ClassCastException here,
   * since this method has no catch like getFullName.
   */
  public ActiveEntity getOwner() {  // FIXME: only works one level up.
  	  OperationSet ops = (OperationSet) getParent();
  	  if( ops != null )
  	  	return (ActiveEntity) ops.getParent();
  	  else
  	  	return null;
  }
  
  /**
   * Assumes the operation sits in an operation set; with no parent, the getParent call on ops
   * throws.
   */
  public boolean isSystemOperation() {
  	  OperationSet ops = (OperationSet) getParent();
  	  return ops.getParent() instanceof SystemConcept;
  }

  public boolean isTimeout() {
  	  return false;
  }
  
  public boolean isCondition() {
  	  return false;
  }
  
  public boolean isActorOperation(){
  	return !isSystemOperation();
  }

  /**
   * Each disjunct of the added condition comes back as a set of conditions, and each set is
   * combined with and into one entry of the result.
   */
  public Set getAddedCondSet() throws Exception {
  	// Split the added condition into its disjuncts, each combined as a conjunction
  	Condition add = addedCondition();
  	Set dijc = add.extractDisjuncs();
  	Set res = new HashSet();
  	Iterator i = dijc.iterator();
  	while( i.hasNext() ) {
  		Set sc = (Set) i.next();
  		res.add( BinaryCondition.andCombine(sc) );
  	}
  	return res;
  }

	/**
	 * Hashing uses the same full name as equals, so the hash changes when the value or the owner
	 * changes.
	 */
	public int hashCode() {
		return getFullName().hashCode();
	}
	
	public boolean equals(Object o) {
		if (o == null)
			return false;
		try{
			// Any non-Operation argument ends in a caught ClassCastException and gives false.
			return getFullName().equals( ((Operation)o).getFullName() );
		} catch (ClassCastException e) {
			return false;
		}
	}
	
	public int htmlExportModel(int level, FileWriter fw) throws IOException{
    writeSpaces(level, fw);
    fw.write( "<STRONG>Operation:</STRONG>" + getValue() + "\n" );
    // Children are exported one level deeper.
    return htmlExportChildren(level + 1, 1, fw);
  }
}
