/*
 * Converts a scenario model tree to and from JDOM elements. Loading makes a block for each element
 * and copies a description onto scenarios. When a domain was given, it also resolves conditions,
 * delay durations and entity operations against that domain before the children are handled. One
 * valid_ flag is shared for the whole load, so one failed lookup turns off domain-dependent
 * loading for every node handled after it. Building writes each block's element with attributes
 * for its kind, and conditions are nested through ConditionXmlConverter.
 */
package uced.io;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

import uced.domain.Domain;
import uced.domain.Operation;
import uced.grammar.ActiveEntity;
import uced.grammar.Condition;
import uced.scenario.AbstractScenario;
import uced.scenario.Assertion;
import uced.scenario.ConditionGuard;
import uced.scenario.Delay;
import uced.scenario.NegativeScenario;
import uced.scenario.Scenario;
import uced.scenario.ScenarioModel;
import uced.scenario.SystemReaction;
import uced.scenario.Trigger;
import uced.timing.Duration;
import uced.util.Block;
import uced.util.NullBlock;

public class ScenarioModelXmlConverter extends AbstractXmlConverter
{
    Domain domain_ = null;
    /**
     * False when there is no domain and true when a non-null one is given. A failed delay or
     * entity lookup clears it, and the condition converter's result replaces it.
     */
    boolean valid_ = false;

    /**
     * Without a domain valid_ stays false, so loadBlock reads only names, descriptions and
     * children, never conditions, delays or operations.
     */
    public ScenarioModelXmlConverter() {
        super();
    }

    public ScenarioModelXmlConverter(Domain domain)
    {
        super();
        domain_ = domain;
        if ( domain_ == null)
            valid_ = false;
        else
            valid_ = true;
    }

    /**
     * Returns null when canLoad rejects the element, otherwise the root block of the loaded tree.
     */
    public Object load( Element ele)
    {
        if ( !canLoad( ele))
            return null;

        Block parent = loadBlock(ele);

        return parent;
    }

    protected final Block loadBlock( Element e)
    {
        Block node = loadBlockElement(e);
        // A scenario with no description attribute gets an empty description rather than null.
        if ( node instanceof AbstractScenario)
            ((AbstractScenario) node).setDescription( e.getAttributeValue( "description", ""));
        // Skipped once an earlier node has cleared valid_, so one bad node stops feature loading
        // for every node handled after it.
        if ( valid_)
            loadBlockFeatures( e, node);
        // Runs after this node's features, so any change they made to valid_ is already in effect
        // when the children are handled.
        loadBlockChildren(e, node);
        return node;
    }

    /**
     * The first type that matches wins, and only one feature set is loaded per node; nodes of no
     * listed type are left untouched.
     */
    private void loadBlockFeatures(Element e, Block node) {
        if ( node instanceof Assertion) // the assertion
        {
            Element condElement = e.getChild("condition");
            if ( condElement != null)
            {
                // The nested converter gets the current domain and flag, and its isValidCondition
                // result becomes the new valid_ for the rest of the load.
                ConditionXmlConverter converter = new ConditionXmlConverter( domain_, valid_);
                ((Assertion)node).setCondition( (Condition) converter.load(condElement));
                valid_ = converter.isValidCondition();
            }
        }
        else // a condition guard
            if ( node instanceof ConditionGuard)
            {
                Element condElement = e.getChild("condition");
                if ( condElement != null)
                {
                    ConditionXmlConverter converter = new ConditionXmlConverter( domain_, valid_);
                    ((ConditionGuard)node).setCondition( (Condition) converter.load( condElement));
                    valid_ = converter.isValidCondition();
                }
            }
            else // a delay
                if ( node instanceof Delay)
                {
                    // load the delay's value and unit
                    Delay delay = (Delay) node;
                    Attribute vattr = e.getAttribute("value");
                    Attribute uattr = e.getAttribute("unit");
                    // If either attribute is missing, the delay is left unset and valid_ is
                    // unchanged; a value such as "abc" fails conversion and clears valid_.
                    if ( vattr != null && uattr != null)
                        try {
                            delay.setDelay(vattr.getDoubleValue(), uattr.getValue());
                        } catch (DataConversionException ex) {
                            valid_ = false;
                        }
                }
                else // a system reaction
                    if ( node instanceof SystemReaction)
                    {
                        // load the entity and operation names
                        SystemReaction reac = (SystemReaction) node;
                        Attribute entattr = e.getAttribute("entity");
                        Attribute opattr = e.getAttribute("operation");
                        // Both attributes are needed; with either missing the reaction keeps no
                        // operation and valid_ is unchanged.
                        if ( entattr != null && opattr != null)
                            if ( valid_)
                            {
                                // The entity is found by its name in the domain; an unknown name
                                // clears valid_ and leaves the operation unset.
                                ActiveEntity ent = domain_.getActiveEntity( entattr.getValue());
                                if ( ent != null)
                                {
                                    String opname = opattr.getValue();
                                    // The operation is looked up by name on the resolved entity
                                    // and cast to Operation.
                                    reac.setOperation( (Operation) ent.getOperation(opname));
                                }
                                else
                                    valid_ = false;
                            }
                    }
                    else // a trigger
                        if ( node instanceof Trigger)
                        {
                            // load the entity and operation names
                            Trigger trig = (Trigger) node;
                            Attribute entattr = e.getAttribute("entity");
                            Attribute opattr = e.getAttribute("operation");
                            // Same rules as the system reaction: both attributes needed, unknown
                            // entity clears valid_.
                            if ( entattr != null && opattr != null)
                                if ( valid_)
                                {
                                    ActiveEntity ent = domain_.getActiveEntity( entattr.getValue());
                                    if ( ent != null)
                                    {
                                        String opname = opattr.getValue();
                                        trig.setOperation( (Operation) ent.getOperation(opname));
                                    }
                                    else
                                        valid_ = false;
                                }
                        }
    }

