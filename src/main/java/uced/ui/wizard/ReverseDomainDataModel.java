/*
 * Holds the Domain Model Extractor wizard's state: the entity names the user picks on the current
 * page, and three cursors into the lists of conditions, actors and operations that are not yet in
 * the domain. updateDomain turns the current selections into AddDomainBlockCommand executions.
 * Each command that succeeds is recorded in pageData_, and that record is pushed onto commands_.
 * resetToPreviousPage pops the last record, undoes its commands and restores the cursors it
 * captured. init starts a fresh page record from the cursors as they stand, so callers move the
 * cursors before calling it.
 */
package uced.ui.wizard;

import uced.command.UCEDCommand;
import uced.command.domain.AddDomainBlockCommand;
import uced.domain.AbstractActiveEntityBlock;
import uced.domain.AbstractEntityBlock;
import uced.domain.Aggregation;
import uced.domain.Attribute;
import uced.domain.Concept;
import uced.domain.ConceptInstance;
import uced.domain.Domain;
import uced.domain.NonEntityCondition;
import uced.domain.Operation;
import uced.domain.OperationSet;
import uced.domain.PossibleValue;
import uced.domain.PossibleValueSet;
import uced.domain.SystemConcept;
import uced.grammar.ComparisonCondition;
import uced.grammar.Condition;
import uced.grammar.DiscreteCondition;
import uced.grammar.Entity;
import uced.usecase.Actor;
import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.NaturalLanguageAnalyzer;
import uced.util.Vector;

public class ReverseDomainDataModel {

	/**
	 * Set to the whole entity string only when initilizeDomainEntities finds no prefix of it in
	 * the domain; init resets it to null.
	 */
	private String entName_ = null;
	private boolean isError_ = false;

	private Domain domain_ = null;
	private UseCaseModel ucm_ = null;

	/**
	 * Name fields start as "" rather than null so the is...Exists checks can trim and compare
	 * without a null test; the setters that trim would throw on a null argument.
	 */
	private String concept_ = "";
	private String systemConcept_ = "";
	private String object_ = "";
	private String attr_ = "";
	private String aggr_ = "";
	private String conceptOfObject_ = "";
	private String operation_ = "";
	private String conditionString_ = "";

	/**
	 * init does not reset this flag, so the choice carries over from page to page until it is set
	 * again.
	 */
	private boolean non_entity_cond_selected_;
	/**
	 * Indexes into domain_.getNonExistConditions(), ucm_.getNonExistActors() and
	 * domain_.getNonExistOperations(); they move forward only through the next... methods and move
	 * back only through resetToPreviousPage.
	 */
	private int ncountCond = 0, ncountActors = 0, ncountOp = 0;
	/**
	 * Stack of ReverseDomainPageData records, one for each updateDomain call; hasPreviousPages and
	 * resetToPreviousPage read it from the top.
	 */
	private Vector commands_;
	/**
	 * Collects the commands run for the page being built; init replaces it, so later commands
	 * belong to the new page.
	 */
	ReverseDomainPageData pageData_;

	public ReverseDomainDataModel(Domain dom, UseCaseModel ucm){
		initialize(dom, ucm);
	}
	
	private void initialize(Domain dom, UseCaseModel ucm){
		this.domain_ = dom;
		this.ucm_ = ucm;
		this.ncountCond = 0;
		this.ncountActors = 0;
		this.ncountOp = 0;
		this.commands_ = new Vector();
		// The counters are zeroed before init so that the first page record captures 0, 0, 0.
		init();
	}
	
	/**
	 * Clears the per-page selections and creates a new undo record holding the current cursor
	 * values, which resetToPreviousPage later restores.
	 */
	public void init() {
		entName_ = null;
		isError_ = false;
		concept_ = "";
		systemConcept_ = "";
		object_ = "";
		aggr_ = "";
		attr_ = "";
		conceptOfObject_ = "";
		operation_ = "";
		conditionString_ = "";
		pageData_ = new ReverseDomainPageData(ncountCond, ncountActors, ncountOp);
	}
	
	public String getEntityStringName() {
		return this.entName_;
	}
	
