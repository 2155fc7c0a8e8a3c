/*
 * Holds a registry of generationEventListener objects and hands each generationEvent to them.
 * Subclasses call firegenerationEvent, and every registered listener receives the event through
 * generationStep whatever its kind.
 */
package uced.stategraph.events;

import javax.swing.event.EventListenerList;

public class generationEventClass extends Thread{

  protected EventListenerList generationEventListeners;

  {
    generationEventListeners = new EventListenerList();
  }

  ///////////////////////////////////////////////////////////////
  // Listeners
  ///////////////////////////////////////////////////////////////

  public void addgenerationEventListener(generationEventListener listener) {
      generationEventListeners.add(generationEventListener.class, listener);
  }

  public void removegenerationEventListener(generationEventListener listener) {
      generationEventListeners.remove(generationEventListener.class, listener);
  }

  ///////////////////////////////////////////////////////////////
  // Firing
  ///////////////////////////////////////////////////////////////
  protected void firegenerationEvent(generationEvent gEvent) {

      // The array alternates listener class and listener instance, so a slot equal to the class
      // object is always followed by the listener registered under it.
      Object[] listeners = generationEventListeners.getListenerList();
      int numListeners = listeners.length;
      for (int i = 0; i < numListeners; i += 1) {
              if (listeners[i] == generationEventListener.class) {
              	((generationEventListener) listeners[i+1]).generationStep(gEvent);
              }
      }
  }
}
