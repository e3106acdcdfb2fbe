/*
 * Draws a sunken border around the canvas and one line of text inside it, vertically centered and
 * 5 pixels from the left. With now true, setText draws at once through update on a Graphics from
 * getGraphics; otherwise it asks for a repaint.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Util;

/**
 * A sunken one-line message area.
 */
public class StatusBar extends VJCanvas {
    private String text;

    public StatusBar() {
        this("");
    }

    public StatusBar(String text) {
        this.text = text;
    }

    public void setText(String text) {
        setText(text, false);
    }

    /** Sets the text; with now set, paints it at once rather than when AWT gets to it. */
    public void setText(String text, boolean now) {
        this.text = (text == null) ? "" : text;
        // getGraphics returns null while the component has no peer, and then the code falls back
        // to repaint.
        Graphics g = now ? getGraphics() : null;
        if (g != null) {
            update(g);
            // The Graphics from getGraphics belongs to this code, so it is disposed here.
            g.dispose();
        } else {
            repaint();
        }
    }

    public String getText() {
        return text;
    }

    public Dimension minimumSize() {
        if (getFont() == null)
            return new Dimension(100, 20);
        FontMetrics fm = getFontMetrics(getFont());
        // The width is at least 100, with 5 pixels of margin each side of the text. The 6 extra
        // pixels of height leave 3 above and below for the border.
        return new Dimension(Math.max(100, fm.stringWidth(text) + 10), fm.getHeight() + 6);
    }

    public void paint(Graphics g) {
        Dimension d = size();
        g.setColor(getBackground());
        Global.util.draw3DRect(g, 0, 0, d.width - 1, d.height - 1, Util.SUNKEN, 1);
        FontMetrics fm = g.getFontMetrics();
        g.setColor(getForeground());
        // The baseline (height + ascent - descent) / 2 centers the text vertically.
        g.drawString(text, 5, (d.height + fm.getAscent() - fm.getDescent()) / 2);
    }
}
