package uced.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * A modeless dialog: a shell of its own over the parent shell. Opening it only shows it; the
 * application's event loop serves it.
 */
public class MDialog {

	/**
	 * The shell of this dialog, created with the dialog.
	 */
	protected Shell shell;

	public MDialog(Shell parent, int style) {
		shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.RESIZE | style);
	}

	public Shell getShell() {
		return shell;
	}

	/**
	 * Shows the dialog and returns at once. The shell is sized again first, as its content and menu
	 * bar came after its first size, so that controls later put in it are laid out and drawn.
	 */
	public void open() {
		shell.setSize(shell.getSize());
		shell.open();
	}
}
