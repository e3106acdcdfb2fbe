/*
 * Draws a vertical list of rows. Each row has an optional image, a text and an enabled flag, held
 * in three parallel vectors that share one index. The list also tracks one selected row and the
 * first row on screen. Item changes go through changed(), which drops the cached size and
 * repaints, so minimumSize is rebuilt from the widest row and the row height. paint and indexAt
 * both offset by top and use the same lineHeight, so drawing and hit testing agree. A click on an
 * enabled row selects it, scrolls it into view and posts LIST_SELECT. In combo mode, moving the
 * mouse only moves the highlight.
 */
package belvolio.jws.visual.designer.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

/**
 * A list of items, each an optional image and a text, that can be disabled one by one. A click
 * on an enabled item selects it and posts LIST_SELECT; in combo mode the item under the mouse
 * is highlighted as it moves.
 */
public class ImageListBox extends Canvas {
    /**
     * Entry i is row i's Image, or an empty string when the row has none, so an instanceof Image
     * test decides whether an image is drawn or measured.
     */
    private Vector images = new Vector();
    private Vector texts = new Vector();
    private Vector enabled = new Vector();
    /**
     * Index of the highlighted row, or -1 when there is none.
     */
    private int selected = -1;
    /**
     * Index of the row drawn at the top of the canvas; rows before it are scrolled out of view.
     */
    private int top;
    private boolean comboMode;
    private boolean showHScroll = true;
    private boolean showVScroll = true;
    /**
     * Minimum size, computed once and reused until setDirty clears it.
     */
    private Dimension cachedSize;

    public ImageListBox(String name) {
        setName(name);
        setBackground(Color.white);
    }

    public void setComboMode(boolean b) { comboMode = b; }
    public void setShowHorizontalScroll(boolean b) { showHScroll = b; }
    public void setShowVerticalScroll(boolean b) { showVScroll = b; }

    /** Drops the cached size, for the next minimumSize. */
    public void setDirty() {
        cachedSize = null;
    }

    public synchronized void addItem(Image image, String text, boolean enable) {
        // A null image is stored as an empty string, so the three vectors keep the same length and
        // index.
        images.addElement(image == null ? (Object) "" : image);
        texts.addElement(text);
        enabled.addElement(Boolean.valueOf(enable));
        changed();
    }

    private void changed() {
        setDirty();
        repaint();
    }

    public int countItems() { return texts.size(); }
    public String getItem(int i) { return (String) texts.elementAt(i); }

    public void changeImage(int i, Image image) {
        images.setElementAt(image == null ? (Object) "" : image, i);
        changed();
    }

    public void changeText(int i, String text) {
        texts.setElementAt(text, i);
        changed();
    }

    /**
     * Enabling or disabling leaves the size unchanged, so these only repaint rather than calling
     * changed().
     */
    public void enable(int i) { enabled.setElementAt(Boolean.TRUE, i); repaint(); }
    public void disable(int i) { enabled.setElementAt(Boolean.FALSE, i); repaint(); }

    private boolean isEnabled(int i) {
        return ((Boolean) enabled.elementAt(i)).booleanValue();
    }

    public synchronized void delItems(int start, int end) {
        // Rows are removed from the high end down, so indices not yet visited stay valid. end is
        // clipped to the last row and the loop stops at 0. For example, delItems(2, 9) on five
        // rows removes rows 4, 3 and 2.
        for (int i = Math.min(end, countItems() - 1); i >= start && i >= 0; i--) {
            images.removeElementAt(i);
            texts.removeElementAt(i);
            enabled.removeElementAt(i);
        }
        // Any selection at or after start is dropped, including one past end whose row has only
        // moved down.
        if (selected >= start)
            selected = -1;
        // Scrolling returns to the first row, so top cannot point past the shortened list.
        top = 0;
        changed();
    }

    public synchronized void delSelectedItems() {
        if (selected >= 0)
            delItems(selected, selected);
    }

    public void clear() {
        // With no rows this calls delItems(0, -1), which removes nothing but still resets top and
        // repaints.
        delItems(0, countItems() - 1);
    }

    public String getSelectedItem() {
        return (selected < 0) ? null : getItem(selected);
    }

    public int getSelectedIndex() { return selected; }

