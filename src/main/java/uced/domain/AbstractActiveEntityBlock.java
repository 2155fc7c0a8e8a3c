package uced.domain;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uced.grammar.ActiveEntity;
import uced.grammar.Entity;
import uced.parser.IncorrectElementException;
import uced.usecase.description.UCOperation;
import uced.util.Block;
import uced.util.ElementOccurence;
import uced.util.ElementOccurenceList;
import uced.util.Vector;

/**
 * DomainBlock containing operations or objects.
 * <p>
 * AbstractActiveEntityBlock provides an abstract implementation of the ActiveEntity interface.
 * <p>
 * Concrete Block implementations are subclasses.
 *
 * @see         Domain
 * @see         AbstractDomainBlock
 */
public abstract class AbstractActiveEntityBlock
    extends AbstractEntityBlock
    implements ActiveEntity
{
	//------------------------------------------------------------------------ 
	// Attributes
	//------------------------------------------------------------------------ 
	protected OperationSet opset_=null;
	
	/**
	 * Both fields cache the matching direct child. Null means the child was not looked up yet or
	 * was removed, and the getters then search the children again.
	 */
	protected PossibleValueSet pvset_=null;

	//------------------------------------------------------------------------ 
	// Methods
	//------------------------------------------------------------------------ 
	/**
	 * Default constructor.
	 */
	public AbstractActiveEntityBlock( )
	{
		super();
	}

	/**
	 * Constructor.
	 *
	 * @param name	name of this block.
	 */
	public AbstractActiveEntityBlock(String name)
	{
		super(name);
	}

	//--------------------------------------------------------- public methods
	/**
	 * Returns OperationSet node instance which is a direct child of this entity.
	 * 
	 * @return OperationSet instance which is a direct child of this entity.
	 */
	public OperationSet getOperationsSet()
	{
		// A null result is not cached, so each call searches again until an OperationSet child
		// exists.
		if (opset_ == null)
			opset_= findOperationSet();
		return opset_;
	}

	/**
	 * Finds the first OperationSet in the list of direct children.
	 * 
	 * @return OperationSet instance which is a direct child of this entity, or null.
	 */
	private OperationSet findOperationSet()
	{
		DomainBlock child;
		// Only direct children are searched, and the first OperationSet found wins.
		Iterator childs= getChildren();
		while (childs.hasNext())
		{
			child= (DomainBlock)childs.next();
			if (child instanceof OperationSet)
				return (OperationSet)child;
		}
		return null;
	}

	/**
	 * Returns PossibleValueSet node instance which is a direct child of this entity.
	 * 
	 * @return PossibleValueSet instance which is a direct child of this entity.
	 */
	public PossibleValueSet getPossibleValuesSet()
	{
		if (pvset_ == null)
			pvset_= findPossibleValuesSet();
		return pvset_;
	}

	/**
	 * Removes PossibleValueSet node instance which is a direct child of this entity.
	 */
	public void removePvSet()
	{
		// Removes the cached child, then clears the cache so the next getter call searches the
		// children again.
		removeChild(pvset_);
		pvset_= null;
	}

	/**
	 * Removes OperationSet node instance which is a direct child of this entity.
	 */
	public void removeOpSet()
	{
		removeChild(opset_);
		opset_= null;
	}

	/**
	 * Copies this object (deep copy). All children are copied.
	 * 
	 * @return the new object copied from this block.
	 */
	public Block copy()
	{
		AbstractActiveEntityBlock copy= (AbstractActiveEntityBlock)createBlock();
		copy.setValue(getValue());
		// createBlock may return a block that already holds its own operation and possible-value
		// sets, because AbstractConcept.init adds them. They are removed first so that copying the
		// children below does not leave two of each.
		copy.removeOpSet();
		copy.removePvSet();
		Iterator i=getChildren();
		while(i.hasNext()) {
			// Each child is copied recursively, so the copy's sets come from this block's own
			// children.
			Block ch=((Block)i.next()).copy();
			copy.addChild(ch);
		}

		return copy;

	}
	
	/**
	 * @return a Vector containing all the sub concepts
	 */
	public Vector getAllSubConcepts()
	{
		Vector res=new Vector();
		Iterator i=getChildren();
		while(i.hasNext()) {
			DomainBlock ch=(DomainBlock)i.next();
			if(ch instanceof AbstractConcept) {
				// Depth first: each concept child is followed by its own sub concepts. For
				// example, children A (holding B) and C give [A, B, C].
				res.add(ch);
				res.addAll(ch.getAllSubConcepts());
			}
		}

		return res;
	}

	/**
	 * Returns the Operation with the given name from the first OperationSet
	 * direct child of this node.
	 * 
	 * @param operationName	name of the operation.
	 * @return the Operation instance with the given name, or null.
	 */
	public final UCOperation getOperation(String operationName)
	{
		Iterator children= getChildren();
		while (children.hasNext())
		{
			Block child= (Block) children.next();
			if (child instanceof OperationSet)
			{
				OperationSet opset= (OperationSet) child;
				// Only the first OperationSet is consulted, and a name not in it gives null.
				return opset.getOperation(operationName);
			}
		}
		return null;
	}

	/**
	 * Returns an iterator on instances of Operation directly or indirectly part of this entity by
	 * visiting all towards the top of the domain concepts tree.
	 * <p>
	 *
	 * @see Operation
	 * @see Iterator
	 * @see Domain
	 *
	 * @return an iterator on all Operation related to this entity.
	 */
	public Iterator getOperations() {
		Set operations=getAllOperations();
		return operations.iterator();
	}

	/**
	 * @return all operations of this entity and its super concepts in a set.
	 */
	private Set getAllOperations() {
		Vector conc=getAllSupConcepts();
		// The chain is this entity first, then the enclosing concepts nearest first. The set drops
		// duplicates, and iteration does not follow the chain order.
		conc.insertElementAt(this,0);
		Set operations=getOperationsOf(conc);
		return operations;
	}

	/**
	 * Utility method used to compute the operations of all concepts
	 * part of the given vector.
	 * 
	 * @return a set containing all the operations.
	 */
	private Set getOperationsOf(Vector conc)
	{
		Set res=new HashSet();
		Iterator i=conc.iterator();
		while(i.hasNext()) {
 			// Every entry must be an AbstractActiveEntityBlock, or the cast throws.
 			AbstractActiveEntityBlock c=(AbstractActiveEntityBlock)i.next();
			Iterator j=c.getChildren();
			while(j.hasNext()) {
				Block b=(Block)j.next();
				if(b instanceof OperationSet) {
					Iterator k=b.getChildren();
					while(k.hasNext()) {
						res.add(k.next());
					}
					// Only the first OperationSet of each entity contributes.
					break;
				}
			}
		}

		return res;
	}

	/**
	 * Returns an iterator on instances of ConceptInstance directly or indirectly part of this entity by
	 * visiting all towards the top of the domain concepts tree.
	 * <p>
	 *
	 * @see ConceptInstance
	 * @see Iterator
	 * @see Domain
	 *
	 * @return an iterator on all ConceptInstance related to this entity.
	 */
	public Iterator getObjects() {
		Vector conc=getAllSupConcepts();
		conc.insertElementAt(this,0);
		Set objects=getObjectsOf(conc);
		return objects.iterator();
	}

	/**
	 * Utility method used to compute the objects of all concepts
	 * part of the given vector.
	 * 
	 * @return a set containing all the objects.
	 */
	private Set getObjectsOf(Vector conc)
	{
		Set res=new HashSet();
		Iterator i=conc.iterator();
		while(i.hasNext()) {
 			// Entries are cast to AbstractConcept, so every block in the chain, this one included,
 			// must be a concept.
 			AbstractConcept c=(AbstractConcept)i.next();
			Iterator j=c.getChildren();
			while(j.hasNext()) {
				Block b=(Block)j.next();
				if(b instanceof ConceptInstance) {
					res.add(b);
				}
			}
		}

		return res;
	}

	/**
	 * Searches in the list of the operations of this entity, an operation matching the operation signature provided.
	 * <p>
	 * If no operation is found, returns null. 
	 * 
	 * @param domain domain used to resolved possible values.
	 * @param opvec operation expressed as a vector of strings to be resolved.
	 * @param remain vector passed on to the operation matching.
	 * @return matching Operation or null.
	 * @exception IncorrectElementException if the object or possible values are incorrect.
	 */
	public Operation getOperationInstance(
	    Domain domain,
	    Vector opvec,
	    Vector remain)
		  throws IncorrectElementException
	{
		// Candidates come from a HashSet, so when several operations match, which one is returned
		// is not fixed.
		Iterator alloper= getOperations(); 
		Operation oper; 
		while (alloper.hasNext())
		{
			oper= (Operation) alloper.next(); 
			if (oper.sameAs(domain,opvec,remain))
				return oper;
		}
		return null;
	}

	/**
	 * Returns a matching ConceptInstance out of the object name provided (case ignored).
	 * <p>
	 * Returns null if none is found.
	 * <p>
	 * 
	 * @param objname object name.
	 * @return matching ConceptInstance or null.
	 */
	public ConceptInstance getConceptInstance( String objname ) {
		Iterator alloper= getObjects(); 
		ConceptInstance ci; 
		while (alloper.hasNext())	{
			ci= (ConceptInstance) alloper.next(); 
			// Case is ignored. objname must not be null.
			if	(objname.equalsIgnoreCase(ci.getValue())) {
				return ci;
			}
		}
		return null;
	}

	/**
	 * Returns the longest object name made of the leading words of the given vector.
	 * <p>
	 * Words of an object name are assumed to be separated by spaces. The words not used
	 * by the returned name are added to remain. Returns null if no object matches.
	 */
	public String getLongestEntityObjectName( Vector objname, Vector remain ) {
		Vector objNames= new Vector();
		int maxLen= 0;
		String maxLenString= null;
		Iterator alloper= getObjects();
		while (alloper.hasNext()) {
			ConceptInstance ci= (ConceptInstance) alloper.next();
			String concatString= "";
			for (int i= 0; i < objname.size(); i++) {
				// Words are joined one at a time and trimmed, so only a name equal to a leading
				// run of words is collected. For example, [red, car, park] matches an object "red
				// car" after two words.
				concatString= (concatString + " " + objname.get(i)).trim();
				if (concatString.equalsIgnoreCase(ci.getValue())) {
					objNames.add(ci.getValue());
					break;
				}
			}
		}
		for (int i= 0; i < objNames.size(); i++) {
			String candidate= (String) objNames.get(i);
			// Longest means most characters. The strict comparison keeps the first of equally long
			// names.
			if (candidate.length() > maxLen) {
				maxLen= candidate.length();
				maxLenString= candidate;
			}
		}
		if (maxLenString != null) {
			// The word count of the match gives the number of consumed entries. For example, "red
			// car" splits into 2, so entries from index 2 on go to remain. remain is left
			// untouched when nothing matched.
			int ind= maxLenString.split(" ").length; //the number of spaces + 1 
			remain.addAll(objname.subsetFromIndexToEnd(ind));
		}
		return maxLenString; 
	}

	/**
	 * Checks this block with the domain.
	 */
	public void checkWithDomain(Domain d)
	   throws IncorrectElementException
	{
		// Only direct children are checked. A name may repeat across kinds but not within one
		// kind, and the first duplicate found throws. A child matching several instanceof tests is
		// counted in each list.
		ElementOccurenceList allAttrib= new ElementOccurenceList();
		ElementOccurenceList allActiveEnt= new ElementOccurenceList();
		ElementOccurenceList allPossibleValues= new ElementOccurenceList();
		ElementOccurenceList allObjects= new ElementOccurenceList();
		ElementOccurenceList allOperations= new ElementOccurenceList();

		Iterator i= getChildren();
		while (i.hasNext())
		{
			DomainBlock b= (DomainBlock) i.next();
			if (b instanceof Attribute)
			{
				String val= b.getValue();
				allAttrib.add(new ElementOccurence(val));
			}
			if (b instanceof ConceptInstance)
			{
				String val= b.getValue();
				allObjects.add(new ElementOccurence(val));
			}
			if (b instanceof AbstractActiveEntityBlock)
			{
				String val= b.getValue();
				allActiveEnt.add(new ElementOccurence(val));
			}
			if (b instanceof PossibleValueSet) 
			{
				PossibleValueSet pvs= (PossibleValueSet)b;
				Iterator j= pvs.getChildren();
				while (j.hasNext()) {
					// Every child of a PossibleValueSet must be a PossibleValue, and every child
					// of an OperationSet must be an Operation. Values from all sets of one kind
					// are pooled.
					PossibleValue pv= (PossibleValue)j.next();
					allPossibleValues.add(new ElementOccurence(pv.getValue()));
				}
			}
			if (b instanceof OperationSet) 
			{
				OperationSet ops= (OperationSet)b;
				Iterator j= ops.getChildren();
				while (j.hasNext()) {
					Operation op= (Operation)j.next();
					allOperations.add(new ElementOccurence(op.getValue()));
				}
			}
		}

		// check attributes
		Iterator attribIt= allAttrib.elements();
		while (attribIt.hasNext())
		{
			ElementOccurence attribDup= (ElementOccurence) attribIt.next();
			if (attribDup.getOccurences() > 1)
			{
				throw new IncorrectElementException(
					"attribute <" + attribDup.getElement() + "> " + "multiply defined");
			}
		}

		// check objects
		Iterator objectIt= allObjects.elements();
		while (objectIt.hasNext())
		{
			ElementOccurence objectDup= (ElementOccurence) objectIt.next();
			if (objectDup.getOccurences() > 1)
			{
				throw new IncorrectElementException(
					"object <" + objectDup.getElement() + "> " + "multiply defined");
			}
		}

		// check attributes again
		attribIt= allAttrib.elements();
		while (attribIt.hasNext())
		{
			ElementOccurence attribDup= (ElementOccurence) attribIt.next();
			if (attribDup.getOccurences() > 1)
			{
				throw new IncorrectElementException(
					"attribute <" + attribDup.getElement() + "> " + "multiply defined");
			}
		}

		// check active entities
		Iterator entityIt= allActiveEnt.elements();
		while (entityIt.hasNext())
		{
			ElementOccurence entityDup= (ElementOccurence) entityIt.next();
			if (entityDup.getOccurences() > 1)
			{
				throw new IncorrectElementException(
					"entity <" + entityDup.getElement() + "> " + "multiply defined");
			}
		}

		// check possible values
		Iterator valueIt= allPossibleValues.elements();
		while (valueIt.hasNext()) {
			ElementOccurence valueDup= (ElementOccurence) valueIt.next();
			if (valueDup.getOccurences() > 1) {
				throw new IncorrectElementException(
					"possible value <" + valueDup.getElement() + "> " + "multiply defined");
			}
		}

		// check operations
		Iterator opIt= allOperations.elements();
		while (opIt.hasNext()) {
			ElementOccurence opDup= (ElementOccurence) opIt.next();
			if (opDup.getOccurences() > 1) {
				throw new IncorrectElementException(
					"operation <" + opDup.getElement() + "> " + "multiply defined");
			}
		}
	}

	/**
	 * Finds sub entity of the given vector of active entities.
	 * <p>
	 * If none is found return null. Otherwise return first Entity found, using a vector of Concept
	 * (already computed thanks to the use of {@link AbstractConcept#getAllSupConcepts()} for instance).
	 * 
	 * @return the entity found or null.
	 * @param all vector of Concepts.
	 * @param vent values as a vector of strings too complete possibly the name of an entity.
	 * @param remain remaining unused vector of the values (i.e. not part of the entity name).
	 */
	protected Entity findSubEntity(Vector all, Vector vent, Vector remain) {
		// Concepts are tried in vector order, and entries that are not active entities are
		// skipped. remain is filled only by the call that succeeds.
		Iterator iall=all.iterator();
		while(iall.hasNext()) {
			Block b=(Block)iall.next();
			if (b instanceof AbstractActiveEntityBlock) {
				Entity ent= ((AbstractActiveEntityBlock)b).findSubEntity(vent, remain);
				if(ent != null) {
					return ent;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the entity involved in the use case. Returns null is none was found.
	 * <p>
	 * Since we can have entities with words (or values) making up their name the algorithm
	 * looks whether the first value corresponds to a child entity, and if not
	 * repeats the action with one more value each time.
	 * <p>
	 * A side effect of the method is to return in another vector the unused values that
	 * are not included in the selected entity name.
	 * 
	 * @return the first entity having its name as the shortest matching sequence starting from the first
	 * value in the vector vent.
	 * @param vent the vector of values that we hope to find sequentially in the entity.
	 * @param remain vector receiving the unused values.
	 */
	public Entity findSubEntity(Vector vent, Vector remain) 
	{
		String curname= "";
		for (int ind=0; ind < vent.size(); ind++)
		{
			// The shortest match wins. For example, [front, door, lock] tries "front", then "front
			// door". A match at index 1 makes ++ind equal 2, so remain gets [lock].
			curname=
		curname.trim() + " " + vent.elementAt(ind).toString();
			curname=
		curname.trim();
			Entity ent= findSubEntity(curname);
			if (ent != null)
			{
				remain.addAll(vent.subsetFromIndexToEnd(++ind));
				return ent;
			}
		}
		return null;
	}

	/**
	 * Finds sub entity of the given string value among the children.
	 * <p>
	 * If none is found return null. Otherwise return Entity.
	 * 
	 * @return the entity found or null.
	 * @param name the value to complete possibly the name of an entity.
	 */
	private Entity findSubEntity(String name) {
		Iterator i=getChildren();
		while(i.hasNext()) {
			Block b=(Block)i.next();
			if (b instanceof Entity) {
				Entity ent=(Entity)b;
				// Case is ignored, and the child's getName is compared rather than its value.
				if(name.equalsIgnoreCase(ent.getName())) {
					return ent;
				}
			}
		}

		return null;
	}

	/**
	 * For an active entity block, imports recursively all possible active entities in parameter.
	 *
	 * @param all active entities recursively imported.
	 */
	public void getChildActiveEntities( Vector all ) 
	{
		Vector children= getAllChildren();
		Iterator it= children.iterator();
		while (it.hasNext())
		{
			Block child= (Block) it.next();
			// Each active entity is added before its own descendants. Nothing is removed from all,
			// so repeated calls append again.
			if (! (child instanceof AbstractActiveEntityBlock))
				continue;
			all.add(child);
			((AbstractActiveEntityBlock)child).getChildActiveEntities(all);
		}	
	}

	/**
	 * Shows all the possible operations of this entity.
	 *
	 * @param buf a buffer for string display.
	 */
	public void showAllPossibleOperations (StringBuffer buf) {
		Set allop=getAllOperations();
		// Nothing, not even the heading, is appended when there are no operations.
		if(allop.isEmpty()) {
			return;
		}

		buf.append("     Operations of \""+getFullName()+"\" are:\n");
		Iterator i=allop.iterator();
		while(i.hasNext()) {
			Operation b=(Operation)i.next();
			buf.append("       "+b.getValue()+"\n");
		}
	}

} //AbstractActiveEntityBlock
