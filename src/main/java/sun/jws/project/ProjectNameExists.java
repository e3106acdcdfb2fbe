/*
 * Dialog that shows a file name and a message with two buttons, and displays itself from the
 * constructor. Any String action, such as a button press, is stored in status and hides the
 * dialog.
 */
package sun.jws.project;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;

/**
 * Show a dialog telling the user that the project already exists.
 */
class ProjectNameExists extends UserDialog{
    /**
     * Stays null until an action arrives, for example if the dialog is closed another way.
     */
    public String status=null;

    public ProjectNameExists (String filename, Frame parent, boolean modal) {
	// BLOCKING is always set; MODAL is added only when modal is true.
	super(parent, "jws.project.existsdialog", (modal?MODAL:0)|BLOCKING);

	Panel txt = new Panel();
	txt.setLayout(new GridLayout(3,1));
	txt.add(new Label(filename, Label.CENTER));
	txt.add(new UserLabel("jws.project.exists1",Label.CENTER));
	add("North",txt);

	Panel buttons = new Panel();
	buttons.setLayout(new FlowLayout());
	buttons.add(new UserTextButton("jws.project.existsyes"));
	buttons.add(new UserTextButton("jws.project.existsno"));

	add("South", buttons);

	pack();

	resize(preferredSize());
	show();
    }

    public boolean action (Event evt, Object action) {
	if ((action instanceof String)) {
	    status = (String)action;
	    hide();
	    return true;
	}
	return false;
    }
}
