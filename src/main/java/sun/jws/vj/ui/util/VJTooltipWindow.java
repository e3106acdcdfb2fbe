/*
 * Shows a hover tip either as a small light-yellow window sized to its text or as text on a
 * frame's status line. showTip stores the tip and status text, measures the tip to size the
 * window, and passes the position to show(Point), which moves the window and starts or resumes the
 * delay thread. The no-argument show() then either opens the window or writes text to the status
 * line, depending on the class-wide statusOnly flag. hide() clears the status line, forgets both
 * strings and suspends the delay thread, so each new tip starts from empty state.
 */
package sun.jws.vj.ui.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;

import sun.jws.env.BasicFrame;

public class VJTooltipWindow extends Window {
    String tipText, statusText;
    Dimension winSize;
    final int BORDER = 2;
    final int INDENT = 2;
    private static final Color lightYellow = new Color(255, 255, 239);
    int borderWidth, ascent;
    VJTooltipDelay delayThread;
    BasicFrame statusFrame;
    Point location;
    
    //  When true, tip and status text are both sent to the status line
    //  instead of opening the tip window.
    static boolean statusOnly;
    
    public VJTooltipWindow (BasicFrame sFrame) {
	super (new Frame (""));
	statusFrame = sFrame;
	// Building any tip window resets the class-wide flag to true, so setStatusOnly(false) takes
	// effect only if called after construction.
	statusOnly = true;

	setForeground (Color.black);
	setBackground (lightYellow);
	delayThread = new VJTooltipDelay (this);
    }
    
    public synchronized void show () {
	// When both texts are set they are joined as "tip: status"; when neither is set an empty
	// string is written.
	if (statusOnly) {
	    String sText = "";
	    if (tipText != null && statusText != null)
		sText = tipText + ": " + statusText;
	    else if (tipText != null)
		sText = tipText;
	    else if (statusText != null)
		sText = statusText;
	    statusFrame.showStatus (sText);
	}
	else {
	    // The window opens only when there is tip text; status text goes to the status line on its
	    // own either way.
	    if (tipText != null) {
		super.show ();
	    }
	    if (statusText != null)
		statusFrame.showStatus (statusText);
	}
    }
	
    public synchronized void show (Point loc) {
	location = loc;
	this.setLocation (location);
	//  Start up delay thread here or if already started, wake it up
	if (!delayThread.isAlive ())
	    delayThread.start ();
	delayThread.resume ();
    }
    
    public static void setStatusOnly (boolean only) {
	statusOnly = only;
    }
    
    /**
     * Skips the request when both texts match the current ones, with two nulls counting as a
     * match, and pt is the very same Point object as the last one; an equal but distinct Point
     * still redisplays.
     */
    public synchronized void showTip (Point pt, String tText, String sText) {
	//  If same tip is requested again, ignore it and return
	if (((tText == null && tipText == null) || (tText != null  && tText.equals (tipText))) &&
	    ((sText == null && statusText == null) || (sText != null && sText.equals (statusText))) &&
	    pt == location)
	    return;
	// hide() nulls both texts and clears the old status, so the new texts must be stored after
	// this call.
	this.hide ();
	tipText = tText;
	statusText = sText;
	Font textFont;
	if (tipText != null) {
	    textFont = new Font ("Dialog", Font.PLAIN, 10);
	    setFont (textFont);
	    borderWidth = BORDER;
	    FontMetrics fm = getFontMetrics (textFont);
	    ascent = fm.getAscent ();
	    // Width adds border and indent on each side; with both set to 2, a 50-pixel string gives
	    // 50 + 2*(2+2) = 58, and height is the font height plus 4.
	    resize (winSize = new Dimension (fm.stringWidth (tipText) + 2 * (borderWidth + INDENT), 
			     fm.getHeight() + 2 * borderWidth));
	}
	this.show (pt);
    }
    
    public synchronized String getTipText () {
	return tipText;
    }
    
    public synchronized String getStatusText () {
	return statusText;
    }
    
    public synchronized void hide () {
	super.hide ();
	statusFrame.clearStatus (statusText);
	tipText = null;
	statusText = null;
	if (delayThread != null && delayThread.isAlive ())
	    delayThread.suspend ();
    }
    
    /**
     * Calls paint directly, skipping the background clear of the default update, since paint fills
     * the whole area itself.
     */
    public void update (Graphics g) {
	this.paint (g);
    }
    
    public void paint (Graphics g) {
	if (tipText != null) {
	    // winSize and ascent are set in the same branch of showTip that sets a non-null tip, so
	    // they exist whenever this runs.
	    Dimension d = winSize;
	    // First fill the entire area with a rectangle.
	    g.setColor (lightYellow);
	    g.fillRect (0,0,d.width-1, d.height-1);
	    // Do the border.
	    g.setColor (Color.gray);
	    g.drawRect (0,0, d.width-1, d.height-1); 
	    g.setColor (Color.black);
	    g.drawString (tipText, borderWidth+INDENT, ascent+borderWidth);
	}
    }
    
}
