/*
 * Converts conditions to and from JDOM elements. Loading takes a "condition" element, picks the
 * kind of condition from the name of its child element and builds it from that child's attributes;
 * building writes the same shape in reverse. Binary conditions nest two "condition" elements, so
 * load and buildCondition call themselves for the operands. When a domain is given and the valid
 * flag starts true, each loaded condition is checked against the domain, and a failed check clears
 * the flag for the rest of the converter's life.
 */
package uced.io;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

import uced.domain.Domain;
import uced.grammar.AnyCondition;
import uced.grammar.Association;
import uced.grammar.BinaryCondition;
import uced.grammar.BooleanCondition;
import uced.grammar.Comparison;
import uced.grammar.ComparisonCondition;
import uced.grammar.Condition;
import uced.grammar.DiscreteCondition;
import uced.grammar.NullCondition;
import uced.grammar.Sign;
import uced.grammar.SimpleCondition;
import uced.grammar.SimpleEntity;
import uced.grammar.SimpleValue;
import uced.parser.IncorrectElementException;
import uced.stategraph.TimeOutCondition;
import uced.stategraph.Timer;
import uced.timing.Duration;
import uced.util.xml.ObjectXmlConverter;

public class ConditionXmlConverter implements ObjectXmlConverter {
	/** The domain that this condition should be validated against.
	 * If null, no validation will occur. */
	private Domain domain_;
	/**
	 * Starts false with the no-argument constructor, so validation in load only happens when the
	 * two-argument constructor is given true. Once a check fails it stays false, and
	 * isValidCondition reports it after loading.
	 */
	private boolean valid_;
	
	
	/**
	 * Constructor.
	 */
	public ConditionXmlConverter() {
		// valid_ keeps its default of false here, so load never checks conditions with a converter
		// made this way.
		domain_ = null;
	}
	
	
	/**
	 * Cosntructor.
	 */
	public ConditionXmlConverter(Domain domain, boolean valid) {
		domain_ = domain;
		valid_ = valid;
	}
	
	
	/**
	 * 
	 * @return Returns true if the conditions were valid; else false.
	 */
	public boolean isValidCondition() {
		return valid_;
	}
	

	/**
	 * @see uced.util.xml.ObjectXmlConverter#getElementName()
	 */
	public String getElementName() {
		return "condition";
	}
	
	/**
	 * Does this Object know how to build the object for the given element.
	 * @param ele The element to build.
	 * @return Returns true if the build can load the element; false otherwise.
	 */
	public boolean canLoad(Element ele) {
		if (ele == null || ! getElementName().equals(ele.getName())) {
			return false;
		}
		return true;
	}
	
