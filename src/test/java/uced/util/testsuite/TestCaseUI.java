/*
 * Adds manual checks to JUnit tests: pausing so a person can look at a GUI, showing a description
 * dialog, and asking whether the GUI looked right.
 */
package uced.util.testsuite;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class TestCaseUI extends TestCase {

	private static final int DEFAULT_WAIT_TO_INSPECT = 1;

	public void giveTimeToInspect(int numberOfSeconds) {

		// Calling wait requires this object's monitor, hence the synchronized block.
		int miliSeconds = numberOfSeconds * 1000;

		synchronized (this) {
			try {
				this.wait(miliSeconds);
			} catch (InterruptedException e) {
				fail("Interrupted Somehow?!?");
			}
		}

	}

	public void giveTimeToInspect() {
		giveTimeToInspect(DEFAULT_WAIT_TO_INSPECT);
	}

	public void showTestDescription(String descr) {
		JFrame frame = new JFrame();
		try {
			JOptionPane.showMessageDialog(frame, descr);
		} finally {
			frame.dispose();
		}
	}

	public void assertWasOkay() {
		String msg = "Was the GUI okay?";
		JFrame frame = new JFrame();
		int answer;
		try {
			answer = JOptionPane.showConfirmDialog(frame, msg);
		} finally {
			frame.dispose();
		}
		// Any answer other than Yes, including Cancel or closing the dialog, fails the test.
		assertTrue(answer == JOptionPane.YES_OPTION);
	}

}
