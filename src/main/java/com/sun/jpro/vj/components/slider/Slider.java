package com.sun.jpro.vj.components.slider;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;

/**
 * A slider: a thumb on a horizontal or vertical track, for a value from
 * the minimum to the maximum. Dragging the thumb sets the value and calls
 * Motion.
 */
public class Slider extends Canvas {

    /**
     * The thumb size in pixels; the track length is the slider's length minus this.
     */
    private static final int THUMB = 10;

    private int minimum = 0;
    private int maximum = 100;
    private int value = 0;
    private int initialValue = 0;
    private boolean horizontal = true;

    public Slider() {
	setSize(150, 24);
    }

    public int getMinimum() {
	return minimum;
    }

    public void setMinimum(int m) {
	minimum = m;
	// The value is clamped again to the new bounds. If the minimum is above the maximum, the value
	// becomes the minimum.
	setValue(value);
    }

    public int getMaximum() {
	return maximum;
    }

    public void setMaximum(int m) {
	maximum = m;
	setValue(value);
    }

    public int getValue() {
	return value;
    }

    // The value is kept between the minimum and the maximum
    public void setValue(int v) {
	value = Math.max(minimum, Math.min(maximum, v));
	repaint();
    }

    public int getInitialValue() {
	return initialValue;
    }

    public void setInitialValue(int v) {
	// The initial value is stored as given, while value is clamped.
	initialValue = v;
	setValue(v);
    }

    // true for a horizontal slider
    public boolean getOrientation() {
	return horizontal;
    }

    // Turning the slider swaps its width and height
    public void setOrientationAndAdjustSize(boolean h) {
	// The size is swapped only on a real change, so repeated calls do not flip it back.
	if (h != horizontal) {
	    Dimension d = getSize();
	    setSize(d.height, d.width);
	}
	horizontal = h;
	repaint();
    }

    // Called when the user has moved the thumb
    public void Motion() {
    }

    private int length() {
	Dimension d = getSize();
	// At least 1, so valueAt and paint never divide by zero when the slider is no longer than the
	// thumb.
	return Math.max(1, (horizontal ? d.width : d.height) - THUMB);
    }

    // The value at a point of the track
    private int valueAt(int pos) {
	int range = maximum - minimum;
	// Offset by half a thumb so the pointer lands on the thumb's centre. For example, width 150
	// gives length 140, and with range 100, x = 75 gives (75 - 5) * 100 / 140 = 50.
	return minimum + (int) Math.round((double) (pos - THUMB / 2) * range / length());
    }

    public boolean handleEvent(Event evt) {
	if (evt.id == Event.MOUSE_DOWN || evt.id == Event.MOUSE_DRAG || evt.id == Event.MOUSE_UP) {
	    setValue(valueAt(horizontal ? evt.x : evt.y));
	    // Called on every press, drag and release, even when the value is unchanged.
	    Motion();
	    return true;
	}
	return super.handleEvent(evt);
    }

    public void paint(Graphics g) {
	Dimension d = getSize();
	int range = Math.max(1, maximum - minimum);
	// The multiplication is done in long to avoid int overflow. For example, value 50 with length
	// 140 and range 100 puts the thumb at 70.
	int pos = (int) ((long) (value - minimum) * length() / range);
	g.setColor(Color.gray);
	if (horizontal) {
	    g.fillRect(0, d.height / 2 - 1, d.width, 3);
	    g.setColor(getForeground());
	    g.fill3DRect(pos, 0, THUMB, d.height, true);
	} else {
	    g.fillRect(d.width / 2 - 1, 0, 3, d.height);
	    g.setColor(getForeground());
	    g.fill3DRect(0, pos, d.width, THUMB, true);
	}
    }
}
