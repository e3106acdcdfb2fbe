/*
 * An abstract Panel that scrolls content inside a viewport. Subclasses report the size of the
 * content and move it in scrollTo. The constructor installs a ScrollerLayout and adds the viewport
 * and two scrollbars under the names that layout recognizes. Each layout pass calls
 * manageScrollbars, which shows, hides and sizes each bar against the space left for it. Scroll
 * events are turned into a scrollTo call with the negated bar values, and paint draws a two-pixel
 * inset border sized to the viewport.
 */
package com.sun.jpro.vjbeans.table;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;

/**
 * A scrolling mechanism for an arbitrary component.
 */
public
abstract class Scroller extends Panel {
    private static final String sccs_id = "@(#)Scroller.java 1.12 96/10/02 SMI";

    protected ViewPanel viewport; // The Viewport
    protected Scrollbar hbar;
    protected Scrollbar vbar;

    public abstract void scrollTo(int x, int y);

    public abstract Dimension getScrollAreaSize();

    public Scroller() {
	// The layout must be installed before the named adds, because each add passes its name to
	// ScrollerLayout.addLayoutComponent, which rejects names it does not know.
	setLayout(new ScrollerLayout(this));
	add("Scroll", viewport = new ViewPanel());
	add("VerticalScrollbar", vbar = new Scrollbar(Scrollbar.VERTICAL));
	add("HorizontalScrollbar", hbar = new Scrollbar(Scrollbar.HORIZONTAL));
    }
    
    /**
     * The field initializer runs before the constructor body, so the border already exists once
     * layout or paint begins; it is an inset bevel, 2 pixels thick, drawn on this panel.
     */
    private PaintedRectangle border = new PaintedRectangle(this, 0,0,0,0,
                                                           SHADOW.INSET, 2);

    public Scrollbar getHorizontalScrollbar() {
	return hbar;
    }

    public Scrollbar getVerticalScrollbar() {
	return vbar;
    }

    public Panel getViewport() {
	return viewport;
    }

    /*
     * We provide special handling for scrollbars
     */
    public boolean handleEvent(Event event) {
        // Any exception from a scroll handler is swallowed; scroll events are still reported as
        // handled below, so they never reach super.handleEvent.
        try {
	    switch(event.id) {
	      case Event.SCROLL_LINE_UP:
		scrollLineUp(event);
		break;
	      case Event.SCROLL_LINE_DOWN:
		scrollLineDown(event);
		break;
	      case Event.SCROLL_PAGE_UP:
		scrollPageUp(event);
		break;
	      case Event.SCROLL_PAGE_DOWN:
		scrollPageDown(event);
		break;
	      case Event.SCROLL_ABSOLUTE:
		scrollAbsolute(event);
		break;
	    }
        }
        catch (Exception ignored) {
        }

        if (event.id == Event.SCROLL_LINE_UP ||
	    event.id == Event.SCROLL_LINE_DOWN ||
	    event.id == Event.SCROLL_PAGE_UP ||
	    event.id == Event.SCROLL_PAGE_DOWN ||
	    event.id == Event.SCROLL_ABSOLUTE) {
	    return true;
        }

	return super.handleEvent(event);
    }

    /**
     * All five scroll handlers simply resynchronize the content with both bars; a subclass can
     * override one to treat that kind of event differently.
     */
    protected void scrollLineUp(Event event) {
	scroll();
    }

    protected void scrollLineDown(Event event) {
	scroll();
    }
    
    protected void scrollPageUp(Event event) {
	scroll();
    }
    
    protected void scrollPageDown(Event event) {
	scroll();
    }
    
    protected void scrollAbsolute(Event event) {
	scroll();
    }
    
    public void paint(Graphics g) {
        try {
	    Dimension d = viewport.size();
            // The border keeps its origin at 0,0 and is sized to the viewport plus 2 pixels on
            // each side, matching the 2-pixel border gap that ScrollerLayout leaves around the
            // viewport.
            border.resize(d.width + 4, d.height + 4);
            border.paint();
	} catch (Exception ignored) {
	}
    }

