/*
 * Holds a label and a state for one ColumnList cell; the list sizes the cell with getWidth, draws
 * it with paint, and passes a press in the cell to mouseDown.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A checkbox drawn in a cell of a ColumnList; a mouse press in the cell toggles it.
 */
public class CLCheckbox {
    private String text;
    private boolean state;

    public CLCheckbox(String text, boolean state) {
        this.text = text;
        this.state = state;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getText() {
        return text;
    }

    /** Toggles the state; true as the press was taken. */
    public boolean mouseDown(Event evt) {
        state = !state;
        return true;
    }

    public int getWidth(FontMetrics fm) {
        // 14 pixels for the box alone; text adds its width plus a 4-pixel gap.
        return 14 + ((text == null) ? 0 : fm.stringWidth(text) + 4);
    }

    public void paint(Graphics g, int x, int y, int h, FontMetrics fm) {
        // The side is the row height less 4, at most 11: for h=16, s=11 and top=y+2, which centres
        // the box in the row.
        int s = Math.min(h - 4, 11);
        int top = y + (h - s) / 2;
        g.setColor(Color.white);
        g.fillRect(x, top, s, s);
        g.setColor(Color.black);
        g.drawRect(x, top, s, s);
        if (state) {
            // The tick is drawn only when the state is on.
            g.drawLine(x + 2, top + s / 2, x + s / 2, top + s - 2);
            g.drawLine(x + s / 2, top + s - 2, x + s - 2, top + 2);
        }
        if (text != null)
            g.drawString(text, x + s + 4, y + (h + fm.getAscent() - fm.getDescent()) / 2);
    }

    public String toString() {
        return (text == null) ? "" : text;
    }
}
