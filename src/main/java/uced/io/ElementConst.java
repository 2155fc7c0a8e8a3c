/*
 * Holds the XML tag and attribute names that the converters in this package use when writing
 * models to files and reading them back. Every constant is a package-private static final String,
 * so only code in uced.io can read them. The strings are grouped by the model they belong to:
 * procedure content, XML attribute names, domain blocks, use case descriptions, scenario and
 * project models, use case models and conditions.
 */
package uced.io;

/**
 * This class contains the element tag definitions that are used in the xml file 
 * when the system saves data to xml file or load data from xml file.
 *
 */
final public class ElementConst {
	/**
	 * These are element tags for procedure content; of these, ExtendUseCaseDescriptionXmlConverter
	 * reads and writes PROCEDURE and STEP.
	 */
	static final String TRAIT = "trait";
	static final String TRAITLINE = "traitline";
    static final String PROCEDURE = "procedure";
    static final String STEP = "step";
    static final String EXTENSION = "extension";
    static final String ACTION = "action";
    static final String REDIRECT = "redirect";
    static final String INCLUDEOP = "include_operation";
    static final String CONTINUEOP = "continue_operation";
    static final String RESUMEOP = "resume_operation";
    static final String RESUMED = "resumed";
    static final String OPERATIONINST = "operation_instance";
    static final String CONDITION = "condition";
    
    /**
     * These are names of XML attributes rather than elements; ATTRIBUTE_NAME is the name attribute
     * on named elements such as <concept name='c1'>.
     */
    static final String ATTRIBUTE_AFTER_DELAY = "after_delay";
    static final String ATTRIBUTE_BEFORE_DELAY = "before_delay";
    static final String ATTRIBUTE_NAME = "name";
    static final String ATTRIBUTE_STEP_NUMBER = "step-number";
    static final String ATTRIBUTE_USECASE = "usecase";
    /**
     * DomainXmlConverter.buildElement uses UNKNOWN as the tag for blocks it cannot place; its
     * loadElement has no branch for this tag and turns it into a NullBlock.
     */
    static final String UNKNOWN = "unknown";
    static final String TYPE_ATTRIBUTE = "type";
    
    /**
     * These domain tags are used in both directions by DomainXmlConverter. CONCEPT_INSTANCE is
     * spelled object in the file, not concept-instance.
     */
    static final String DOMAIN = "domain";
    static final String SYSTEMCONCEPT = "system-concept";
    static final String CONCEPT = "concept";
    static final String ATTRIBUTE = "attribute";
    static final String CONCEPT_INSTANCE = "object";
    static final String OPERATIONS = "operations";
    static final String OPERATION = "operation";
    static final String PRE_CONDITION = "precondition";
    static final String ADD_CONDITION = "addcondition";
    static final String WITHDRAW_CONDITION = "withdrawcondition";
    static final String AGGREGATION = "aggregation";
    static final String POSSIBLE_VALUES = "possible-values";
    static final String PV = "pv";    
    static final String NONENTITYCONDITION = "non-entity-condition";
    
    /**
     * USE_CASE and DESCRIPTION, despite their general names, are the extend-use-case tags that
     * ExtendUseCaseDescriptionXmlConverter returns from getElementName and getDescriptionName.
     */
    static final String USE_CASE = "extend-use-case-content";
    static final String DESCRIPTION = "extend-description";
    static final String PART = "part";
    static final String USE_CASE_CONTENT = "normal-use-case-content";
    static final String NORMAL_DESCRIPTION = "normal-description";
    static final String EXTENSIONPOINT = "extension-point";
    static final String ANYEXTENSION = "any-extension";
    static final String REPEATBLOCK = "repeat-block";
    static final String POSTCONDITION = "postcondition";

    static final String PROJECT = "project-model";
    static final String SCMODEL = "scenario-model";
    static final String SCENARIO = "scenario";
    static final String ASSERTION = "assertion";
    static final String GUARD = "condition-guard";
    static final String DELAY = "delay";
    static final String REACTION = "system-reaction";
    static final String TRIGGER = "trigger";
    static final String NSCENARIO = "negative-scenario";

    static final String UCMODEL = "use-case-model";
    static final String EXTENDUC = "extend-use-case";
    static final String NORMALUC = "normal-use-case";
    static final String ACTOR = "actor";
    static final String EXTEND_RELATION = "extend-relation";
    static final String INCLUDE_RELATION = "include-relation";
    static final String PRECEDE_RELATION = "precede-relation";
    
    /**
     * There is one element name for each condition kind; a serialized condition is one of these
     * wrapped in a <condition> element, as in <condition><null_condition /></condition>.
     */
    static final String ANYCONDITION = "any_condition";
    static final String BINARYCONDITION = "binary_condition";
    static final String BOOLEANCONDITION = "boolean_condition";
    static final String COMPARISONCONDITION = "comparison_condition";
    static final String DISCRETECONDITION = "discrete_condition";
    static final String TIMEOUTCONDITION = "timeout_condition";
    static final String SIMPLECONDITION = "simple_condition";
    static final String NULLCONDITION = "null_condition";

    /**
     * These attributes sit on the condition elements: sign, entity and value on
     * discrete_condition, comparator on comparison_condition, association on binary_condition,
     * timer and duration on timeout_condition, outcome on boolean_condition and wildcard on
     * any_condition.
     */
    static final String ATTRIBUTE_CONDITION_SIGN = "sign";
    static final String ATTRIBUTE_CONDITION_TIMER = "timer";
    static final String ATTRIBUTE_CONDITION_DURATION = "duration";
    static final String ATTRIBUTE_ENTITY_NAME = "entity";
    static final String ATTRIBUTE_VALUE = "value";
    static final String ATTRIBUTE_COMPARATOR = "comparator";
    static final String ATTRIBUTE_BOOLEAN_OUTCOME = "outcome";
    static final String ATTRIBUTE_ASSOCIATION = "association";
    static final String ATTRIBUTE_ANY_WILDCARD = "wildcard";
    static final String ATTRIBUTE_OPERATION_REDIRECT = "isredirect";
    static final String ATTRIBUTE_UNIT = "unit";
    static final String ATTRIBUTE_CONDITION_VERB = "verb";
}
