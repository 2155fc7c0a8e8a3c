/*
 * Tests WithdrawCondition against the shared AbstractDomainBlockTest contract and through
 * scenarios on a small tree built in setUp. The tree is an OperationSet a holding Operation d with
 * e, and Operation i with j and k. Each moving scenario moves one condition, wires the new* copies
 * into the expected shape and compares both trees as text printed by BlockWriter. It then checks
 * the class of the block left in the moved one's place.
 */
package uced.domain;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import uced.util.Block;
import uced.util.BlockWriter;
import uced.util.Vector;

public class WithdrawConditionTest extends AbstractDomainBlockTest {

  /** Program entry point. */
  public static void main() {
    TestRunner.run(suite());
  }

  /**
   * Creates a new suite test containing all the test defined in this class.
   */
  public static Test suite() {
    return new TestSuite(WithdrawConditionTest.class);
  }

  /* (non-Javadoc)
   * @see uced.domain.AbstractDomainBlockTest#getValidBlocks()
   */
  @Override
  public Vector getValidBlocks() {
    // The empty list declares no valid children.
    Vector validChildren = new Vector();
    return validChildren;
  }

  /* (non-Javadoc)
   * @see uced.domain.AbstractDomainBlockTest#createMyself()
   */
  @Override
  public Block createMyself() {
    return Domain.createWithdrawConditionNamed("me");
  }

  /**
   * These are fixture nodes; setUp links them as a{d{e}, i{j, k}}.
   */
  OperationSet a;

  Operation d, i;

  WithdrawCondition e, h, j, k;

  OperationSet newa;

  Operation newd, newi;

  WithdrawCondition newe, newh, newj, newk;

  @Override
  public void setUp() {
    super.setUp();
    a = new OperationSet("a");
    d = new Operation("d");
    i = new Operation("i");
    e = new WithdrawCondition("e");
    h = new WithdrawCondition("h");
    j = new WithdrawCondition("j");
    k = new WithdrawCondition("k");

    a.addChild(d);
    a.addChild(i);

    d.addChild(e);

    i.addChild(j);
    i.addChild(k);

    // These are unlinked twins of the fixture; each scenario attaches only those its expected tree
    // needs.
    newa = new OperationSet("a");
    newd = new Operation("d");
    newi = new Operation("i");
    newe = new WithdrawCondition("e");
    newh = new WithdrawCondition("h");
    newj = new WithdrawCondition("j");
    newk = new WithdrawCondition("k");
  }

  @Override
  public void test_indent() {
    WithdrawCondition with = Domain.createWithdrawConditionNamed("bah");
    assertFalse(with.canIndent());
  }

  @Override
  public void test_outdent() {
    OperationSet opSet = new OperationSet("opset");
    Operation op = Domain.createOperationNamed("op");
    AddCondition add1 = Domain.createAddConditionNamed("add1");
    AddCondition add2 = Domain.createAddConditionNamed("add2");
    AddCondition add3 = Domain.createAddConditionNamed("add3");
    WithdrawCondition with1 = Domain.createWithdrawConditionNamed("with1");
    WithdrawCondition with2 = Domain.createWithdrawConditionNamed("with2");
    WithdrawCondition with3 = Domain.createWithdrawConditionNamed("with3");

    // op holds three add conditions followed by three withdraw conditions.
    op.addChild(add1);
    op.addChild(add2);
    op.addChild(add3);
    op.addChild(with1);
    op.addChild(with2);
    op.addChild(with3);

    // canOutdent checks the parent's parent, so with1 cannot outdent until op sits in opSet.
    assertFalse(with1.canOutdent());
    opSet.addChild(op);
    assertTrue(with1.canOutdent());

    // Outdenting with1 puts a new Operation at index 1 of opSet, right after op. The withdraw
    // conditions that followed with1, with2 and with3, move under it.
    with1.outdent();
    Block b = opSet.getChildAtIndex(1);
    assertTrue(b instanceof Operation);
    assertTrue(b.isChild(with2));
    assertTrue(b.isChild(with3));
  }

