/*
 * Each test puts the image a label provider returns for one kind of domain block onto a label in
 * an SWT shell, opens the shell, and then calls assertWasOkay. setUp makes a fresh display, shell,
 * provider and label before each test, and doImageTest uses them in a fixed order. That order is:
 * show the test description, set the label's image from the provider, run the shell, and finally
 * assert.
 */
package uced.ui.swt;

import java.io.FileWriter;
import java.io.IOException;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import uced.domain.AbstractDomainBlock;
import uced.domain.Domain;
import uced.domain.DomainBlock;
import uced.util.Block;
import uced.util.testsuite.TestCaseUI;

public class DomainLabelProviderTestUI
        extends TestCaseUI {

    Display display;
    Shell shell;
    LabelProvider labelProvider;
    Label label;

    public static void main() {
        TestRunner.run(suite());
    }

    /**
     * JUnit 3 builds the suite by reflection, so each public method whose name begins with "test"
     * becomes one case here.
     */
    public static Test suite() {
        return new TestSuite(DomainLabelProviderTestUI.class);
    }

    /**
     * JUnit calls this before every test method, so each case gets its own Display and Shell
     * rather than reusing one from an earlier case.
     */
    public void setUp() {
        display = new Display();
        shell = new Shell();
        shell.setLayout(new FillLayout());
        labelProvider = TreeLabelProvider.createLabelProvider();
        label = new Label(shell, 32);
    }

    /**
     * A block whose every overridden member does nothing or returns false, null or zero. It gives
     * the provider an element of a type other than the domain's own block types.
     */
    private class UnknownBlock
            extends AbstractDomainBlock {
        UnknownBlock() {
        }

        public void checkWithDomain(Domain d) {
        }

        public boolean canForward() {
            return false;
        }

        public boolean canBackward() {
            return false;
        }

        public boolean canIndent() {
            return false;
        }

        public boolean canOutdent() {
            return false;
        }

        protected Block doForward() {
            return null;
        }

        protected Block doBackward() {
            return null;
        }

        public DomainBlock indentAsChild(DomainBlock newBlock) {
            return null;
        }

        public DomainBlock outdentAsBrother(DomainBlock newBlock) {
            return null;
        }

        protected Block doAddLine() {
            return null;
        }

        public boolean canAddLine() {
            return false;
        }

        public boolean canRemoveLine() {
            return false;
        }
        public int htmlExportModel(int level, FileWriter writer) throws IOException
        {
        	return 0;
        }

		public Block indentAsChild(Block newBlock) {
			return null;
		}

		public Block outdentAsBrother(Block newBlock) {
			return null;
		}
    }

    public final void test_unknown() {
        doImageTest("unknown",
                    new UnknownBlock());
    }

    public final void test_Domain() {
        doImageTest("Domain Image",
                    Domain.createUnnamedDomain());
    }

    public final void test_Concept() {
        doImageTest("Concept Image",
                    Domain.createUnnamedConcept());
    }

    public final void test_Aggregation() {
        doImageTest("Aggregation Image",
                    Domain.createUnnamedAggregation());
    }

    public final void test_Attribute() {
        doImageTest("Attribute Image",
                    Domain.createAttributeNamed("abc"));
    }

    public final void test_AddCondition() {
        doImageTest("AddCondition Image",
                    Domain.createAddConditionNamed("+"));
    }

    public final void test_WithdrawCondition() {
        doImageTest("WithdrawCondition Image",
                    Domain.createUnnamedWithdrawCondition());
    }

    /**
     * The image is set on the label before ShellLauncher.run, so the shell shows it when it opens.
     * The check comes only after that call returns.
     */
    protected final void doImageTest(String testDescription,
                                     Object obj) {
        showTestDescription(testDescription);
        label.setImage(labelProvider.getImage(obj));
        ShellLauncher.run(shell,
                          display);
        assertWasOkay();
    }
}
