package uced.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

/**
 * Base of the hover tips: a small shell holding one label. A subclass sets tipWidget, then calls
 * init() to attach its listeners.
 */
public abstract class ToolTipHandler {

	protected Shell tipShell;
	protected Label tipLabelText;
	protected Widget tipWidget;
	protected Point tipPosition;

	public ToolTipHandler(Shell parent) {
		tipShell = new Shell(parent, SWT.ON_TOP | SWT.TOOL);
		tipShell.setLayout(new FillLayout());
		tipShell.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		tipLabelText = new Label(tipShell, SWT.NONE);
		tipLabelText.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
		tipLabelText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
	}

	protected abstract void init();

	/**
	 * Places the shell just below the point, kept inside the display.
	 */
	protected void setHoverLocation(Shell shell, Point position) {
		Rectangle displayBounds = shell.getDisplay().getBounds();
		Rectangle shellBounds = shell.getBounds();
		shellBounds.x = Math.max(Math.min(position.x, displayBounds.width - shellBounds.width), 0);
		shellBounds.y = Math.max(Math.min(position.y + 16, displayBounds.height - shellBounds.height), 0);
		shell.setBounds(shellBounds);
	}
}
