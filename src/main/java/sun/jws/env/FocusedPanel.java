package sun.jws.env;

import java.awt.Component;
import java.awt.Event;
import java.awt.Panel;

/**
 * FocusedPanel is a special panel container that takes focus request.
 * It forwards the Focus to a pre-defined component inside the panel.
 *
 */

class FocusedPanel extends Panel {

	Component df = null;
	
	
    /**
     * set default focus
     *
     */
    public void setDefaultFocus(Component c) {
    	df = c;	
    }
	
    /**
     * got focus
     *
     */
    public boolean gotFocus(Event e, Object o) {
    	// Focus is reported as handled even when no default component has been set.
    	if (df != null) {
    		df.requestFocus();	
    	}
    	return true;
    }
	
}
