/*
 * Draws one line of text on a canvas at a horizontal offset that a background Timer lowers by one
 * pixel each tick, so the text scrolls left. The timer starts when the canvas gets its peer and
 * stops when it loses it. Speed sets the timer's delay.
 */
package com.sun.jpro.vj.components.ticker;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import sunw.io.Serializable;

/**
 * A ticker tape: its text moves from right to left, one pixel a tick, and
 * comes back in from the right when it has left. Speed 1 to 100 gives
 * 1 to 100 ticks a second (about).
 */
public class TickerBean extends Canvas implements Serializable {

    static final long serialVersionUID = -8411004318290962006L;
    private String text = "";
    private int speed = 50;
    /**
     * The x position of the text. setText resets it to -1, so new text starts at the left edge.
     */
    private transient int offset = -1;
    private transient Timer timer;
    private transient Vector listeners;

    public TickerBean() {
	super();
    }

    public String getText() {
	return text;
    }

    public void setText(String s) {
	text = (s == null) ? "" : s;
	offset = -1;
	repaint();
    }

    public int getSpeed() {
	return speed;
    }

    public void setSpeed(int s) {
	// Clamped to 1..100, so 0 becomes 1 (a 1000 ms delay) and 250 becomes 100 (10 ms).
	speed = Math.max(1, Math.min(100, s));
	if (timer != null) timer.setDelay(1000 / speed);
    }

    public int getOffset() {
	return offset;
    }

    // Called by the Timer: move the text on by one pixel
    void tick() {
	// Runs on the timer's thread; repaint only schedules the paint at the new offset.
	offset--;
	repaint();
    }

    public void addNotify() {
	super.addNotify();
	// The timer is reused after removeNotify, and start makes a new thread after stop.
	if (timer == null) timer = new Timer(this, 1000 / speed);
	timer.start();
    }

    public void removeNotify() {
	if (timer != null) timer.stop();
	super.removeNotify();
    }

    public Dimension getPreferredSize() {
	FontMetrics fm = getFontMetrics(getFont());
	return new Dimension(150, fm.getHeight() + 4);
    }

    public void paint(Graphics g) {
	Dimension d = getSize();
	FontMetrics fm = g.getFontMetrics();
	// With width 150 and text 60 pixels wide, the offset falls from -1 to -61, below -60, so the
	// text jumps to x 150 and enters from the right.
	if (offset < -fm.stringWidth(text) || offset > d.width)
	    offset = d.width;
	// Centres the text: height 20, ascent 12 and descent 3 give y = (20 + 12 - 3) / 2 = 14.
	g.drawString(text, offset, (d.height + fm.getAscent() - fm.getDescent()) / 2);
    }

    public synchronized void addTickerBeanListener(TickerBeanListener l) {
	if (listeners == null) listeners = new Vector();
	listeners.addElement(l);
    }

    public synchronized void removeTickerBeanListener(TickerBeanListener l) {
	if (listeners != null) listeners.removeElement(l);
    }

    public synchronized void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	propagateComponentEvent(TickerBeanEvent.RESHAPE_EVENT);
    }

    public void enable(boolean b) {
	super.enable(b);
	propagateComponentEvent(TickerBeanEvent.ENABLE_EVENT);
    }

    public void show(boolean b) {
	super.show(b);
	propagateComponentEvent(TickerBeanEvent.VISIBLE_EVENT);
    }

    private void propagateComponentEvent(int eventID) {
	Vector targets;
	synchronized (this) {
	    if (listeners == null || listeners.size() == 0) return;
	    targets = (Vector) listeners.clone();
	}
	TickerBeanEvent event = new TickerBeanEvent(this, eventID);
	for (int i = 0; i < targets.size(); i++)
	    ((TickerBeanListener) targets.elementAt(i)).componentChanged(event);
    }
}
