package uced.usecase;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uced.domain.Domain;
import uced.grammar.BinaryCondition;
import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.project.ProjectModel;
import uced.usecase.description.ActionStep;
import uced.usecase.description.ResumeOperation;
import uced.util.AbstractModel;
import uced.util.Block;
import uced.util.ElementOccurence;
import uced.util.ElementOccurenceList;
import uced.util.GraphLink;
import uced.util.GraphNode;
import uced.util.Vector;

/**
 * UseCaseModel holds the use cases and actors of a project
 */
public class UseCaseModel extends AbstractModel {

  // actors reported as not existing in the model
  private Vector nonExistActors_;
  
  /**
   * constructor
   * @param pmodel <code>ProjectModel</code> associated to the use case model
   */
  protected UseCaseModel(ProjectModel pmodel) {
    super(pmodel);
  }
  
  /**
   * constructor
   * @param name <code>String</code> name of the Use Case model
   * @param pmodel <code>ProjectModel</code> associated to the use case model
   */
  protected UseCaseModel(String name, ProjectModel pmodel) {
    super(name, pmodel);
  }
  
  /**
   * init method
   */  
  protected void init() {
      // Registers the only block kinds this model accepts as children: normal use cases, extend
      // use cases and actors.
      addChildType(NormalUseCase.class);
      addChildType(ExtendUseCase.class);
      addChildType(Actor.class);
      nonExistActors_ = new Vector();
  }
  
  
  /**
   * Adds one normal use case with the default name, so a new model starts with one use case line.
   */
  public void addDefaultFirstNode() {
    addChild(createNormalUseCaseNamed(UseCase.DEFAULT_NAME));
  }

  /**
   * creates a use case model with the name `name'
   * @param name <code>String</code> name of the Use Case model
   * @return <code>UseCaseModel</code> a new use case model
   */
  public static UseCaseModel createUseCaseModelNamed (String name) {
    return new UseCaseModel(name, null);
  }
  
  /**
   * creates a use case model with an unnamed name
   * @return <code>UseCaseModel</code> a new use case model
   */
  public static UseCaseModel createUnnamedUseCaseModel () {
    return new UseCaseModel(null);
  }
  
  /**
   * creates a use case model with the name `name'
   * @param name <code>String</code> name of the Use Case model
   * @return <code>UseCaseModel</code> a new use case model
   */
  public static UseCaseModel createUseCaseModelNamed (String name, ProjectModel proj) {
    return new UseCaseModel(name, proj);
  }
  
  /**
   * creates a use case model with an unnamed name
   * @return <code>UseCaseModel</code> a new use case model
   */
  public static UseCaseModel createUnnamedUseCaseModel (ProjectModel proj) {
    return new UseCaseModel(proj);
  }
  
  /**
   * creates a use case  with the name `value'
   * @param value <code>String</code>
   * @return <code>UseCase</code> 
   */
  public static UseCase createNormalUseCaseNamed (String value) {
    return new NormalUseCase(value);
  }
  
  /**
   * creates a use case  with the name `value'
   * @param value <code>String</code>
   * @return <code>UseCase</code> 
   */
  public static UseCase createExtendUseCaseNamed(String value) {
    return new ExtendUseCase(value);
  }

  /**
   * creates a actor  with the name `value'
   * @param value <code>String</code>
   * @return <code>Actor</code> 
   */
  public static Actor createActorNamed(String value) {
    return new Actor(value);
  }

  
  public static ExtendRelationCondition createExtendRelationCondition() {
    return new ExtendRelationCondition();
  }
  
  public static ExtendRelationCondition createExtendRelationConditionNamed(String val) {
    return new ExtendRelationCondition(val);
  }


  public static ExtendRelation createExtendRelation() {
    return new ExtendRelation();
  }
  
  public static ExtendRelation createExtendRelationNamed(String val) {
    return new ExtendRelation(val);
  }

  public static IncludeRelation createIncludeRelation() {
      return new IncludeRelation();
  }
  
  public static PrecedeRelation createPrecedeRelation() {
      return new PrecedeRelation();
  }
  