	public boolean getErrorStatus() {
		return this.isError_;
	}
	
	public String getOperation() {
		return this.operation_;
	}
	
	public String getConceptName() {
		return this.concept_;
	}
	
	public String getSystemConceptName() {
		return this.systemConcept_;
	}
	
	public String getObjectName() {
		return this.object_;
	}
	
	public String getConditionStringName() {
		return this.conditionString_;
	}
	
	public String getAggregationName() {
		return this.aggr_;
	}
	
	public String getAttributeName() {
		return this.attr_;
	}
	
	public String getConceptOfObjectName() {
		return this.conceptOfObject_;
	}
	
	/**
	 * Returns the same reference as getDomain and performs no existence test.
	 */
	public Domain getIsDomainExists() {
		return this.domain_;
	}
	
	public void setEntityStringName(String entName) {
		this.entName_ = entName;
	}
	
	public void setConceptName(String concept) {
		this.concept_ = concept.trim();
	}
	
	public void setSystemConceptName(String systemConcept) {
		this.systemConcept_ = systemConcept.trim();
	}
	
	public void setObjectName(String object) {
		this.object_ = object.trim();
	}
	
	public void setConditionStringName(String cond) {
		this.conditionString_ = cond;
	}
	
	public void setAttributeName(String attr) {
		this.attr_ = attr.trim();
	}
	
	public void setAggregationName(String aggr) {
		this.aggr_ = aggr.trim();
	}
	
	public void setConceptOfObjectName(String conceptOfObject) {
		this.conceptOfObject_ = conceptOfObject;
	}
	
	public void setDomain(Domain domain) {
		this.domain_ = domain;
	}
	
	public void setUCM(UseCaseModel ucm) {
		this.ucm_ = ucm;
	}
	
	/**
	 * These checks only tell whether a non-blank name was entered; they do not look the name up in
	 * the domain.
	 */
	public boolean isConceptExists() {
		return !this.concept_.trim().equals("");
	}

	public boolean isSystemConceptExists() {
		return !this.systemConcept_.trim().equals("");
	}
	
	public boolean isObjectExists() {
		return !this.object_.trim().equals("");
	}
	
	public boolean isAttributeExists() {
		return !this.attr_.trim().equals("");
	}
	
	public boolean isAggregationExists() {
		return !this.aggr_.trim().equals("");
	}
	
	public boolean isConceptOfObjectExists() {
		return !this.conceptOfObject_.trim().equals("");
	}
	
	public boolean isOperationExists() {
		return !this.operation_.trim().equals("");
	}
	
	public boolean isNonEntityCondSelected() {
		return ReverseDomainDataModel.this.non_entity_cond_selected_;
	}
	
	public Domain getDomain() {
		return this.domain_;
	}
	
	public UseCaseModel getUCM() {
		return this.ucm_;
	}

	public void setErrorStatus(boolean isError) {
		this.isError_ = isError;
	}
	
	public void setOperation(String operation) {
		this.operation_ = operation;
	}
	
	public void setNonEntityCondSelected(boolean value) {
		non_entity_cond_selected_ = value;
	}
	
	public int getNcountActors(){
		return ncountActors;
	}
	
	public int getNcountCond(){
		return ncountCond;
	}
	
	public int getNcountOp(){
		return ncountOp;
	}
	
	public void nextOperation(){
		ncountOp++;
	}
	
	public void nextActor(){
		ncountActors++;
	}	
	
	public void nextCondition(){
		ncountCond++;
	}
	
	/**
	 * The cursor must be below the list size, so check moreConditionsToProcess() or
	 * lastCondition() first.
	 */
	public Condition currentCondition(){
		return (Condition)domain_.getNonExistConditions().get(ncountCond);
	}

	public String currentOperationName(){
		return (String)domain_.getNonExistOperations().get(ncountOp);
	}
	
	public String currentActorName(){
		return ((Actor)ucm_.getNonExistActors().get(ncountActors)).getValue();
	}
	
