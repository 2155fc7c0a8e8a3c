/*
 * Abstract JUnit test case that fixes the set of test methods a block tree test must supply. These
 * cover adding, inserting and removing children, index lookup, child counts and iteration over
 * children.
 */
package uced.util;

import junit.framework.TestCase;

// These tests should then be extended by each Block Tree.

public abstract class AbstractBlockImplementationTest extends TestCase {

	public AbstractBlockImplementationTest() {
	}

	abstract public void test_addChild();

	abstract public void test_canAddChild();

	abstract public void test_remove();

	abstract public void test_insertChild();

	abstract public void test_insertChildAfter();

	abstract public void test_insertChildBefore();

	abstract public void test_getIndex();

	abstract public void test_getChildAtIndex();

	abstract public void test_numberOfChildren();

	abstract public void test_getChildren();

	abstract public void test_getChildrenFromIndexToEnd();

	abstract public void test_removeAll();

}
