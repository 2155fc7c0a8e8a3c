/*
 * Callback invoked with a boolean flag whenever the model changes.
 */
package uced.util.events;

import java.util.EventListener;

public interface ModelEventListener extends EventListener {
	public void modelChanged(boolean selected);
}
