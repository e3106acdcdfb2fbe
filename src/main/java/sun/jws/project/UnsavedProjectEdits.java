/*
 * Modal, blocking dialog that asks what to do with unsaved project edits. Save calls ep.saveEdits
 * and Don't Save calls ep.reset, and both set the result to true; Cancel sets it to false. The
 * caller reads getStatus after the dialog hides.
 */
package sun.jws.project;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

import sun.jws.awt.ColumnLayout;
import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;

public class UnsavedProjectEdits extends UserDialog  {
    UserTextButton save;
    UserTextButton nosave;
    UserTextButton neither;
    EditProject ep;
    boolean result;

    UnsavedProjectEdits(EditProjectDialog dialog, EditProject ep) {
	super(dialog.parent, "jws.project.unsavedtitle", MODAL|BLOCKING);
	this.ep = ep;

	setLayout(new ColumnLayout());
	add(new UserLabel("jws.project.unsavedproject"));
	pack();

	Panel panel = new Panel();
	panel.setLayout(new FlowLayout());
	panel.add(save = new UserTextButton("jws.project.save"));
	panel.add(nosave = new UserTextButton("jws.project.nosave"));
	panel.add(neither = new UserTextButton("jws.project.cancel"));
	add(panel);
	pack();
    }

    public boolean action(Event e, Object args) {
	if (e.target == save) {
	    ep.saveEdits();
	    result = true;
	    hide();
	    return true;
	}
	if (e.target == nosave) {
	    result = true;
	    ep.reset();
	    hide();
	    return true;
	}
	if (e.target == neither) {
	    result = false;
	    hide();
	    return true;
	}
	return false;
    }
	
    /**
     * True after save or discard. It is false after cancel, and also false if the dialog closed
     * with no button pressed.
     */
    public boolean getStatus() {
	return result;
    }
}
