/*
 * Abstract panel that shows scrollable content in a viewport with a horizontal and a vertical
 * scrollbar, framed by an inset border. Subclasses report the full content size through
 * getScrollAreaSize and move the content in scrollTo. Scrollbar events are turned into a scrollTo
 * call with the negated scrollbar values, so content offsets are zero or negative. ScrollerLayout
 * calls manageScrollbars at the start of each layout, which shows or hides each bar and sets its
 * range from the space left after insets and the other bar.
 */
package com.sun.jpro.kfc.beans.table;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;

public abstract class Scroller extends Panel {
    private static final String sccs_id =
        "@(#)Scroller.java 1.12 96/10/02 SMI";

    protected ViewPanel viewport;
    protected Scrollbar hbar;
    protected Scrollbar vbar;

    /**
     * Border drawn at the panel origin with thickness 2. ScrollerLayout offsets the viewport by
     * the same 2 pixels so that the border surrounds it.
     */
    private PaintedRectangle border =
        new PaintedRectangle(this, 0, 0, 0, 0, SHADOW.INSET, 2);

    public abstract void scrollTo(int x, int y);
    public abstract Dimension getScrollAreaSize();

    public Scroller() {
        // The names passed to add must match those ScrollerLayout accepts, or it throws
        // IllegalArgumentException.
        setLayout(new ScrollerLayout(this));
        add("Scroll", viewport = new ViewPanel());
        add("VerticalScrollbar", vbar = new Scrollbar(Scrollbar.VERTICAL));
        add("HorizontalScrollbar", hbar = new Scrollbar(Scrollbar.HORIZONTAL));
    }

    public Scrollbar getHorizontalScrollbar() {
        return hbar;
    }

    public Scrollbar getVerticalScrollbar() {
        return vbar;
    }

    public Panel getViewport() {
        return viewport;
    }

    /**
     * Scroll events are consumed here and reported as handled. All other events go to the
     * superclass.
     */
    public boolean handleEvent(Event event) {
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

            default:
                break;
        }

        if (event.id == Event.SCROLL_ABSOLUTE  ||
            event.id == Event.SCROLL_LINE_DOWN ||
            event.id == Event.SCROLL_LINE_UP   ||
            event.id == Event.SCROLL_PAGE_DOWN ||
            event.id == Event.SCROLL_PAGE_UP) {
            return true;
        }
        else {
            return super.handleEvent(event);
        }
    }

    /**
     * Every scroll event type ends up in scroll(), which reads the scrollbar's new value.
     * Subclasses can override these hooks to act per event.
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
        Dimension d = viewport.size();
        // The border is 4 pixels larger than the viewport in each direction, which adds 2 pixels
        // of thickness on every side.
        border.resize(d.width + 4,d.height + 4);
        border.paint();
    }

    /**
     * Painting without the default clear avoids a blank flash on each repaint.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * The horizontal bar is handled first, using the vertical bar's visibility from before this
     * call, and then the vertical bar sees the horizontal bar's updated state.
     */
    public void manageScrollbars() {
        manageHorizontalScrollbar();
        manageVerticalScrollbar();
    }

    protected void manageHorizontalScrollbar() {
        Dimension size = size();
        Insets insets = insets();
        Dimension scrollAreaSize = getScrollAreaSize();
        int sbWidth = 0;

        if (vbar.isVisible()) {
            sbWidth = vbar.size().width;
        }
        // Example: a width of 300 with no insets and a visible 16-pixel vertical bar leaves 284
        // pixels, so 500 pixels of content shows the bar, while 200 hides it.
        int useableWidth = size.width - insets.left - insets.right - sbWidth;
        if (useableWidth > 0) {
            if (scrollAreaSize.width > useableWidth) {
                setHorizontalScrollbarValues(useableWidth);
                if (!hbar.isVisible()) {
                    hbar.show();
                }
            }
            else {
                // Before hiding, the bar is reset and the content is moved back to x 0 while
                // keeping the current vertical offset, so no content stays scrolled out of view.
                if (hbar.isVisible()) {
                    hbar.setValue(0);
                    scrollTo(0, 0 - vbar.getValue());
                    hbar.hide();
                }
            }
	}
    }

    protected void manageVerticalScrollbar() {
        Dimension size = size();
        Insets insets = insets();
        Dimension scrollAreaSize = getScrollAreaSize();
        int sbHeight = 0;

        if (hbar.isVisible()) {
            sbHeight = hbar.size().height;
        }
        // Same space check as the horizontal case, with the horizontal bar's height taken off when
        // it is shown.
        int useableHeight = size.height - insets.top - insets.bottom - sbHeight;
        if (useableHeight > 0) {
            if (scrollAreaSize.height > useableHeight) {
                setVerticalScrollbarValues(useableHeight);
                if (!vbar.isVisible()) {
                    vbar.show();
                }
            } 
   	    else {
                if (vbar.isVisible()) {
                    vbar.setValue(0);
                    scrollTo(0 - hbar.getValue(), 0);
                    vbar.hide();
                }
            }
	}
    }

    protected void setHorizontalScrollbarValues(int useableWidth) {
        Dimension scrollAreaSize = getScrollAreaSize();
        // The visible amount is the usable width and the maximum is content width minus usable
        // width. For 500 and 284 the range is 0 to 216, and the current value is kept.
        hbar.setValues(hbar.getValue(),
                       useableWidth,
                       0,
                       scrollAreaSize.width - useableWidth);
        // A line step is a tenth of the view and a page step is the whole view, each at least 1.
        // For 284 pixels that gives 28 and 284.
        int increment = useableWidth/10;
        if (increment < 1) {
            increment = 1;
        }
        hbar.setLineIncrement(increment);
        increment = useableWidth;
        if (increment < 1) {
            increment = 1;
        }
        hbar.setPageIncrement(increment);
    }

    protected void setVerticalScrollbarValues(int useableHeight) {
        Dimension scrollAreaSize = getScrollAreaSize();
        vbar.setValues(vbar.getValue(),
                       useableHeight,
                       0,
                       scrollAreaSize.height - useableHeight);
        int increment = useableHeight/10;
        if (increment < 1) {
            increment = 1;
        }
        vbar.setLineIncrement(increment);
        increment = useableHeight;
        if (increment < 1) {
            increment = 1;
        }
        vbar.setPageIncrement(increment);
    }

    /**
     * Scrollbar values grow as the view moves right or down, so they are negated to give the
     * content offset passed to scrollTo.
     */
    protected void scroll() {
        scrollTo(0 - hbar.getValue(), 0 - vbar.getValue());
    }

    public String getClassVersion() {
        return sccs_id;
    }
}
