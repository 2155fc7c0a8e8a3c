/*
 * Event carrying the selected use case model block along with its source; the constructor accepts
 * any block, null included.
 */
package uced.util.events;

import java.util.EventObject;

import uced.usecase.UseCaseModelBlock;

public class UCSelectionEvent extends EventObject{
    
	private static final long serialVersionUID = -1305733857414673388L;
	private UseCaseModelBlock selected;
    
    public UCSelectionEvent( Object obj, UseCaseModelBlock selection){
        super(obj);
        selected = selection;
    }
    
    public UseCaseModelBlock getSelected(){
        return selected;
    }
}
