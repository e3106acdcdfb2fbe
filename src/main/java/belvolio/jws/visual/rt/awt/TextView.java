/*
 * Draws items one line each, shifted by the scroll offsets a ScrollPanel sets, highlights the
 * selected line and turns mouse clicks into line indexes. cacheFont caches the font metrics and
 * line height, and updateView discards them; minWidth caches the widest item and must be
 * recomputed after the items change. minimumSize is the full height of all lines, while
 * preferredSize asks for minrows lines only, so in a ScrollPanel the view shows minrows lines and
 * scrolls the rest.
 */
package belvolio.jws.visual.rt.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Draws a list of items one line each and selects one by mouse: a click posts LIST_SELECT, a
 * double click ACTION_EVENT with the item. Subclasses draw other items in drawLine.
 */
public class TextView extends Canvas implements Scrollable {
    /**
     * Items are drawn through String.valueOf, so the view can draw any objects.
     */
    protected Vector items = new StringVector();
    protected int selected = -1;
    /**
     * Pixels per line, including 2 pixels of spacing; fontHeight holds the ascent and places the
     * baseline.
     */
    protected int lineHeight;
    protected int fontHeight;
    /**
     * The width of the selection highlight: the larger of minWidth and the view's width.
     */
    protected int lineWidth;
    protected int minWidth;
    protected int mincolumns = 10;
    protected int minrows = 5;
    private int scrollx, scrolly;
    /**
     * Null until a font is known, and reset by updateView.
     */
    private FontMetrics fm;

    protected void items(Vector items) {
        this.items = items;
    }

    protected int getStringWidth(String s) {
        cacheFont();
        // With no metrics yet, the width is estimated at 7 pixels per character.
        return (fm == null) ? s.length() * 7 : fm.stringWidth(s);
    }

    private void cacheFont() {
        if (fm == null && getFont() != null) {
            fm = getFontMetrics(getFont());
            fontHeight = fm.getAscent();
            lineHeight = fm.getHeight() + 2;
        }
        // Without a font, the fallback 16 and 12 keep lineHeight from being zero, so the divisions
        // in paint and mouseDown stay valid.
        if (lineHeight == 0) {
            lineHeight = 16;
            fontHeight = 12;
        }
    }

    /** Width of the widest item, or of mincolumns digits. */
    protected void cacheMinWidth() {
        // Example: mincolumns 10 with a "0" 7 pixels wide gives 70, widened to the widest item,
        // plus 8 for a 4-pixel margin on each side.
        minWidth = mincolumns * getStringWidth("0");
        for (int i = 0; i < items.size(); i++)
            minWidth = Math.max(minWidth, getStringWidth(String.valueOf(items.elementAt(i))));
        minWidth += 8;
        cacheLineWidth();
    }

    protected void cacheLineWidth() {
        lineWidth = Math.max(minWidth, size().width);
    }

    public void setMinimumColumns(int n) { mincolumns = n; }
    public void setMinimumRows(int n) { minrows = n; }

    public void updateView() {
        // Dropping the cached metrics lets a font change take effect.
        fm = null;
        cacheFont();
        cacheMinWidth();
        // A selection past the end, left after items were removed, is cleared.
        if (selected >= items.size())
            selected = -1;
        invalidate();
        // The parent is laid out again so that a ScrollPanel resizes its bars.
        if (getParent() != null) {
            getParent().invalidate();
            getParent().validate();
        }
        repaint();
    }

    public boolean isSelected(int index) {
        return index == selected && index >= 0;
    }

    public void select(int index) {
        // Any out-of-range index means no selection.
        selected = (index >= 0 && index < items.size()) ? index : -1;
        repaint();
    }

    public int getSelectedIndex() {
        return selected;
    }

    public Object getSelectedObject() {
        return (selected < 0) ? null : items.elementAt(selected);
    }

    // Scrollable
    public Dimension minimumSize() {
        cacheFont();
        // A minWidth of 0 means it has not been computed yet.
        if (minWidth == 0)
            cacheMinWidth();
        return new Dimension(minWidth, Math.max(minrows, items.size()) * lineHeight);
    }

    public Dimension preferredSize() {
        cacheFont();
        if (minWidth == 0)
            cacheMinWidth();
        return new Dimension(minWidth, minrows * lineHeight);
    }

    public int lineHeight() {
        cacheFont();
        return lineHeight;
    }

    public void scrollX(int x) {
        scrollx = x;
        repaint();
    }

    public void scrollY(int y) {
        scrolly = y;
        repaint();
    }

    /** The top of the line in the view's coordinates. */
    public int lineTop(int index) {
        return index * lineHeight;
    }

    protected void drawLine(Graphics g, int index, int xoff, int yoff) {
        String s = String.valueOf(items.elementAt(index));
        if (isSelected(index)) {
            g.setColor(new Color(0, 0, 128));
            g.fillRect(xoff, yoff, lineWidth, lineHeight);
            g.setColor(Color.white);
        }
        // The baseline centers the ascent within the line.
        g.drawString(s, xoff + 4, yoff + (lineHeight + fontHeight) / 2 - 1);
        g.setColor(getForeground());
    }

    public void paint(Graphics g) {
        cacheFont();
        cacheLineWidth();
        g.setColor(getForeground());
        int h = size().height;
        // Starts at the first line in view. Example: scrolly 40 and lineHeight 16 give i = 2 at y
        // = -8, drawn in part.
        for (int i = Math.max(0, scrolly / lineHeight); i < items.size(); i++) {
            int y = i * lineHeight - scrolly;
            // Stops once a line starts below the bottom edge.
            if (y > h)
                break;
            drawLine(g, i, -scrollx, y);
        }
    }

    public boolean mouseDown(Event evt, int x, int y) {
        cacheFont();
        // Example: y 10, scrolly 40 and lineHeight 16 give index 3. A click below the last item is
        // consumed without changing the selection.
        int index = (y + scrolly) / lineHeight;
        if (index < 0 || index >= items.size())
            return true;
        select(index);
        // A double click posts ACTION_EVENT with the item itself; a single click posts LIST_SELECT
        // with the index as an Integer.
        if (evt.clickCount >= 2)
            postEvent(new Event(this, Event.ACTION_EVENT, items.elementAt(index)));
        else
            postEvent(new Event(this, Event.LIST_SELECT, new Integer(index)));
        return true;
    }
}
