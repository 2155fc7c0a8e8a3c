package uced.ui.swt;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

/** Shows tool tips for the lines of a UseCaseOutputArea.
 *  Listeners are added to the output area's text widget
 *  so that the tooltip appears and disappears as desired.
 */
public class UseCaseOutputAreaToolTipHandler extends ToolTipHandler {

    // must be set in the constructor
    UseCaseOutputArea tool_;

    /** Attaches the handler to the text widget of the given output area.
     */
    public UseCaseOutputAreaToolTipHandler(Shell parent, UseCaseOutputArea tool) {
        super(parent);
        tool_ = tool;
        // tipWidget must be assigned before init(), which casts and reads it.
        tipWidget = tool.text_;
        init();
    }  //End of UseCaseOutputAreaToolTipHandler(parent, tool)

    @Override
    protected void init() {
        // Listeners use this captured reference because mouseExit clears tipWidget.
        final StyledText control = (StyledText) tipWidget;
        // Initialize listeners
        // Any mouse down hides the tooltip.
        control.addMouseListener(new MouseAdapter() {
            public void mouseDown(MouseEvent e) {
                if (tipShell.isVisible()) {
                    tipShell.setVisible(false);
                }
            }
        });
        // When the mouse leaves the tool, hide the tooltip.
        // Or, if an item is hovered over, show the tooltip.
        control.addMouseTrackListener(new MouseTrackAdapter() {
            public void mouseExit(MouseEvent e) {
                if (tipShell.isVisible()) {
                    tipShell.setVisible(false);
                }
                tipWidget = null;
            }
            public void mouseHover(MouseEvent event) {
                Point pt = new Point(event.x, event.y);
                // Stored in display coordinates so the tip shell can be placed on screen.
                tipPosition = control.toDisplay(pt);
                // getOffsetAtLocation throws IllegalArgumentException when the point is not over a
                // character. The empty catch then shows no tip.
                try {
                    //get the tip text from the indicated position
                    String text =
                        tool_.getToolTipTextAtPosition(
                            control.getLineAtOffset(
                                control.getOffsetAtLocation(pt)));
                    if (text != null) {
                        tipLabelText.setText(text);
                        // Packed before positioning so the shell fits the new text.
                        tipShell.pack();
                        setHoverLocation(tipShell, tipPosition);
                        tipShell.setVisible(true);
                    }
                }
                catch (Exception e) {}
            }
        });

    } //end init()

}
