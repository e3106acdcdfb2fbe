/*
 * Wraps a center component in a BorderLayout panel with a vertical ReservedScrollbar and a
 * horizontal Scrollbar that is added only while needed. The vertical bar goes on the side named by
 * the "jws.vscrollbar" setting, East by default. The owner reports the content size through
 * sizeChange and moves the view with scrollViewport. layout takes the visible area from the panel
 * size, and adjustBars picks which bars show and sets their ranges. handleEvent turns scrollbar
 * events into ScrollReceiver codes, so a receiver must be set before the user scrolls.
 */
package sun.jws.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Scrollbar;

import sun.jpro.i18n.I18N;
import sun.jws.util.DebugImpl;

/**
 * A panel that surrounds a center component with scrollbars and
 * forwards scroll events to a ScrollReceiver.
 */

public class ScrollingWindow extends Panel {
	public int  			debugID = DebugImpl.getNextID();
	ScrollReceiver			receiver;
	Component 			center;
	Scrollbar hsb;
	ReservedScrollbar vsb;
	int 				vValue;		//offset from the top
	int 				vVisible;	//amount visible
	int 				vHeight;	//the total object height
	/**
	 * This is 0 while the vertical bar is removed or not yet sized; it narrows the horizontal
	 * visible width.
	 */
	int 				vBarWidth;
	int 				hValue;		//offset from the left
	int 				hVisible;	//amount visible
	int 				hWidth;		//the total object width
	/**
	 * This stays 0 until hbarOn first measures the added bar.
	 */
	int 				hBarHeight;
	boolean				hbar;
	/**
	 * When true, sizeChange keeps the view at the bottom as the content grows.
	 */
	boolean				teletypeScroll;
	/*
	 * Whether each scrollbar is in use at all.
	 */
	private boolean	useVerticalScrollbar = true;
	private boolean	useHorizontalScrollbar = true;

public ScrollingWindow()		{ this (null, null); 	}

public ScrollingWindow(Component center, ScrollReceiver receiver)		
{ 
	this.center = center; 
	this.receiver = receiver; 
	// set layout manager...
	setLayout(new BorderLayout());
	// add center component first
	if (center != null) add("Center", center);
	// add vertical bar second
	vsb = new ReservedScrollbar(Scrollbar.VERTICAL, center);
	String side = I18N.getNonLocalizedString("jws.vscrollbar");
	if (side == null)
	    side = "East";
       	add(side, vsb);
	// This may read 0 before the bar is realized; adjustBars and vbarOn retry the measurement.
	vBarWidth = vsb.size().width;
	// create horizontal bar; it is added when needed
	hsb = new Scrollbar(Scrollbar.HORIZONTAL);
	
}

public boolean hasHorizontalScrollbar() {
	return hbar;
}

public int horizontalScrollbarHeight() {
	if (hasHorizontalScrollbar())
		return hBarHeight;
	return 0;
}

public void setTeletypeScroll(boolean b) {

	teletypeScroll = b;
}

public boolean getTeletypeScroll() {

	return teletypeScroll;
}

public void setReceiver(ScrollReceiver r)			{ receiver = r; 	}

public void setCenter(Component c)				
{ 
	if (center != null) remove(center);
	center = c; 
	add("Center", c); 
	vsb.setSibling(center);
}

/**
 * A vsb target maps to vertical codes, and any other target to horizontal ones. Line and page
 * codes carry 0, and SCROLL_ABSOLUTE passes the bar's new value from evt.arg.
 */
public boolean handleEvent(Event evt) {

	switch (evt.id) {	

	case Event.SCROLL_LINE_UP:
		if (evt.target == vsb)
			receiver.scrollActionFromScrollbar(ScrollReceiver.UP_LINE,0);
		else
			receiver.scrollActionFromScrollbar(ScrollReceiver.LEFT_LINE,0);
		return true;
	
	case Event.SCROLL_LINE_DOWN:
		if (evt.target == vsb)
			receiver.scrollActionFromScrollbar(ScrollReceiver.DOWN_LINE,0);
		else
			receiver.scrollActionFromScrollbar(ScrollReceiver.RIGHT_LINE,0);
		return true;

	case Event.SCROLL_PAGE_UP:
		if (evt.target == vsb)
			receiver.scrollActionFromScrollbar(ScrollReceiver.UP_SCREEN,0);
		else
			receiver.scrollActionFromScrollbar(ScrollReceiver.LEFT_SCREEN,0);
		return true;

	case Event.SCROLL_PAGE_DOWN:
		if (evt.target == vsb)
			receiver.scrollActionFromScrollbar(ScrollReceiver.DOWN_SCREEN,0);
		else
			receiver.scrollActionFromScrollbar(ScrollReceiver.RIGHT_SCREEN,0);
		return true;

	case Event.SCROLL_ABSOLUTE:
		int value = ((Integer)evt.arg).intValue();
		if (evt.target == vsb)
			receiver.scrollActionFromScrollbar(ScrollReceiver.VERTICAL, value);
		else
			receiver.scrollActionFromScrollbar(ScrollReceiver.HORIZONTAL, value);
		return true;

	default:
		return super.handleEvent(evt);
	}
}

public void sizeChange(int newWidth, int newHeight)
{
	if(newWidth == hWidth && newHeight == vHeight)
		return;
	boolean doIt = false;
	// This is tested against the old height. For example, with vHeight 500, vVisible 200 and
	// vValue 300, the view is at the bottom, so growth to 600 scrolls to 400, plus the horizontal
	// bar height when that bar is shown.
	if (teletypeScroll && newHeight > vHeight && vValue + vVisible >= vHeight)
		doIt = true;
	hWidth = newWidth;
	vHeight = newHeight;
	adjustBars();
	validate();
	if (doIt)
		receiver.scrollAction(ScrollReceiver.VERTICAL, vHeight - vVisible + (hbar?hBarHeight : 0));	
	
}
/**
 * The visible area is the whole panel size, bars included; adjustBars subtracts the bars.
 */
public void layout()
{
	Dimension d = size();
	hVisible = d.width;
	vVisible = d.height;
	
	adjustBars();

	super.layout();

}

public void setPageIncrement(int h, int v)	
{
	if (vsb != null) {
		// Negative page increments become 1; zero is passed through.
		if (v < 0)
			v = 1;

		vsb.setBlockIncrement(v);
	}
	if (hsb != null) {
		if (h < 0)
			h = 1;

		hsb.setBlockIncrement(h);
	}
}


public void setLineIncrement(int h, int v)	
{
	if (vsb != null) 
		vsb.setLineIncrement(v);
	if (hsb != null)
		hsb.setLineIncrement(h);
}

public void scrollViewport(int newLeft, int newTop) {
    scrollViewport(newLeft, newTop, true);
}

/**
 * Passing updateSB false stores the offsets without pushing them back into the scrollbars.
 */
public void scrollViewport(int newLeft, int newTop, boolean updateSB)
{
	if(hValue != newLeft) {
		hValue = newLeft;
		if (updateSB)
			hsb.setValue(newLeft);
	}
	if (vValue != newTop) {
		vValue = newTop;
		if (updateSB)
			vsb.setValue(newTop, updateSB);
	}
}



protected void adjustBars()
{
    // When both bars are disabled, nothing is adjusted.
    if (useVerticalScrollbar || useHorizontalScrollbar) {
	// Offsets are clamped to the content size, which shrinks when sizeChange reports less content.
	if(vValue > vHeight)
		vValue = vHeight;
	if (hValue > hWidth) 
		hValue = hWidth;

	if (vBarWidth == 0 && useVerticalScrollbar && vsb != null) {
		vBarWidth = vsb.size().width;

	}
	   

	/* 
	   adjust bars depending on the content size (vHeight, hWidth)
	   and the visible area (vVisible, hVisible)
	*/
	if (vVisible > 0 && hVisible > 0) {
		if (vHeight <= vVisible && hWidth <= hVisible) {
			if (useVerticalScrollbar) {
				vbarOff();
			}
			if (useHorizontalScrollbar) {
				hbarOff();
			}	
		} else {
			// When the content is taller than the view, the vertical bar takes vBarWidth. For
			// example, with hVisible 400 and vBarWidth 16, a width of 390 exceeds 384, so the
			// horizontal bar also turns on.
			if (vHeight > vVisible) {
				if (useVerticalScrollbar)
					vbarOn();
				if (useHorizontalScrollbar && hWidth > (hVisible - vBarWidth)) {
					hbarOn();
				} else 
					hbarOff();
			} else {
				// When only the width overflows, the horizontal bar takes hBarHeight, which can
				// push the height over the limit.
				if (useHorizontalScrollbar)
					hbarOn();
				if (useVerticalScrollbar && vHeight > vVisible - hBarHeight) {
					vbarOn();
				} else {
					vbarOff();
				}
			}
		}
	} else {
		if (useVerticalScrollbar)
			vbarOff();
		if (useHorizontalScrollbar)
			hbarOff();
	}


	// The vertical bar's visible amount excludes the horizontal bar, and both it and the maximum
	// are kept at least 1.
	int v = vVisible - (hbar ? hBarHeight : 0);
	v = (v > 0) ? v : 1;
	int vMax = vHeight;
	vMax = (vMax > 0) ? vMax : 1;
        vsb.setValues(vValue, v, 0, vMax);

	int h = hVisible - vBarWidth;
	int hMax = hWidth;
        if(hbar)
        	hsb.setValues(hValue, h, 0, hMax);
    }
}

void vbarOff()
{
    vsb.hide();
}

/**
 * Adds or removes the vertical bar on its configured side, and removes the horizontal bar when it
 * is disabled, then recomputes.
 */
public void useScrollbars(boolean v, boolean h)
{
	if (v && !useVerticalScrollbar) {
		String side = I18N.getNonLocalizedString("jws.vscrollbar");
		if (side == null)
		    side = "East";
		add(side, vsb);
		vBarWidth = vsb.size().width;
	} else if (v == false && useVerticalScrollbar) {
		remove(vsb);
		vBarWidth = 0;
	}
	useVerticalScrollbar = v;
	if (h == false && useHorizontalScrollbar)
		hbarOff();
	useHorizontalScrollbar = h;
	validate();
	adjustBars();
}

void vbarOn()
{
    vsb.show();
    if (vBarWidth == 0)
	vBarWidth = vsb.size().width;
}


void hbarOff()
{
    if(hbar) {
	    remove(hsb);
	    hbar = false;
		if (center != null)
			center.layout();
    }
}

/**
 * On the first show, hBarHeight is still 0, so the layout is run to measure the bar. adjustBars is
 * then repeated with the real height; the nested hbarOn call returns at once because hbar is
 * already true.
 */
void hbarOn()
{
    if(!hbar) {
	String side = I18N.getNonLocalizedString("jws.hscrollbar");
	if (side == null)
	    side = "South";
        add(side, hsb);
        hsb.show();
        hbar = true;
	    if (hBarHeight == 0) {
		super.layout();
	    	hBarHeight = hsb.size().height;
		if (hBarHeight != 0) {
			adjustBars();
		}
	    }	
		if (center != null)
			center.layout();
    }
}

public void setScrollbarInactiveColor(Color c)	
{ 
	vsb.setInactiveColor(c);	
}

public void setScrollbarActiveColor(Color activeColor)
{ 
	vsb.setActiveColor(activeColor);	
}


/**
 * Colors only the center component; the panel's own background is not changed.
 */
public void setBackground(Color c)
{
if (center != null)
        center.setBackground(c);
}


public void validate()
{
	super.validate();
	if (center != null)
		center.validate();
	if (hsb != null)
		hsb.validate();
	if (vsb != null)
		vsb.validate();
}

public int getVerticalScrollbarValue()
{
	return vValue;
}

public void setVerticalScrollbarValue(int value)
{
	// Values above the content height are clamped to it before the bars are updated.
	if (value > vHeight)
	    vValue = vHeight;
	else
	    vValue = value;
	adjustBars();
}

}
