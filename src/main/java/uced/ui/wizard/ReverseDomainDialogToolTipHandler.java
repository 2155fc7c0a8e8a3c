/*
 * Shows a fixed tip text for one control through the tip shell provided by ToolTipHandler. The tip
 * is placed at the hover point, and a mouse down or exit hides it. The constructor stores the text
 * and widget before calling init, because init casts tipWidget to Control.
 */
package uced.ui.wizard;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

import uced.ui.swt.ToolTipHandler;

/**
 * Shows a fixed tip text when the mouse hovers over the given widget
 * and hides it on mouse down or when the mouse leaves the widget.
 */
public class ReverseDomainDialogToolTipHandler extends ToolTipHandler {
	
	String tipText_;
	
	public ReverseDomainDialogToolTipHandler(Shell parent, Widget widget, String tip)
	{
		super(parent);
		this.tipText_ = tip;
		this.tipWidget = widget;
		init();
	}

	protected void init() {
		final Control control = (Control) this.tipWidget;
	
		control.addMouseListener(new MouseAdapter () {
			public void mouseDown(MouseEvent e) {
				if (tipShell.isVisible()) {
					tipShell.setVisible(false);
				}	
			}
		});

		control.addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseExit(MouseEvent e) {
				if (tipShell.isVisible()) {
					tipShell.setVisible(false);
				}
				// The listeners captured control, so they keep working after tipWidget is cleared.
				tipWidget = null;
			}	
			public void mouseHover(MouseEvent event) {				
			
				// The hover point comes in control coordinates and is converted to display
				// coordinates for placing the tip shell.
				Point pt = new Point(event.x, event.y);
				tipPosition = control.toDisplay(pt);

				try {
					String text = tipText_;
	
					// A null tip text shows nothing; any exception while showing the tip is caught
					// and dropped.
					if ((text != null)) {
						tipLabelText.setText(text);
						tipShell.pack();
						setHoverLocation(tipShell, tipPosition);	
						tipShell.setVisible(true);
					}
				}
				catch (Exception e) {
				}				
			}
		});	
	}
}