	/**
	 * @see uced.util.xml.ObjectXmlConverter#canBuild(java.lang.Object)
	 */
	public boolean canBuild(Object obj) {
		if (obj == null || ! (obj instanceof Condition) ) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * Each known child name is tried in turn and a later match overwrites an earlier result, so if
	 * several are present the last in this order wins. The result is null when ele is not a
	 * "condition" element, has no known child, or that child lacks a required attribute.
	 */
	public Object load(Element ele) {
		if (!canLoad(ele)) return null;
		Element condElt = null;
		Condition result = null;
		condElt = ele.getChild("any_condition");
		if (condElt != null) {
			result =  loadAnyCondition(condElt);
		} 
		
		condElt = ele.getChild("binary_condition");
		if (condElt != null) {
			result = loadBinaryCondition(condElt);
		} 

		condElt = ele.getChild("boolean_condition");
		if (condElt != null) {
			result = loadBooleanCondition(condElt);
		} 

		condElt = ele.getChild("comparison_condition");
		if (condElt != null) {
			result = loadComparisonCondition(condElt);
		} 

		condElt = ele.getChild("discrete_condition");
		if (condElt != null) {
			result = loadDiscreteCondition(condElt);
		} 
		
		condElt = ele.getChild("timeout_condition");
		if (condElt != null) {
			result = loadTimeoutCondition(condElt);
		} 
		condElt = ele.getChild("simple_condition");
		if (condElt != null) {
			result = loadSimpleCondition(condElt);
		} 
		condElt = ele.getChild("null_condition");
		if (condElt != null) {
			result = loadNullCondition(condElt);
		} 
		// This runs on every call to load, including the recursive calls for binary operands, so a
		// failed check on either operand clears the flag even if the outer check would pass.
		if (result != null && domain_ != null && valid_) {
			try {
				result.checkWithDomain(domain_);
			} catch (IncorrectElementException e) {
				//XXX Log warning message
				valid_ = false;
			}
		}
		return result;
	}
	
	
	private Condition loadNullCondition(Element condElt) {
		return NullCondition.getDefault();
	}
	
	
	private Condition loadSimpleCondition(Element condElt) {
		// Only value is required; a missing sign attribute reaches the Sign constructor as null.
		String sval = condElt.getAttributeValue("sign");
		String value = condElt.getAttributeValue("value");
		if (value != null) {
			return new SimpleCondition(value, new Sign(sval));
		}
		return null;
	}

	
	private Condition loadTimeoutCondition(Element condElt) {
		//Types are: timer duration
		org.jdom.Attribute tattr = condElt.getAttribute("timer");
		// Both timer and duration are required. A non-integer timer, a non-numeric duration or any
		// exception from the constructors gives null. The duration is read in seconds, matching
		// buildTimeOutCondition: duration="1.5" loads as 1.5 seconds.
		if (tattr == null) return null;
		org.jdom.Attribute dattr = condElt.getAttribute("duration");
		if (dattr == null) return null;
		try {
			return new TimeOutCondition(new Timer(tattr.getIntValue()), new Duration(dattr.getDoubleValue(),"sec"));
		} catch(Exception e) {
			return null;
		}
	}

	
	private Condition loadDiscreteCondition(Element condElt) {
		//Types are: sign value verb entity
		String sign = condElt.getAttributeValue("sign");
		String entity = condElt.getAttributeValue("entity");
		String value = condElt.getAttributeValue("value");
		// Sign, entity and value are required, while verb is optional and set to null when absent.
		// The whole entity string becomes one name part, so an entity built from parts "train" and
		// "a" comes back as the single part "train a"; it still compares equal because
		// SimpleEntity.equals compares full names.
		if (sign != null && entity != null && value != null) {
			DiscreteCondition cond = new DiscreteCondition(
				new Sign(sign), 
				new SimpleEntity(entity), 
				new SimpleValue(value) 
			);
			String verb = condElt.getAttributeValue("verb");
			cond.setVerb(verb);
			return cond;
		}
		return null;
	}
	
	
	private Condition loadComparisonCondition(Element condElt) {
		//Types are: comparator verb entity value
		String comp = condElt.getAttributeValue("comparator");
		String entity = condElt.getAttributeValue("entity");
		String value = condElt.getAttributeValue("value");
		// Comparator, entity and value are required; the verb and entity are handled as in
		// loadDiscreteCondition.
		if (comp != null && entity != null && value != null) {
			ComparisonCondition cond = new ComparisonCondition(
				new SimpleEntity(entity), 
				new Comparison(comp), 
				new SimpleValue(value) 
			);
			String verb = condElt.getAttributeValue("verb");
			cond.setVerb(verb);
			return cond;
		}
		return null;
	}
	
	
	private Condition loadBooleanCondition(Element condElt) {
		//Types are: outcome
		org.jdom.Attribute outcAttr = condElt.getAttribute("outcome");
		// The outcome attribute is required, and text that JDOM cannot read as a boolean gives
		// null.
		if (outcAttr == null) return null;
		try {
			return new BooleanCondition(outcAttr.getBooleanValue());
		} catch (DataConversionException e) {
			return null;
		}
	}
	
	
	private Condition loadBinaryCondition(Element condElt) {
		//Types are: association
		String comp = condElt.getAttributeValue("association");
		if (comp != null ) {
			// The operands are the first two child elements, each loaded as a "condition" element.
			// With fewer than two children the array access throws and the catch returns null. A
			// child that is not a "condition" element loads as null, which also gives null. Any
			// children after the second are ignored.
			Object conds[] = condElt.getChildren().toArray();
			try {
				Condition c0 = (Condition) load((Element) conds[0]);
				Condition c1 = (Condition) load((Element) conds[1]);
				if (c0 != null && c1 != null) {
					return new BinaryCondition(c0, new Association(comp), c1);
				}
			} catch (Exception e) {
				// do nothing
			}
		} 
		return null;
	}   

	
	private Condition loadAnyCondition(Element condElt) {
		//Type is: wildcard entity
		String entity = condElt.getAttributeValue("entity");
		if (entity != null) {
			// Entity is required, and a wildcard that does not read as a boolean gives null.
			org.jdom.Attribute wcAttr = condElt.getAttribute("wildcard");
			try {
				return new AnyCondition(new SimpleEntity(entity), wcAttr.getBooleanValue());
			} catch (DataConversionException e) {
				// do nothing
			}
		}
		return null;
	}
	
	/**
	 * @see uced.util.xml.ObjectXmlConverter#build(java.lang.Object)
	 */
	public Element build(Object obj) {
		// The root is always a "condition" element. For an object canBuild rejects, or a Condition
		// of a kind not listed below, it stays empty, and load turns such an element back into
		// null.
		Element root = new Element(getElementName());
		buildCondition(obj, root);
		return root;
	}
	
	
	private void buildCondition(Object obj, Element root) {
		if (! canBuild(obj)) return;
		// The first matching instanceof test wins, so an object that is an instance of more than
		// one listed kind is written as the earliest of them.
		if (obj instanceof AnyCondition) {
			buildAnyCondition((AnyCondition)obj, root);
		} else if (obj instanceof BinaryCondition) {
			buildBinaryCondition((BinaryCondition)obj, root);
		}  else if (obj instanceof BooleanCondition) {
			buildBooleanCondition((BooleanCondition)obj, root);
		} else if (obj instanceof ComparisonCondition) {
			buildComparisonCondition((ComparisonCondition)obj, root);
		} else if (obj instanceof DiscreteCondition) {
			buildDiscreteCondition((DiscreteCondition)obj, root);
		} else if (obj instanceof TimeOutCondition) {
			buildTimeOutCondition((TimeOutCondition)obj, root);
		} else if (obj instanceof SimpleCondition) {
			buildSimpleCondition((SimpleCondition)obj, root);
		} else if (obj instanceof NullCondition) {
			buildNullCondition((NullCondition)obj, root);
		}
	}
	private void buildNullCondition(NullCondition condition, Element root) {
		Element element = new Element("null_condition");
		root.addContent(element);
	}
	
	
	private void buildSimpleCondition(SimpleCondition condition, Element root) {
		//Types are: sign value
		Element element = new Element("simple_condition");
		element.setAttribute("sign", condition.getSign().getValue());
		element.setAttribute("value", condition.getValue());
		root.addContent(element);
	}

	
	private void buildTimeOutCondition(TimeOutCondition condition, Element root) {
		//Types are: timer duration
		Element element = new Element("timeout_condition");
		// Only the timer's integer id is written; load makes a new Timer from that id.
		element.setAttribute("timer", Integer.toString(condition.getTimer().getId()));
		// Written as seconds, fraction included; loading reads it back as seconds.
		element.setAttribute("duration", Double.toString(condition.getDuration().toSecond()));
		root.addContent(element);
	}

	
	private void buildDiscreteCondition(DiscreteCondition condition, Element root) {
		//Types are: sign value verb entity
		Element element = new Element("discrete_condition");
		element.setAttribute("sign", condition.getSign().getValue());
		// The full name joins the entity's parts with single spaces.
		element.setAttribute("entity", condition.getEntity().getFullName());
		element.setAttribute("value", condition.getValue());
		// The verb is omitted when null, so load reads it back as null.
		if (condition.getVerb() != null) {
			element.setAttribute("verb", condition.getVerb());
		}
		root.addContent(element);
	}
	
	
	private void buildComparisonCondition(ComparisonCondition condition, Element root) {
		//Types are: comparator verb entity value
		Element element = new Element("comparison_condition");
		element.setAttribute("comparator", condition.getComparison().toString());
		element.setAttribute("entity", condition.getEntity().getFullName());
		element.setAttribute("value", condition.getValue().toString());
		if (condition.getVerb() != null) {
			element.setAttribute("verb", condition.getVerb());
		}
		root.addContent(element);
	}
	
	
	private void buildBooleanCondition(BooleanCondition condition, Element root) {
		//Types are: outcome
		Element element = new Element("boolean_condition");
		element.setAttribute("outcome", Boolean.toString(condition.getOutcome()));
		root.addContent(element);
	}

	
	private void buildBinaryCondition(BinaryCondition condition, Element root) {
		//Types are: association
		Element element = new Element("binary_condition");
		element.setAttribute("association", condition.getAssociation().toString());
		// Each operand gets its own "condition" wrapper so that loadBinaryCondition can pass
		// children 0 and 1 straight to load; adding first then second keeps the operand order.
		Element elec1 = new Element("condition");
		buildCondition(condition.getFirstCondition(),elec1);
		Element elec2 = new Element("condition");
		buildCondition(condition.getSecondCondition(),elec2);
		element.addContent(elec1);
		element.addContent(elec2);
		root.addContent(element);
	}

	
	private void buildAnyCondition(AnyCondition condition, Element root) {
		//Type is: wildcard entity
		Element element = new Element("any_condition");
		element.setAttribute("entity", condition.getEntity().getFullName());
		// Written as "true" or "false", which loadAnyCondition reads back with getBooleanValue.
		element.setAttribute("wildcard", Boolean.toString(condition.isWildCarded()));
		root.addContent(element);		
	}
}