  @Override
  public void test_forward() {
    Operation o = Domain.createOperationNamed("o");
    WithdrawCondition with = Domain.createWithdrawConditionNamed("bah");

    o.addChild(with);
    assertFalse(with.canForward());
  }

  @Override
  public void test_backward() {
    Operation o = Domain.createOperationNamed("o");
    WithdrawCondition with = Domain.createWithdrawConditionNamed("bah");

    o.addChild(with);
    assertTrue(with.canBackward());
    // backward runs doBackward, which builds an AddCondition with the same value and rebrands with
    // into it. Index 0 of o then holds the AddCondition and with is no longer a child.
    with.backward();
    Block block1 = o.getChildAtIndex(0);
    assertTrue(block1 instanceof AddCondition);
    assertFalse(o.isChild(with));
  }

  @Override
  public void test_addLine() {
    Operation o = Domain.createOperationNamed("o");
    WithdrawCondition with = Domain.createWithdrawConditionNamed("bah");

    // addLine needs a parent. It inserts another WithdrawCondition at index 1 of o, right after
    // with.
    assertFalse(with.canAddLine());
    o.addChild(with);
    assertTrue(with.canAddLine());
    with.addLine();
    assertEquals(WithdrawCondition.class, o.getChildAtIndex(1).getClass());
  }

  @Override
  public void test_removeLine() {
    Operation o = Domain.createOperationNamed("o");
    WithdrawCondition with = Domain.createWithdrawConditionNamed("bah");

    // removeLine needs a parent and leaves o empty.
    assertFalse(with.canRemoveLine());

    o.addChild(with);
    assertTrue(with.canRemoveLine());
    with.removeLine();

    assertEquals(0, o.numberOfChildren());
  }

  public void test_invalidScenarios() {
    // e, the only child of Operation d, is expected to refuse both forward and indent.
    assertFalse(e.canForward());
    assertFalse(e.canIndent());
  }

  public void test_goingBackward() {
    assertTrue(e.canBackward());
    // e going backward becomes AddCondition e as d's only child, and the subtree under i is
    // untouched.
    e.backward();
    newa.addChild(newd);
    newa.addChild(newi);
    newd.addChild(new AddCondition("e"));
    newi.addChild(newj);
    newi.addChild(newk);
    String actual = BlockWriter.getDefault().printTree(a);
    String expected = BlockWriter.getDefault().printTree(newa);
    assertEquals(expected, actual);
    assertEquals(AddCondition.class, d.getChildAtIndex(0).getClass());
  }

  public void test_simpleOutdent() {
    assertTrue(e.canOutdent());
    // Outdenting e leaves d empty and makes it Operation e between d and i, at index 1 of a.
    e.outdent();
    newa.addChild(newd);
    newa.addChild(new Operation("e"));
    newa.addChild(newi);
    newi.addChild(newj);
    newi.addChild(newk);
    String actual = BlockWriter.getDefault().printTree(a);
    String expected = BlockWriter.getDefault().printTree(newa);
    assertEquals(expected, actual);
    assertEquals(Operation.class, a.getChildAtIndex(1).getClass());
  }

  public void test_complexOutdent() {
    // j is i's first child. Outdenting it appends Operation j after i at index 2 of a and carries
    // k, the brother after j, under the new Operation, so i ends empty.
    assertTrue(j.canOutdent());
    j.outdent();

    Operation operation = new Operation("j");
    newa.addChild(newd);
    newa.addChild(newi);
    newa.addChild(operation);
    newd.addChild(newe);
    operation.addChild(newk);
    String actual = BlockWriter.getDefault().printTree(a);
    String expected = BlockWriter.getDefault().printTree(newa);
    assertEquals(expected, actual);
    assertEquals(Operation.class, a.getChildAtIndex(2).getClass());
  }
}