  public static IncludeRelation createIncludeRelationNamed(String val) {
      return new IncludeRelation(val);
  }

  /**
   * test if there is a use case whose name is `useCaseName'
   * @param useCaseName <code>String</code> name of use case
   */
  public boolean isUseCase(String useCaseName) {
    return (getUseCase(useCaseName) != null);
  }
  
  /**
   * return use case whose name is `useCaseName' (if any)
   * @param useCaseName <code>String</code> name of use case
   * @return <code>UseCase</code> use case
   */
  public UseCase getUseCase(String useCaseName) {
    // Names are matched ignoring case, so "Login" finds "login". The first match in child order is
    // returned, and null means no use case has that name.
    Iterator children = getChildren();
    while (children.hasNext()) {
      Block child = (Block)children.next();
      if (child instanceof UseCase) {
	UseCase usec = (UseCase)child;
	if (usec.getName().equalsIgnoreCase(useCaseName)) {
	  return usec;
	}
      }
    }
    return null;
  }

  /**
   * test if there is an actor whose name is `actorName'
   * @param actorName <code>String</code> name of actor
   */
  public boolean isActor(String actorName) {
    return (getActor(actorName) != null);
  }
  
  /**
   * return actor whose name is `actorName' (if any)
   * @param actorName <code>String</code> name of actor
   * @return <code>Actor</code> actor
   */
  public Actor getActor(String actorName) {
    // Unlike getUseCase, actor names must match exactly, case included. Returns null when no actor
    // has that name.
    Iterator children = getChildren();
    while (children.hasNext()) {
      Block child = (Block)children.next();
      if (child instanceof Actor) {
	Actor act = (Actor)child;
	if (act.getValue().equals(actorName)) {
	  return act;
	}
      }
    }
    return null;
  }
  
  /**
   * to be called when a use case name has changed
   */
  public void useCaseNameChanged() {
    if(editor_ != null) {
      ((UseCaseModelEditor)editor_).useCaseChanged();
    }
  }
  
  /**
   * add a new normal use case with undefined name at the end
   * @return <code>int</code> the use case line number
   */
  public int addNormalUseCase() {
    // Returns the new block's line number, or 0 when addChild refuses the block. The insert
    // methods below use -1 for failure instead.
    UseCaseModelBlock newBlock = createNormalUseCaseNamed("");
    if (addChild(newBlock)) {
      return getNumIndexOfBlock(newBlock);
    }
    return 0;
  }

  /**
   * add a new extend use case with undefined name at the end
   * @return <code>int</code> the use case line number
   */  
  public int addExtendUseCase() {
    UseCaseModelBlock newBlock = createExtendUseCaseNamed("");
    if (addChild(newBlock)) {
      return getNumIndexOfBlock(newBlock);
    }
    return 0;
  }  
  
  /**
   * add a new actor with undefined name at the end
   * @return <code>int</code> the actor line number
   */  
  public int addActor() {
    UseCaseModelBlock newBlock = createActorNamed("");
    if (addChild(newBlock)) {
      return getNumIndexOfBlock(newBlock);
    }
    return 0;
  } 

  public int insertExtendRelationCondition(UseCaseModelBlock block) {
    // A block holds at most one extend relation condition. A second request returns -1 without
    // adding anything.
    if (!block.isExtendRelationConditionIn()) {
      UseCaseModelBlock newChild = createExtendRelationCondition();
      if (block.addChild(newChild)) {
	return getNumIndexOfBlock(newChild);
      }
    }
    return -1;
  }

  public int insertExtendRelation(UseCaseModelBlock block) {
    UseCaseModelBlock newChild = createExtendRelation();
    if (block.addChild(newChild)) {
	return getNumIndexOfBlock(newChild);
    }
    return -1;
  }

  public int insertIncludeRelation(UseCaseModelBlock block) {
    UseCaseModelBlock newChild = createIncludeRelation();
    if (block.addChild(newChild)) {
      return getNumIndexOfBlock(newChild);
    }
    return -1;
  }

