/*
 * Common base for scenario tree blocks that fixes the line-editing rules: a line can be added only
 * under a block that has a parent, and removal is always allowed. Both methods are final, so
 * subclasses cannot change these rules.
 */
package uced.scenario;

import uced.util.OrderedBlock;

public abstract class AbstractScenarioModelBlock 
  extends OrderedBlock
  implements ScenarioModelBlock{

  public AbstractScenarioModelBlock(){ super( "" ); }

  public AbstractScenarioModelBlock( String value ){ super( value ); }

  protected final boolean canAddLine(){ return hasParent(); }

  protected final boolean canRemoveLine(){ return true; }

}
