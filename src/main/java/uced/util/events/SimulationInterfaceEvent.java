package uced.util.events;

import java.util.EventObject;

public class SimulationInterfaceEvent extends EventObject
{

  private static final long serialVersionUID = -7018384350551954298L;

  /**
   * STARTSIMULATION Starts (or restarts) the simulation
   *  object: none
   * EVENT Requests an event by the string description or reaction
   *  object: the string description of the event or reaction
   * TRANSITION Requests a transition with the specified event name or regex
   *  object: The string description of the event
   * SETSTATE Sets the state of the model
   *  object: The state described by a String[] of conditions
   * TERMINATE Requests that the simulation engine terminate
   *  object: none
   */
  
  public static final int STARTSIMULATION = 0;
  public static final int EVENT = 1;
  public static final int TRANSITION = 2;
  public static final int SETSTATE = 3;
  public static final int TERMINATE = 4;
  
  /**
   * Expected to be 0 to 4; not checked here, so any other value prints as "unknown".
   */
  private int type_;
  private Object object_ = null;
  
  public SimulationInterfaceEvent(Object source, int type)
  {
    super(source);
    type_ = type;
  }

  /**
   * The payload follows the list above; the two-argument form leaves it null, as STARTSIMULATION
   * and TERMINATE need.
   */
  public SimulationInterfaceEvent(Object source, int type, Object object)
  {
    this(source, type);
    object_ = object;
  }
  
  public int getType()
  {
    return type_;
  }
  
  public Object getObject()
  {
    return object_;
  }

  @Override
  public String toString()
  {
    switch(type_)
    {
      case STARTSIMULATION: return "startSimulation";
      case EVENT: return "event";
      case TRANSITION: return "transition";
      case SETSTATE: return "setstate";
      case TERMINATE: return "terminate";
      default: return "unknown";
    }
  }

}