  public int insertPrecedeRelation(UseCaseModelBlock block) {
    UseCaseModelBlock newChild = createPrecedeRelation();
    if (block.addChild(newChild)) {
      return getNumIndexOfBlock(newChild);
    }
    return -1;
  }
  
  public UseCase addNormalUseCase(String value) {
    UseCase newChild = new NormalUseCase(value);
    addChild(newChild);
    return newChild;
  }

  public UseCase addExtendUseCase(String value) {
    UseCase newChild = new ExtendUseCase(value);
    addChild(newChild);
    return newChild;
  }

  public UseCaseModelBlock addActor(String value) {
    UseCaseModelBlock newChild = new Actor(value);
    addChild(newChild);
    return newChild;
  }

  /**
   * return the normal use cases that are not included by another use case
   * @return <code>Vector</code> vector of <code>NormalUseCase</code>
   */
  public Vector getMainUseCases() {
    // Whether a use case counts as included comes from the flag that checkRelationReferences sets,
    // so this result reflects the last validation.
    Vector res = new Vector();
    Iterator i = getChildren();
    while (i.hasNext()) {
      UseCaseModelBlock b = (UseCaseModelBlock) i.next();
      if (b instanceof NormalUseCase &&
	  !((NormalUseCase)b).includedUC()) {
	res.add(b);
      }
    }
    return res;
  }  

  /**
   * return all use cases
   * @return <code>Vector</code> vector of <code>UseCase</code>
   */
  public Vector getUseCases() {
    Vector res = new Vector();
    Iterator i = getChildren();
    while (i.hasNext()) {
      UseCaseModelBlock b = (UseCaseModelBlock) i.next();
      if (b instanceof UseCase) {
	res.add(b);
      }
    }
    return res;
  }
 
  public Vector getActors() {
    Vector res = new Vector();
    Iterator i = getChildren();
    while (i.hasNext()) {
      UseCaseModelBlock b = (UseCaseModelBlock) i.next();
      if (b instanceof Actor) {
	res.add(b);
      }
    }
    return res;
  }

  /**
   * return all use cases relations
   * @return <code>Vector</code> vector of <code>UseCaseRelation</code>
   */
  public Vector getAllUseCaseRelations() {
    // Relations from all use cases, concatenated in child order. Each relation's value is the name
    // of the use case it refers to.
    Vector allRelations = new Vector();
    Iterator i = getUseCases().iterator();
    while (i.hasNext()) {
      UseCase uc = (UseCase) i.next();
      if (uc instanceof UseCase) {
	allRelations.addAll(uc.getRelations());
      }
    }
    return allRelations;
  }

  /**
   * check that use cases names do not appear twice or more
   */
  public void checkDuplicatesUseCases()
    throws IncorrectElementException {
    ElementOccurenceList allUseCases = new ElementOccurenceList();
    Iterator i = getChildren();
    while (i.hasNext()) {
      UseCaseModelBlock b = (UseCaseModelBlock) i.next();;
      if (b instanceof UseCase) {
	UseCase uc = (UseCase)b;
      	String val = uc.getName();
	allUseCases.add(new ElementOccurence(val));
      }
    }
    Iterator i2 = allUseCases.elements();
    while (i2.hasNext()) {
      ElementOccurence elt = (ElementOccurence) i2.next();
      // The first name seen more than once aborts the check. Later duplicates are reported only
      // after that one is resolved.
      if (elt.getOccurences() > 1) {
	throw new IncorrectElementException("use case <"+elt.getElement()+"> " +
					    "multiply defined");
      }
    }
  }


  /**
   * check that actors names do not appear twice or more
   */
  public void checkDuplicatesActors()
    throws IncorrectElementException {
    ElementOccurenceList allActors = new ElementOccurenceList();
    Iterator i = getChildren();
    while (i.hasNext()) {
      UseCaseModelBlock b = (UseCaseModelBlock) i.next();;
      if (b instanceof Actor) {
	Actor act = (Actor)b;
      	String val = act.getValue();
	allActors.add(new ElementOccurence(val));
      }
    }
    Iterator i2 = allActors.elements();
    while (i2.hasNext()) {
      ElementOccurence elt = (ElementOccurence) i2.next();
      if (elt.getOccurences() > 1) {
	throw new IncorrectElementException("actor <"+elt.getElement()+"> " +
					    "multiply defined");
      }
    }
  }