    public void select(int i) {
        if (i >= 0 && i < countItems()) {
            selected = i;
            // rows is the number of whole rows that fit, at least one. top moves just far enough
            // to show the row. With 4 rows visible, top 0 and select(6), top becomes 6 - 4 + 1 =
            // 3.
            int rows = Math.max(1, size().height / lineHeight());
            if (selected < top)
                top = selected;
            else if (selected >= top + rows)
                top = selected - rows + 1;
            repaint();
        }
    }

    public void select(String text) {
        // An unknown text gives indexOf -1, which the range check in select ignores.
        select(texts.indexOf(text));
    }

    public void deselect(int i) {
        if (selected == i) {
            selected = -1;
            repaint();
        }
    }

    public boolean isSelected(int i) {
        return selected == i && i >= 0;
    }

    private int lineHeight() {
        // Row height is the font height plus 2, or 16 without a font, raised to the tallest image
        // plus 2. An image whose height is not yet known reports -1 and so does not raise it.
        int h = (getFont() == null) ? 16 : getFontMetrics(getFont()).getHeight() + 2;
        for (int i = 0; i < images.size(); i++)
            if (images.elementAt(i) instanceof Image)
                h = Math.max(h, ((Image) images.elementAt(i)).getHeight(this) + 2);
        return h;
    }

    public Dimension minimumSize() {
        if (cachedSize == null) {
            FontMetrics fm = (getFont() == null) ? null : getFontMetrics(getFont());
            int w = 20;
            for (int i = 0; i < countItems(); i++) {
                int iw = (images.elementAt(i) instanceof Image)
                    ? ((Image) images.elementAt(i)).getWidth(this) + 4 : 0;
                // Without font metrics, text width is estimated at 7 pixels per character. Each
                // row adds 8 pixels of margin, plus the image width and 4 when an image is
                // present. The width never drops below 20.
                w = Math.max(w, iw + 8 + (fm == null ? getItem(i).length() * 7
                                           : fm.stringWidth(getItem(i))));
            }
            // At least one row high, so an empty list still has a nonzero height.
            cachedSize = new Dimension(w, Math.max(1, countItems()) * lineHeight());
        }
        // A copy is returned, so callers cannot change the cached size.
        return new Dimension(cachedSize);
    }

    public Dimension preferredSize() {
        return minimumSize();
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int h = lineHeight();
        Dimension d = size();
        // Drawing starts at top and stops after the last row, or at the first row whose top edge
        // lies below the visible height. A partly visible last row is therefore still drawn.
        for (int i = top; i < countItems() && (i - top) * h < d.height; i++) {
            int y = (i - top) * h;
            if (i == selected) {
                g.setColor(new Color(0, 0, 128));
                g.fillRect(0, y, d.width, h);
            }
            int x = 4;
            Object img = images.elementAt(i);
            if (img instanceof Image) {
                g.drawImage((Image) img, x, y + 1, this);
                x += ((Image) img).getWidth(this) + 4;
            }
            // Disabled rows are gray even when selected. Otherwise the selected row has white text
            // on the dark blue band.
            g.setColor(!isEnabled(i) ? Color.gray : (i == selected) ? Color.white : getForeground());
            // The baseline centres the text in its row. With h 20, ascent 12 and descent 4, the
            // text sits at y + 14.
            g.drawString(getItem(i), x, y + (h + fm.getAscent() - fm.getDescent()) / 2);
        }
        g.setColor(Color.black);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
    }

    private int indexAt(int y) {
        // Converts a y coordinate to a row through the same top and lineHeight as paint, giving -1
        // below the last row.
        int i = top + y / lineHeight();
        return (i >= 0 && i < countItems()) ? i : -1;
    }

    public boolean mouseMove(Event evt, int x, int y) {
        int i = indexAt(y);
        // Only an enabled row other than the current one takes the highlight, so passing over a
        // disabled row leaves the highlight where it was.
        if (comboMode && i >= 0 && i != selected && isEnabled(i)) {
            selected = i;
            repaint();
        }
        // Returning false leaves the move event unhandled, so it continues on to other handlers.
        return false;
    }

    public boolean mouseDown(Event evt, int x, int y) {
        int i = indexAt(y);
        if (i >= 0 && isEnabled(i)) {
            select(i);
            // The posted event carries the row index as an Integer argument.
            postEvent(new Event(this, Event.LIST_SELECT, new Integer(i)));
        }
        // Clicks are reported as handled even when they land on a disabled row or below the last
        // row.
        return true;
    }
}
