/*
 * Holds one component, lays it out at its preferred size but no smaller than the panel, and shifts
 * it by the negative scroll offsets so the panel shows a window onto it. minimumSize reports the
 * child's preferred size as the full size that a ScrollPanel scrolls. scrollX and scrollY store
 * the offset and lay out again.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;

/**
 * A panel whose one component keeps its preferred size and is moved under the panel as a
 * ScrollPanel scrolls it.
 */
public class ScrollableArea extends Panel implements Scrollable {
    /**
     * The current scroll offsets, in the child's pixels.
     */
    private int x, y;
    private int lineHeight = 10;

    public ScrollableArea() {
        setLayout(null);
    }

    private Component child() {
        // Only the first component is used.
        return (countComponents() > 0) ? getComponent(0) : null;
    }

    public Dimension minimumSize() {
        Component c = child();
        return (c == null) ? new Dimension(0, 0) : c.preferredSize();
    }

    public Dimension preferredSize() {
        return minimumSize();
    }

    public int lineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int h) {
        lineHeight = h;
    }

    public void scrollX(int x) {
        this.x = x;
        layout();
    }

    public void scrollY(int y) {
        this.y = y;
        layout();
    }

    public void layout() {
        Component c = child();
        if (c != null) {
            Dimension d = c.preferredSize();
            Dimension s = size();
            // Example: a child that prefers 300x400, in a 200x100 panel with y at 50, is placed at
            // (0, -50) with the size 300x400.
            c.reshape(-x, -y, Math.max(d.width, s.width), Math.max(d.height, s.height));
            c.validate();
        }
    }
}
