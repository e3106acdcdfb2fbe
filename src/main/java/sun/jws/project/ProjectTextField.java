package sun.jws.project;

import java.awt.Event;
import java.awt.Panel;

import sun.jws.awt.UserTextField;

/**
 * A text field that posts an action event to its panel when it
 * loses the focus.
 */

class ProjectTextField extends UserTextField {
    Panel p;

    public ProjectTextField (Panel p) {
	super("jws.projectw.project");
	this.p = p;
    }

    public boolean lostFocus(Event evt, Object what) {
	// Posting a named action on every focus loss lets the panel check the project name. Returning
	// false lets normal focus handling go on.
	p.postEvent(new Event (this, Event.ACTION_EVENT, "jws.projectname"));
	return false;
    }
}
