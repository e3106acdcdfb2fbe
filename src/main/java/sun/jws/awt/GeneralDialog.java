package sun.jws.awt;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

import sun.jpro.i18n.I18N;

/**
 *
 * GeneralDialog is a dialog for showing up to three buttons.  There
 * is an "OK" button, a "Not Ok" button and a "Cancel" button.
 * GeneralDialog is customizable because the dialog's title, 
 * message, and button labels are passed into the constructor.
 *
 * To fill in the buttons on the dialog, pass in the button strings
 * to the GeneralDialog constructor.  A NULL string will prevent that
 * button from being added to the dialog.  The "cancel" button is
 * always added to the dialog.
 *
 *
 * @see         java.awt.Button
 * @see         java.awt.Label
 * @see         java.awt.Panel
 *
 */
public class GeneralDialog extends UserDialog {
  
    public String status;
    private String cancelString = "jws.cancel";

    public GeneralDialog(Frame parent, String preMessage, String title, String okString, String notOkString) {

	// The dialog is built, sized and shown before the constructor returns.
	super(parent, title, MODAL|BLOCKING);
	status = null;

	Panel p1 = new Panel();
	p1.setLayout(new ColumnLayout());

	// With a preMessage, the label is preMessage followed by the localized title + ".text"
	// message; otherwise a UserLabel keyed by title is used.
	if (preMessage != null) {
	    String txt = I18N.getMessage(title + ".text");
	    p1.add(new Label(preMessage + txt));
	} else 
	    p1.add(new UserLabel(title));

	Panel      p2  = new BorderedPanel("", 23, null);
	p2.setLayout(new FlowLayout());

	if (okString != null)
	    p2.add(new UserTextButton(okString));
	if (notOkString != null)
	    p2.add(new UserTextButton(notOkString));
	p2.add(new UserTextButton(cancelString));

	this.setLayout(new BorderLayout());
	add("North", p1);
	add("South", p2);
	pack();
	resize(preferredSize());
	show();
    }

    /**
     * Null until a button is pressed or the window is closed.
     */
    public String getStatus() {
	return status;
    }
    public boolean action(Event e, Object action) {
	if (action instanceof String) {
	    String cmd = (String) action;
	    // Any string action counts, so status becomes the pressed button's command string.
	    status = new String(cmd);
	    hide();
	    return true;
	}
	return false;
    }

    public boolean handleEvent(Event evt) {
	
	switch (evt.id) {
	case Event.WINDOW_DESTROY: 
	    // Closing the window is recorded as the cancel key.
	    status = cancelString;
	    hide();
	    return true;
	}
	return super.handleEvent(evt);
    }

}
