/*
 * Shared fixture for condition tests: before each test it builds a small domain of USER and ATM
 * concepts with attributes, aggregations, possible-value sets and operations whose add and
 * withdraw conditions are written in condition syntax. Concrete subclasses add the test methods
 * and read the resulting domain through the protected _domain field.
 */
package uced.grammar;

import junit.framework.TestCase;

import uced.domain.AddCondition;
import uced.domain.Aggregation;
import uced.domain.Attribute;
import uced.domain.Concept;
import uced.domain.Domain;
import uced.domain.Operation;
import uced.domain.OperationSet;
import uced.domain.PossibleValueSet;
import uced.domain.WithdrawCondition;

/**
 * <p>
 * 
 * Base class for tests concerning instances of <code>Condition</code>.<br>
 * 
 * The creation test is left to the effective Test class.
 * </p>
 */
public abstract class ConditionTest extends TestCase {
    
    /* Domain created for testing purposes.
     */
    protected Domain _domain;

    /**
     * Constructor for ConditionTest.
     * @param name
     */
    public ConditionTest(String name) {
        super(name);
    }

    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        
        // A new domain is built for each test, so changes one test makes cannot reach the next.
        _domain = Domain.createDomainNamed("test");
        
        //Attribute declaration
        
        //USER 
        Concept c1 = Domain.createConceptNamed("USER");
        _domain.addChild(c1);
        
        // Given no possible-value set, unlike identification, so it has no listed discrete values.
        Attribute atc0 = Domain.createAttributeNamed("number of attempts");
        c1.addChild(atc0);

        Attribute atc1 = Domain.createAttributeNamed("identification");
        c1.addChild(atc1);
        PossibleValueSet pv1 = Domain.createPossibleValueSet();
        pv1.addChild(Domain.createPossibleValueAs("valid"));
        pv1.addChild(Domain.createPossibleValueAs("invalid"));
        atc1.addChild(pv1);
        
        Aggregation cc1 = Domain.createAggregationNamed("Card"); 
        // Its own empty value set goes, as when a domain is loaded, so that pv11 is its only one.
        cc1.removePvSet();
        PossibleValueSet pv11 = Domain.createPossibleValueSet();
        pv11.addChild(Domain.createPossibleValueAs("out of date"));
        pv11.addChild(Domain.createPossibleValueAs("valid"));
        pv11.addChild(Domain.createPossibleValueAs("inserted"));        
        cc1.addChild(pv11);
        c1.addChild(cc1);
        
        //Operation declaration
        OperationSet ops1 = Domain.createOperationSet();
        c1.addChild(ops1);
        
        // Inserting the card adds the condition that the card is inserted and withdraws either
        // identification result, using the OR form.
        Operation op11 = Domain.createOperationNamed("insert card");
        ops1.addChild(op11);
        AddCondition adc1 = Domain.createAddConditionNamed("USER Card is inserted");
        op11.addChild(adc1);
        WithdrawCondition wdc1 = Domain.createWithdrawConditionNamed("USER identification is valid OR USER identification is invalid");
        op11.addChild(wdc1);
        
        //ATM 
        Concept c2 = Domain.createConceptNamed("ATM");
        _domain.addChild(c2);
        // Here the value set is attached to the ATM concept itself, giving the concept ON and OFF
        // values alongside its Display aggregation.
        PossibleValueSet pv21 = Domain.createPossibleValueSet();
        pv21.addChild(Domain.createPossibleValueAs("ON"));
        pv21.addChild(Domain.createPossibleValueAs("OFF"));
        c2.addChild(pv21);

        Aggregation atc2 = Domain.createAggregationNamed("Display");
        c2.addChild(atc2);
        PossibleValueSet pv22 = Domain.createPossibleValueSet();
        pv22.addChild(Domain.createPossibleValueAs("pin enter prompt"));
        pv22.addChild(Domain.createPossibleValueAs("card insert prompt"));
        atc2.addChild(pv22);
        
        //Operation declaration
        OperationSet ops2 = Domain.createOperationSet();
        c2.addChild(ops2);
        
        // The two ATM operations each add one of Display's two values, so conditions can name
        // either prompt.
        Operation op21 = Domain.createOperationNamed("ask pin");
        ops2.addChild(op21);
        AddCondition adc21 = Domain.createAddConditionNamed("ATM Display is pin enter prompt");
        op21.addChild(adc21);
        
        Operation op22 = Domain.createOperationNamed("display card prompt");
        ops2.addChild(op22);
        AddCondition adc22 = Domain.createAddConditionNamed("ATM Display is card insert prompt");
        op22.addChild(adc22);        
    }
}
