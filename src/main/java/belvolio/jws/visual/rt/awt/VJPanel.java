/*
 * Draws a border of the chosen relief and an optional label in the top edge. The insets reserve
 * room for both. paint starts the border half a label height down, so the label sits across the
 * top edge with the background cleared behind its text. With FLAT relief no border is drawn, and
 * the insets are zero apart from the label's height at the top.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Util;

/**
 * A panel with a border of a relief (see Util) and an optional label in its top edge.
 */
public class VJPanel extends Panel {
    private int relief = Util.FLAT;
    /**
     * Border thickness; the insets add 2 more pixels to it.
     */
    private int borderWidth = 2;
    private String borderLabel;

    public void setRelief(int relief) {
        this.relief = relief;
        invalidate();
        repaint();
    }

    public int getRelief() {
        return relief;
    }

    public void setBorderWidth(int w) {
        borderWidth = w;
        invalidate();
    }

    public void setBorderLabel(String label) {
        // An empty label is stored as null, so it reserves no height.
        borderLabel = (label != null && label.length() == 0) ? null : label;
        invalidate();
        repaint();
    }

    public String getBorderLabel() {
        return borderLabel;
    }

    private int labelHeight() {
        if (borderLabel == null || getFont() == null)
            return 0;
        return getFontMetrics(getFont()).getHeight();
    }

    public Insets insets() {
        // Example: a non-flat relief with width 2 gives 4 on each side; the top is the larger of
        // that and the label height.
        int b = (relief == Util.FLAT) ? 0 : borderWidth + 2;
        int top = Math.max(b, labelHeight());
        return new Insets(top, b, b, b);
    }

    public void paint(Graphics g) {
        Dimension d = size();
        int lh = labelHeight();
        if (relief != Util.FLAT) {
            g.setColor(getBackground());
            // The border's top is at lh / 2, so the label line runs through it.
            Global.util.draw3DRect(g, 0, lh / 2, d.width - 1, d.height - 1 - lh / 2, relief,
                                   borderWidth);
        }
        if (borderLabel != null) {
            FontMetrics fm = g.getFontMetrics();
            g.setColor(getBackground());
            // Background is filled from x = 8 to 2 pixels past each end of the text, which starts
            // at 10, cutting the border line behind the label.
            g.fillRect(8, 0, fm.stringWidth(borderLabel) + 4, lh);
            g.setColor(getForeground());
            g.drawString(borderLabel, 10, fm.getAscent());
        }
    }
}