    /**
     * The component is not cleared before repainting.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void manageScrollbars() {
	// The horizontal bar is sized first and sees the vertical bar's visibility from the previous
	// pass; the vertical bar then sees the horizontal result just computed.
	manageHorizontalScrollbar();
	manageVerticalScrollbar();
    }

    /**
     * Example: a panel 300 wide with no insets and a visible vertical bar 16 wide leaves 284.
     * Content 500 wide shows the bar; content 200 wide hides it and scrolls back to the left edge.
     */
    protected void manageHorizontalScrollbar() {
	Dimension size = size();
	Insets insets = insets();
	Dimension scrollAreaSize = getScrollAreaSize();

	/* width of scrollbar */
	int sbWidth = 0;
	
	if ( vbar.isVisible() ) {
	    sbWidth = vbar.size().width;
        }
	    
	/* usable dimensions */
	int useableWidth = size.width - insets.left - insets.right - sbWidth;

	// While the panel has no usable width, for example before it is sized, the bar is left as it
	// is.
	if ( useableWidth > 0) {
	    if ( (scrollAreaSize.width) > useableWidth) {
		setHorizontalScrollbarValues(useableWidth);

		/* show scrollbar if needed  */
		if ( !hbar.isVisible() )
		    hbar.show();
		
	    } else {
		
		/* hide scrollbar and reset screen if needed */

		if ( hbar.isVisible() ) {
		    /* reset scrollbar and scrollvalues */
		    hbar.setValue(0);
		    // Only the horizontal offset is reset; the negated vertical value keeps the current
		    // vertical position.
		    scrollTo(0, -vbar.getValue());

		    /* hide scrollbar */
		    hbar.hide();
		}
	    }
	}
    }
    
    protected void manageVerticalScrollbar() {
	Dimension size = size();
	Insets insets = insets();
	Dimension scrollAreaSize = getScrollAreaSize();

	/* height of scrollbar */
	int sbHeight = 0;

	if ( hbar.isVisible() ) { 
	    sbHeight = hbar.size().height;
	}
	
	/* usable dimensions */
	
	int useableHeight = size.height - insets.top - insets.bottom - sbHeight;

	if ( useableHeight > 0 ){
	    if ( (scrollAreaSize.height) > useableHeight) {
		setVerticalScrollbarValues(useableHeight);

		/* show scrollbar if needed */
		if ( !vbar.isVisible() )
		    vbar.show();
		
	    } else {
		
		/* hide scrollbar and reset screen if needed */
		
		if ( vbar.isVisible() ) {
		    /* reset scrollbar values */
		    vbar.setValue(0);
		    // Only the vertical offset is reset; the negated horizontal value keeps the current
		    // horizontal position.
		    scrollTo(-hbar.getValue(), 0);

		    /* hide the scrollbar */
		    vbar.hide();
		}
	    }
	}
    }

    protected void setHorizontalScrollbarValues(int useableWidth) {
	Dimension scrollAreaSize = getScrollAreaSize();
	// The maximum passed is the content width minus the usable width, and the current value is
	// kept. With 500 and 284 that is 216, giving a line increment of 28 (a tenth of the usable
	// width) and a page increment of 284, each at least 1.
	hbar.setValues(hbar.getValue(), 
		       useableWidth, 
		       0, 
		       scrollAreaSize.width - useableWidth);
	int increment = useableWidth / 10;
	if ( increment < 1 ) increment = 1;
	hbar.setLineIncrement(increment);
	increment = useableWidth;
	if ( increment < 1 ) increment = 1;
	hbar.setPageIncrement(increment);
    }

    protected void setVerticalScrollbarValues(int useableHeight) {
	Dimension scrollAreaSize = getScrollAreaSize();
	// Mirrors the horizontal case: the maximum is the content height minus the usable height, the
	// line step is a tenth of the usable height and the page step is all of it, each at least 1.
	vbar.setValues(vbar.getValue(), 
		       useableHeight, 0, 
		       scrollAreaSize.height - useableHeight);
	int increment = useableHeight / 10;
	if ( increment < 1 ) increment = 1;
	vbar.setLineIncrement(increment);
	increment = useableHeight;
	if ( increment < 1 ) increment = 1;
	vbar.setPageIncrement(increment);
    }

    protected void scroll() {
	// Bar values are negated into content offsets: a horizontal value of 40 calls scrollTo(-40,
	// ...), shifting the content 40 pixels left.
	scrollTo(-hbar.getValue(),-vbar.getValue());
    }

    public String getClassVersion() {
	return ( "@(#)Scroller.java 1.12 96/10/02 SMI");
    }
}
