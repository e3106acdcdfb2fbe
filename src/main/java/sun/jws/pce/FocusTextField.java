package sun.jws.pce;

import java.awt.Event;

import sun.jws.awt.UserTextField;

/**
 * A text field that swallows focus-gained events.
 * gotFocus is the only method overriden.
 */
class FocusTextField extends UserTextField {
    FocusTextField (String propertyName) {
	super (propertyName);
    }

    /**
     * Returning true marks focus-gained as handled, so the event stops here and goes no further up
     * the AWT chain.
     */
    public boolean gotFocus (Event e, Object arg) {
        return true;
    }
}
