/*
 * JUnit 3 tests for Operation, registered with AbstractDomainBlockTest through getValidBlocks,
 * which lists the add and withdraw conditions, and createMyself. setUp builds a domain of three
 * concepts whose operation sets hold operations, some of them with condition children. It also
 * builds a parallel set of unattached "new" blocks that tests assemble into expected subtrees. The
 * BlockWriter printouts of the actual and expected subtrees are then compared. The tests show that
 * outdenting an operation out of its set turns it into a PossibleValueSet on the concept.
 * Indenting an operation under the one before it turns it into the kind of condition that
 * operation already holds.
 */
package uced.domain;

import junit.framework.Test;
import junit.framework.TestSuite;

import uced.util.Block;
import uced.util.BlockWriter;
import uced.util.Vector;

public class OperationTest extends AbstractDomainBlockTest
	{
	Domain domain;
	Concept a, e, h;
	PossibleValueSet d;
	OperationSet b, f, i;
	Operation c, g, j, m, o, p, r;
	AddCondition k, n;
	WithdrawCondition l, q;
	
	/**
	 * Mirror blocks with the same names, left unattached so each test can build only the expected
	 * subtree it compares.
	 */
	Domain newdomain;
	Concept newa, newe, newh;
	PossibleValueSet newd;
	OperationSet newb, newf, newi;
	Operation newc, newg, newj, newm, newo, newp, newr;
	AddCondition newk, newn;
	WithdrawCondition newl, newq;
	
	//Implementations specifics:
	    public static void main(String[] args) 
	    { 
	    junit.textui.TestRunner.run (suite());    
	    } 
	
	    public static Test suite()
	    {
	      return new TestSuite(OperationTest.class);
	    }
	    
	//implementing abstract
	    public Vector getValidBlocks()
	    {
	      Vector validChildren = new Vector();      
	      validChildren.add(addCondition);
	      validChildren.add(withdrawCondition);
	      return validChildren;
	    }
	
	    public Block createMyself()
	    {
	    return Domain.createOperationNamed("me");
	    }
	    
	    public void setUp()
	        {
	        // JUnit runs setUp before every test, so each test starts from an unmodified tree.
	        super.setUp();
	        domain = Domain.createDomainNamed("domain");
	        
	        a = new Concept("a");
	        b = new OperationSet("b");
	        c = new Operation("c");
	        d = new PossibleValueSet("d");
	        
	        e = new Concept("e");
	        f = new OperationSet("f");
	        g = new Operation("g");
	        
	        h = new Concept("h");
	        i = new OperationSet("i");
	        j = new Operation("j");
	        k = new AddCondition("k");
	        l = new WithdrawCondition("l");
	        m = new Operation("m");
	        n = new AddCondition("n");
	        o = new Operation("o");
	        p = new Operation("p");
	        q = new WithdrawCondition("q");
	        r = new Operation("r");


	        newdomain = Domain.createDomainNamed("domain");
	        
	        newa = new Concept("a");
	        newb = new OperationSet("b");
	        newc = new Operation("c");
	        newd = new PossibleValueSet("d");
	        
	        newe = new Concept("e");
	        newf = new OperationSet("f");
	        newg = new Operation("g");
	        
	        newh = new Concept("h");
	        newi = new OperationSet("i");
	        newj = new Operation("j");
	        newk = new AddCondition("k");
	        newl = new WithdrawCondition("l");
	        newm = new Operation("m");
	        newn = new AddCondition("n");
	        newo = new Operation("o");
	        newp = new Operation("p");
	        newq = new WithdrawCondition("q");
	        newr = new Operation("r");
	        
	        //hacer arbol inicial
		        domain.addChild(a);
		        domain.addChild(e);
		        domain.addChild(h);
		        
		        a.addChild(b);
		        // Concept a holds a PossibleValueSet after its operation set.
		        a.addChild(d);
		        
		        e.addChild(f);
		        
		        h.addChild(i);
		        b.addChild(c);
		        f.addChild(g);
		        
		        // Operations j, m, o, p and r sit in that order. j holds both conditions, m an
		        // AddCondition and p a WithdrawCondition, while o and r have none, which sets up
		        // the indent tests.
		        i.addChild(j);
		        i.addChild(m);
		        i.addChild(o);
		        i.addChild(p);
		        i.addChild(r);
		        
		        j.addChild(k);
		        j.addChild(l);
		        m.addChild(n);
		        p.addChild(q);		                
	        }
	    
		public void test_indent()
			{
				OperationSet opSet = new OperationSet("opset");	   
				Operation op = Domain.createOperationNamed("a");
				AddCondition add = Domain.createAddConditionNamed("add1");
				Operation op2 = Domain.createOperationNamed("testing");
				opSet.addChild(op);
				opSet.addChild(op2);
				
				op.addChild(add);		
				
				// Of the two operations, only the second may indent. The condition stays at index
				// 0 of the first.
				assertFalse(op.canIndent());
				assertTrue(op2.canIndent());
				
	
			assertEquals(0, op.getIndexOfChild(add));	
			}
		
		public void test_outdent()
			{
				Concept concept = new Concept("concept");
				OperationSet opSet = new OperationSet("opset");	   
				Operation op = Domain.createOperationNamed("a");
				AddCondition add = Domain.createAddConditionNamed("add1");
				Operation op2 = Domain.createOperationNamed("testing");
				Operation op3 = Domain.createOperationNamed("testing");
				opSet.addChild(op);
				opSet.addChild(op2);
				opSet.addChild(op3);
				
				op.addChild(add);
				concept.addChild(opSet);
				
				// Of three operations, only the last may outdent.
				assertFalse(op.canOutdent());
				assertFalse(op2.canOutdent());
				assertTrue(op3.canOutdent());
				
				op3.outdent();
					

				
				// Outdenting turns op3 into a PossibleValueSet placed right after the operation
				// set. op2 is still refused even though it is now the set's last operation.
				assertTrue (concept.getChildAtIndex(1)instanceof PossibleValueSet);
				assertFalse(op2.canOutdent());
			}
		
		public void test_forward()
			{
				
				Operation op = Domain.createOperationNamed("nothing");
				assertFalse(op.canForward());
			
			}
		
		public void test_backward()
			{
				Operation op = Domain.createOperationNamed("nothing");
				assertFalse(op.canBackward());
			}
		
		public void test_addLine() 
		{
		    OperationSet opSet = new OperationSet("opSet");
			Operation op = new Operation("op");
			// addLine needs a parent and inserts a new Operation right after op, at index 1.
			assertFalse(op.canAddLine());
		opSet.	addChild(op);	
			assertTrue(op.canAddLine());
			op.addLine();
			assertEquals(Operation.class, opSet.getChildAtIndex(1).getClass());		
		}
	    
		public void test_removeLine() 		
	    {
			OperationSet opSet = new OperationSet("opSet");
			Operation op = new Operation("op");
			// removeLine needs a parent and removes the operation, leaving the set empty.
			assertFalse(op.canRemoveLine());
			opSet.addChild(op);
			assertTrue(op.canRemoveLine());
			op.removeLine();
			assertEquals(0, opSet.numberOfChildren());}
		
		public void test_invalidScenarios()
			{
				// c, the only operation in b, cannot move in any direction.
				assertFalse(c.canBackward());
				assertFalse(c.canForward());
				assertFalse(c.canIndent());
				assertFalse(c.canOutdent());
				
				// m follows j but still cannot be indented.
				assertFalse(m.canIndent());
				
			}
		
		public void test_simpleOutdent()
			{
				// g, the only operation of f, outdents into a PossibleValueSet named "g" placed
				// after f on concept e.
				assertTrue(g.canOutdent());
				g.outdent();
								
				newe.addChild(newf);
				newe.addChild(new PossibleValueSet("g"));
				
				String actual = BlockWriter.getDefault().printTree(e);
				String expected = BlockWriter.getDefault().printTree(newe);
				assertEquals(expected, actual);
				
				assertEquals(PossibleValueSet.class, e.getChildAtIndex(1).getClass());
			}
		
		public void test_addConditionIndent()
			{
				// o follows m, which holds AddCondition n, and indenting makes o an AddCondition
				// that becomes m's second child.
				assertTrue(o.canIndent());
				o.indent();
				newm.addChild(newn);
				newm.addChild(new AddCondition("o"));
				
				String actual = BlockWriter.getDefault().printTree(m);
				String expected = BlockWriter.getDefault().printTree(newm);
				assertEquals(expected, actual);
				
				assertEquals(AddCondition.class, m.getChildAtIndex(1).getClass());			
			}
		
		public void test_withdrawConditionIndent()
			{
			// r follows p, which holds WithdrawCondition q, and indenting makes r a
			// WithdrawCondition placed after q.
			assertTrue(r.canIndent());
			r.indent();
			
			newp.addChild(newq);
			newp.addChild(new WithdrawCondition("r"));
			String actual = BlockWriter.getDefault().printTree(p);
			String expected = BlockWriter.getDefault().printTree(newp);
			assertEquals(expected, actual);
				
			assertEquals(WithdrawCondition.class, p.getChildAtIndex(1).getClass());			
			
			
			
		}
	}
