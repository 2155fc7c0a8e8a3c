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
	 * Shows the dialog and returns at once.
	 */
	public void open() {
		shell.open();
	}
}