	/**
	 * Together with lastOperation this tests whether the cursor is in range: with 3 operations and
	 * ncountOp 2, this is false and lastOperation is true; with ncountOp 3, both are false.
	 */
	public boolean moreOperationsToProcess(){
		if((ncountOp+1) < domain_.getNonExistOperations().size())
			return true;
		return false;
	}
	
	public boolean lastOperation(){
		if((ncountOp+1) == domain_.getNonExistOperations().size())
			return true;
		return false;
	}
	
	boolean moreActorsToProcess(){
		if((ncountActors+1) < ucm_.getNonExistActors().size())
			return true;
		return false;
	}
	
	boolean lastActor(){
		if((ncountActors+1) == ucm_.getNonExistActors().size())
			return true;
		return false;
	}
	
	boolean moreConditionsToProcess(){
		if((ncountCond+1) < domain_.getNonExistConditions().size())
			return true;
		return false;		
	}
	
	boolean lastCondition(){
		if((ncountCond+1) == domain_.getNonExistConditions().size())
			return true;
		return false;
	}
	
	public boolean hasNonExistConditions(){
		return this.domain_.hasNonExistConditions();
	}

	public boolean hasNonExistActors(){
		return this.ucm_.hasNonExistActors();
	}
	
	public boolean hasNonExistOperations(){
		return this.domain_.hasNonExistOperations();
	}
	
	/**
	 * Applies one page: it adds either a non-entity condition or the chosen entity chain, and the
	 * chain's deepest entity then receives the current condition's value and the current
	 * operation.
	 */
	void updateDomain() {

		if(isNonEntityCondSelected())
			createNonEntityCondition(domain_);
		else {
			Entity ent = createEntities(domain_);
			
			if(ent != null) {
				createEntityPossibleValue(ent);
				createEntityOperation(ent);
			}
		}
		// The record is pushed even when no command ran, so each call counts as exactly one step
		// for resetToPreviousPage; init must run before the next page so that a new record is
		// used.
		commands_.add(pageData_);
	}


	/**
	 * Each step takes the previous result as its parent. For concept "Order", aggregation "Item"
	 * and attribute "Price", the steps look up "Order", then "Order Item", then the full name of
	 * that result plus " Price", creating whichever is missing.
	 */
	private Entity createEntities(Domain domain) {
		Entity validEnt = createConceptEntity(domain);
		validEnt = createAggregateEntity(domain, validEnt);
		validEnt = createAttributeEntity(domain, validEnt);
		return validEnt;
	}

	
	private Entity createAttributeEntity(Domain domain, Entity validEnt) {
		
		if(isAttributeExists()) {
			
			String attrFullName = "";
			
			// validEnt must be non-null here; the lookup key is the parent's full name, while
			// createAggregateEntity uses the parent's short name.
			attrFullName = validEnt.getFullName() + " " + getAttributeName();
			
			if(domain.isEntity(attrFullName))
					validEnt = (Attribute)domain.getEntity(attrFullName);
			else
				validEnt = createAttribute(validEnt);
		}
		return validEnt;
	}

	/**
	 * The attribute is returned and used as the new parent even if the add command reports no
	 * success and so is not recorded for undo.
	 */
	private Attribute createAttribute(Entity validEnt) {
		Attribute attr=null;
		attr = Domain.createAttributeNamed(getAttributeName());
		performAddCommand((Block)validEnt, attr);
		return attr;
	}
	
	
	private Entity createAggregateEntity(Domain domain, Entity validEnt) {

		if(isAggregationExists()) {
			
			// The key is built from the parent's getName, not getFullName.
			String aggrFullName = validEnt.getName()+ " " + getAggregationName();
			
			if(domain.isEntity(aggrFullName))
				validEnt = (Aggregation)domain.getEntity(aggrFullName);
			else
				validEnt = createAggregateOf(validEnt);
		}

		return validEnt;
	}
		
