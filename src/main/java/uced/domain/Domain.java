package uced.domain;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import uced.grammar.ActiveEntity;
import uced.grammar.Condition;
import uced.grammar.Entity;
import uced.grammar.ObjectReference;
import uced.grammar.SimpleCondition;
import uced.grammar.SimpleEntity;
import uced.grammar.Value;
import uced.parser.IncorrectElementException;
import uced.project.ProjectModel;
import uced.usecase.description.OperationInstance;
import uced.util.AbstractModel;
import uced.util.Block;
import uced.util.ElementOccurence;
import uced.util.ElementOccurenceList;
import uced.util.Vector;

public class Domain extends AbstractModel {

  protected static final String INIT_NAME = "System";

  private boolean isReverseCreateDomain_ = false;

  private Domain(String name, ProjectModel proj) {
    super(name, proj);

  }

  private Domain(ProjectModel proj) {
    super(proj);
  }

  /**
   * Adds a system concept named INIT_NAME as the first node of the domain.
   */
  public void addDefaultFirstNode() {
    addChild(createSystemConceptNamed(INIT_NAME));
  }

  /**
   * Only concepts and non-entity conditions are accepted as direct children of the domain.
   */
  @Override
  protected void init() {
    addChildType(AbstractConcept.class);
    addChildType(NonEntityCondition.class);
    nonExistConditions_ = new Vector();
    nonExistOperations_ = new Vector();
  }

  ///////////////////////////////////////////////
  //                 factory                   //
  ///////////////////////////////////////////////

  public static Domain createDomainNamed(String name) {
    return new Domain(name, null);
  }

  public static Domain createUnnamedDomain() {
    return new Domain(null);
  }

  public static Domain createDomainNamed(String name, ProjectModel proj) {
    return new Domain(name, proj);
  }

  public static Domain createUnnamedDomain(ProjectModel proj) {
    return new Domain(proj);
  }

  /**
   * Factory method
   * 
   * @return SystemConcept
   */

  public static SystemConcept createUnamedSystemConcept() {

    SystemConcept c = new SystemConcept();
    return c;
  }

  public static SystemConcept createSystemConceptNamed(String name) {
    SystemConcept c = new SystemConcept(name);
    return c;
  }

  public static Concept createUnnamedConcept() {

    Concept c = new Concept();
    return c;
  }

  public static Concept createConceptNamed(String name) {
    Concept c = new Concept(name);
    return c;
  }

  public static NonEntityCondition createUnnamedNonEntityCondition() {
    NonEntityCondition c = new NonEntityCondition();
    return c;
  }

  public static NonEntityCondition createNonEntityConditionNamed(String value) {
    NonEntityCondition c = new NonEntityCondition(value);
    return c;
  }

  public final static Aggregation createUnnamedAggregation() {
    Aggregation c = new Aggregation();
    return c;
  }

  public final static Aggregation createAggregationNamed(String name) {
    Aggregation c = new Aggregation(name);
    return c;
  }

  public static ConceptInstance createUnnamedConceptInstance() {
    return new ConceptInstance();
  }

  public final static ConceptInstance createConceptInstanceNamed(String name) {
    return new ConceptInstance(name);
  }

  public static Attribute createUnnamedAttribute() {
    Attribute attr = new Attribute();
    return attr;
  }

  public final static Attribute createAttributeNamed(String name) {
    Attribute attr = new Attribute(name);
    return attr;
  }

  public final static Attribute createNamedAttributeOfType(String name,
      AttributeType type) {
    Attribute attr = new Attribute(name, type);
    return attr;
  }

  public final static AddCondition createUnnamedAddCondition() {
    return new AddCondition();
  }

  public final static AddCondition createAddConditionNamed(String name) {
    return new AddCondition(name);
  }

  public final static WithdrawCondition createUnnamedWithdrawCondition() {
    return new WithdrawCondition();
  }

  public final static WithdrawCondition createWithdrawConditionNamed(String name) {
    return new WithdrawCondition(name);
  }

  public final static Precondition createUnnamedPreCondition() {
    return new Precondition();
  }

  public final static Precondition createPreConditionNamed(String name) {
    return new Precondition(name);
  }

  public final static Operation createUnnamedOperation() {
    return new Operation();
  }

  public final static Operation createOperationNamed(String name) {
    return new Operation(name);
  }

  public final static PossibleValue createUnnamedPossibleValue() {
    return new PossibleValue();
  }

  public final static PossibleValue createPossibleValueAs(String name) {
    return new PossibleValue(name);
  }

