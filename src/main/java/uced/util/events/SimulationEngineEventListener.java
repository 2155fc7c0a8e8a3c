/*
 * Callback that receives each SimulationEngineEvent delivered to it.
 */
package uced.util.events;

import java.util.EventListener;

public interface SimulationEngineEventListener extends EventListener
{
  public void simEngineEvent(SimulationEngineEvent e);
}