	private Aggregation createAggregateOf(Entity validEnt) {
		Aggregation aggr =null;
		aggr =Domain.createAggregationNamed(getAggregationName());
		performAddCommand((Block)validEnt, aggr);
		return aggr;
	}

	
	/**
	 * A system concept name takes priority over a concept name. If the name exists in the domain
	 * but not as a SystemConcept, a new SystemConcept is created. The result is null when neither
	 * name is set.
	 */
	private Entity createConceptEntity(Domain domain) {
		Entity validEnt = null;
		
		if(isSystemConceptExists()) {
			if(domain.isEntity(getSystemConceptName()) && domain.getEntity(getSystemConceptName()) instanceof SystemConcept) {
				validEnt = (uced.domain.SystemConcept)domain.getEntity(getSystemConceptName());
			}
			else
				validEnt = createSystemConcept(domain);
		}			
		else if(isConceptExists()) {
			if(domain.isEntity(getConceptName()))
				validEnt = (Concept)domain.getEntity(getConceptName());
			else
				validEnt = createConcept(domain);
		}
		
		return validEnt;
	}
	
	private Concept createConcept(Domain domain) {
		Concept concept =null;;
		concept =Domain.createConceptNamed(getConceptName());
		performAddCommand(domain, concept);
		return concept;
	}
	
