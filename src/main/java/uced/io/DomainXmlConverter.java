/*
 * Converts a domain model, a tree of Block objects rooted at a Domain, to JDOM elements and
 * creates blocks back from element data. build turns the root into a <domain> element and then
 * lets buildChildren append the child elements. buildElement and getElementName pick a tag for
 * each block by its runtime type. loadElement goes the other way, making one new block per tag:
 * named blocks take their text from the name argument, while operations, conditions and possible
 * values take theirs from the value argument.
 */
package uced.io;

import org.jdom.Element;

import uced.domain.AddCondition;
import uced.domain.Aggregation;
import uced.domain.Attribute;
import uced.domain.AttributeType;
import uced.domain.Concept;
import uced.domain.ConceptInstance;
import uced.domain.Domain;
import uced.domain.NonEntityCondition;
import uced.domain.Operation;
import uced.domain.OperationSet;
import uced.domain.PossibleValue;
import uced.domain.PossibleValueSet;
import uced.domain.Precondition;
import uced.domain.SystemConcept;
import uced.domain.WithdrawCondition;
import uced.util.Block;
import uced.util.NullBlock;

/**
 * Class responsible for transforming Domain into XML 
 * and populating the XML elements with data back in the in memory object. 
 *
 */
public class DomainXmlConverter extends AbstractXmlConverter {

    /**
     * Gets the name of the root XML element
     * @return String - the element name for the Domain element
     */
    public String getElementName() {
        return ElementConst.DOMAIN;
    }

    /**
     * Checks the object provides enough info to populate 
     * the XML element with data.
     * @return boolean true or false
     */
    public boolean canBuild(Object obj) {
        // Returns true just for Domain instances; null and every other type give false.
        if (obj == null) return false;
        
        if (obj instanceof Domain)
            return true;

        return false;
    }

    /**
     * Creates a new Domain Xml Element
     * @return an Element which is keyed on <domain>
     */
    public Element build(Object obj) {
        // An object that cannot be built still yields a <domain> element, made from a new unnamed
        // domain with no children, rather than null or an exception.
        if (!canBuild(obj)) return buildElement(Domain.createUnnamedDomain());

        Domain domain = (Domain) obj;
        // The root element is created before the children so that buildChildren has an element to
        // append them to.
        Element root = buildElement(domain);
        // buildChildren iterates through the child Blocks and appends their XML Elements 
        buildChildren(root, domain);
        return root;
    }

    /**
     * Creates the domain block matching the given element name
     * @return the new Block, or the default NullBlock for an unknown element
     */
    protected Block loadElement( String elementName , String name , String value , String type ) {
    	Block node;
        // Tags are compared exactly, with the case and hyphens spelled as in ElementConst.
        if (elementName.equals(ElementConst.DOMAIN)) {
            node = Domain.createDomainNamed(name);
        } else if (elementName.equals(ElementConst.CONCEPT)) {
            Concept concept = Domain.createConceptNamed(name);
            // removeOpSet and removePvSet are called on each new concept, system concept and
            // aggregation, and removePvSet on each attribute; <operations> and <possible-values>
            // elements are loaded by the branches below as OperationSet and PossibleValueSet
            // blocks of their own.
            concept.removeOpSet();
            concept.removePvSet();
            node = concept;
        } else if (elementName.equals(ElementConst.SYSTEMCONCEPT)) {
        	SystemConcept sconcept = Domain.createSystemConceptNamed(name);
            sconcept.removeOpSet();
            sconcept.removePvSet();
            node = sconcept;
        } else if (elementName.equals(ElementConst.NONENTITYCONDITION)) {
            node = Domain.createNonEntityConditionNamed(name);
        } else if (elementName.equals(ElementConst.ATTRIBUTE)) {
            // The type argument is used only when AttributeType.isType accepts it; for any string
            // it rejects, an untyped attribute with the same name is created instead.
            Attribute attr = AttributeType.isType(type) ? Domain.createNamedAttributeOfType(name, AttributeType.createType(type)) : Domain.createAttributeNamed(name);
            attr.removePvSet();
			node = attr;
        } else if (elementName.equals(ElementConst.CONCEPT_INSTANCE)) {
            node = Domain.createConceptInstanceNamed(name);
        } else if (elementName.equals(ElementConst.OPERATIONS)) {
            node = new OperationSet();
        } else  if (elementName.equals(ElementConst.OPERATION)) {
            // Operations, the three condition kinds and possible values read value rather than
            // name, which matches their text-content form such as <pv>A</pv>.
            node = Domain.createOperationNamed(value);
        } else  if (elementName.equals(ElementConst.PRE_CONDITION)) {
            node = Domain.createPreConditionNamed(value);
        } else  if (elementName.equals(ElementConst.ADD_CONDITION)) {
            node = Domain.createAddConditionNamed(value);
        } else  if (elementName.equals(ElementConst.WITHDRAW_CONDITION)) {
            node = Domain.createWithdrawConditionNamed(value);
        } else if (elementName.equals(ElementConst.AGGREGATION)) {
            Aggregation aggr = Domain.createAggregationNamed(name);
            aggr.removeOpSet();
            aggr.removePvSet();
            node = aggr;
        }  else if (elementName.equals(ElementConst.POSSIBLE_VALUES)) {
            node = new PossibleValueSet();
        }  else if (elementName.equals(ElementConst.PV)) {
            node = Domain.createPossibleValueAs(value);
        } else {
            // An unrecognized tag yields the NullBlock default instead of null.
            node = NullBlock.getDefault();
        }
        return node;
    }