  public final static OperationSet createOperationSet() {
    return new OperationSet();
  }
  public final static OperationSet createOperationSetNamed(String name) {
    return new OperationSet(name);
  }

  public final static PossibleValueSet createPossibleValueSet() {
    return new PossibleValueSet();
  }
  public final static PossibleValueSet createPossibleValueSetNamed(String name) {
    return new PossibleValueSet(name);
  }

  /**
   * Each top-level concept is followed by its sub-concepts, so callers scan parents before
   * children.
   */
  private Vector getAllConcepts() {
    Vector all = new Vector();
    for (Iterator i = getChildren(); i.hasNext();) {
      Block b = (Block) i.next();
      if (b instanceof AbstractConcept) {
        all.add(b);
        all.addAll(((AbstractConcept) b).getAllSubConcepts());
      }

    }
    return all;
  }

  public Vector getAllEntities() {
    Vector all = new Vector();
    for (Iterator i = getAllConcepts().iterator(); i.hasNext();) {
      Block b = (Block) i.next();
      if (b instanceof AbstractEntityBlock) {
        all.add(b);
        ((AbstractEntityBlock) b).getChildEntities(all);
      }

    }
    return all;
  }

  private Vector getAllActiveEntities() {
    Vector all = new Vector();
    for (Iterator i = getAllConcepts().iterator(); i.hasNext();) {
      Block b = (Block) i.next();
      if (b instanceof AbstractActiveEntityBlock) {
        all.add(b);
        ((AbstractActiveEntityBlock) b).getChildActiveEntities(all);
      }

    }
    return all;
  }

  /* Show all possible domain entities */
  public String showAllEntities() {
    Vector allEnt = getAllEntities();

    return showAllEntities(allEnt);
  }

  /* Show all possible domain active entities */
  private String showAllActiveEntities() {
    Vector allEnt = getAllActiveEntities();

    return showAllEntities(allEnt);
  }

  private String showAllEntities(Vector allEnt) {

    if (allEnt.isEmpty()) {
      return "";
    }

    StringBuffer buf = new StringBuffer();
    buf.append("  Possible entities are:\n");
    for (Iterator i = allEnt.iterator(); i.hasNext();) {
      AbstractEntityBlock b = (AbstractEntityBlock) i.next();
      buf.append("     " + b.getFullName() + "\n");
    }

    return buf.toString();

  }

