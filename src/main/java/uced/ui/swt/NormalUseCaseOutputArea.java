/*
 * Output area for normal use cases. init installs a NormalUseCaseEditor as content and a
 * normal-use-case traversal listener. The insertion operations go to the editor and redraw the
 * whole text only when the editor reports a positive line number, which is then passed back to the
 * caller.
 */
package uced.ui.swt;

import uced.usecase.description.NormalUseCaseEditor;
import uced.usecase.description.UseCaseEditor;

public class NormalUseCaseOutputArea extends UseCaseOutputArea {
    public NormalUseCaseOutputArea(EditorArea parent) {
    	super(parent);
    }
	protected void init() {
		content_ = new NormalUseCaseEditor();
		inputListener = new NormalUseCaseDescriptionTraversalListener(getEditorArea(),true);
	}
	protected int insertExtensionPointAfter(int lineNumber) {
		int res = ((UseCaseEditor)getEditor()).insertNewExtensionPointAfter(lineNumber);
		// The full text is rebuilt from content_, not just the new line, so later line numbers
		// shown are up to date.
		if (res > 0) refreshContent(content_.toText());
		return res;
	}
	protected void updateExtensionPointLine(int lineNumber, String newText) {
		updateLine(lineNumber, newText);
	}
	public int insertAnyExtension() {
		int res = ((UseCaseEditor)getEditor()).insertAnyExtension();
		if (res > 0) refreshContent(content_.toText());
		return res;
	}

}