	/**
	 * The first instanceof test that matches picks the writer, so the order decides the tag for a
	 * block that is an instance of more than one of these types. Attributes go through
	 * buildAttributeElement, and blocks that loadElement makes from value use buildSimpleElement,
	 * while the rest use buildNamedElement. Blocks that match none are written under the unknown
	 * tag.
	 */
	protected Element buildElement(Block node) {
		if( node instanceof Domain )
			return buildNamedElement(node , ElementConst.DOMAIN );
		if( node instanceof Concept )
			return buildNamedElement(node , ElementConst.CONCEPT );
		if( node instanceof SystemConcept )
			return buildNamedElement(node , ElementConst.SYSTEMCONCEPT );
		if( node instanceof NonEntityCondition )
			return buildNamedElement(node , ElementConst.NONENTITYCONDITION );
		if( node instanceof Attribute )
			return buildAttributeElement((Attribute)node , ElementConst.ATTRIBUTE );
		if( node instanceof ConceptInstance )
			return buildNamedElement((ConceptInstance)node , ElementConst.CONCEPT_INSTANCE );
		if( node instanceof OperationSet )
			return buildNamedElement(node , ElementConst.OPERATIONS );
		if( node instanceof Operation  )
			return buildSimpleElement(node , ElementConst.OPERATION );
		if( node instanceof Precondition )
			return buildSimpleElement(node , ElementConst.PRE_CONDITION );
		if( node instanceof AddCondition )
			return buildSimpleElement(node , ElementConst.ADD_CONDITION );
		if( node instanceof WithdrawCondition )
			return buildSimpleElement(node , ElementConst.WITHDRAW_CONDITION );
		if( node instanceof Aggregation )
			return buildNamedElement(node , ElementConst.AGGREGATION );
		if( node instanceof PossibleValueSet )
			return buildNamedElement(node , ElementConst.POSSIBLE_VALUES );
		if( node instanceof PossibleValue )
			return buildSimpleElement(node, ElementConst.PV );
		return buildNamedElement(node , ElementConst.UNKNOWN);
	}
	
	/**
	 * Maps a block to its tag with its own order of tests, in which SystemConcept is tested ahead
	 * of Concept; a block that matches no test gives an empty string rather than the unknown tag.
	 */
	protected String getElementName(Block aBlock) {
		String elementName = "";
		if( aBlock instanceof Domain )
			elementName = ElementConst.DOMAIN;
		else if( aBlock instanceof SystemConcept )
			elementName = ElementConst.SYSTEMCONCEPT;
		else if( aBlock instanceof Concept )
			elementName = ElementConst.CONCEPT;
		else if( aBlock instanceof Attribute )
			elementName = ElementConst.ATTRIBUTE;
		else if( aBlock instanceof ConceptInstance)
			elementName = ElementConst.CONCEPT_INSTANCE;
		else if( aBlock instanceof OperationSet ) 
			elementName = ElementConst.OPERATIONS;
		else if( aBlock instanceof Operation)
			elementName = ElementConst.OPERATION;
		else if( aBlock instanceof Precondition )
			elementName = ElementConst.PRE_CONDITION;
		else if( aBlock instanceof AddCondition )
			elementName = ElementConst.ADD_CONDITION;
		else if( aBlock instanceof WithdrawCondition )
			elementName = ElementConst.WITHDRAW_CONDITION;
		else if( aBlock instanceof Aggregation)
			elementName = ElementConst.AGGREGATION;
		else if( aBlock instanceof PossibleValueSet )
			elementName = ElementConst.POSSIBLE_VALUES;
		else if( aBlock instanceof PossibleValue )
			elementName = ElementConst.PV;
		else
			elementName = "";
		return elementName;		
	}
}
