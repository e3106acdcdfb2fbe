/*
 * Asks through a modal yes/no dialog whether to reload, showing a different question label when
 * the parent is an IDEFrame. Yes posts the action "jws.pce.reload" to an IDEFrame or calls reload
 * on an HTMLFrame, and any other frame just sees the dialog close; No and closing only hide it.
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;

import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;

class ReloadPageDialog extends UserDialog {
    private Button yesButton;
    private Button noButton;
    private BasicFrame frame;
    
    public ReloadPageDialog(BasicFrame parent) {
	super(parent, "reloaddialog");
	frame = parent;
	setLayout(new BorderLayout());
	Panel p = new Panel();
	if (frame instanceof IDEFrame) {
	    p.add(new UserLabel("jws.ide.reloadsource",
				Label.CENTER));
	} else {
	    p.add(new UserLabel("jws.reloadquestion",
				Label.CENTER));
	}
	add(p, "North");
	Panel buttons = new Panel();
	buttons.add(yesButton = new UserTextButton("jws.yes"));
	buttons.add(noButton = new UserTextButton("jws.no"));
	add(buttons, "South");
	setModal(true);
    }

    public boolean action(Event evt, Object obj) {
	// Buttons are told apart by the suffix of the event argument, which must be a String; events
	// matching neither button are passed on by returning false.
	String cmd = (String)evt.arg;
	if (cmd.endsWith("no")) {
	    hide();
	    return true;
	}
	if (cmd.endsWith("yes")) { 

	    if (frame instanceof IDEFrame) {
		// Send reload command to the editor
		frame.postEvent(new Event(null, Event.ACTION_EVENT,
					  "jws.pce.reload"));
	    } else if (frame instanceof HTMLFrame) {
		((HTMLFrame)frame).reload();
	    }
	    hide();
	    return true;
	}
	return false;
    }

    public boolean handleEvent(Event evt) {
        if (evt.id == Event.WINDOW_DESTROY) {
            hide();
            return true;
        }
        return super.handleEvent(evt);
    }

}
