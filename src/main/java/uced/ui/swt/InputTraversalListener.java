package uced.ui.swt;

import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.TraverseListener;

/**
 * This interface define a listener on input event such as :
 * ENTER, BACKSPACE, KEY PRESSED ...
 * 
 * @see org.eclipse.swt.events.KeyAdapter
 *
 */
public interface InputTraversalListener extends TraverseListener, KeyListener {
	
}
