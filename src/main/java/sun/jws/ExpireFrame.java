package sun.jws;

import java.awt.BorderLayout;
import java.awt.Event;

import sun.jws.awt.UserFrame;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;
import sun.jws.base.Session;

/** Shows a button, and exits the session when the button is pressed or the window is closed **/
class ExpireFrame extends UserFrame  {
    ExpireFrame() {
	super("jws.expireframe");
	setLayout(new BorderLayout());
	add("North",    new UserLabel("jws.expire.label"));
	add("South",    new UserTextButton("jws.expire"));
	pack();
	show();
    }
    /**
     * Both the button and closing the window end the session with status 1.
     */
    public boolean handleEvent(Event evt) {

	if ((evt.id == Event.ACTION_EVENT &&
	     ((String)evt.arg).equals("jws.expire")) ||
	    evt.id == Event.WINDOW_DESTROY)  {
	    hide();
            Session.exit(1);
	}
	return false;
    }
}
