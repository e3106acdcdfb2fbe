/*
 * Routes layout settings, children, painting and events either to its own GBLayout or, once
 * setGBContainer has given it one, to a GBContainer. Setters forward the values and then
 * invalidate the panel; getters read from the same place the setters write. Adding, removing,
 * layout and reshape reach both the panel and the container, while paint and update go to one of
 * them only.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;

/**
 * A VJPanel laid out by a GBLayout. While the designer edits it, a GBContainer (the designer's
 * layout builder) takes over its layout, painting and events.
 */
public class GBPanel extends VJPanel {
    private GBLayout gridbag;
    private GBContainer gbc;

    public GBPanel() {
        // Goes through setLayoutSuper so gridbag is set from construction on.
        setLayoutSuper(new GBLayout());
    }

    /** Sets the layout of the panel itself, past the GBContainer. */
    public void setLayoutSuper(GBLayout layout) {
        gridbag = layout;
        super.setLayout(layout);
    }

    public void setLayout(LayoutManager mgr) {
        // With a container set, the container gets the manager and the panel's own layout stays
        // unchanged; a manager that is not a GBLayout leaves gridbag on the previous GBLayout.
        if (gbc != null)
            gbc.setLayout(mgr);
        else if (mgr instanceof GBLayout)
            setLayoutSuper((GBLayout) mgr);
        else
            super.setLayout(mgr);
    }

    public void setGBContainer(GBContainer c) {
        gbc = c;
        // Also tells the container which panel it serves; null detaches it and sends calls back to
        // gridbag.
        if (c != null)
            c.setGBPanel(this);
    }

    public GBContainer getGBContainer() {
        return gbc;
    }

    public GBLayout getGBLayout() {
        return gridbag;
    }

    public void setConstraints(Component comp, GBConstraints c) {
        if (gbc != null)
            gbc.setConstraints(comp, c);
        else
            gridbag.setConstraints(comp, c);
        invalidate();
    }

    public GBConstraints getConstraints(Component comp) {
        return (gbc != null) ? gbc.getConstraints(comp) : gridbag.getConstraints(comp);
    }

    /**
     * Stores a copy of the array, while the getters below return the layout's own array.
     */
    public void setColumnWidths(int[] w) {
        if (gbc != null)
            gbc.setColumnWidths(w);
        else
            gridbag.columnWidths = w.clone();
        invalidate();
    }

    public void setRowHeights(int[] h) {
        if (gbc != null)
            gbc.setRowHeights(h);
        else
            gridbag.rowHeights = h.clone();
        invalidate();
    }

    public void setColumnWeights(double[] w) {
        if (gbc != null)
            gbc.setColumnWeights(w);
        else
            gridbag.columnWeights = w.clone();
        invalidate();
    }

    public void setRowWeights(double[] w) {
        if (gbc != null)
            gbc.setRowWeights(w);
        else
            gridbag.rowWeights = w.clone();
        invalidate();
    }

    public int[] getColumnWidths() {
        return (gbc != null) ? gbc.getColumnWidths() : gridbag.columnWidths;
    }

    public int[] getRowHeights() {
        return (gbc != null) ? gbc.getRowHeights() : gridbag.rowHeights;
    }

    public double[] getColumnWeights() {
        return (gbc != null) ? gbc.getColumnWeights() : gridbag.columnWeights;
    }

    public double[] getRowWeights() {
        return (gbc != null) ? gbc.getRowWeights() : gridbag.rowWeights;
    }

    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        // The child joins the panel before the container hears of it; on remove the container is
        // told first.
        if (gbc != null)
            gbc.add(comp);
    }

    public void remove(Component comp) {
        if (gbc != null)
            gbc.remove(comp);
        super.remove(comp);
    }

    public void removeAll() {
        if (gbc != null)
            gbc.removeAll();
        super.removeAll();
    }

    public void layout() {
        super.layout();
        // The grid-bag pass runs first, then the container's own layout.
        if (gbc != null)
            gbc.layout();
    }

    public void reshape(int x, int y, int w, int h) {
        super.reshape(x, y, w, h);
        if (gbc != null)
            gbc.reshape(x, y, w, h);
    }

    public void update(Graphics g) {
        if (gbc != null)
            gbc.update(g);
        else
            super.update(g);
    }

    public void paint(Graphics g) {
        if (gbc != null)
            gbc.paint(g);
        else
            super.paint(g);
    }

    public boolean handleEvent(Event evt) {
        // The container sees each event first; only what it does not take goes on to the panel.
        if (gbc != null && gbc.handleEvent(evt))
            return true;
        return super.handleEvent(evt);
    }

    /** Moves the event from the coordinates of comp to those of its parent. */
    public void translateEvent(Event evt, Component comp, Container parent) {
        // Shifts by comp's location: a press at 3,4 in a component at 10,20 becomes 13,24 in the
        // parent.
        Point p = comp.location();
        evt.translate(p.x, p.y);
    }
}