  /**
   * check that all references in use case relation do refer
   * to actually defined use cases in the use case diagram
   */
  public void checkRelationReferences()
    throws IncorrectElementException {
    Iterator i = getAllUseCaseRelations().iterator();
    while (i.hasNext()) {
      UseCaseModelBlock b = (UseCaseModelBlock)i.next();
      // A missing name gives null, and null fails the instanceof test below. So an undefined name
      // and a name that refers to an extend use case get the same error.
      UseCase uc = getUseCase(b.getValue());
      if (!(uc instanceof NormalUseCase)) {
	throw new IncorrectElementException(b.getValue()+
					    " refered in relation is not a normal use case");
      } 
      else {
	((UseCaseRelation)b).setTarget(uc);
	if (b instanceof IncludeRelation) {
	  uc.setAsIncludedUC();
	}
        if (b instanceof ExtendRelation) {
	  ((NormalUseCase)uc).addToExtends((ExtendRelation)b);
	}
      }
    }
  }


  private java.util.Vector createNodeGraph() {
    // Builds one graph node per use case name, with an edge for each include relation from a
    // normal use case. Nodes are keyed by exact name, whereas getUseCase ignores case.
    java.util.Vector allNodes = new java.util.Vector();
    Iterator i = getUseCases().iterator();
    while (i.hasNext()) {
      UseCase uc = (UseCase) i.next();
      // only for normal use cases 
      if (uc instanceof NormalUseCase) {
	// Get-or-create, so a name reached only as a relation target still gets its own node.
	GraphNode node = findNode(allNodes,uc.getName());
	Iterator j = uc.getRelations().iterator();
	while (j.hasNext()) {
	  // the relations of a normal use case are expected to be include relations
	  IncludeRelation ir = (IncludeRelation)j.next();
	  GraphNode node2 = findNode(allNodes,ir.getValue());
	  node.addLinkTo(node2);
	}
      }
    }
    return allNodes;
  }

  /**
   * Linear search over the node list. Repeated names always map to the same node.
   */
  private GraphNode findNode(java.util.Vector allNodes, String value) {
    GraphNode node = getNode(allNodes,value);
    if (node == null) {
      node = new GraphNode(value);
      allNodes.add(node);
    }
    return node;
  }

  private GraphNode getNode(java.util.Vector allNodes, String value) {
    Iterator i = allNodes.iterator();
    while (i.hasNext()) {
      GraphNode n = (GraphNode) i.next();
      if (n.getValue().equals(value)) {
	return n;
      }
    }
    return null;
  }

  
  /**
   * check that there is no include relation cycle
   */
  public void checkIncludeCycles()
    throws IncorrectElementException {
    String inc;
    // Each node is tried as a starting point, and the first loop found is thrown with its path.
    java.util.Vector nodes = createNodeGraph();
    Iterator i = nodes.iterator();
    while (i.hasNext()) {
      GraphNode node = (GraphNode) i.next();
      inc = inclusionLoopFrom(node);
      if (inc != null) {
	throw new IncorrectElementException(" includes inclusion loop "+inc);
      }
    }
  }
  
  public void addPrecedeRelation(UseCase uc, UseCase ucr) {
      uc.addPrecedeRelation(ucr.getName());
  }

  /**
   * Seeds the path with the start node. If a node links to itself, the result is "A --> A".
   */
  private String inclusionLoopFrom(GraphNode node) {
    Set nodes = new HashSet();
    nodes.add(node.getValue());
    return inclusionLoopFrom(node,nodes);
  }

