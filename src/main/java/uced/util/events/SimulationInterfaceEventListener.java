/*
 * Callback that receives each SimulationInterfaceEvent delivered to it.
 */
package uced.util.events;

import java.util.EventListener;

public interface SimulationInterfaceEventListener extends EventListener
{
  public void simEvent(SimulationInterfaceEvent e);
}
