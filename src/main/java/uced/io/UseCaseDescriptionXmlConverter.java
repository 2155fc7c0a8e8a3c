/*
 * Converts use case descriptions to JDOM elements and back: build writes a root named by the
 * subclass holding a trait section and then the procedure, and the build helpers nest steps,
 * repeat blocks, extensions, operations, delays and conditions under it, while the add helpers
 * read the same element names back into model objects. The valid_ flag is shared across a
 * conversion: it starts true only with a domain, is cleared when an entity, owner or redirect
 * target is unresolved, and once false most condition loading is skipped. Loaded redirect actions
 * hold RedirectTemp placeholders until transformRedirects replaces them.
 */
package uced.io;

import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

import uced.domain.Domain;
import uced.domain.Operation;
import uced.grammar.ActiveEntity;
import uced.grammar.Condition;
import uced.grammar.Entity;
import uced.parser.RedirectTemp;
import uced.timing.AfterDelay;
import uced.timing.BeforeDelay;
import uced.timing.Delay;
import uced.timing.Duration;
import uced.usecase.description.AbstractProcedure;
import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.Action;
import uced.usecase.description.ActionStep;
import uced.usecase.description.AlternativePostCondition;
import uced.usecase.description.ConditionTrait;
import uced.usecase.description.ContinueOperation;
import uced.usecase.description.Extension;
import uced.usecase.description.ExtensionPoint;
import uced.usecase.description.IOperationInstance;
import uced.usecase.description.IncludeOperation;
import uced.usecase.description.OperationInstance;
import uced.usecase.description.ProcedureExtension;
import uced.usecase.description.Redirect;
import uced.usecase.description.RepeatBlock;
import uced.usecase.description.ResumeOperation;
import uced.usecase.description.Step;
import uced.usecase.description.Trait;
import uced.usecase.description.TraitLine;
import uced.usecase.description.UCOperation;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.usecase.description.UseCaseRedirectOperation;
import uced.usecase.description.UseCaseSequencingOperation;
import uced.util.xml.ObjectXmlConverter;

/**
 * UseCaseDescriptionXmlConverter is a class that converts a use case description
 * into its XML representation. It is an abstract class that defines the abstract
 * interface for conversion from a use case to an XML document and from an XML
 * document back to a use case description.
 *
 */

public abstract class UseCaseDescriptionXmlConverter implements ObjectXmlConverter {
	
	/** The domain context for the use case. */
	protected Domain domain_ = null;
	/** shows whether a converted XML has valid elements. */
	protected boolean valid_ = false;
	/** The steps that contain pseudo-redirects. */
	protected ArrayList<ActionStep> redirectSteps_;
	/** The use case included or resumed. */
	protected ArrayList<UseCaseRedirectOperation> redirectionOP_;
	
	/**
	 * Initializes a newly created UseCaseDescriptionXmlConverter object.
	 */
	
	public UseCaseDescriptionXmlConverter() {
		// Only the redirect list is created here; domain_ stays null and valid_ false, so the load
		// paths guarded by valid_ skip entity resolution and condition loading.
		redirectionOP_ = new ArrayList<UseCaseRedirectOperation>();
	}
	
	/**
	 * Initializes a newly created UseCaseDescriptionXmlConverter object
	 * with a particular domain context.
	 *
	 * @param domain the domain context for the use case description.
	 * @param uop the use case redirect operation
	 */
	
	public UseCaseDescriptionXmlConverter(Domain domain, ArrayList<UseCaseRedirectOperation> uop) {
		// valid_ starts true only when a domain is present, since entity lookups in
		// addOperationValue and the condition converters both work against domain_.
		domain_ = domain;
		if (domain_ == null) {
			valid_ = false;
		} else {
			valid_ = true;
		}
		// The caller's list is stored by reference, so include and resume operations found while
		// loading are appended to the list passed in. redirectSteps_ is set by neither constructor
		// and must hold a list before a redirect action is loaded.
		redirectionOP_ = uop;
	}
	
	/**
	 * Returns true when the use case description that is being built 
	 * does not include any invalid elements.
	 *
	 * @return <code>true</code> if the use case description is valid.
	 */
	
	public boolean isValidDescription() {
		return valid_;
	}
	
	/**
	 * Returns the array list of redirect operation.
	 *
	 * @return the array list of redirect operation.
	 */
	
	public ArrayList getRedirectOP() {
		// Returns the live list, not a copy, so callers see operations appended by later loads.
		return redirectionOP_;
	}
	
	/**
	 * Returns the element name for a use case description.
	 *
	 * @return a string representing an element name for a use case description.
	 */
	
