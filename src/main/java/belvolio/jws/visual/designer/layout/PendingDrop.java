package belvolio.jws.visual.designer.layout;

import java.awt.Event;

/**
 * The PendingDrop class provides information about a pending drop operation.
 */
public class PendingDrop {

    /**
     * The time registered with the pending drop.
     */
    private long when; 


    /**
     * The panel registered for the pending drop.
     */
    private GBLayoutBuilder panel;


    /**
     * Completes the pending drop if the event has the registered time.
     * The registration is cleared unless the drop reports it was not handled.
     *
     * @param  p   the panel passed on to the drop
     * @param  e   the event of the drop
     */
    public void check(GBLayoutBuilder p, Event e) {

	// Nothing is registered.
	if (panel == null) {
	    return;
	}

	// Starts as true, so an event with a different time clears the registration without dropping.
	boolean handled = true;

	if (e.when == when) {
	    handled = panel.drop(p, e);
	}
	
	// The registration survives only when the drop returns false.
	if (handled) {
	    when = 0;
	    panel = null;
	}
    }

    /**
     * Registers the panel and the time of the pending drop.
     *
     * @param  p   the panel being registered
     * @param  w   the time of the event
     */
    public void registerPanel(GBLayoutBuilder p, long w) {
	when = w;
	panel = p;
    }

}
