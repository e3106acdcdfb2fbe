/*
 * A Dialog whose title, font and colours are looked up in I18N resources keyed by the dialog's
 * name. The mode bits choose modality (MODAL) and whether the caller's thread runs the show
 * (BLOCKING). A modal dialog without BLOCKING is shown through a UserDialogShowThread, so the
 * modal show does not hold the caller. show centres the dialog unless move has already recorded a
 * position. The action strings "setbusy" and "setnotbusy" drive a nesting counter for the wait
 * cursor, window close routes to cancel, and F1 opens help.
 */
package sun.jws.awt;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;

import sun.jpro.i18n.I18N;
import sun.jws.base.Globals;
import sun.jws.base.Session;
import sun.jws.util.DebugImpl;

public class UserDialog extends java.awt.Dialog {

    /**
     * Bit flags combined with OR; for example, MODAL|BLOCKING = 3 gives a modal dialog shown on
     * the calling thread.
     */
    public final static int DEFAULT_MODES = 0;
    public final static int MODAL = 1;
    public final static int BLOCKING = 2;

    protected String name;
    /**
     * Integers, so that null means no position was set; show centres the dialog when either is
     * null.
     */
    private Integer top;
    private Integer left;
    /**
     * False only when the BLOCKING bit is set in the mode.
     */
    private boolean threaded = true;

    /**
     * Counts nested setBusy calls that have not yet been matched.
     */
    int busyLevel;

    public UserDialog(Frame parent, String name, int mode) {
        // The title is an optional product-name prefix plus the message at name + ".title", or
        // empty if that is missing. Bit 0 of mode sets modality.
        super(parent,
              (I18N.getBoolean("jws.showproductnameindialogtitles", false) ?
               Globals.getProductName() + ": " :
               "") +
              ( I18N.getMessage( (name != null ? name : "") + ".title" ) == null ? "" :
                I18N.getMessage( (name != null ? name : "") + ".title" )),
              (mode&MODAL) != 0);
        // Normalised only here because the super call has to come first.
        if (name == null) {
            name = "";
        }

        this.name = name;
        threaded = (mode&BLOCKING) == 0;
        
        Font f = I18N.getFont(name + ".font");
        if (f != null) {
            setFont(f);
        }
        
        Color c = I18N.getColor(name + ".background");
        if (c != null) {
            setBackground(c);
        }

        c = I18N.getColor(name + ".foreground");
        if (c != null) {
            setForeground(c);
        }
        
        UserFrame.setCoord(this, name);
    }

    public UserDialog(Frame parent, String name) {
        this(parent, name, DEFAULT_MODES);
    }

    public UserDialog(Frame parent) {
        this(parent, null, DEFAULT_MODES);
    }

    public String toString() {
        return DebugImpl.getClassName(this) + "[" 
            + (isModal() ? "modal" : "")
            + (threaded ? "" : ",blocking")
            + "]";
    }

    /**
     * Recording the position stops show from recentring the dialog.
     */
    public void move(int x, int y) {
        top = new Integer(y);
        left =new Integer(x);
        super.move(x,y);
    }

    public void show() {
        // if no position has been set, set at center
        if (top == null || left == null) {
            Dimension sz = this.getSize();
            Dimension screenSz = Toolkit.getDefaultToolkit().getScreenSize();
            // A 400x300 dialog on a 1024x768 screen is moved to (312, 234).
            move((screenSz.width  - sz.width)/2,
                 (screenSz.height - sz.height)/2);
        }
        
        // Non-modal dialogs are shown directly because their show does not block.
        if (threaded && isModal()) {
            UserDialogShowThread showThread = new UserDialogShowThread(this);
            showThread.start();
        } else {
            asynchShow();
        }
    }

    /**
     * Skips this class's centring and threading; the show thread calls it.
     */
    protected void asynchShow() {
        super.show();
    }

    /**
     * Returns true for the strings it consumes, so those events stop propagating; any other string
     * returns false.
     */
    public boolean action(String str, Event evt) {
        if (str.equals("setbusy")) {
            setBusy();
            return true;
        } else if (str.equals("setnotbusy")) {
            setNotBusy();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the first call changes the cursor. Calling setBusy twice and setNotBusy once keeps the
     * wait cursor.
     */
    public void setBusy() {
        if (busyLevel == 0) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        busyLevel++;
    }

    public void setNotBusy() {
        // Extra calls at zero are ignored, so the counter never goes negative.
        if (busyLevel > 0) {
            busyLevel--;
            if (busyLevel == 0) {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * Window close routes here, so subclasses can override this to run their own dismissal.
     */
    protected void cancel() {
        hide();
    }

    public boolean handleEvent(Event evt) {
	if (evt.id == Event.WINDOW_DESTROY) {
	    cancel();
        } else if (evt.id == Event.KEY_ACTION_RELEASE && evt.key == Event.F1) {
            Session.showHelp("jdoc:/lib/html/help/toc.html");
        } else {
	    return super.handleEvent(evt);
        }
	return true;
    }    
}
