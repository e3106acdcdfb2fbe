/*
 * Shows one line of tooltip text in an owned light-yellow window sized from font metrics, either
 * at once or after a Delay. Show and hide share one class-wide lock and do nothing while the text
 * is null; the font, its metrics and the lock come from the first instance.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;

import sun.jpro.i18n.I18N;

public class TooltipWindow extends Window {
    String lbl;
    Dimension winSize;
    final int BORDER=2;
    final int INDENT=2;
    int b, ascent;
    Delay tooltipDelay;
    Frame f;
    static Font textFont = null;
    static FontMetrics fm;
    private static final Color lightYellow = new Color(255,255,239);
    private static Object showHideLock;

    public TooltipWindow(String lbl, Frame f) {
	super(f);	// hand off to super Window with parent Frame
	if ( showHideLock == null ) {
	    showHideLock = new Object();
	}
	setForeground(Color.black);
	setBackground(lightYellow);
	if (textFont == null) {
	    textFont = I18N.getFont("jws.tooltipfont");
	    fm = getFontMetrics(textFont);
	}
	setFont(textFont);
	b = BORDER;
	this.lbl = lbl;
	ascent = fm.getAscent();
	// Width is text width plus 2*(BORDER+INDENT) and height is font height plus 4, so a 60-pixel
	// label in a 15-pixel font gives 68 by 19.
	if (lbl != null)
	    resize(winSize = new Dimension
	      (fm.stringWidth(lbl) + 2 * (b + INDENT), fm.getHeight() + 2 * b));
	this.f = f;
    }
 
    public synchronized void show() {
	// The lock is static, so show and hide calls are serialized across every tooltip window.
	synchronized (showHideLock) {
	    size();
	    if (lbl != null)
		super.show();
	}
    }
   
    public synchronized void hide() {
	synchronized (showHideLock) {
	    if (lbl != null)
		super.hide();
	}
    }
    
    public void startDelay(int timeToDelay) {
	// A zero or negative time shows the window at once instead of creating a Delay.
	if (timeToDelay > 0) {
	    tooltipDelay = new Delay(this, timeToDelay);
	    tooltipDelay.start();
	}
	else {
	    show();
	    tooltipDelay = null; // !!incase show is called after hide w/o delay
	}
    }
    
    public void stopDelay() {
	if (tooltipDelay != null) {
	    tooltipDelay.stop();
	}
    }

    
    /**
     * Skips the default background clear, since paint covers the whole area.
     */
    public void update(Graphics g) {
	paint(g);
    }

    public String getText() {
      return lbl;
    }
    
    public void setText(String lbl) {
	this.lbl = lbl;
	// A null text keeps the previous size; winSize is created here if the constructor had no
	// label.
	if (lbl != null) {
	    if (winSize == null)
		winSize = new Dimension();
	    winSize.setSize
		(fm.stringWidth(lbl) + 2 * (b + INDENT), fm.getHeight() + 2 * b);
	    resize(winSize);
	}
    }

    public Dimension getSize(String lbl) {
	Dimension size = null;
	if (lbl != null) {
	    size = new Dimension
		(fm.stringWidth(lbl) + 2 * (b + INDENT), fm.getHeight() + 2 * b);
	}
	return size;
    }
    
    /**
     * The owner Frame must implement TooltipFrame, or this cast fails.
     */
    public void setDelayed(boolean tf) {
      ((TooltipFrame)f).setDelayTooltip(tf);
    }
    
    public void paint(Graphics g) {
	// not synchronized
	Dimension d = winSize;
	g.setColor(lightYellow);
	g.fillRect(0, 0, d.width - 1, d.height - 1);

	g.setColor(Color.gray);
	g.drawRect(0, 0, d.width - 1, d.height - 1);
	g.setColor(Color.black);
	g.drawString(lbl, b + INDENT, ascent + b);
    }

}
