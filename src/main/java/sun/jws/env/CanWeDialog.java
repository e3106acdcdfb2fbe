/*
 * Asks the user to confirm an action in a modal dialog with two centered message lines, an OK
 * button labelled by the caller and a Cancel button; once the dialog is hidden, the caller reads
 * getDoit to learn the answer.
 */
package sun.jws.env;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import sun.jws.awt.UserDialog;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserTextButton;

class CanWeDialog extends UserDialog {
    private UserTextButton okBtn;
    private UserTextButton cancelBtn;
    /**
     * True only when the last choice was OK; Cancel and closing the window both set it back to
     * false.
     */
    private boolean doit = false;

    public
    CanWeDialog(Frame parent, String dialog, String msg1, String msg2,
		String ok) {
	super(parent, dialog, MODAL|BLOCKING);

	setLayout(new BorderLayout());
	Panel txt = new Panel();
	// Four rows: a blank label above and below the two message lines, for spacing.
	txt.setLayout(new GridLayout(4, 1));
	txt.add(new Label(""));
	txt.add(new UserLabel(msg1, Label.CENTER));
	txt.add(new UserLabel(msg2, Label.CENTER));
	txt.add(new Label(""));

	add("North", txt);

	Panel btns = new Panel();
	btns.setLayout(new FlowLayout());
	okBtn = new UserTextButton(ok);
	cancelBtn = new UserTextButton("jws.cancel");
	btns.add(okBtn);
	btns.add(cancelBtn);
	add("South", btns);
	pack();
    }

    public boolean
    action(Event evt, Object action) {
	if (evt.target == okBtn) {
	    doit = true;
	    hide();
	    return true;
	} else if (evt.target == cancelBtn) {
	    doit = false;
	    hide();
	    return true;
	}
	return super.action(evt, action);
    }

    public boolean
    handleEvent(Event e) {
	// Closing the window counts as a refusal, the same as Cancel.
	if (e.id == Event.WINDOW_DESTROY) {
	    doit = false;
	    hide();
	    return true;
	}
	return super.handleEvent(e);
    }

    public boolean
    getDoit() {
	return doit;
    }
}
