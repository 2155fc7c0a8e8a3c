package uced.stategraph.events;

import java.util.EventListener;

/**
 * One handler receives every kind of generation event.
 */
public interface generationEventListener extends EventListener{

    //Handler for the generation event
    public void generationStep(generationEvent genEvt);
}
