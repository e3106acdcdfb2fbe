package sun.jws.pce;

import java.awt.BorderLayout;
import java.awt.Label;

import sun.jws.awt.RaisedPanel;

/**
 * This is a raised panel holding a Label that displays status as a one-liner.
 * Info display is an effect of the set() function; showHelp() temporarily
 * replaces it with a help message.
 */
public class Footer extends RaisedPanel {
    /**
     * Latest status text; kept even while help is shown.
     */
    String message;
    Label contents;
    boolean showingHelp;

    public Footer() {
	super();
	this.setLayout (new BorderLayout());
	this.add ("Center", contents = new Label (" ", Label.LEFT));
	showingHelp = false;
	message = " ";
    }

    /**
     * While help is showing, only the stored message changes, so the new status appears once help
     * is cleared.
     */
    public void set (String msg) {
	message = msg;
	if (!showingHelp) {
	    contents.setText (msg);
	    contents.validate();
	}
    }

    /**
     * A null or empty help string ends help mode and restores the last status set.
     */
    public void showHelp (String help) {
	if (help!=null && help.length()>0) {
	    showingHelp = true;
	    contents.setText (help);
	} else {
	    showingHelp = false;
	    contents.setText (message);
	}
	// The label may change width with its text, so it is revalidated after every text change.
	contents.validate();    // we must force the validate
    }
    
}
