/*
 * Keeps a list of model listeners and calls each registered one, in list order, with the same
 * boolean flag when the model changes.
 */
package uced.util.events;

import javax.swing.event.EventListenerList;

public class ModelEventClass {
    
    protected EventListenerList modelEventListeners = new EventListenerList();
    public void addModelEventListener(ModelEventListener listener) {
        modelEventListeners.add(ModelEventListener.class, listener);
    }
    public void removeModelEventListener(ModelEventListener listener) {
        modelEventListeners.remove(ModelEventListener.class, listener);
    }
    public void fireModelChangedEvent(boolean expand) {
        Object[] listeners = modelEventListeners.getListenerList();
        int numListeners = listeners.length;
        // The listener list stores class and listener in alternating slots, so a match at i means
        // listeners[i + 1] is the listener.
        for (int i = 0; i < numListeners; i++) {
            if (listeners[i] == ModelEventListener.class) {
                ((ModelEventListener) listeners[i + 1]).modelChanged(expand);
            }
        }
    }

}
