package uced.ui.swt;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Runs a window: opens its shell and serves events until the shell is closed.
 */
public class ShellLauncher {

	public static void run(Shell shell, Display display) {
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
