/*
 * Wraps an AWT scrollbar in a panel that stands in for it: the scrollbar fills the panel's
 * border-layout center, value and increment calls forward to it, and its events are retargeted to
 * the panel before normal handling.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Scrollbar;

/**
 * A scrollbar in a panel: its scroll events come from the VJScrollbar itself.
 */
public class VJScrollbar extends Panel {
    private Scrollbar bar;

    public VJScrollbar() {
        // With no orientation given, the scrollbar is vertical.
        this(Scrollbar.VERTICAL);
    }

    public VJScrollbar(int orientation) {
        setLayout(new BorderLayout());
        bar = new Scrollbar(orientation);
        add("Center", bar);
    }

    public int getOrientation() { return bar.getOrientation(); }
    public int getValue() { return bar.getValue(); }
    public void setValue(int v) { bar.setValue(v); }
    public int getMinimum() { return bar.getMinimum(); }
    public int getMaximum() { return bar.getMaximum(); }
    public int getVisible() { return bar.getVisibleAmount(); }
    public void setLineIncrement(int l) { bar.setUnitIncrement(l); }
    public void setPageIncrement(int l) { bar.setBlockIncrement(l); }
    public int getLineIncrement() { return bar.getUnitIncrement(); }
    public int getPageIncrement() { return bar.getBlockIncrement(); }

    public void setValues(int value, int visible, int minimum, int maximum) {
        bar.setValues(value, visible, minimum, maximum);
    }

    /**
     * Enabling only the panel would leave the inner scrollbar's own state unchanged, so both are
     * set.
     */
    public void enable(boolean b) {
        super.enable(b);
        bar.enable(b);
    }

    public boolean handleEvent(Event evt) {
        // Handlers see the panel, not the inner scrollbar, as the event's source.
        if (evt.target == bar)
            evt.target = this;
        return super.handleEvent(evt);
    }
}