	private SystemConcept createSystemConcept(Domain domain) {
		SystemConcept systemConcept =null;
		systemConcept =Domain.createSystemConceptNamed(getSystemConceptName());
		performAddCommand(domain, systemConcept);
		return systemConcept;
	}
	
	
	/**
	 * The condition text is added straight under the domain, with no entity resolution.
	 */
	private void createNonEntityCondition(Domain domain) {
		String condName = getConditionStringName();
		NonEntityCondition cond =null;
		cond = Domain.createNonEntityConditionNamed(condName);
		performAddCommand(domain, cond);
	}

	
	/**
	 * Adds an operation only when an operation name is set and the operation cursor is in range.
	 * The name is derived from the use case wording by NaturalLanguageAnalyzer, and a null result
	 * adds nothing.
	 */
	void createEntityOperation(Entity ent) {
		if(isOperationExists() && (moreOperationsToProcess() || lastOperation())) {
			Operation oper=null;
			String opName = NaturalLanguageAnalyzer.getDomainOpfromUseCaseOp(getOperation(), new Vector()); 
			if(opName != null) {
				oper = Domain.createOperationNamed(opName);
				try {
					// If ent is not an AbstractActiveEntityBlock, the cast throws; the catch
					// prints the error and the page goes on without an operation.
					OperationSet opset = ((AbstractActiveEntityBlock)ent).getOperationsSet();
					performAddCommand((Block)opset, oper);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Steps past the current condition and then walks the rest. It skips any condition already in
	 * the domain as a non-entity condition and adds possible values for those whose entity exists.
	 * It stops at the first condition whose entity is missing, leaving the cursor on it.
	 */
	void updatePossibleValuesInDomain() {
		nextCondition();
		while(moreConditionsToProcess() || lastCondition()){
			Condition newCond = currentCondition();
			if(this.domain_.findNECondition(newCond.toString()) == null){
				Entity newEnt = getEntityFromCond(newCond);
				if(newEnt != null && this.domain_.isEntity(newEnt.getFullName())) {
					Entity domainEnt = this.domain_.getEntity(newEnt.getFullName());
					insertPossibleValue(domain_, domainEnt, newCond);
				}
				else
					break;
			}
			// The cursor advances only after a condition is handled, so a break leaves it pointing
			// at the unresolved condition.
			nextCondition();
		}		
	}

	/**
	 * Uses the condition under the cursor only when the cursor is in range; the cursor itself is
	 * not moved here.
	 */
	void createEntityPossibleValue(Entity ent) {
		if(moreConditionsToProcess() || lastCondition()) {
			Condition cond = currentCondition();
			insertPossibleValue(this.domain_, ent, cond);
		}			
	}
	
	/**
	 * A ConceptInstance is replaced by its parent before the value is stored. Only a
	 * DiscreteCondition yields a value, so comparison conditions add nothing.
	 */
	void insertPossibleValue(Domain domain, Entity ent, Condition cond) {
		if(ent instanceof ConceptInstance)
			ent = (Entity)((ConceptInstance)ent).getParent();
		if(cond instanceof DiscreteCondition) {

			PossibleValue val = Domain.createPossibleValueAs(((DiscreteCondition)cond).getValue());
			if(val == null) // nothing to add without a value
				return;

			// Skips the add when the domain already reports this value for the entity, so repeated
			// conditions do not duplicate values.
			if(domain.isPossibleValue(ent, val) == null) {
				PossibleValueSet pvset =((AbstractEntityBlock)ent).getPossibleValuesSet();
				performAddCommand((Block)pvset, val);
			}
		}
	}
		
	/**
	 * A result above zero from Execute counts as success; only then is the command kept for undo.
	 */
	private void performAddCommand(Block parent, Block child){
		UCEDCommand cd = new AddDomainBlockCommand(parent, child);
		int line = cd.Execute();
		if(line > 0)
			this.pageData_.addCommand(cd);
	}
	
	Entity getEntityFromCond(Condition cond) {
		if(cond instanceof DiscreteCondition){
			DiscreteCondition dc = (DiscreteCondition)cond;
			return dc.getEntity();
		}
		else if(cond instanceof ComparisonCondition){
			ComparisonCondition cc = (ComparisonCondition)cond;
			return cc.getEntity();
		}
		return null;
	}	

	/**
	 * Tests growing prefixes of the space-separated words: "Order Item Price" checks "Order",
	 * "Order Item" and "Order Item Price". Each prefix found in the domain fills the field for its
	 * kind, and if none is found the whole string is stored as the entity name.
	 */
	void initilizeDomainEntities(String entFullName) {
		String[] strEntities = entFullName.split(" ");
		String subEnt = "";
		boolean foundEnt = false;
		
		for(int i =0; i< strEntities.length; i++) {
			subEnt += " " + strEntities[i];
			subEnt = subEnt.trim();
			if(domain_.isEntity(subEnt)) {
				foundEnt = true;
				processSubEntity(subEnt, entFullName);
			}
		}
		
		if(!foundEnt)
			setEntityStringName(entFullName);
	}
	
	/**
	 * The types are tested in this order and the first match wins; an entity of any other type
	 * sets nothing.
	 */
	private void processSubEntity(String subEnt, String entFullName) {
		Entity ent = domain_.getEntity(subEnt);
		if(ent instanceof SystemConcept)
			setSystemConceptName(ent.getName());
		else if(ent instanceof Concept)
			setConceptName(ent.getName());
		else if(ent instanceof Attribute)
			setAttributeName(ent.getName());
		else if(ent instanceof Aggregation)
			setAggregationName(ent.getName());
		
	}
	
	/**
	 * Keeps, in their original order, only those actors whose trimmed value is not already a
	 * domain entity. This changes the indexes, so it belongs before the actor cursor is used.
	 */
	void removeDuplicateActors() {
		
		Vector tempActors = new Vector();
		
		for(int i =0; i< ucm_.getNonExistActors().size(); i++) {
			if(!domain_.isEntity(((Actor)ucm_.getNonExistActors().get(i)).getValue().trim()))
				tempActors.add(((Actor)ucm_.getNonExistActors().get(i)));
		}
		// Clears and refills the same list object, so every holder of that list sees the filtered
		// actors.
		ucm_.getNonExistActors().removeAllElements();
		for(int i=0; i < tempActors.size(); i++)
			ucm_.getNonExistActors().add(((Actor)tempActors.get(i)));

		tempActors.removeAllElements();
	}

	/**
	 * True while at least one page record remains to undo.
	 */
	public boolean hasPreviousPages(){
		if(commands_.size() > 0)
			return true;
		return false;
	}
	
	/**
	 * Requires hasPreviousPages(). Undoes the last page's commands and restores the cursors
	 * captured at that page's init, while the name fields and pageData_ stay as they are.
	 */
	public void resetToPreviousPage() {
		
		int last = commands_.size() - 1;
		ReverseDomainPageData pdata = (ReverseDomainPageData)commands_.remove(last);
		pdata.unexecuteAll();
		this.ncountCond = pdata.getNcountCond();
		this.ncountActors = pdata.getNcountActors();
		this.ncountOp = pdata.getNcountOp();
	}
}
