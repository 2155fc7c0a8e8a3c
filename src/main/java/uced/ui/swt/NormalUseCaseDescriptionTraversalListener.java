/*
 * Adds Ctrl+F1, which inserts an extension point at the current line, and Ctrl+F2, which inserts
 * an any-extension, to the inherited traversal keys. Every other key goes to the superclass.
 */
package uced.ui.swt;

import org.eclipse.swt.events.KeyEvent;

public class NormalUseCaseDescriptionTraversalListener extends UseCaseDescriptionInputTraversalListener {
    /**
     * These values match SWT's key codes for F1 and F2 and are compared against KeyEvent.keyCode.
     */
    private static final int F1 = 0x0100000A;
    private static final int F2 = 0x0100000B;
	public NormalUseCaseDescriptionTraversalListener(EditorArea ed) {
		super(ed);
	}
    public NormalUseCaseDescriptionTraversalListener(EditorArea ed, boolean b) {
		super(ed,b);
	}
	public void keyPressed(KeyEvent e) {
		int code = e.keyCode;
		// The cast requires the editor area to be a NormalUseCaseDescriptionEditorArea. Any other
		// area throws ClassCastException on each key press.
		NormalUseCaseDescriptionEditorArea uceditor_ = (NormalUseCaseDescriptionEditorArea)editor_;
		// isCtrl_ is inherited state. Without Ctrl held, F1 and F2 fall through to the superclass.
		if (code == F1 && isCtrl_) {
			uceditor_.insertExtensionPoint();
		}
		else if (code == F2 && isCtrl_) {
			uceditor_.insertAnyExtension();
		}
		else {
		  super.keyPressed(e);
		}
	}
}
