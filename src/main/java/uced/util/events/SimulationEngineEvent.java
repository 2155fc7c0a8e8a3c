package uced.util.events;

import java.util.EventObject;

public class SimulationEngineEvent extends EventObject
{
  /**
   * Kept fixed so serialized events stay compatible while the fields are unchanged.
   */
  private static final long serialVersionUID = 295720276824773217L;
  /**
   * ERROR Could not process comand
   *  object: the string command
   * NEWSTATE New state
   *  object: the string describing the state
   * NEWCONDITIONS New conditions to be listed
   *  object: array of strings of the conditions
   * RESETREACTIONS Reqests having all the reactions listed again
   *  object: none
   * REACTION Following reaction
   *  object: the reaction to next follow (if the
   *    simulationinterface had control this would never happen)
   * GUARDS Guards satisfied
   *  object: String[][] of trueguards and falseguards
   * TIME Time has passed
   *  object: Double time that has passed 
   */
  public static final int ERROR = 0;
  public static final int NEWSTATE = 1;
  public static final int NEWCONDITIONS = 2;
  public static final int RESETREACTIONS = 3;
  public static final int REACTION = 4;
  public static final int GUARDS = 5;
  public static final int TIME = 6;
  
  /**
   * One of the codes above, which decides what getObject holds; it is not range-checked, so values
   * outside 0 to 6 print as "unknown".
   */
  private int type_;
  private Object object_ = null;
  
  public SimulationEngineEvent(Object source, int type)
  {
    super(source);
    type_ = type;
  }

  /**
   * The payload follows the list above; the two-argument constructor leaves it null, as for
   * RESETREACTIONS.
   */
  public SimulationEngineEvent(Object source, int type, Object object)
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
      case ERROR: return "error";
      case NEWSTATE: return "newstate";
      case NEWCONDITIONS: return "newconditions";
      case RESETREACTIONS: return "resetreactions";
      case REACTION: return "reaction";
      case GUARDS: return "guards";
      case TIME: return "time";
      default: return "unknown";
    }
  }

}
