package uced.usecase;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.NormalUseCaseEditor;

/**
 * Tests the NormalUseCaseEditor
 */
public class UseCaseEditorTest extends TestCase{
    
    public static void main(){
        TestRunner.run(suite());
    }
    
    public static Test suite(){
        return new TestSuite(UseCaseEditorTest.class);
    }
    
    /**
     * Build default use-case editor
     * @return the editor
     */
    protected static NormalUseCaseEditor buildUseCaseEditor(){
        
        NormalUseCaseDescription uc=new NormalUseCaseDescription();
        uc.setTrait("Title","The title should be this");
        uc.setTrait("Goal","the goal");
        uc.setTrait("Participants","robin");
        uc.addStep("1");
        uc.addStep("2");
        uc.addStep("3");
        uc.addExtension(1,"ext1");
        uc.addExtension(2,"ext2");
        uc.addExtension(3,"ext3");
        NormalUseCaseEditor uced = new NormalUseCaseEditor(uc);
        return uced;
    }
    
    /**
     * Create default normal use case description editor
     */
    public void test_createTheDefaultUseCase(){
        // A fresh editor shows only the seven traits, in this fixed order, each as "Name: " with
        // an empty value.
        NormalUseCaseEditor uced1 = new NormalUseCaseEditor();
        assertEquals("Title: ",(uced1.getLine(1)).toString());
        assertEquals("Scope: ",(uced1.getLine(2)).toString());
        assertEquals("Level: ",(uced1.getLine(3)).toString());
        assertEquals("Primary Actor: ",(uced1.getLine(4)).toString());
        assertEquals("Participants: ",(uced1.getLine(5)).toString());
        assertEquals("Goal: ",(uced1.getLine(6)).toString());
        assertEquals("Precondition: ",(uced1.getLine(7)).toString());
        assertEquals(7,(uced1.numberOfLines()));
    }
    
    /**
     * Lines are numbered from 1. For a seven-line editor both 0 and 8 are out of range and must
     * throw IllegalArgumentException.
     */
    public void test_updateLines_invalidLines(){
         NormalUseCaseEditor uced1 = new NormalUseCaseEditor();
         try {
             uced1.updateLine(0,"0");
             fail();
         }catch (IllegalArgumentException e) {
         }
         try {
             uced1.updateLine(8,"8");
             fail();
         }catch (IllegalArgumentException e1) {
         }
    }
    
    public void test_updateLines(){
        NormalUseCaseEditor uced1 = new NormalUseCaseEditor();
        uced1.updateLine(1,"1");
        uced1.updateLine(2,"2");
        uced1.updateLine(3,"3");
        uced1.updateLine(4,"4");
        uced1.updateLine(5,"5");
        uced1.updateLine(6,"6");
        uced1.updateLine(7,"7");
        assertEquals("Title: 1",(uced1.getLine(1)).toString());
        assertEquals("Scope: 2",(uced1.getLine(2)).toString());
        assertEquals("Level: 3",(uced1.getLine(3)).toString());
        assertEquals("Primary Actor: 4",(uced1.getLine(4)).toString());
        assertEquals("Participants: 5",(uced1.getLine(5)).toString());
        assertEquals("Goal: 6",(uced1.getLine(6)).toString());
        assertEquals("Precondition: 7",(uced1.getLine(7)).toString());
        assertEquals(7,(uced1.numberOfLines()));
        NormalUseCaseEditor uced2 = buildUseCaseEditor();
        uced2.updateLine(8,"valid update of line");
        assertEquals("1. valid update of line",(uced2.getLine(8)).toString());
    }
    
    public void test_getText_invalid(){
        try{
            NormalUseCaseEditor uced1 = buildUseCaseEditor();
            (uced1.getText(14)).toString();
            fail();    		
        }catch (IllegalArgumentException e){
        }
    }
    
    public void test_getText(){
        NormalUseCaseEditor uced1 = buildUseCaseEditor();
        assertEquals("The title should be this",(uced1.getText(1)).toString());
        assertEquals("",(uced1.getText(7)).toString());
        assertEquals("1",(uced1.getText(8)).toString());
        assertEquals("ext2",(uced1.getText(11)).toString());
        assertEquals("ext3",(uced1.getText(13)).toString());
    }
    
    public void test_getLabel(){
        NormalUseCaseDescription uc=new NormalUseCaseDescription();
        uc.addStep("s1");
        uc.addStep("s2");
        uc.addStep("s3");
        uc.addExtension(1,"e1");
        uc.addAction(1,1,"aha");
        uc.addStep("s4");
        NormalUseCaseEditor uced1 = new NormalUseCaseEditor(uc);
        assertEquals("Title: ",(uced1.getLabel(1)).toString());
        assertEquals("1. ",(uced1.getLabel(8)).toString());
        assertEquals("1. a. ",(uced1.getLabel(9)).toString());
        assertEquals("1. a. 1. ",(uced1.getLabel(10)).toString());
        assertEquals("2. ",(uced1.getLabel(11)).toString());
        assertEquals("3. ",(uced1.getLabel(12)).toString());
        assertEquals("4. ",(uced1.getLabel(13)).toString());
    }
    
    public void test_indentLine_step(){
        NormalUseCaseDescription uc=new NormalUseCaseDescription();
        uc.addStep("s1");
        uc.addExtension(1,"e1");
        uc.addAction(1,1,"aha");
        uc.addStep("s2");
        uc.addStep("s3");
        uc.addStep("s4");
        NormalUseCaseEditor uced1 = new NormalUseCaseEditor(uc);
        assertEquals("2. s2",(uced1.getLine(11)).toString());
        uced1.indentLine(11);
        assertEquals("1. b. s2",(uced1.getLine(11)).toString());
    }
    
    public void test_indentLine_invalid(){
        NormalUseCaseDescription uc=new NormalUseCaseDescription();
        uc.addStep("s1");
        uc.addExtension(1,"e1");
        uc.addAction(1,1,"aha");
        uc.addStep("s2");
        uc.addStep("s3");
        uc.addStep("s4");
        NormalUseCaseEditor uced1 = new NormalUseCaseEditor(uc);
        assertEquals("1. a. e1",(uced1.getLine(9)).toString());
        assertFalse(uced1.indentLine(9)>0);
        assertEquals("1. a. e1",(uced1.getLine(9)).toString());
    }

    
    
}
