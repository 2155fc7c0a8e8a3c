/*
 * JUnit 3 tests for OperationSet that plug into AbstractDomainBlockTest through getValidBlocks and
 * createMyself, then exercise the editing moves on small hand-built trees. Each test builds a tree
 * of Concept, Attribute or Aggregation blocks, checks the matching can* guard, and performs the
 * move. The result is checked either by the class at a child index or by printing the actual tree
 * and a separately built expected tree with BlockWriter and comparing the strings. Several moves
 * change the block's kind: forward and addLine produce a PossibleValueSet, backward an Attribute,
 * indenting under an Attribute a PossibleValueSet, and outdenting a nested set a Concept or
 * Aggregation.
 */
package uced.domain;

import junit.framework.Test;
import junit.framework.TestSuite;

import uced.util.Block;
import uced.util.BlockWriter;
import uced.util.Debug;
import uced.util.Vector;

public class OperationSetTest
    extends AbstractDomainBlockTest
    {
    //Implementations specifics:
        public static void main(String[] args) 
        { 
        junit.textui.TestRunner.run (suite());    
        } 

        public static Test suite()
        {
          return new TestSuite(OperationSetTest.class);
        }
        
    //implementing abstract 
        public Vector getValidBlocks()
        {
        // The inherited operation block is the only child kind the shared base-class tests should
        // find acceptable in a set.
        Vector validChildren = new Vector();
        validChildren.add(operation);
        return validChildren;
        }

        public Block createMyself()
        {
        // Supplies a fresh set named "me" for each inherited test.
        return new OperationSet("me");
        }
        
        public void test_forward()
        {
        Concept c = new Concept("c");
        OperationSet opSet = new OperationSet();
        c.addChild(opSet);
        // Under a concept, forward replaces the set at index 0 with a PossibleValueSet.
        assertTrue(opSet.canForward());
        opSet.forward();
        assertTrue(c.getChildAtIndex(0) instanceof PossibleValueSet);
        // The original set is re-added after the PossibleValueSet, and in that position forward is
        // refused.
        c.addChild(opSet);
        assertFalse(opSet.canForward());
        }
        
        public void test_backward()
        {
        Concept c = new Concept("c");
        OperationSet opSet = new OperationSet();
        // Without a parent backward is refused. Under a concept it turns the set into an Attribute
        // at index 0.
        assertFalse(opSet.canBackward());
        c.addChild(opSet);
        assertTrue(opSet.canBackward());
        opSet.backward();
        assertTrue(c.getChildAtIndex(0) instanceof Attribute);
        }
        
        public void test_indent()
        {
        Concept c = new Concept("c");
        OperationSet opSet = new OperationSet();
        c.addChild(opSet);
        // As the concept's only child, the set has no preceding sibling to indent under.
        assertFalse(opSet.canIndent());
        Attribute attr = new Attribute("attr");
        c.addChild(attr);
        c.removeChild(opSet);
        c.addChild(opSet);
        // The set is re-added after the attribute, so indent is then allowed.
        assertTrue(opSet.canIndent());
        opSet.indent();
        // Indenting under an attribute converts the set into a PossibleValueSet that becomes the
        // attribute's first child.
        assertTrue(attr.getChildAtIndex(0) instanceof PossibleValueSet);
        // The set is added again after an attribute that now already holds a PossibleValueSet, and
        // indent is refused.
        c.addChild(opSet);
        assertFalse(opSet.canIndent());        
        }
        
        public void test_outdent()
        {
        Domain d = Domain.createDomainNamed("d");
        Concept c = new Concept("c");
        OperationSet opSet = new OperationSet();
        c.addChild(opSet);
        // Without a grandparent there is nowhere to outdent to, so the guard is false until the
        // concept joins a domain.
        assertFalse(opSet.canOutdent());
        d.addChild(c);
        assertTrue(opSet.canOutdent());
        // After the outdent the domain holds two children, the second a Concept, and the set is no
        // longer under c.
        opSet.outdent();
        assertEquals(2, d.numberOfChildren());
        assertTrue(d.getChildAtIndex(1) instanceof Concept);
        assertFalse(c.isChild(opSet));
        }
    	
    	public void test_addLine() 
    	{
    		Concept c = new Concept("c");
    		OperationSet opSet = new OperationSet("opSet");
    		
    		// addLine needs a parent. The first call places a PossibleValueSet right after the
    		// set, at index 1 of the concept.
    		assertFalse(opSet.canAddLine());
    		c.addChild(opSet);
    		assertTrue(opSet.canAddLine());
    		opSet.addLine();
    		assertEquals(PossibleValueSet.class, c.getChildAtIndex(1).getClass());
    		
    		assertTrue(opSet.canAddLine());
    		// The second addLine ends with exactly one child inside the set itself, which the
    		// assertion fixes.
    		opSet.addLine();
    	    		    
    		assertEquals(1, opSet.numberOfChildren());
    		
    	}
    	
    	public void test_removeLine() 
    	{
    		Concept c = new Concept("c");
    		OperationSet opSet = new OperationSet("opSet");
    		
    		// removeLine needs a parent and takes the set out entirely, leaving the concept empty.
    		assertFalse(opSet.canRemoveLine());
    		c.addChild(opSet);
    		assertTrue(opSet.canRemoveLine());
    		opSet.removeLine();
    		assertEquals(0, c.numberOfChildren());
    	    		    
    		
    	}
    	    	

        //Tests que son de properties de OperationSet
        public void test_attributeIndent_alreadyHasAPossibleValueSet()
            {
            //construir arbol inicial
                Concept a = new Concept("a");
                Attribute b = new Attribute("b");
                OperationSet c = new OperationSet("c");
                PossibleValueSet d = new PossibleValueSet("d");
                Operation e = new Operation("e");
                a.addChild(b);
                a.addChild(c);
                b.addChild(d);
                // Attribute b already holds a PossibleValueSet, so set c, which follows it, may
                // not indent.
                assertFalse(c.canIndent());
                b.removeChild(d);
                // With d gone but an Operation now inside c, indent is still refused. indent is
                // then called anyway, and the test only requires that it returns without throwing.
                c.addChild(e);
                assertFalse(c.canIndent());
                c.indent();
            }
        
        public void test_attributeIndent_OperationSetHasChildren()
            {
            //construir arbol inicial
                Concept a = new Concept("a");
                Attribute b = new Attribute("b");
                OperationSet c = new OperationSet("c");
                Operation e = new Operation("e");
                a.addChild(b);
                a.addChild(c);
                c.addChild(e);                
                // A set that holds operations may not be indented under an attribute.
                assertFalse(c.canIndent());
            }

        public void test_attributeIndent()
            {
            //construir arbol inicial
                Concept a = new Concept("a");
                Attribute b = new Attribute("b");
                OperationSet c = new OperationSet("c");
            	a.addChild(b);
                a.addChild(c);
                // An empty set after an attribute may indent, and the expected tree shows it
                // becoming a PossibleValueSet that keeps the name "c" and is the attribute's only
                // child.
                assertTrue(c.canIndent());
                c.indent();
                
            //construir arbol esperado
                Concept newa = new Concept("a");
                Attribute newb = new Attribute("b");
                PossibleValueSet pvSet = new PossibleValueSet("c");
            	newa.addChild(newb);
                newb.addChild(pvSet);
            
            //hacer assert
                String actual = BlockWriter.getDefault().printTree(a);
                String expected = BlockWriter.getDefault().printTree(newa);
                assertEquals(expected, actual);
                assertEquals(PossibleValueSet.class, b.getChildAtIndex(0).getClass());
            }
        
        public void test_conceptIndent_alreadyHasOperationSet()
            {
            //construir arbol inicial
                Concept a = new Concept("a");
                Concept b = new Concept("b");
                OperationSet c = new OperationSet("c");
                OperationSet d = new OperationSet("d");
            	a.addChild(b);
                a.addChild(c);
                b.addChild(d);
                // Concept b already owns an operation set, so a second one may not be indented
                // into it.
                assertFalse(c.canIndent());
            }

        public void test_conceptIndent()
            {
            //construir arbol inicial
                Concept a = new Concept("a");
                Concept b = new Concept("b");
                OperationSet c = new OperationSet("c");
                Operation d = new Operation("d");
            	a.addChild(b);
                a.addChild(c);
                c.addChild(d);
                // Under a concept the set moves intact: it stays an OperationSet and keeps its
                // operation child.
                assertTrue(c.canIndent());
                c.indent();
                
            //construir arbol esperado
                Concept newa = new Concept("a");
                Concept newb = new Concept("b");
                OperationSet newc = new OperationSet("c");
                Operation newd = new Operation("d");
            	newa.addChild(newb);
                newb.addChild(newc);
                newc.addChild(newd);
            
            //hacer assert
                String actual = BlockWriter.getDefault().printTree(a);
                String expected = BlockWriter.getDefault().printTree(newa);
                assertEquals(expected, actual);
            }

        public void test_AggregationIndent_alreadyHasOperationSet()
            {
            //construir arbol inicial
                Concept a = new Concept("a");
                Aggregation b = new Aggregation("b");
                OperationSet c = new OperationSet("c");
                OperationSet d = new OperationSet("d");
            	a.addChild(b);
                a.addChild(c);
                b.addChild(d);
                // Aggregations follow the concept rule: an existing operation set blocks indenting
                // another one in.
                assertFalse(c.canIndent());
            }

        public void test_AggregationIndent()
            {
            //construir arbol inicial
                Concept a = new Concept("a");
                Aggregation b = new Aggregation("b");
                OperationSet c = new OperationSet("c");
                Operation d = new Operation("d");
            	a.addChild(b);
                a.addChild(c);
                c.addChild(d);
                assertTrue(c.canIndent());
                // As with a concept, the set and its operation move unchanged under the
                // aggregation.
                c.indent();
                
            //construir arbol esperado
                Concept newa = new Concept("a");
                Aggregation newb = new Aggregation("b");
                OperationSet newc = new OperationSet("c");
                Operation newd = new Operation("d");
            	newa.addChild(newb);
                newb.addChild(newc);
                newc.addChild(newd);
            
            //hacer assert
                String actual = BlockWriter.getDefault().printTree(a);
                String expected = BlockWriter.getDefault().printTree(newa);
                assertEquals(expected, actual);
            }
    
	    public void test_outdent_alreadyHasAnOperationSetAndHasChildren()
	        {
	        //construir arbol inicial
	            Concept a = new Concept("a");
	            Aggregation b = new Aggregation("b");
	            OperationSet c = new OperationSet("c");
	            OperationSet d = new OperationSet("d");
	            Operation e = new Operation("e");
	        	a.addChild(b);
	            a.addChild(c);
	            b.addChild(d);
	            d.addChild(e);
	            // With c already on the concept and d holding an operation, d may not outdent.
	            assertFalse(d.canOutdent());
	        }

	    public void test_outdent_noOperationSetInParent()
	        {
	        //construir arbol inicial
	            Concept a = new Concept("a");
	            Aggregation b = new Aggregation("b");
	            OperationSet c = new OperationSet("c");
	            Operation d = new Operation("d");
	        	a.addChild(b);
	            b.addChild(c);
	            c.addChild(d);
	            // When a has no operation set, c moves out of b to become a's second child. The
	            // last assertion checks that this is the same object, not a copy.
	            assertTrue(c.canOutdent());
	            c.outdent();
	            
	        //construir arbol esperado
                Concept newa = new Concept("a");
                Aggregation newb = new Aggregation("b");
	            OperationSet newc = new OperationSet("c");
	            Operation newd = new Operation("d");
            	newa.addChild(newb);
	            newa.addChild(newc);
	            newc.addChild(newd);
	        
	        //hacer assert
	            String actual = BlockWriter.getDefault().printTree(a);
	            String expected = BlockWriter.getDefault().printTree(newa);
	            assertEquals(expected, actual);
	            assertEquals(c, a.getChildAtIndex(1));
	        }
	    
	    
	    public void test_conceptOutdentHasOperation()
	        {
	        //construir arbol inicial
	            Concept a = new Concept("a");
                Concept b = new Concept("b");
	            OperationSet c = new OperationSet("c");
	            OperationSet d = new OperationSet("d");
            	a.addChild(b);
	            a.addChild(c);
	            b.addChild(d);
	      		// Empty set d may outdent even though a already has set c. The expected tree shows
	      		// it turned into a Concept named "d", inserted between b and c.
	      		assertTrue(d.canOutdent());
	     		d.outdent();	
	         
                	            
	        //construir arbol esperado
	            Concept newa = new Concept("a");
		        Concept newb = new Concept("b");
		        OperationSet newc = new OperationSet("c");
		        Concept concept = new Concept("d");
	        	newa.addChild(newb);
			    newa.addChild(concept);
		        newa.addChild(newc);
	        
	        //hacer assert
	            String actual = BlockWriter.getDefault().printTree(a);
	            String expected = BlockWriter.getDefault().printTree(newa);
	            // Both printouts go to the debug output to make a mismatch easy to inspect.
	            Debug.defaultPrintln(this, expected);
	            Debug.defaultPrintln(this, actual);
	            assertEquals(expected, actual);
	        	// Beyond the string comparison, the block right after b must be a Concept holding
	        	// "d".
	        	assertEquals(Concept.class, b.getBrotherAfterMe().getClass());
				assertEquals("d", b.getBrotherAfterMe().getValue());
	        }

	    public void test_aggregationOutdentHasOperation()
	        {
	        //construir arbol inicial
	            Concept a = new Concept("a");
                Aggregation b = new Aggregation("b");
	            OperationSet c = new OperationSet("c");
	            OperationSet d = new OperationSet("d");
            	a.addChild(b);
	            a.addChild(c);
	            b.addChild(d);
	      		assertTrue(d.canOutdent());
	     		d.outdent();	
	         
                	            
	        //construir arbol esperado
	            Concept newa = new Concept("a");
		        Concept newb = new Concept("b");
		        OperationSet newc = new OperationSet("c");
		        Concept concept = new Concept("d");
	        	newa.addChild(newb);
			    newa.addChild(concept);
		        newa.addChild(newc);
	        
	        //hacer assert
	            String actual = BlockWriter.getDefault().printTree(a);
	            String expected = BlockWriter.getDefault().printTree(newa);
	            Debug.defaultPrintln(this, expected);
	            Debug.defaultPrintln(this, actual);
	            assertEquals(expected, actual);
	        	// Only this class check pins down the new kind: an Aggregation named "d" directly
	        	// after b, matching the parent it came out of, where the previous test got a
	        	// Concept.
	        	assertEquals(Aggregation.class, b.getBrotherAfterMe().getClass());
				assertEquals("d", b.getBrotherAfterMe().getValue());
	        }
    
    }
