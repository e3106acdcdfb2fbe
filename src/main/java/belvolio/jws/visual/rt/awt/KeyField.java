/*
 * Records the last key pressed while it has focus and shows it in a sunken box; a press on it asks
 * for focus so that keys come here.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;

import belvolio.jws.visual.rt.base.Global;
import belvolio.jws.visual.rt.base.Util;

/**
 * A field that takes the key pressed in it and shows it; -1 is no key.
 */
public class KeyField extends VJCanvas {
    private int key = -1;

    public void setKey(int key) {
        this.key = key;
        repaint();
    }

    public int getKey() {
        return key;
    }

    private String keyText() {
        if (key == -1)
            return "";
        // Printable ASCII past the space shows as itself; space and other codes show as "#" and
        // the number, so 10 shows as "#10".
        if (key > ' ' && key < 127)
            return String.valueOf((char) key);
        return "#" + key;
    }

    public Dimension minimumSize() {
        // Without a font it asks for a fixed 40x20; otherwise for room for five 'M's plus margins.
        if (getFont() == null)
            return new Dimension(40, 20);
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth("MMMMM") + 8, fm.getHeight() + 6);
    }

    public boolean mouseDown(Event evt, int x, int y) {
        requestFocus();
        return true;
    }

    public boolean keyDown(Event evt, int k) {
        setKey(k);
        // Returns false so the key still goes on to the parent.
        return false;
    }

    public void paint(Graphics g) {
        Dimension d = size();
        g.setColor(getBackground());
        Global.util.draw3DRect(g, 0, 0, d.width - 1, d.height - 1, Util.SUNKEN, 1);
        FontMetrics fm = g.getFontMetrics();
        g.setColor(getForeground());
        g.drawString(keyText(), 4, (d.height + fm.getAscent() - fm.getDescent()) / 2);
    }
}