	public abstract String getElementName();
	
	/**
	 * Returns true if the XML element represents a use case description
	 * that can be loaded.
	 *
	 * @param ele the element.
	 * @return <code>true</code> when the XML element represents a 
	 * use case description.
	 */
	
	public boolean canLoad(Element ele) {
		// A null element yields false rather than an exception; only the element name is compared,
		// never its content.
		if (ele != null && getElementName().equals(ele.getName())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if the object can be represented as an XML element.
	 *
	 * @param obj the object.
	 * @return <code>true</code> when the object can be converted into an
	 * XML representation.
	 */
	
	public abstract boolean canBuild(Object obj);
	
	/**
	 * Returns a use case description corresponding to the XML element.
	 *
	 * @param ele the element.
	 * @return an abstract use case description that is modelled by the XML element.
	 */
	
	public abstract Object load(Element ele);
	
	/**
	 * Creates the XML element that represents the specific use case description.
	 *
	 * @param obj the object.
	 * @return the element that represents the object.
	 */
	
	public Element build(Object obj) {
		// The root is always created, so an object this converter can't build still yields an
		// empty element named for the subclass rather than null.
		Element root = new Element(getElementName());
		if (! canBuild(obj)) {
			return root;
		}
		// The trait section is appended before buildProcedure runs, so it comes first under the
		// root.
		AbstractUseCaseDescription useCase = (AbstractUseCaseDescription) obj;
		buildDescription(root, useCase);
		buildProcedure(root, useCase);
		return root;
	}
	
	/**
	 * Creates the procedure XML element that represents the use case.
	 *
	 * @param procedureElement the XML procedure element.
	 * @param normal the use case description.
	 */
	
	protected abstract void buildProcedure(Element procedureElement, AbstractUseCaseDescription normal);
	
	/**
	 * Creates the XML element that represents an extension point.
	 *
	 * @param procedureElement the XML procedure element.
	 * @param ep the extension point.
	 */
	
	protected abstract void buildExtensionPoint(Element procedureElement, ExtensionPoint ep);
	
	/**
	 * Names the child element holding the traits; buildDescription writes it and addDescription
	 * reads it back, so both directions depend on the same name.
	 */
	protected abstract String getDescriptionName();
	
	/**
	 * Creates the procedure element that represents the given procedure
	 * element within the use case.
	 *
	 * @param procedureElement the XML procedure element.
	 * @param pelt a procedure element to be transformed into XML.
	 */
	
	protected void buildProcedureElement(Element procedureElement, UseCaseDescriptionBlock pelt) {
		// A block of none of these three types produces no XML at all.
		if (pelt instanceof Step) {
			buildStep(procedureElement, (Step) pelt);
		} else if (pelt instanceof RepeatBlock) {
			// Repeat blocks call back into this method for their children, so nested blocks and
			// steps are written at any depth.
			buildRepeatBlock(procedureElement, (RepeatBlock) pelt);
		} else if (pelt instanceof ExtensionPoint) {
			buildExtensionPoint(procedureElement, (ExtensionPoint) pelt);
		}
		return;
	}
	
	/**
	 * Creates the XML element that represents the given repeat block element
	 * within the use case procedure.
	 *
	 * @param procedureElement the XML element for the procedure.
	 * @param rblock a repeat block to be transformed into XML.
	 */
	
	protected void buildRepeatBlock(Element procedureElement, RepeatBlock rblock) {
		Element repeatElement = new Element("repeat-block");
		// The block's value becomes the element text; condition and delay are added next, then
		// children in iteration order.
		repeatElement.setText(rblock.getValue());
		buildRepeatBlockElements(repeatElement, rblock);
		Iterator childrens = rblock.getChildren();
		while (childrens.hasNext()) {
			UseCaseDescriptionBlock elt = (UseCaseDescriptionBlock) childrens.next();
			buildProcedureElement(repeatElement, elt);
		}
		procedureElement.addContent(repeatElement);
		return;
	}
	
	/**
	 * Writes the optional condition child and after_delay attribute; a block with neither gets no
	 * extra content. The delay is written in seconds after an int cast, so any fractional part is
	 * dropped.
	 */
	private void buildRepeatBlockElements(Element repeatElement, RepeatBlock rblock) {
		Condition rcond = rblock.getCondition();
		if (rcond != null) {
			Element condElement = new ConditionXmlConverter().build(rblock.getCondition());
			repeatElement.addContent(condElement);
		}
		Delay aftd = rblock.getDelay();
		if (aftd != null) {
			repeatElement.setAttribute("after_delay", Integer.toString((int)(aftd.getDurationSec())));
		}
	}
	
	/**
	 * Creates the XML element that represents the given step element
	 * within the use case procedure.
	 *
	 * @param procedureElement the XML element for the procedure.
	 * @param step a step to be transformed into XML.
	 */
	
	protected void buildStep(Element procedureElement, Step step) {
		// The step element is attached before its extensions are built; JDOM keeps the reference,
		// so extensions added afterwards still land inside it, after the operation_instance child.
		Element stepElement = new Element("step");
		builsStepElements(stepElement, step);
		procedureElement.addContent(stepElement);
		//Extensions
		Iterator extensions = step.getExtensions();
		while (extensions.hasNext()) {
			ProcedureExtension pext = (ProcedureExtension) extensions.next();
			buildExtension(stepElement, pext);
		}
		return;
	}
	
	/**
	 * Writes one operation_instance whose text is the step value and whose single child describes
	 * the operation. The instanceof checks run in this order and only the first match is written;
	 * an operation of none of these types, or null, leaves the element with text only. Extensions
	 * also use this for their actions.
	 */
	private void builsStepElements(Element stepElement, ActionStep step) {
		Element opinstElement = new Element("operation_instance");
		opinstElement.setText(step.getValue());
		IOperationInstance opinst = step.getOperation();
		if (opinst instanceof IncludeOperation) {
			buildIncludeOperation(opinstElement, (IncludeOperation) opinst);
		} else if (opinst instanceof ResumeOperation) {
			buildResumeOperation(opinstElement, (ResumeOperation) opinst);
		} else if (opinst instanceof ContinueOperation) {
			buildContinueOperation(opinstElement, (ContinueOperation) opinst);
		} else if (opinst instanceof OperationInstance) {
			buildAction(opinstElement, (OperationInstance) opinst);
		}
		stepElement.addContent(opinstElement);
	}
	
	/**
	 * A Redirect is written as isredirect=true with its trimmed step label, and a domain Operation
	 * as isredirect=false with the owner's full name and the operation value. An operation without
	 * an owner still gets its name written but clears valid_, marking the whole description
	 * invalid. Delays are optional attributes in whole seconds; the guard condition child is
	 * always built.
	 */
	private void buildAction(Element opinstElement, OperationInstance op) {
		Element opElt = new Element("action");
		UCOperation ucop = op.getOperation();
		if (ucop instanceof Redirect) {
			Redirect redir = (Redirect) ucop;
			opElt.setAttribute("isredirect", Boolean.TRUE.toString());
			opElt.setAttribute("step-number", redir.getStepLabel().trim());
		} else if (ucop instanceof Operation) {
			Operation oper = (Operation) ucop;
			opElt.setAttribute("isredirect", Boolean.FALSE.toString());
			Entity ent = oper.getOwner();
			if (ent != null) {
				opElt.setAttribute("entity", ent.getFullName());
			} else {
				valid_ = false;
			}
			opElt.setAttribute("name", oper.getValue());
		}
		Delay aftd = (Delay) op.getAfterDelay();
		Delay befd = (Delay) op.getBeforeDelay();
		if (aftd != null) {
			opElt.setAttribute("after_delay", Integer.toString((int)(aftd.getDurationSec())));
		}
		if (befd != null) {
			opElt.setAttribute("before_delay", Integer.toString((int)(befd.getDurationSec())));
		}
		opinstElement.addContent(opElt);
		Element condElement = new ConditionXmlConverter().build(op.getValidatedGuard());
		opElt.addContent(condElement);
	}
	
	/**
	 * Include and resume share this shape: a usecase attribute with the target name and a
	 * condition child, which addUCRedirectOperation reads back by splitting the attribute on
	 * commas.
	 */
	private void buildIncludeOperation(Element opinstElement, IncludeOperation op) {
		Element opElt = new Element("include_operation");
		opElt.setAttribute("usecase", op.getUseCaseName());
		Element condElement = new ConditionXmlConverter().build(op.getCondition());
		opElt.addContent(condElement);
		opinstElement.addContent(opElt);
		return;
	}
	
	/**
	 * Same layout as include_operation; only the element name differs, and that name is what
	 * addOperationInstance uses to tell them apart.
	 */
	private void buildResumeOperation(Element opinstElement, ResumeOperation op) {
		Element opElt = new Element("resume_operation");
		opElt.setAttribute("usecase", op.getUseCaseName());
		Element condElement = new ConditionXmlConverter().build(op.getCondition());
		opElt.addContent(condElement);
		opinstElement.addContent(opElt);
		return;
	}
	
	/**
	 * Continue operations carry no use case name, only the condition.
	 */
	private void buildContinueOperation(Element opinstElement, ContinueOperation op) {
		Element opElt = new Element("continue_operation");
		Element condElement = new ConditionXmlConverter().build(op.getCondition());
		opElt.addContent(condElement);
		opinstElement.addContent(opElt);
		return;
	}
	
	/**
	 * Creates the XML element that represents the given procedure extension 
	 * within the use case.
	 *
	 * @param stepElement the XML element for a step.
	 * @param extension a procedure extension to be transformed into XML.
	 */
	
	protected void buildExtension(Element stepElement, Extension extension) {
		// The extension value is the element text; the condition child comes first, then optional
		// delay attributes, then the extension's children, then the postcondition, which
		// addAnExtension finds by name regardless of position.
		Element extensionElement = new Element("extension");
		extensionElement.setText(extension.getValue());
		Element condElement = new ConditionXmlConverter().build(extension.getCondition());
		extensionElement.addContent(condElement);
		Delay aftd = extension.getAftdelay();
		Delay befd = extension.getBefdelay();
		if (aftd != null) {
			extensionElement.setAttribute("after_delay", Integer.toString((int)(aftd.getDurationSec())));
		}
		if (befd != null) {
			extensionElement.setAttribute("before_delay", Integer.toString((int)(befd.getDurationSec())));
		}
		buildExtensionElements(extensionElement, extension);
		buildExtensionPostCondition(extension, extensionElement);
		stepElement.addContent(extensionElement);
	}
	
	/**
	 * The postcondition is optional; when present its value becomes the text and its condition
	 * child is added only when the condition is non-null.
	 */
	private void buildExtensionPostCondition(Extension extension, Element extensionElement) {
		AlternativePostCondition apc = extension.getPostcondition();
		if (apc != null) {
			Element apcElement = new Element("postcondition");
			apcElement.setText(apc.getValue());
			Condition apcCond = apc.getCondition();
			if (apcCond != null) {
				Element apcCondElement = new ConditionXmlConverter().build(apcCond);
				apcElement.addContent(apcCondElement);
			}
			extensionElement.addContent(apcElement);
		}
	}
	
	/**
	 * Actions are written as full operation_instance elements, the same form a step uses, and
	 * redirects as operation_instance with a redirect action; other children are skipped. On load
	 * addExtensionElements turns each operation_instance back into an action, so redirects return
	 * as actions holding RedirectTemp placeholders.
	 */
	private void buildExtensionElements(Element extensionElement, Extension extension) {
		Iterator extelts = extension.getChildren();
		while (extelts.hasNext()) {
			Object extelt = extelts.next();
			if (extelt instanceof Action) {
				builsStepElements(extensionElement, (Action) extelt);
			}
			if (extelt instanceof Redirect) {
				buildRedirectElement(extensionElement, (Redirect) extelt);
			}
		}
	}
	
	/**
	 * Produces the same markup as the redirect branch of buildAction but without delays or a
	 * condition child; the label is trimmed so surrounding spaces never reach step-number.
	 */
	private void buildRedirectElement(Element extensionElement, Redirect redirect) {
		Element operationElement = new Element("operation_instance");
		operationElement.setText(redirect.getValue());
		Element actionElement = new Element("action");
		actionElement.setAttribute("isredirect", Boolean.TRUE.toString());
		actionElement.setAttribute("step-number", redirect.getStepLabel().trim());
		operationElement.addContent(actionElement);
		extensionElement.addContent(operationElement);
	}
	
	/**
	 * Writes a simpler form: each action as a text-only action element, plus an optional redirect
	 * element whose text is the target step value, with step-number only when the redirect has a
	 * step. addExtensionElements accepts this form as well as the operation_instance form.
	 */
	protected void buildExtensionActions(Element extensionElement, Extension extension) {
		Iterator actions = extension.getActions();
		while (actions.hasNext()) {
			Action action = (Action) actions.next();
			Element actionElement = new Element("action");
			actionElement.setText(action.getValue());
			extensionElement.addContent(actionElement);
		}
		if (extension.hasRedirect()) {
			Redirect redirect = extension.getRedirect();
			Element redirectElement = new Element("redirect");
			redirectElement.setText(redirect.getStepValue());
			if (redirect.hasStep()) {
				redirectElement.setAttribute("step-number", redirect.getStepNumber()+"");
			}
			extensionElement.addContent(redirectElement);
		}
		return;
	}
	
	/**
	 * Each trait becomes a trait element with its property in the name attribute and its value as
	 * text. Condition traits add a condition child, and each trait line becomes a traitline child
	 * in iteration order; addTrait reads these back.
	 */
	protected void buildDescription(Element root, AbstractUseCaseDescription useCase) {
		Element description = new Element(getDescriptionName());
		root.addContent(description);
		Iterator traits = useCase.getTraits();
		while (traits.hasNext()) {
			Trait tr = (Trait) traits.next();
			Element ele = new Element("trait");
			Attribute attr = new Attribute("name", tr.getProperty());
			ele.setText(tr.getValue());
			ele.setAttribute(attr);
			if (tr instanceof ConditionTrait) {
				Element condElement = new ConditionXmlConverter().build(((ConditionTrait)tr).getCondition());
				ele.addContent(condElement);
			}
			Iterator i = tr.getChildren();
			while (i.hasNext()) {
				TraitLine tl = (TraitLine)i.next();
				Element tlele = new Element("traitline");
				tlele.setText(tl.getValue());
				ele.addContent(tlele);
			}
			description.addContent(ele);
		}
	}
	
	/**
	 * Gives an element whose only content is the given text.
	 */
	protected Element getContent(String name, String text) {
		Element ele = new Element(name);
		ele.setText(text);
		return ele;
	}
	
	/**
	 * A missing description element is not an error; the use case keeps its existing traits. Every
	 * child is treated as a trait, whatever its name.
	 */
	protected void addDescription(AbstractUseCaseDescription useCase, Element useCaseElement) {
		Element descr = useCaseElement.getChild(getDescriptionName());
		if (descr == null) { return; }
		Iterator iter = descr.getChildren().iterator();
		while (iter.hasNext()) {
			Element traitElement = (Element) iter.next();
			addTrait(useCase, traitElement);
		}
	}
	
	/**
	 * setTrait must run before getTraitBlock, which looks the block up by the same property; a
	 * trait without a name attribute is stored under the empty property returned by getAttribute.
	 * Only traitline children become lines. A condition is loaded only for condition traits while
	 * valid_ is still true, and the converter's verdict then replaces valid_.
	 */
	private void addTrait(AbstractUseCaseDescription useCase, Element traitElement) {
		String property = getAttribute(traitElement, "name");
		String value = traitElement.getTextTrim();
		useCase.setTrait(property, value);
		Trait tb = useCase.getTraitBlock(property);
		Iterator i = traitElement.getChildren().iterator();
		while (i.hasNext()) {
			Element tcElement = (Element) i.next();
			if ("traitline".equals(tcElement.getName())) {
				tb.addTraitLine(tcElement.getTextTrim());
			}
		}
		if (tb instanceof ConditionTrait && valid_) {
			Element condElement = traitElement.getChild("condition");
			if (condElement != null) {
				ConditionXmlConverter converter = new ConditionXmlConverter(domain_, valid_);
				Condition cond = (Condition) converter.load(condElement);
				valid_ = converter.isValidCondition();
				((ConditionTrait)tb).setCondition(cond);
			}
		}
	}
	
	/**
	 * Redirect steps are collected only while steps are loaded, so transformRedirects can resolve
	 * them only after the procedure's steps have been added.
	 */
	protected abstract void addProcedure(AbstractUseCaseDescription useCase, Element procedureElement);
	
	/**
	 * Replaces the temporary redirects with redirects created by the procedure.
	 *
	 * @param proc the procedure.
	 * @param tredirs the temporary redirects collected.
	 */
	
	protected void transformRedirects(AbstractProcedure proc, ArrayList<ActionStep> tredirs) {
		// Each collected step must hold an OperationInstance whose operation is a RedirectTemp, as
		// addOperationValue leaves it, or the casts throw ClassCastException. The placeholder's
		// value is the raw step-number text. For example, a placeholder holding "3" is swapped for
		// whatever redirect the procedure creates for "3". When the procedure returns null, the
		// placeholder stays and valid_ is cleared.
		Iterator i = tredirs.iterator();
		while (i.hasNext()) {
			ActionStep st = (ActionStep) i.next();
			OperationInstance stiop = (OperationInstance) st.getOperation();
			RedirectTemp rt = (RedirectTemp) stiop.getOperation();
			Redirect redir = (Redirect) proc.createRedirectTo(rt.getValue());
			if (redir != null) {
				stiop.setOperation(redir);
			} else {
				valid_ = false;
			}
		}
		return;
	}
	
	/**
	 * Returns the trimmed text of the operation_instance child, or null when there is none, so
	 * addStepContent can fall back to the element's own text.
	 */
	protected String getStepValue(Element procElement) {
		String name = null;
		Element opinst = procElement.getChild("operation_instance");
		if (opinst != null) {
			name = opinst.getTextTrim();
		}
		return (name);
	}
	
	/**
	 * Only extension and operation_instance children are handled; any other child name is ignored.
	 */
	protected void addStepElements(ActionStep step, Element stepElement) {
		String name = stepElement.getName();
		
		if ("extension".equals(name)) {
			addExtension(step, stepElement);
		}
		if ("operation_instance".equals(name)) {
			addOperationInstance(step, stepElement);
		}
		return;
	}
	
	/**
	 * An after_delay that isn't an integer is silently dropped and the block keeps no delay;
	 * after_delay="5" becomes a 5-second AfterDelay. The condition is loaded only while valid_ is
	 * still true.
	 */
	protected void addRepeatBlockElement(Element repeatElement, RepeatBlock rblock) {
		Attribute aftdAttr = repeatElement.getAttribute("after_delay");
		if (aftdAttr != null) {
			try {
				int dval = aftdAttr.getIntValue();
				AfterDelay aftd = new AfterDelay(new Duration(dval, "sec"));
				rblock.setDelay(aftd);
			} catch (org.jdom.DataConversionException e) {}
		}
		Element opCond = repeatElement.getChild("condition");
		if (opCond != null && valid_) {
			ConditionXmlConverter converter = new ConditionXmlConverter(domain_, valid_);
			rblock.setCondition((Condition) converter.load(opCond));
			valid_ = converter.isValidCondition();
		}
		// add content
		Iterator repeatelts = repeatElement.getChildren().iterator();
		// Children are walked in document order; the condition child handled above passes through
		// addRepeatElementContent without effect.
		while (repeatelts.hasNext()) {
			Element repeatelt = (Element)repeatelts.next();
			addRepeatElementContent(rblock, repeatelt);
		}
	}
	
	/**
	 * Steps are created empty and then filled by addStepContent, and extension points keep only
	 * their trimmed text; other child names are ignored.
	 */
	private void addRepeatElementContent(RepeatBlock rblock, Element repeatelt) {
		String elementName = repeatelt.getName();
		
		if ("step".equals(elementName)) {
			Step rstep = rblock.addStep("");
			addStepContent(rstep, repeatelt);
		} else if ("extension-point".equals(elementName)) {
			rblock.addExtensionPoint(repeatelt.getTextTrim());
		}
	}
	
	/**
	 * The step value comes from the operation_instance text when that child exists. For
	 * <step>Pay<operation_instance>Enter card</operation_instance></step> the value is "Enter
	 * card", and only a step without that child uses its own trimmed text.
	 */
	protected void addStepContent(Step step, Element procElement) {
		String value = this.getStepValue(procElement);
		if (value == null) {
			value = procElement.getTextTrim();
		}
		step.setValue(value);
		Iterator stepelts = procElement.getChildren().iterator();
		while (stepelts.hasNext()) {
			Element stepElement = (Element)stepelts.next();
			addStepElements(step, stepElement);
		}
	}
	
	/**
	 * Children are probed in a fixed order: action, include_operation, continue_operation,
	 * resume_operation. Only the first one present is loaded, and an element with none leaves the
	 * step's operation unchanged.
	 */
	protected void addOperationInstance(ActionStep step, Element opinstElement) {
		Element opinstElt = opinstElement.getChild("action");
		if (opinstElt != null) {
			addOperationCall(step, opinstElt);
			return;
		} else {
			opinstElt = opinstElement.getChild("include_operation");
			if (opinstElt != null) {
				addIncludeOperation(step, opinstElt);
				return;
			}
			opinstElt = opinstElement.getChild("continue_operation");
			if (opinstElt != null) {
				addContinueOperation(step, opinstElt);
				return;
			}
			opinstElt = opinstElement.getChild("resume_operation");
			if (opinstElt != null) {
				addResumeOperation(step, opinstElt);
				return;
			}
		}
	}
	
	/**
	 * The condition is loaded whenever present, and the converter's result replaces valid_. The
	 * operation is attached to the step last, after its value and delays are set.
	 */
	private void addOperationCall(ActionStep step, Element opinstElement) {
		OperationInstance op = new OperationInstance();
		addOperationValue(op, step, opinstElement);
		Element opCond = opinstElement.getChild("condition");
		if (opCond != null) {
			ConditionXmlConverter converter = new ConditionXmlConverter(domain_, valid_);
			op.setCondition((Condition) converter.load(opCond));
			valid_ = converter.isValidCondition();
		}
		addDelays(opinstElement, op);
		step.setOperation(op);
		return;
	}
	
	/**
	 * Without an isredirect attribute nothing is set. A true value stores a RedirectTemp holding
	 * the raw step-number and records the step for transformRedirects. A false value, while valid_
	 * holds, resolves the entity by name in the domain and then the operation by name from it; an
	 * unknown entity clears valid_. A value JDOM can't read as boolean throws
	 * DataConversionException, which is caught, leaving the operation unset.
	 */
	private void addOperationValue(OperationInstance op, ActionStep step, Element opElt) {
		Attribute redirattr = opElt.getAttribute("isredirect");
		if (redirattr == null) { return; }
		try {
			if (redirattr.getBooleanValue()) {
				Attribute redirstep = opElt.getAttribute("step-number");
				if (redirstep != null) {
					op.setOperation(new RedirectTemp(redirstep.getValue()));
					redirectSteps_.add(step);
				}
			} else {
				String entval = opElt.getAttributeValue("entity");
				if (entval != null && valid_) {
					ActiveEntity ent = domain_.getActiveEntity(entval);
					if (ent != null ) {
						op.setEntity(ent);
						String opname = opElt.getAttributeValue("name");
						op.setOperation(ent.getOperation(opname));
					} else {
						valid_ = false;
					}
				}
			}
		} catch (org.jdom.DataConversionException e) {}
	}
	
	/**
	 * Both delays are optional whole-second attributes parsed independently, so a malformed
	 * after_delay does not stop before_delay from loading.
	 */
	private void addDelays(Element opinstElement, OperationInstance op) {
		Attribute aftdAttr = opinstElement.getAttribute("after_delay");
		if (aftdAttr != null) {
			try {
				int dval = aftdAttr.getIntValue();
				AfterDelay aftd = new AfterDelay(new Duration(dval, "sec"));
				op.setAfterDelay(aftd);
			} catch (org.jdom.DataConversionException e) {}
		}
		Attribute befdAttr = opinstElement.getAttribute("before_delay");
		if (befdAttr != null) {
			try {
				int dval = befdAttr.getIntValue();
				BeforeDelay befd = new BeforeDelay(new Duration(dval, "sec"));
				op.setBeforeDelay(befd);
			} catch (org.jdom.DataConversionException e) {}
		}
		return;
	}
	
	/**
	 * Include and resume differ only in the operation object created; name parsing, registration
	 * and condition loading are shared.
	 */
	private void addIncludeOperation(ActionStep step, Element opinstElement) {
		IncludeOperation op = new IncludeOperation();
		addUCRedirectOperation(step, opinstElement, op);
		return;
	}
	
	private void addResumeOperation(ActionStep step, Element opinstElement) {
		ResumeOperation op = new ResumeOperation();
		addUCRedirectOperation(step, opinstElement, op);
		return;
	}
	
	/**
	 * The usecase attribute may list several comma-separated names; "Login, Pay" leads to
	 * setUseCaseName("Login") and then setUseCaseName("Pay"), each trimmed. A missing attribute
	 * returns before the operation is registered or attached, so the step keeps its previous
	 * operation. The operation is added to redirectionOP_ before its condition is loaded.
	 */
	private void addUCRedirectOperation(ActionStep step, Element opinstElement, UseCaseRedirectOperation op) {
		Attribute ucAttr = opinstElement.getAttribute("usecase");
		if (ucAttr == null) {
			return;
		} else {
			String incuc = ucAttr.getValue();
			String names[] = incuc.split("[,]");
			for (int i = 0; i < names.length; i++) {
				op.setUseCaseName(names[i].trim());
			}
			redirectionOP_.add(op);
			setSequenceOperationCondition(opinstElement, op);
			step.setOperation(op);
		}
	}
	
	/**
	 * A continue operation needs no name, so it is always attached, with its condition when
	 * present and valid_ holds.
	 */
	private void addContinueOperation(ActionStep step, Element opinstElement) {
		ContinueOperation op = new ContinueOperation();
		setSequenceOperationCondition(opinstElement, op);
		step.setOperation(op);
		return;
	}
	
	/**
	 * Shared condition loader for include, resume and continue; skipped once valid_ is false, and
	 * otherwise the converter's verdict replaces valid_.
	 */
	private void setSequenceOperationCondition(Element opinstElement, UseCaseSequencingOperation op) {
		Element opCond = opinstElement.getChild("condition");
		if (opCond != null && valid_) {
			ConditionXmlConverter converter = new ConditionXmlConverter(domain_, valid_);
			op.setCondition((Condition) converter.load(opCond));
			valid_ = converter.isValidCondition();
		}
	}
	
	/**
	 * The extension is created through the step from the element's trimmed text and is then filled
	 * by addAnExtension.
	 */
	protected void addExtension(ActionStep step, Element extensionElement) {
		String value = extensionElement.getTextTrim();
		ProcedureExtension pext = (ProcedureExtension) step.addNewExtension(value);
		addAnExtension(extensionElement, pext);
	}
	
	/**
	 * The order mirrors buildExtension: condition, delays, children, postcondition. Child loading
	 * does not depend on valid_, but the condition is skipped once it is false.
	 */
	protected void addAnExtension(Element extensionElement, Extension pext) {
		Element opCond = extensionElement.getChild("condition");
		if (opCond != null && valid_) {
			ConditionXmlConverter converter = new ConditionXmlConverter(domain_, valid_);
			pext.setCondition((Condition) converter.load(opCond));
			valid_ = converter.isValidCondition();
		}
		addProcDelays(extensionElement, pext);
		addExtensionElements(extensionElement, pext);
		addExtensionPostcondition(extensionElement, pext);
	}
	
	/**
	 * The postcondition is bound to the extension's procedure when it is constructed; its own
	 * condition is loaded only while valid_ holds.
	 */
	private void addExtensionPostcondition(Element extensionElement, Extension pext) {
		Element apcElt = extensionElement.getChild("postcondition");
		if (apcElt != null) {
			AlternativePostCondition apc = new AlternativePostCondition(apcElt.getTextTrim(), pext.getProcedure());
			Element opCond = apcElt.getChild("condition");
			if (opCond != null && valid_) {
				ConditionXmlConverter converter = new ConditionXmlConverter(domain_, valid_);
				apc.setCondition((Condition) converter.load(opCond));
				valid_ = converter.isValidCondition();
			}
			pext.setPostcondition(apc);
		}
	}
	
	/**
	 * Each operation_instance child becomes an action whose operation is loaded like a step's, so
	 * redirect actions here are also collected for transformRedirects. An action child adds a
	 * text-only action. A redirect child uses its integer step-number when present, so
	 * step-number="4" calls addRedirect(4); without the attribute its text is used. A step-number
	 * that isn't an integer adds no redirect.
	 */
	protected void addExtensionElements(Element extensionElement, Extension pext) {
		Iterator extElts = extensionElement.getChildren().iterator();
		while (extElts.hasNext()) {
			Element extElt = (Element) extElts.next();
			String extEltValue = extElt.getTextTrim();
			if ("operation_instance".equals(extElt.getName())) {
				Action act = (Action) pext.addAction(extEltValue);
				addOperationInstance(act, extElt);
			} else if ("action".equals(extElt.getName())) {
				pext.addAction(extEltValue);
			}
			if ("redirect".equals(extElt.getName())) {
				Attribute stepNumberAttribute = extElt.getAttribute("step-number");
				if (stepNumberAttribute != null) {
					try {
						int redirectStepNumber = stepNumberAttribute.getIntValue();
						pext.addRedirect(redirectStepNumber);
					} catch (DataConversionException e) {}
				} else {
					pext.addRedirect(extEltValue);
				}	
			}
		}
		return;
	}
	
	/**
	 * Uses the same parsing as addDelays but stores the delays on the extension: malformed values
	 * are dropped silently, and before_delay="2" becomes a 2-second BeforeDelay.
	 */
	private void addProcDelays(Element extensionElement, Extension pext) {
		Attribute aftdAttr = extensionElement.getAttribute("after_delay");
		if (aftdAttr != null) {
			try {
				int dval = aftdAttr.getIntValue();
				AfterDelay aftd = new AfterDelay(new Duration(dval, "sec"));
				pext.setAftdelay(aftd);
			} catch (org.jdom.DataConversionException e) {}
		}
		Attribute befdAttr = extensionElement.getAttribute("before_delay");
		if (befdAttr != null) {
			try {
				int dval = befdAttr.getIntValue();
				BeforeDelay befd = new BeforeDelay(new Duration(dval, "sec"));
				pext.setBefdelay(befd);
			} catch (org.jdom.DataConversionException e) {}
		}
		return;
	}
	
	/**
	 * Never returns null: a missing element or attribute yields the empty string, which callers
	 * such as addTrait then use as an ordinary value.
	 */
	public String getAttribute(Element ele, String attrName) {
		if (ele == null) { return ""; }
		Attribute attr = ele.getAttribute(attrName);
		if (attr == null) { return ""; }
		return attr.getValue();
	}
}
