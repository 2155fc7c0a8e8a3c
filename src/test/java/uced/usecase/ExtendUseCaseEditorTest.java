/*
 * Exercises an extension use-case editor built by a GUI test helper, and setUp rebuilds the editor
 * before each test method. Several test methods are empty. The others print labels, lines, block
 * class names and line counts to standard output without assertions, so they fail only if a call
 * throws.
 */
package uced.usecase;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import uced.ui.swt.ExtendUseCaseContentTestGUI;
import uced.usecase.description.ExtendUseCaseDescription;
import uced.usecase.description.ExtendUseCaseEditor;
import uced.util.Block;

public class ExtendUseCaseEditorTest extends TestCase {

    ExtendUseCaseEditor uced_2;

    /**
     * The JUnit 3 name constructor, which the suite uses to create one instance per test method.
     */
    public ExtendUseCaseEditorTest(String name) {
        super(name);
    }

    public static void main(String args[]) {
        TestRunner.run(ExtendUseCaseEditorTest.class);
    }

    protected void setUp() throws java.lang.Exception {
        super.setUp();
        uced_2 = ExtendUseCaseContentTestGUI.buildEditor();
    }

    public void testForwardLine() {
    }

    public void testBackwardLine() {
    }

    public void testGetLabel() {
        System.out.println(uced_2.getLabel(1));
        System.out.println(uced_2.getLabel(2));
        System.out.println(uced_2.getLabel(3));
        System.out.println(uced_2.getLabel(4));
    }

    public void testGetText() {
    }

    public void testGetLine() {
        System.out.println(uced_2.getLine(1));
        System.out.println(uced_2.getLine(2));
        System.out.println(uced_2.getLine(3));
        System.out.println(uced_2.getLine(4));
    }

    public void testUpdateLine() {
    }

    public void testNumberOfLines() {
        ExtendUseCaseDescription ucd = (ExtendUseCaseDescription) uced_2.getUseCase();
        Block b1 = (Block) ucd.getBlockAtLine(3);
        System.out.println(b1.getClass().getName());
        Block b2 = (Block) ucd.getBlockAtLine(4);
        System.out.println(b2.getClass().getName());
        // Prints the description's line count and then the editor's, so the two can be compared by
        // eye.
        System.out.println(uced_2.getUseCase().numberOfLines());
        System.out.println(uced_2.numberOfLines());
    }

    public void testIndentLine() {
    }

    public void testOutdentLine() {
    }
}
