/*
 * Builds a JUnit 3 fixture of entities, values and state conditions that setUp recreates before
 * each test method, so no test sees another's objects. Conditions share the entity and value
 * objects: x and z get discrete conditions, and y and w get comparisons against values given as
 * strings; main runs the class with the text runner.
 */
package uced.stategraph;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import uced.grammar.Comparison;
import uced.grammar.ComparisonCondition;
import uced.grammar.DiscreteCondition;
import uced.grammar.Entity;
import uced.grammar.SimpleEntity;
import uced.grammar.SimpleValue;
import uced.grammar.Value;

/**
 * Fixture of state conditions over entities x and z (discrete values a to d) and y and w
 * (comparisons).
 */
public class StateTest2 extends TestCase {
	
	Entity x;
	Entity y;
	Entity z;
	Entity w;
	
	/**
	 * In the names, m5 stands for -5; eq, gt, lt and le are the comparison used.
	 */
	Value v_5;
	Value v_0;
	Value v_m5;
	Value v_a;
	Value v_b;
	Value v_c;
	Value v_d;
	
	StateCondition c_xa;
	StateCondition c_xb;
	StateCondition c_xc;
	StateCondition c_xd;
	
	StateCondition c_yeq5;
	StateCondition c_yeq0;
	/**
	 * y > 0.
	 */
	StateCondition c_ygt0;
	/**
	 * y <= 5.
	 */
	StateCondition c_ylem5;
	/**
	 * y > -5.
	 */
	StateCondition c_ygtm5;
	
	StateCondition c_za;
	StateCondition c_zb;
	
	StateCondition c_wgt0;
	StateCondition c_wlt0;
	StateCondition c_weq0;
	
	/**
	 * Made public, which widens TestCase's protected setUp.
	 */
	public void setUp() {
		x = new SimpleEntity("x");
		y = new SimpleEntity("y");
		z = new SimpleEntity("z");
		w = new SimpleEntity("w");
		
		v_5 = new SimpleValue("5");
		v_0 = new SimpleValue("0");
		v_m5 = new SimpleValue("-5");
		v_a = new SimpleValue("a");
		v_b = new SimpleValue("b");
		v_c = new SimpleValue("c");
		v_d = new SimpleValue("d");
		
		// All four x conditions reuse the one entity x, so they stand for different values of the
		// same entity.
		c_xa = new DiscreteCondition(x, v_a);
		c_xb = new DiscreteCondition(x, v_b);
		c_xc = new DiscreteCondition(x, v_c);
		c_xd = new DiscreteCondition(x, v_d);
		
		c_za = new DiscreteCondition(z, v_a);
		c_zb = new DiscreteCondition(z, v_b);
		
		c_yeq5 = new ComparisonCondition(y, Comparison.eq(), v_5);
		c_yeq0 = new ComparisonCondition(y, Comparison.eq(), v_0);
		c_ygt0 = new ComparisonCondition(y, Comparison.gt(), v_0);
		c_ylem5 = new ComparisonCondition(y, Comparison.le(), v_5);
		c_ygtm5 = new ComparisonCondition(y, Comparison.gt(), v_m5);
		
		// The three w conditions against 0 cover greater, less and equal.
		c_wgt0 = new ComparisonCondition(w, Comparison.gt(), v_0);
		c_wlt0 = new ComparisonCondition(w, Comparison.lt(), v_0);
		c_weq0 = new ComparisonCondition(w, Comparison.eq(), v_0);
	}
	
	/**
	 * JUnit 3 uses arg0 as the name of the test method to run.
	 */
	public StateTest2(String arg0) {
		super(arg0);
	}
	
	public static void main(String[] args) {
		TestRunner.run(StateTest2.class);
	}
}