  /**
   * Depth-first search where nodes holds the names on the current path only. Each branch gets its
   * own copy, so a diamond (A includes B and C, both include D) is not reported as a loop. For A
   * includes B and B includes A, the result is "A --> B --> A".
   */
  private String inclusionLoopFrom(GraphNode node,Set nodes) {
    Set nnodes;
    Vector outlinks = new Vector();
    outlinks.addAll(node.getOutLinks());
    for (int ind = 0 ; ind < outlinks.size(); ind++) {
      GraphLink nextlink = (GraphLink)outlinks.elementAt(ind);
      GraphNode next = (GraphNode)nextlink.getDestination();
      if (nodes.contains(next.getValue())) {
	return node.getValue().toString()+" --> "+next.getValue().toString();
      }
      else {
	nnodes = new HashSet();
	nnodes.addAll(nodes);
	nnodes.add(next.getValue());
	String res = inclusionLoopFrom(next,nnodes);
	if (res != null) { 
	  return node.getValue().toString()+" --> "+res;
	}
      }
    }
    return null;
  }

  /////////////////////////////////////////

  public void validate(Domain d) throws IncorrectElementException {
    // Lines are numbered from 1 to numberOfLines inclusive. The model-level checks run first
    // because they resolve relation targets and included flags, which the per-line checks may use.
    int nnodes = numberOfLines();
    try {
      validateModel();
    }
    catch (IncorrectElementException in) {
      throw in;
    }
    for (int i = 1 ; i <= nnodes ; i++) {
      UseCaseModelBlock node = (UseCaseModelBlock)getBlockAtLine(i);
      try {
	node.checkWithModel(d,this);
      }
      catch (IncorrectElementException in) {
	throw in;
      }
    }
  }

  public void validateModel()
    throws IncorrectElementException {
    checkDuplicatesUseCases();
    checkDuplicatesActors();
    checkRelationReferences();
    checkIncludeCycles();
  }

  /////////////////////////////////////////

  
  public void addNonExistActor(Actor actor) {
    // Null is ignored, and an actor equal to one already listed is not added twice.
    if (actor != null && !nonExistActors_.contains(actor)) {
      nonExistActors_.add(actor);
    }
  }
  

  public Vector getNonExistActors() {
    // Returns the list itself rather than a copy, so flushNonExistActors also empties what callers
    // hold.
    return nonExistActors_;
  }
  

  public boolean hasNonExistActors() {
    return (!nonExistActors_.isEmpty());
  }
  

  public void flushNonExistActors() {
    nonExistActors_.removeAllElements();
  }
 
    /**
   * writes the model as an html preformatted block to <code>writer</code>
   * and returns 0
   */ 
  public int htmlExportModel(int level,FileWriter writer)
    throws IOException {
    // Each child is written one level deeper than the level given. The return value is always 0.
    writer.write("<pre>\n");
    writer.write("<STRONG>use-case-model</STRONG>\n");
    Iterator i = getChildren();
    while (i.hasNext()) {
      UseCaseModelBlock b = (UseCaseModelBlock)i.next();
      b.htmlExportModel(level+1,writer);
    }
    writer.write("</pre>\n");
    return 0;
  }  

    /**
     * writes the model and the use case descriptions as html to <code>writer</code>
     */ 
    public void htmlExport(FileWriter writer)
	throws IOException {
	// The model listing comes first, followed by one description per use case in child order.
	writer.write("<h2> Use case model</h2>\n");
	htmlExportModel(0,writer);
	Iterator i = getChildren();
	while (i.hasNext()) {
	    UseCaseModelBlock b = (UseCaseModelBlock)i.next();
	    if (b instanceof UseCase) {
		((UseCase)b).htmlExportDescription(writer);
	    }
	}
    }
    
    //////////////////////////////////////
    
    public void generateCFG() throws IncorrectElementException {
	// Only use cases not included by another one start a CFG. This depends on the included flags
	// set by checkRelationReferences.
	Iterator i = getMainUseCases().iterator();
	while (i.hasNext()) {
	    UseCaseModelBlock node = (UseCaseModelBlock)i.next();
	    if (node instanceof NormalUseCase) {
		NormalUseCase uc = (NormalUseCase)node;
		uc.generateCFG();
	    }
	}
    }

