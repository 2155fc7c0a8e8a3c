/*
 * Key listener for use case description editors that stores an input/output flag and passes each
 * key press to the default traversal handling.
 */
package uced.ui.swt;

import org.eclipse.swt.events.KeyEvent;

public class UseCaseDescriptionInputTraversalListener extends DefaultInputTraversalListener {

	boolean inoutput_ = false;

	public UseCaseDescriptionInputTraversalListener(EditorArea ed) {
		super(ed);
	}

	public UseCaseDescriptionInputTraversalListener(EditorArea ed, boolean inoutput) {
		super(ed);
		inoutput_ = inoutput;
	}

	public void keyPressed(KeyEvent e) {

		super.keyPressed(e);

	}
}
