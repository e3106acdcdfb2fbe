/*
 * Lays out one added component inside the border and shows each scrollbar only when the
 * component's full size does not fit in its direction. The full size is a Scrollable's
 * minimumSize, or else the preferredSize. layout sizes the area to the viewport left over, sets up
 * the bars and tells a Scrollable which offsets to show. Scrollbar events drive scrollX and
 * scrollY directly, and events whose target is a Scrollable area are retargeted to this panel
 * before they go up.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Scrollbar;

import belvolio.jws.visual.rt.base.Util;

/**
 * A panel that scrolls one Scrollable component, with scrollbars that show when it does not
 * fit. Events of that component come from the ScrollPanel.
 */
public class ScrollPanel extends VJPanel {
    protected VJScrollbar hbar;
    protected VJScrollbar vbar;
    protected Component area;
    /**
     * -1 means no fixed viewport size, so minimumSize uses the area's preferred size.
     */
    private int areaWidth = -1;
    private int areaHeight = -1;
    /**
     * Thickness of each scrollbar in pixels.
     */
    private static final int barSize = 16;

    public ScrollPanel() {
        setLayout(null);
        setRelief(Util.SUNKEN);
        hbar = new VJScrollbar(Scrollbar.HORIZONTAL);
        vbar = new VJScrollbar(Scrollbar.VERTICAL);
        // super.addImpl is called directly so that the bars do not go through this class's addImpl
        // and become the scrolled area.
        super.addImpl(hbar, null, -1);
        super.addImpl(vbar, null, -1);
        // The bars stay hidden until layout finds that they are needed.
        hbar.hide();
        vbar.hide();
    }

    protected void addImpl(Component comp, Object constraints, int index) {
        // Only one area is kept, so adding a second component removes the first.
        if (area != null)
            remove(area);
        area = comp;
        super.addImpl(comp, constraints, index);
    }

    public void setScrollAreaWidth(int w) {
        areaWidth = w;
        invalidate();
    }

    public void setScrollAreaHeight(int h) {
        areaHeight = h;
        invalidate();
    }

    private Dimension full() {
        if (area instanceof Scrollable)
            return ((Scrollable) area).minimumSize();
        return (area == null) ? new Dimension(0, 0) : area.preferredSize();
    }

    public Dimension minimumSize() {
        Dimension f = full();
        Dimension p = (area == null) ? f : area.preferredSize();
        Insets in = insets();
        int w = (areaWidth >= 0) ? areaWidth : p.width;
        int h = (areaHeight >= 0) ? areaHeight : p.height;
        // Room for a bar is added when the full size exceeds the viewport. Example: full height
        // 300 with a fixed height of 100 adds 16 to the width for the vertical bar.
        return new Dimension(w + in.left + in.right + (f.height > h ? barSize : 0),
                             h + in.top + in.bottom + (f.width > w ? barSize : 0));
    }

    public Dimension preferredSize() {
        return minimumSize();
    }

    public void layout() {
        if (area == null)
            return;
        Insets in = insets();
        Dimension d = size();
        Dimension f = full();
        int w = d.width - in.left - in.right;
        int h = d.height - in.top - in.bottom;
        boolean needV = f.height > h;
        // A vertical bar narrows the viewport, so the horizontal need is tested against the width
        // less barSize.
        boolean needH = f.width > (needV ? w - barSize : w);
        // A horizontal bar lowers the height and can make a vertical bar necessary. Example: h is
        // 100 and the full height 90, so needV starts false, but 84 remain under the horizontal
        // bar, so needV becomes true.
        if (needH && !needV)
            needV = f.height > h - barSize;
        if (needV)
            w -= barSize;
        if (needH)
            h -= barSize;
        // Clamped at zero when the insets and bars take more than the panel's size.
        w = Math.max(w, 0);
        h = Math.max(h, 0);
        area.reshape(in.left, in.top, w, h);
        // The vertical bar sits right of the area and is as tall as it; visible is h and total is
        // the full height.
        setBar(vbar, needV, in.left + w, in.top, barSize, h, h, f.height);
        setBar(hbar, needH, in.left, in.top + h, w, barSize, w, f.width);
        // The area gets the values setBar has just clamped, and a hidden bar means offset 0, so
        // the area shows from its start.
        if (area instanceof Scrollable) {
            ((Scrollable) area).scrollX(needH ? hbar.getValue() : 0);
            ((Scrollable) area).scrollY(needV ? vbar.getValue() : 0);
        }
        area.validate();
    }

    private void setBar(VJScrollbar bar, boolean need, int x, int y, int w, int h, int visible,
                        int total) {
        if (!need) {
            bar.hide();
            return;
        }
        bar.reshape(x, y, w, h);
        // Keeps the old position but clamps it so the view cannot pass the end: with total 300 and
        // visible 100, the value is at most 200.
        int value = Math.min(bar.getValue(), Math.max(0, total - visible));
        bar.setValues(value, visible, 0, total);
        // An arrow click moves one line, and a page keeps one line of overlap. A non-Scrollable
        // area uses 10 pixels.
        int line = (area instanceof Scrollable) ? ((Scrollable) area).lineHeight() : 10;
        bar.setLineIncrement(Math.max(1, line));
        bar.setPageIncrement(Math.max(1, visible - line));
        bar.show();
        bar.validate();
    }

    /** Brings the area's line at y, of height h, into view. */
    public void scrollToY(int y, int h) {
        // With the vertical bar hidden there is nothing to scroll.
        if (!vbar.isVisible())
            return;
        int v = vbar.getValue();
        int visible = vbar.getVisible();
        // Scrolls as little as possible: a line above the view goes to the top, and a line below
        // it goes to the bottom. Example: v 0, visible 100, y 120, h 16 gives v 36.
        if (y < v)
            v = y;
        else if (y + h > v + visible)
            v = y + h - visible;
        // The area is scrolled to the value read back from the bar, so the two stay in step.
        vbar.setValue(v);
        if (area instanceof Scrollable)
            ((Scrollable) area).scrollY(vbar.getValue());
    }

    public boolean handleEvent(Event evt) {
        // Scroll events from either bar are consumed here and move the Scrollable area.
        if ((evt.target == hbar || evt.target == vbar) && area instanceof Scrollable
            && evt.id >= Event.SCROLL_LINE_UP && evt.id <= Event.SCROLL_ABSOLUTE) {
            if (evt.target == hbar)
                ((Scrollable) area).scrollX(hbar.getValue());
            else
                ((Scrollable) area).scrollY(vbar.getValue());
            return true;
        }
        // Events from a Scrollable area look as if they came from the ScrollPanel to the handlers
        // above it.
        if (evt.target == area && area instanceof Scrollable)
            evt.target = this;
        return super.handleEvent(evt);
    }
}