    /**
     * check the resume statement and the post-condition of a scenario
     * against the pre-conditions of the use cases
     * @param resumeErr StringBuffer error message returned in case one or more resume not consistent
     */
    public void validateResumePostCondition(ArrayList<ActionStep> resumes,
	ArrayList<Condition> postconds,
	StringBuffer resumeErr) {
	ActionStep resumeAct = null;
	Condition postc = null;
	// Problems are appended to resumeErr rather than thrown. More than one resume stops the check
	// entirely.
	if (!resumes.isEmpty()) {
	    if (resumes.size() > 1) {
	    resumeErr.append(" more than one 'resume statement' in a scenario");
	    return;
	    }
	    resumeAct = (ActionStep)resumes.get(0);
	}
	if (!postconds.isEmpty()) {
	    // More than one post-condition leaves postc null, so the check continues as if there were
	    // none and may suggest a post-condition.
	    if (postconds.size() > 1) {
		resumeErr.append(" more than one 'post condition' in a scenario");
	    }
	    else {
		postc = (Condition)postconds.get(0);
	    }
	}
	checkResumePostc(resumeAct,postc,resumeErr);
    }

    private void checkResumePostc(ActionStep resumeAct,
	Condition postc,
	StringBuffer resumeErr) {
	
	if (resumeAct != null) {
	    ResumeOperation resumeop = (ResumeOperation)resumeAct.getOperation();
	    // check main possibilities
	    if (postc != null) {
		// Every use case named in the resume must have a precondition satisfied by the
		// post-condition. Each one that is not satisfied adds its own message.
		Iterator ucit = resumeop.getRelatedUseCase().iterator();
		while (ucit.hasNext()) {
		    NormalUseCase ruc = (NormalUseCase)ucit.next();
		    if (!ruc.preSatisfiedByConds(postc)) {
			resumeErr.append("   '"+resumeAct.toString()+"'\n"+
			    " \t   resume to '"+ruc.getName()+"'      is not consistent with the post-conditions and pre-conditions.\n"+
			    "      PostCondition is: "+postc.toString()+"\n"+
			    "      Use case '"+ruc.getName()+"' pre-condition is: "+ruc.getPrecondition().toString()+"\n");
		    }
		}
	    } 
	    // otherwise suggest a post-condition combining the pre-conditions
	    // of the resumed use cases
	    else {
		Condition cond, post = null;
		try {
		    Iterator ucit = resumeop.getRelatedUseCase().iterator();
		    while (ucit.hasNext()) {
			NormalUseCase ruc = (NormalUseCase)ucit.next();
			cond = ruc.getPrecondition();
			// The conjunction grows with each use case, and a message is appended on every pass.
			// With three resumed use cases, three messages are written, the last holding all three
			// preconditions. Each precondition is cloned, so the combined condition does not share
			// the use case's own condition object.
			post = BinaryCondition.andCombineConditions(post,
			    (Condition)cond.clone());
			if (post == null) {
			    resumeErr.append("  '"+resumeAct.toString()+"'\n"+
				"     impossible to statisfy all pre-conditions of resume at the same time.\n");
			}
			else {
			    resumeErr.append("  '"+resumeAct.toString()+"'\n"+
				"     should be completed with postcondition: '"+post.toString()+"'\n");
			}
		    }							   
		}
		catch (CloneNotSupportedException e) {
		}
	    }
	}
	else if (postc != null) { 
	    // post-condition defined while there is no ',resume' statement
	    // check if there is some use case that expects this condition...
	    StringBuffer satisfied = new StringBuffer();
	    // Without a resume, only main use cases are offered. A message is written only when at
	    // least one of them accepts the post-condition.
	    Iterator ucit = getMainUseCases().iterator();
	    while (ucit.hasNext()) {
		NormalUseCase uc = (NormalUseCase)ucit.next();
		if (uc.preSatisfiedByConds(postc)) {
		    satisfied.append("'"+uc.getName()+"' ");
		}
	    }
	    if (satisfied.length() > 0) {
		resumeErr.append("  resumes to use cases: "+satisfied.toString()+"\n"+
		    "   are possible according to post-condition: '"+postc.toString()+"'\n");
	    }
	}
    }
}
