/*
 * Holds a Block for subclasses to act on when a widget is selected; default selection runs the
 * same handler as plain selection.
 */
package uced.ui.swt;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import uced.util.Block;

public abstract class BlockOperationListener implements SelectionListener {
  
  protected Block block_;
  
  public BlockOperationListener(Block block) {
    block_ = block;
  }
  
  public abstract void widgetSelected(SelectionEvent event);
    
  public void widgetDefaultSelected(SelectionEvent event) {
    widgetSelected(event);
  }

}