  public boolean haveDomainObjects() {

    for (Iterator i = getAllEntities().iterator(); i.hasNext();) {
      AbstractEntityBlock ent = (AbstractEntityBlock) i.next();
      if (ent instanceof ConceptInstance) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns only Possible Objects related to Entities as a Vector of
   * <br><strong>AbstractEntityBlock</strong>
   * 
   * @param partName the objects name
   * @return the Vector
   */
  public Vector getPossibleObjEntFromPartName(String partName) {
    Vector vecEnt = new Vector();
    for (Iterator i = getAllEntities().iterator(); i.hasNext();) {
      AbstractEntityBlock ent = (AbstractEntityBlock) i.next();
      if (ent instanceof ConceptInstance) {
        continue;
      }
      if (ent.getFullName().toUpperCase().endsWith(partName.toUpperCase())) {
        vecEnt.add(ent);
      }
    }

    return vecEnt;
  }

  /**
   * Only Concept or SystemConcept entities that already hold objects are checked. The cast assumes
   * both are AbstractActiveEntityBlock.
   */
  public boolean isPossibleValueOfConcept(Value value) {

    for (Iterator i = getAllEntities().iterator(); i.hasNext();) {
      AbstractEntityBlock ent = (AbstractEntityBlock) i.next();
      if (ent instanceof Concept || ent instanceof SystemConcept) {
        if (((AbstractActiveEntityBlock) ent).getObjects().hasNext()) {
          if (isPossibleValue(ent, value) != null) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * True as soon as one concept that holds objects reports that it cannot have discrete values.
   */
  public boolean cannotHaveDiscreteValuesOfConcept() {
    for (Iterator i = getAllEntities().iterator(); i.hasNext();) {
      AbstractEntityBlock ent = (AbstractEntityBlock) i.next();
      if (ent instanceof Concept || ent instanceof SystemConcept) {
        if (((AbstractActiveEntityBlock) ent).getObjects().hasNext()) {
          if (canHaveDiscreteValues(ent) == false) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /*
   * Walks up the parents of an entity and returns the topmost ancestor
   * directly below the domain (the entity itself if it has no such parent).
   */
  public AbstractActiveEntityBlock getConceptFromSubEntity(
      AbstractEntityBlock subEntity) {
    AbstractActiveEntityBlock concept = null;

    if (subEntity.hasParent() && !(subEntity.getParent() instanceof Domain)) {
      concept = getConceptFromSubEntity((AbstractEntityBlock) subEntity
          .getParent());
    } else {
      concept = (AbstractActiveEntityBlock) subEntity;
    }
    return concept;
  }

  /**
   * Returns a top-level concept based on its name.
   * 
   * @param conceptName
   *          Concept name.
   * @return The concept; an IllegalArgumentException is thrown if unknown.
   */
  public AbstractConcept getConcept(String conceptName) {
    AbstractConcept concept = getPossibleConcept(conceptName);

    if (concept == null) {
      illegalConceptName(conceptName);
    }

    return concept;
  }

  public boolean isEntity(String name) {

    if (getEntity(name) != null) {
      return true;
    }
    return false;

  }

  public Entity getEntity(String name) {
    // remove leading String "a" ,"an","the"
    Vector vent = removeArticle(new Vector(name.split(" ")));

    Vector remain = new Vector();
    Entity current = null;
    ObjectReference or = null; // a temporary OR which will be used if obj names
                               // are not found

    for (Iterator i = getAllConcepts().iterator(); i.hasNext();) {
      AbstractConcept ac = (AbstractConcept) i.next();
      current = ac.checkEntityName(vent, remain);

      // No concept name matched, so the words are tried as an object name across all concepts. The
      // object's parent becomes the referenced entity.
      if (current == null) {
        // maybe the name is of an object
        // the below function checks both def and not-def objects inside an
        // Entity
        String objName = getLongestObjectName(vent, remain);
        if (objName != null) {
          ConceptInstance objEntity = getDomainConceptInstance(objName);
          or = new ObjectReference(objEntity, (Entity) objEntity.getParent());
          current = or;
        }
      } else if (current != null && !remain.isEmpty()) {

        // maybe there is an objectname in the remain
        Vector newRemain = new Vector(); // define a temporary remain
        String objName = getLongestObjectName(remain, newRemain); // an object
                                                                  // name

        if (objName != null) {
          ConceptInstance objEntity = getDomainConceptInstance(current.getName(),
              objName);

          if (objEntity != null
              && objEntity.getParent().getValue().equals(current.getName())) {
            // then the entity returned has an object but its remain value will
            // override the entity one.
            // make the new remain permanent
            remain = newRemain;
            // create the OR
            or = new ObjectReference(objEntity, (Entity) objEntity.getParent());
            current = or;
          } else {
            // the name of the entity in Concept and that return does not match
            // so discard it
            current = null;
          }

        }
        // end-if finding an object in the remain vector

      }
      // end - else

      if (current != null) {
        break;
      }

    }

    // Any words still left name a sub-entity. For an object reference they are resolved under the
    // object's parent concept and put back into the same reference. Null is returned if they
    // resolve to nothing.
    if (!remain.isEmpty() && current != null) {

      Entity curEntity = null;
      if (current instanceof ObjectReference) {
        curEntity = ((AbstractConcept) ((ObjectReference) current)
            .getConceptInstance().getParent()).getEntity(remain);
        if (curEntity != null) {
          or.setEntityReference(curEntity);
          curEntity = or;
        }

      } else {
        curEntity = current.getEntity(remain);
      }

      return curEntity;
    }

    return current;

  }

  /*
   * Removes one (and only one) of the valid articles (a, an, the) as a first
   * element of Vector parm
   */
  private Vector removeArticle(Vector names) {

    if (names.isEmpty()) {
      return names;
    }

    String first = (String) names.elementAt(0);
    if (isArticle(first)) {
      names.removeElementAt(0);
    }

    return names;
  }

  private boolean isArticle(String word) {

    for (int i = 0; i < ARTICLES.length; i++) {
      if (word.equals(ARTICLES[i])) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns an entity based on its full name, trying ever shorter trailing
   * parts of the given names.
   * 
   * @param names
   * @return the Entity
   * @throws IncorrectElementException
   */
  public Entity getClosestEntity(Object[] names)
      throws IncorrectElementException {

    Entity ent = null;

    for (int i = 0; i < names.length && ent == null; i++) {

      StringBuffer sb = new StringBuffer();

      for (int j = i; j < names.length; j++) {
        sb.append(names[j].toString());
        sb.append(" ");
      }

      ent = checkEntityParm(sb);
      if (ent != null) {
        return ent;
      }
      ent = getEntity(sb.toString().trim());

      if (ent != null) {
        return ent;
      }
    }

    return null;

  }

  private Entity checkEntityParm(StringBuffer sb)
      throws IncorrectElementException {

    Entity ent = null;

    // The marker "< P >" is matched ignoring case at the start of the text. The words after it,
    // e.g. "door" in "< P > door", are the entity part.
    if (sb.toString().regionMatches(true, 0, PARM, 0, PARM.length())) {
      String entFullName = sb.toString();
      // full entity is a 'p' followed by whitespace and a class name
      // substitute what ever the input had with PARM
      if (entFullName.indexOf(PARM) == -1) {
        // normalize a lowercase parameter marker
        entFullName = entFullName.replaceFirst(PARM.toLowerCase(), PARM);
      }

      // find up which entity is asked for
      String entLastPart = entFullName.substring(
          entFullName.indexOf(PARM) + PARM.length()).trim();

      // check if this entity has objects
      if (entLastPart.length() != 0) {
        Vector possibleEntities = getPossibleObjEntFromPartName(entLastPart);
        boolean hasEntValue = false;

        for (Iterator it = possibleEntities.iterator(); it.hasNext();) {
          AbstractEntityBlock entity = (AbstractEntityBlock) it.next();
          if (getConceptFromSubEntity(entity).getObjects().hasNext()) {
            hasEntValue = true;
            break;
          }
        }

        if (!hasEntValue) {
          throw new IncorrectElementException(
              "<P> is not a possible entity having Objects");
        }
      } else if (!haveDomainObjects()) {
        throw new IncorrectElementException(
            "<P> is not a possible entity having Objects");
      }

      // The marker text is kept as given, as a plain entity, and is not resolved against the
      // domain.
      return new SimpleEntity(sb.toString());

    }

    return ent;
  }

  public ActiveEntity getActiveEntity(String name) {

    Entity ent = getEntity(name);

    if (ent instanceof ActiveEntity) {
      return (ActiveEntity) ent;
    }

    return null;

  }

  /**
   * Only top-level children are searched, and names must match exactly, including case.
   */
  public boolean isConcept(String conceptName) {
    Block child;

    for (Iterator children = getChildren(); children.hasNext();) {
      child = (Block) children.next();

      if (child instanceof AbstractConcept) {
        AbstractConcept concept = (AbstractConcept) child;
        if (concept.getName().equals(conceptName)) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean isSystemConcept(String conceptName) {
    Block child;

    for (Iterator children = getChildren(); children.hasNext();) {
      child = (Block) children.next();

      if (child instanceof SystemConcept) {
        SystemConcept concept = (SystemConcept) child;
        if (concept.getName().equals(conceptName)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 
   * @return the correct index 
   */
  public int addNewSystemConcept() {

    DomainBlock newBlock = Domain.createUnamedSystemConcept();

    if (this.addChild(newBlock)) {
      return getNumIndexOfBlock(newBlock);
    }
    return 0;
  }

  public int addSystemConcept(String value) {
    DomainBlock newBlock = Domain.createSystemConceptNamed(value);
    if (this.addChild(newBlock)) {
      return getNumIndexOfBlock(newBlock);
    }
    return 0;
  }

  public int addNewConcept() {
    DomainBlock newBlock = Domain.createUnnamedConcept();
    if (this.addChild(newBlock)) {
      int temp = getNumIndexOfBlock(newBlock);
      return temp;
    }
    return 0;
  }

  public int addNewNonEntityCondition() {
    DomainBlock newBlock = Domain.createUnnamedNonEntityCondition();
    if (this.addChild(newBlock)) {
      int temp = getNumIndexOfBlock(newBlock);
      return temp;
    }
    return 0;
  }
  
  public int addNewNonEntityConditionNamed(String value) {
    DomainBlock newBlock = Domain.createNonEntityConditionNamed(value);
    if (this.addChild(newBlock)) {
      int temp = getNumIndexOfBlock(newBlock);
      return temp;
    }
    return 0;
  }

  protected void illegalConceptName(String conceptName) {
    throw new IllegalArgumentException("Unknown concept name: " + conceptName);
  }

  /**
   * Finds a top-level concept from its name.
   * 
   * @param conceptName
   *          Concept name.
   * @return The concept or null if not found.
   */
  private AbstractConcept getPossibleConcept(String conceptName) {
    Block child;

    for (Iterator children = getChildren(); children.hasNext();) {
      child = (Block) children.next();

      if (child instanceof AbstractConcept) {
        AbstractConcept concept = (AbstractConcept) child;
        if (concept.getName().equals(conceptName)) {
          return concept;
        }
      }
    }

    return null;

  }

  /**
   * Hook for checking a condition; currently accepts every condition.
   * 
   * @param condition
   *          Condition to verify.
   * @throws IncorrectElementException
   */
  public void checkCondition(Condition condition)
      throws IncorrectElementException {

  }

  /**
   * Looks up a possible value of an entity.
   * 
   * @param ent an Entity
   * @param value Possible value associated with the object instance to verify.
   * @return the matching possible value, or null
   */
  public Value isPossibleValue(Entity ent, Value value) {
    return ((AbstractEntityBlock) ent).findPossibleValue(value);

  }

  /**
   * Finds the complement set of possible values for an entity.
   * 
   * @param ent an Entity
   * @param value Possible value associated with the object instance to verify.
   */
  public Vector getComplementOf(Entity ent, Value value) {
    return ((AbstractEntityBlock) ent).getPossibleValuesComplement(value);

  }

  public boolean canHaveDiscreteValues(Entity ent) {
    return ((AbstractEntityBlock) ent).canHaveDiscreteValues();

  }

  /**
   * Finds the domain operation of an active entity matching the given words.
   * 
   * @param ent
   *          the active entity
   * @param opvec
   *          the words of the operation
   * @return the operation instance
   * @throws IncorrectElementException
   */
  public OperationInstance getEntityOperation(ActiveEntity ent, Vector opvec)
      throws IncorrectElementException {

    ActiveEntity dent = null;
    // The entity is looked up again by its full name so that the domain's own block is used, not
    // the caller's object.
    dent = (ActiveEntity) getEntity(ent.getFullName());

    if (dent == null) {

      throw new IncorrectElementException("Entity: '" + ent.getFullName()
          + "'" + " not in domain\n" + showAllActiveEntities());

    }
    Vector remain = new Vector();
    Operation oper = dent.getOperationInstance(this, opvec, remain);

    // In reverse-create mode a missing operation is recorded instead of rejected, and the returned
    // instance then carries a null operation. For entity "System" and words [open, door] the
    // recorded text is "System open door".
    if (isReverseCreateDomain() && oper == null) {
      String opString = "";
      for (int i = 0; i < opvec.size(); i++) {
        opString += " " + opvec.get(i);
        opString.trim();
      }
      this.addNonExistOperations(ent.getFullName() + " " + opString.trim());

    } else {
      // Outside reverse-create mode an unknown operation always throws, and the message lists the
      // operations the entity does offer.
      if (oper == null) {
        // not found
        StringBuffer msg = new StringBuffer();
        msg.append("Entity '" + ent.getFullName() + "'");

        msg.append(" operation \"");
        for (Iterator i = opvec.iterator(); i.hasNext();) {
          msg.append(" ");
          msg.append(i.next().toString());
        }
        msg.append("\" not in domain.\n");
        ((AbstractActiveEntityBlock) dent).showAllPossibleOperations(msg);

        throw new IncorrectElementException(msg.toString());
      }
    }
    OperationInstance oi = new OperationInstance();
    oi.setOperation(oper);
    oi.setRemain(remain);

    return oi;
  }

  public ConceptInstance getDomainConceptInstance(String name) {

    ConceptInstance current = null;

    // TODO perhaps case is an issue
    for (Iterator i = getAllConcepts().iterator(); i.hasNext();) {
      AbstractConcept ac = (AbstractConcept) i.next();

      if (ac.getConceptInstance(name) != null) {
        current = ac.getConceptInstance(name);
        break;
      }

    }
    return current;
  }

  /**
   * The concept name is compared ignoring case. The object must be found in that same concept.
   */
  public ConceptInstance getDomainConceptInstance(String entName, String objName) {

    ConceptInstance current = null;

    // TODO perhaps case is an issue
    for (Iterator i = getAllConcepts().iterator(); i.hasNext();) {
      AbstractConcept ac = (AbstractConcept) i.next();

      if (ac.getValue().equalsIgnoreCase(entName)
          && ac.getConceptInstance(objName) != null) {
        current = ac.getConceptInstance(objName);
        break;
      }

    }
    return current;
  }

  /**
   * Returns the string of the object name. Returns null if none exists
   * 
   * @param objname the first element of which might be an object, is the string to be tested
   * @param remain remaining elements of Vector objname, that could not be parsed
   * @return String the object name
   */
  public String getLongestObjectName(Vector objname, Vector remain) {

    int maxLen = 0;
    String maxLenString = null;

    for (Iterator i = getAllConcepts().iterator(); i.hasNext();) {
      Vector newRemain = new Vector();
      AbstractConcept ac = (AbstractConcept) i.next();
      String longestEntityObject = ac.getLongestEntityObjectName(objname,
          newRemain);

      if (longestEntityObject != null
          && longestEntityObject.length() > maxLen) {
        // take the longest string
        maxLen = longestEntityObject.length();
        maxLenString = longestEntityObject;
        remain.removeAllElements();
        remain.addAll(newRemain);
      }
    }

    return maxLenString;

  }

  public void setReverseCreateDomain() {
    isReverseCreateDomain_ = true;
  }

  public void unsetReverseCreateDomain() {
    isReverseCreateDomain_ = false;
  }

  public boolean isReverseCreateDomain() {
    return isReverseCreateDomain_;
  }

  /**
   * Returns an empty vector of integrity errors.
   */
  public Vector gatherIntegrityErrors() {
    Vector err = new Vector();
   
    return err;
  }

  /**
   * Checks that the domain has a system concept and no multiply defined
   * concepts or conditions.
   * 
   * @throws IncorrectElementException
   */
  public void checkDomain() throws IncorrectElementException {

    ElementOccurenceList allConcepts = new ElementOccurenceList();
    ElementOccurenceList allNEConditions = new ElementOccurenceList();
    boolean includeSystem = includeSystem(allConcepts, allNEConditions);

    // 1. Missing SystemConcept
    if (includeSystem == false) {
      throw new IncorrectElementException("" + " no System Concept found");
    }

    // 2. Multiply defined concept - ERROR
    for (Iterator i = allConcepts.elements(); i.hasNext();) {
      ElementOccurence elt = (ElementOccurence) i.next();
      if (elt.getOccurences() > 1) {
        throw new IncorrectElementException("concept <" + elt.getElement()
            + "> " + "multiply defined");
      }
    }

    // 3. Multiply defined condition - ERROR
    for (Iterator condIterator = allNEConditions.elements(); condIterator
        .hasNext();) {
      ElementOccurence condElt = (ElementOccurence) condIterator.next();
      if (condElt.getOccurences() > 1) {
        throw new IncorrectElementException("condition <"
            + condElt.getElement() + "> " + "multiply defined");
      }
    }

  }

  /**
   * Fills both occurrence lists in one pass over the top-level children. A SystemConcept is also
   * counted among the concepts.
   */
  private boolean includeSystem(ElementOccurenceList allConcepts,
      ElementOccurenceList allConds) {

    boolean includeSystem = false;

    for (Iterator i = getChildren(); i.hasNext();) {
      DomainBlock b = (DomainBlock) i.next();
      String val = b.getValue();
      if (b instanceof AbstractConcept) {
        if (b instanceof SystemConcept) {
          includeSystem = true;
        }
        allConcepts.add(new ElementOccurence(val));
      }
      if (b instanceof NonEntityCondition) {
        allConds.add(new ElementOccurence(val));
      }

    }
    return includeSystem;
  }

  /**
   * Returns null for a null value or when no top-level condition matches. The first matching
   * condition in child order wins.
   */
  public Condition findNECondition(String val) {
    if (val == null) {
      return null;
    }

    // condition value
    String[] valueArray = val.toLowerCase().trim().split("[\\s]+");
    String value = SimpleCondition.arrayToString(valueArray);
    String nvalue;
    // condition values of the domain model
    Iterator childs = getChildren();
    while (childs.hasNext()) {
      DomainBlock child = (DomainBlock) childs.next();
      if (child instanceof NonEntityCondition) {
        NonEntityCondition necond = (NonEntityCondition) child;
        String condValue = necond.getCondition().getValue();

        // exact matching
        if (condValue.equalsIgnoreCase(value)) {
          return necond.getCondition();
        }
        // direct matching of the negative
        nvalue = removeNegative(value);
        if (condValue.equalsIgnoreCase(nvalue)) {
          return necond.getCondition().getNegative();
        }
        // inverse matching
        String ncondValue = removeNegative(condValue);
        if (ncondValue.equalsIgnoreCase(value)) {
          return necond.getCondition().getNegative();
        }
        // inverse matching and negative
        if (ncondValue.equalsIgnoreCase(nvalue)) {
          return necond.getCondition();
        }

      }
    }
    return null;
  }

  /**
   * Removes every "no" and "not" word from a Condition value
   * 
   * @param value a condition value
   * @return a String
   */
  private String removeNegative(String value) {
    String[] valsplit = value.split(" ");
    StringBuffer sb = new StringBuffer();
    String str;
    for (int i = 0; i < valsplit.length; i++) {
      str = valsplit[i];
      if (!NO.equalsIgnoreCase(str) && !NOT.equalsIgnoreCase(str)) {
        sb.append(str + " ");
      }
    }
    return sb.toString().trim();
  }

  /**
   * A possible value set is created first if the entity has none, then the value is added to the
   * first set found. The result is true whenever both arguments are non-null.
   */
  public boolean insertPossibleValueAfter(Entity ent, Value val) {
    if (ent == null || val == null) {
      return false;
    }

    PossibleValue pv = null;

    insertPossibleValuesSet((AbstractEntityBlock) ent); // force the existence
                                                        // of a poss value set

    AbstractDomainBlock block = (AbstractDomainBlock) ent;
    for (Iterator i = block.getChildren(); i.hasNext();) {
      Object nextChild = i.next();
      if (nextChild instanceof PossibleValueSet) {
        pv = Domain.createPossibleValueAs(val.getValue());
        ((PossibleValueSet) nextChild).addChild(pv);
        break;
      }
    }

    return true;
  }

  /**
   * Updates ent, that contains a set of Operations, with a new operation
   * <opName>.
   * 
   * @param ent
   * @param opName
   * @return boolean value true if ent and opName are given.
   */
  public boolean insertOperationAfter(Entity ent, String opName) {

    if (ent == null || opName == null) {
      return false;
    }

    Operation op = null;

    // Same pattern as possible values. The operation is added only when isChild does not report it
    // as present in the first operation set, and true is returned whenever both arguments are
    // non-null.
    insertOperationSet((AbstractEntityBlock) ent); // force the existence of an
                                                   // operation set

    AbstractDomainBlock block = (AbstractDomainBlock) ent;
    for (Iterator i = block.getChildren(); i.hasNext();) {
      Object nextChild = i.next();
      if (nextChild instanceof OperationSet) {
        op = Domain.createOperationNamed(opName);

        if (!((OperationSet) nextChild).isChild(op)) {
          ((OperationSet) nextChild).addChild(op);
        }
        break;
      }
    }

    return true;
  }

  /**
   * method for checking system's integrity
   * 
   * @throws IncorrectElementException
   */
  public void validate() throws IncorrectElementException {

    int nnodes = numberOfLines(); // lines of the domain model
    try {
      checkDomain();
      for (int i = 1; i <= nnodes; i++) {

        DomainBlock node = (DomainBlock) getBlockAtLine(i);

        // the object performs the internal consistency
        try {
          node.checkWithDomain(this);
        } catch (IncorrectElementException in) {
          throw in;
        }
      }
    } catch (IncorrectElementException in) {
      throw in;
    }
  }

  /**
   * Collects Concept children and whatever addSubConcepts appends for each.
   */
  public Vector getActors() {
    // produces a vector with all Actors
    Vector allAct = new Vector();

    for (Iterator i = getChildren(); i.hasNext();) {
      DomainBlock b = (DomainBlock) i.next();
      if (b instanceof Concept) {
        allAct.add(b);
        ((Concept) b).addSubConcepts(allAct);
      }
    }

    return allAct;
  }

  /**
   * Returns -1 both when a set already exists and when addChild refuses the new one. This keeps a
   * block to at most one possible value set when it is created here.
   */
  public int insertPossibleValuesSet(DomainBlock block) {
    DomainBlock newChild;

    // insert a PossibleValueSet only when there is none
    boolean cond1 = block.isPossibleValueSetIn();
    int temp;

    if (cond1 == false) {

      newChild = Domain.createPossibleValueSet();
      if (block.addChild(newChild)) {
        temp = getNumIndexOfBlock(newChild);

        return temp;
      }
    }
    return -1;
  }

  /**
   * Same rule as insertPossibleValuesSet, for operation sets.
   */
  public int insertOperationSet(DomainBlock block) {
    DomainBlock newChild;

    // insert an OperationSet only when there is none
    boolean cond1 = block.isOperationSetIn();
    int temp;

    if (cond1 == false) {

      newChild = Domain.createOperationSet();
      if (block.addChild(newChild)) {
        temp = getNumIndexOfBlock(newChild);

        return temp;
      }
    }
    return -1;
  }

  public int insertAttribute(DomainBlock block) {
    DomainBlock newChild;

    newChild = Domain.createUnnamedAttribute();
    if (block.addChild(newChild)) {
      int temp = getNumIndexOfBlock(newChild);
      return temp;
    }

    return -1;
  }

  public int insertConceptInstance(DomainBlock block) {
    DomainBlock newChild;

    newChild = Domain.createUnnamedConceptInstance();
    if (block.addChild(newChild)) {
      int temp = getNumIndexOfBlock(newChild);
      return temp;
    }

    return -1;
  }

  public int insertAggregate(DomainBlock block) {
    DomainBlock newChild;

    newChild = Domain.createUnnamedAggregation();
    if (block.addChild(newChild)) {
      int temp = getNumIndexOfBlock(newChild);
      return temp;
    }

    return -1;
  }

  public int insertConcept(DomainBlock block) {
    DomainBlock newChild;

    newChild = Domain.createUnnamedConcept();
    if (block.addChild(newChild)) {
      int temp = getNumIndexOfBlock(newChild);
      return temp;
    }

    return -1;
  }

  public int insertWithdrawnCondition(DomainBlock block) {
    DomainBlock newChild;

    newChild = Domain.createUnnamedWithdrawCondition();
    if (block.addChild(newChild)) {
      int temp = getNumIndexOfBlock(newChild);
      return temp;
    }
    return -1;
  }

  public int insertAddedCondition(DomainBlock block) {
    DomainBlock newChild;

    newChild = Domain.createUnnamedAddCondition();
    if (block.addChild(newChild)) {
      int temp = getNumIndexOfBlock(newChild);
      return temp;
    }
    return -1;
  }

  public int insertPreCondition(DomainBlock block) {
    DomainBlock newChild;

    newChild = Domain.createUnnamedPreCondition();
    if (block.addChild(newChild)) {
      int temp = getNumIndexOfBlock(newChild);
      return temp;
    }
    return -1;
  }

  public int insertPossibleValue(DomainBlock block) {
    DomainBlock newChild;

    newChild = Domain.createUnnamedPossibleValue();
    if (block.addChild(newChild)) {
      int temp = getNumIndexOfBlock(newChild);
      return temp;
    }
    return -1;
  }

  /**
   * Insert a block of type <em>Operation</em>.<br>
   * It is used in the <em>Insert operation</em> of a block.
   * 
   * @param block
   *          DomainBlock
   * @return Index of new block
   */
  public int insertOperation(DomainBlock block) {
    DomainBlock newChild;

    newChild = Domain.createUnnamedOperation();
    if (block.addChild(newChild)) {
      int temp = getNumIndexOfBlock(newChild);
      return temp;
    }
    return -1;
  }

  /**
   * These lists carry no field initializer, so the vectors assigned in init are not reset by field
   * initialization.
   */
  private Vector nonExistConditions_;

  private Vector nonExistOperations_;

  //////////////
  // Constants//
  //////////////
  private static final String[] ARTICLES = new String[] { "a", "an", "the" };

  private static final String NO = "no";

  private static final String NOT = "not";

  private static final String PARM = "< P >";

  /**
   * Null and already-present conditions, by Vector.contains, are ignored.
   */
  public void addNonExistCondition(Condition cond) {
    if (cond == null || nonExistConditions_.contains(cond)) {
      return;
    }

    nonExistConditions_.add(cond);
  }

  /**
   * The stored vector itself is returned, so changes made by callers alter the domain's list.
   */
  public Vector getNonExistConditions() {
    return nonExistConditions_;
  }

  public boolean hasNonExistConditions() {
    return !nonExistConditions_.isEmpty();
  }

  public void flushNonExistConditions() {
    nonExistConditions_.removeAllElements();
  }

  public void addNonExistOperations(String operation) {

    if (operation == null || nonExistOperations_.contains(operation)) {
      return;
    }

    // ignore include statements
    if (operation.regionMatches(true, 0, "include", 0, "include".length())) {
      return;
    }

    nonExistOperations_.add(operation);
  }

  public Vector getNonExistOperations() {
    return nonExistOperations_;
  }

  public boolean hasNonExistOperations() {
    return !nonExistOperations_.isEmpty();
  }

  public void flushNonExistOperations() {
    nonExistOperations_.removeAllElements();
  }

  /**
   * Children are written one level deeper inside a single pre block. The return value is always 0.
   */
  public int htmlExportModel(int level, FileWriter writer) throws IOException {

    writer.write("<pre>\n");
    writer.write("<STRONG>domain</STRONG>\n");

    Iterator i = getChildren();

    while (i.hasNext()) {
      DomainBlock b = (DomainBlock) i.next();
      b.htmlExportModel(level + 1, writer);
    }

    writer.write("</pre>\n");

    return 0;
  }

  public void htmlExport(FileWriter writer) throws IOException {

    writer.write("<h2> Domain model</h2>\n");

    htmlExportModel(0, writer);

  }

  public boolean isIdenticalContentTo(Domain domain) {
    return false;
  }

}
