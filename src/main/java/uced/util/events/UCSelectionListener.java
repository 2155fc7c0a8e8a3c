/*
 * Callback told of each use case selection through a UCSelectionEvent.
 */
package uced.util.events;

import java.util.EventListener;

public interface UCSelectionListener extends EventListener{
	public void useCaseSelected(UCSelectionEvent e);
}