    public String getElementName()
    {
        // Root element name, also used by loadElement and buildElement for the model node.
        return "scenario-model";
    }

    public boolean canBuild(Object obj)
    {
        if ( obj != null && obj instanceof ScenarioModel)
            return true;
        else
            return false;
    }

    public Element build( Object obj)
    {
        // Any other input, null included, yields the element of a freshly created unnamed model
        // with no children.
        if ( ! canBuild(obj))
            return buildElement(ScenarioModel.createUnamedScenarioModel());
        ScenarioModel scmodel = (ScenarioModel) obj;
        Element root = buildElement( scmodel);

        buildChildren( root, scmodel);

        return root;
    }

    /**
     * Maps each known element name to the matching ScenarioModel factory, passing the name
     * attribute; an unknown name gives the shared NullBlock default.
     */
    protected Block loadElement( String elementName, String name, String value, String type)
    {
        Block node;
        if ( elementName.equals("scenario-model"))
            node = ScenarioModel.createScenarioModelNamed(name);
        else
        if ( elementName.equals("scenario"))
            node = ScenarioModel.createScenarioNamed(name);
        else
        if ( elementName.equals("negative-scenario"))
            node = ScenarioModel.createNegativeScenarioNamed(name);
        else
        if ( elementName.equals("assertion"))
            node = ScenarioModel.createAssertionNamed(name);
        else
        if ( elementName.equals("condition-guard"))
            node = ScenarioModel.createConditionGuardNamed(name);
        else
        if ( elementName.equals("delay"))
            node = ScenarioModel.createDelayNamed(name);
        else
        if ( elementName.equals("system-reaction"))
            node = ScenarioModel.createSystemReactionNamed(name);
        else
        if ( elementName.equals("trigger"))
            node = ScenarioModel.createTriggerNamed(name);
        else
            node = NullBlock.getDefault();

        return node;
    }

    protected Element buildElement(Block node)
    {
        // First matching type wins, so a block that is an instance of several listed types gets
        // the earliest element name.
        if ( node instanceof ScenarioModel)
         return buildNamedElement( node, "scenario-model");
        else
        if ( node instanceof Scenario)
         return buildNamedElement( node, "scenario").setAttribute( "description", ((Scenario) node).getDescription());
        else
        if ( node instanceof NegativeScenario)
         return buildNamedElement( node, "negative-scenario").setAttribute( "description", ((NegativeScenario) node).getDescription());
        else
        if ( node instanceof Assertion)
        {
         Element elt = buildNamedElement( node, "assertion");
         // The condition is nested as a child element, built by a converter created without a
         // domain.
         Element condElement = (new ConditionXmlConverter()).build( ((Assertion) node).getCondition());
         elt.addContent( condElement);
         return elt;
        }
        else
        if ( node instanceof ConditionGuard)
        {
         Element elt = buildNamedElement( node, "condition-guard");
         Element condElement = (new ConditionXmlConverter()).build( ((ConditionGuard) node).getCondition());
         elt.addContent( condElement);
         return elt;
        }
        else
        if ( node instanceof Delay)
        {
         Element elt = buildNamedElement( node, "delay");
         Delay delay = (Delay) node;
         Duration dur = delay.getDelay();
         // With no duration neither attribute is written, and loading then leaves the delay unset;
         // a value of 2.5 is written as "2.5" and read back by getDoubleValue.
         if ( dur != null)
         {
            elt.setAttribute( "value", Double.toString( dur.getValue()));
            elt.setAttribute( "unit", dur.getUnit().toString());
         }
         return elt;
        }
        else
        if ( node instanceof SystemReaction)
        {
         Element elt = buildNamedElement( node, "system-reaction");
         SystemReaction reac = (SystemReaction) node;
         Operation rop = reac.getOperation();
         if ( rop != null)
         {
          ActiveEntity concept = rop.getOwner();

          // With no owner only the operation attribute is written, and loading needs both, so such
          // an operation is not restored.
          if ( concept != null)
           elt.setAttribute( "entity", concept.getFullName());

          // The operation's value is the name that loading passes to getOperation on the entity.
          elt.setAttribute( "operation", rop.getValue());
         }
         return elt;
        }
        else
        if ( node instanceof Trigger)
        {
         Element elt = buildNamedElement( node, "trigger");
         Trigger trig = (Trigger) node;
         Operation rop = trig.getOperation();
         if ( rop != null)
         {
          ActiveEntity concept = rop.getOwner();

          if ( concept != null)
           elt.setAttribute( "entity", concept.getFullName());

          elt.setAttribute( "operation", rop.getValue());
         }
         return elt;
        }
        else
         return buildNamedElement( node, "unknown");
     }

    protected String getElementName(Block node)
    {
        // Names only the three container kinds; every other block gets an empty string.
        String elementName = "";
        if ( node instanceof ScenarioModel)
         elementName = "scenario-model";
        else
        if ( node instanceof Scenario)
         elementName = "scenario";
        else
        if ( node instanceof NegativeScenario)
         elementName = "negative-scenario";
        else
         elementName = "";

        return elementName;
    }

}
