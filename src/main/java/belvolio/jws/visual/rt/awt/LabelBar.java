/*
 * Draws a sunken bar one pixel high across the canvas at its vertical middle, with the label, if
 * any, drawn first at the left and the bar starting just after it. minimumSize measures the label
 * with the current font so the layout leaves room for the text and some bar, and setLabel
 * invalidates so the new width is laid out again.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Util;

/**
 * An etched horizontal line, with an optional label at its left end.
 */
public class LabelBar extends VJCanvas {
    private String label;

    public LabelBar() {
    }

    public LabelBar(String label) {
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
        repaint();
    }

    public String getLabel() {
        return label;
    }

    public Dimension minimumSize() {
        if (label == null || label.length() == 0 || getFont() == null)
            return new Dimension(10, 4);
        FontMetrics fm = getFontMetrics(getFont());
        // The extra 20 pixels leave room for a stretch of bar to the right of the text.
        return new Dimension(fm.stringWidth(label) + 20, fm.getHeight());
    }

    public void paint(Graphics g) {
        Dimension d = size();
        // The bar runs from y to y + 1, so it straddles the middle; for a height of 10, y is 4.
        int y = d.height / 2 - 1;
        int x = 0;
        if (label != null && label.length() > 0) {
            FontMetrics fm = g.getFontMetrics();
            g.setColor(getForeground());
            // The baseline (height + ascent - descent) / 2 puts the middle of the text at the
            // middle of the canvas.
            g.drawString(label, 0, (d.height + fm.getAscent() - fm.getDescent()) / 2);
            // The bar starts 4 pixels after the end of the text.
            x = fm.stringWidth(label) + 4;
        }
        g.setColor(getBackground());
        Global.util.draw3DRect(g, x, y, d.width - 1 - x, 1, Util.SUNKEN, 1);
    }
}
