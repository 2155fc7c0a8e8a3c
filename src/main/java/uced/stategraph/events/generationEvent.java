/*
 * Describes one progress report from a generation run: the static factories tag it as a step,
 * warning or error, and the isStep, isWarning, isError tests and message() let a listener read it
 * back. The private constructor means events can only be built through those factories, and a step
 * always carries a null message.
 */
package uced.stategraph.events;

import java.util.EventObject;

public class generationEvent extends EventObject {

    /**
     * Kind codes stored in TYPE; only their being distinct matters.
     */
    private static final int STEP = 1;
    private static final int WARNING = 2;
    private static final int ERROR = 3;

    private String MESSAGE;
    private int TYPE;

    private generationEvent(int type,Object obj, String msg){
    	super(obj);
    	TYPE = type;
    	MESSAGE = msg;
    }

    static public generationEvent generationStep(Object obj){
    	return new generationEvent(STEP,obj,null);
    }

    static public generationEvent generationWarning(Object obj, String msg){
    	return new generationEvent(WARNING,obj,msg);
    }

    static public generationEvent generationError(Object obj,String msg){
    	return new generationEvent(ERROR,obj,msg);
    }

    public boolean isStep(){
    	if (TYPE == STEP)
    		return true;
    	return false;
    }

    public boolean isWarning(){
    	if (TYPE == WARNING)
    		return true;
    	
    	return false;
    }

    public boolean isError(){
    	if (TYPE == ERROR)
    		return true;

    	return false;
    }

    public String message(){
    	return MESSAGE;
    }
}
