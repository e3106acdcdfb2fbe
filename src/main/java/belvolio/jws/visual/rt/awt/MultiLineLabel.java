/*
 * Splits its text at newline characters and draws the lines top to bottom, each aligned left,
 * center or right by the java.awt.Label alignment constants. Both minimumSize and paint call
 * lines(), so the size and the drawing see the same lines. setText invalidates for a new layout,
 * while setAlignment only repaints because the size stays the same.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A label of several lines: the text breaks at its newlines.
 */
public class MultiLineLabel extends VJCanvas {
    private String text;
    private int alignment = Label.LEFT;

    public MultiLineLabel() {
        this("");
    }

    public MultiLineLabel(String text) {
        setText(text);
    }

    public void setText(String text) {
        // Null is stored as the empty string, so lines() never hands null to StringTokenizer.
        this.text = (text == null) ? "" : text;
        invalidate();
        repaint();
    }

    public String getText() {
        return text;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
        repaint();
    }

    public int getAlignment() {
        return alignment;
    }

    private String[] lines() {
        Vector v = new Vector();
        // With returnDelims set, each newline comes back as a token of its own, so a run of
        // newlines can be turned into empty lines.
        StringTokenizer st = new StringTokenizer(text, "\n", true);
        // Starting as a newline makes a text that opens with a newline get an empty first line.
        String last = "\n";
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            // Example: "a\n\nb" gives the tokens a, \n, \n, b and the lines "a", "", "b". A single
            // trailing newline adds no line, and empty text gives no lines.
            if (!t.equals("\n"))
                v.addElement(t);
            else if (last.equals("\n"))
                v.addElement("");
            last = t;
        }
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    public Dimension minimumSize() {
        if (getFont() == null)
            return super.minimumSize();
        FontMetrics fm = getFontMetrics(getFont());
        String[] l = lines();
        int w = 0;
        for (int i = 0; i < l.length; i++)
            w = Math.max(w, fm.stringWidth(l[i]));
        // At least one line high even for empty text; the 4 pixels are the 2-pixel margin on each
        // side that paint also uses.
        return new Dimension(w + 4, Math.max(1, l.length) * fm.getHeight() + 4);
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        String[] l = lines();
        int width = size().width;
        g.setColor(getForeground());
        for (int i = 0; i < l.length; i++) {
            int w = fm.stringWidth(l[i]);
            // Center uses (width - w) / 2, right keeps a 2-pixel margin, and any other value, LEFT
            // included, starts at 2.
            int x = (alignment == Label.CENTER) ? (width - w) / 2
                : (alignment == Label.RIGHT) ? width - w - 2 : 2;
            // The baseline of line i is 2 + i * font height + ascent.
            g.drawString(l[i], x, 2 + i * fm.getHeight() + fm.getAscent());
        }
    }
}
