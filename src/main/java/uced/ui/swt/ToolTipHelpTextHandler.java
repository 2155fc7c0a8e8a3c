package uced.ui.swt;

import org.eclipse.swt.widgets.Widget;

/**
 * A interface for creating a class that attaches to a graphical selector
 * and will provide a tool tip text (usually a help text) to be displayed
 */
public interface ToolTipHelpTextHandler {
	
	/**
	 * Return the help text for the app. The selected widge is a indication
	 * of what the widget is currently visualizing.
	 * @param selectedWidget the widget related to this label provider.
	 * @return the help text for the application.
	 */
	public abstract String getHelpText(Widget selectedWidget);
}
