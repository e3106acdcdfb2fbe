/*
 * Holds a rectangular hot zone on a drawing: it is read from and written to the binary picture
 * stream, drawn on screen, hit-tested and given a text label. Each stream constructor reads a
 * corner pair and a size pair, turns the size into an inclusive opposite corner, then reads a
 * label in one of three layouts. findMinMax widens the inherited bounds so the label's screen box
 * fits, and it needs parent for font metrics, so every constructor sets parent before calling it.
 * Drawing, selection and handle picking all do nothing unless Draw.toolbox.zones is set.
 */
package com.galvefen.embedded;

import com.galvefen.montage.Codes;
import com.galvefen.util.BinaryInput;
import com.galvefen.util.BinaryOutput;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class ZoneItem extends RectShapeItem {
    /**
     * Label font, shared by draw, drawScaled and findMinMax; findMinMax's bounds depend on it
     * matching what draw uses.
     */
    static Font ZoneFont = new Font("Helvetica", Font.PLAIN, 16);
    static Font FlagsFont = new Font("Courier", Font.PLAIN, 12);
    /**
     * Text shown for bit index i in drawFlags, so a set bit 12 shows "C".
     */
    static String[] digits = {
        "0", "1", "2", "3", 
        "4", "5", "6", "7", 
        "8", "9", "A", "B",
        "C", "D", "E", "F"
    };

    String label;
    /**
     * Sixteen option bits, stored in the stream as two bytes with the high byte first.
     */
    int flags;
    Component parent;
    /**
     * Chooses the colour scheme: green text on flag cells and black labels when set, white text
     * and green labels when clear.
     */
    boolean flagsMode;

    /**
     * Single bits inside flags: bit 12, bit 11 and bit 10.
     */
    static final int PREFETCH = 0x1000;
    static final int WEB =      0x0800;
    static final int POPUP =    0x0400;

    /**
     * Reads a zone that has no flag bytes in the stream; the three booleans supply the bits
     * instead, and the label is a one-byte-length string. On a read error it prints a message and
     * keeps whatever fields were already set.
     */
    public ZoneItem(BinaryInput in, boolean prefetch, 
    		            boolean popup, boolean web, 
                        Component parent) {
        try {
            int[] pair = new int[2];
            in.readPair(pair);
            this.x0 = pair[0];
            this.y0 = pair[1];
            in.readPair(pair);
            // The stream stores width and height, and the far corner is inclusive, so corner
            // (10,20) with size (5,3) gives x1 = 14 and y1 = 22.
            this.x1 = pair[0] + this.x0 - 1;
            this.y1 = pair[1] + this.y0 - 1;
            label = in.readString();
        } catch (Throwable t) {
            System.out.println("Input error");
        }
        if (prefetch)
        	flags |= PREFETCH;
        if (popup)
        	flags |= POPUP;
        if (web)
        	flags |= WEB;
        this.parent = parent;
        findMinMax();
    }

    /**
     * Reads two flag bytes after the pairs, then a one-byte-length label.
     */
    public ZoneItem(BinaryInput in, Component parent) {
        try {
            int[] pair = new int[2];
            in.readPair(pair);
            this.x0 = pair[0];
            this.y0 = pair[1];
            in.readPair(pair);
            this.x1 = pair[0] + this.x0 - 1;
            this.y1 = pair[1] + this.y0 - 1;
            this.flags = in.readByte() & 0xFF;
            // The second byte becomes the low byte, so bytes 0x14 then 0x00 give flags 0x1400,
            // which is PREFETCH plus POPUP.
            this.flags = (this.flags << 8) | in.readByte() & 0xFF;
            label = in.readString();
        } catch (Throwable t) {
            System.out.println("Input error");
        }
        this.parent = parent;
        findMinMax();
    }

    /**
     * Same layout as the two-flag-byte form, except the label is read as modified UTF-8; this is
     * the layout save writes after its code byte. type is not used.
     */
    public ZoneItem(BinaryInput in, Component parent, 
                    int type) {
        try {
            int[] pair = new int[2];
            in.readPair(pair);
            this.x0 = pair[0];
            this.y0 = pair[1];
            in.readPair(pair);
            this.x1 = pair[0] + this.x0 - 1;
            this.y1 = pair[1] + this.y0 - 1;
            this.flags = in.readByte() & 0xFF;
            this.flags = (this.flags << 8) | in.readByte() & 0xFF;
            label = in.readUTF();
        } catch (Throwable t) {
            System.out.println("Input error");
        }
        this.parent = parent;
        findMinMax();
    }

    /**
     * Starts an empty-labelled zone at a point, with the corners set up by the inherited
     * createNew.
     */
    public ZoneItem(int x, int y, Component parent) {
        this.parent = parent;
        label = "";
        super.createNew(x, y);
        findMinMax();
    }

    ZoneItem() {
    }

    /**
     * Builds the copy field by field, bounds included, so findMinMax is not run; only parent is
     * replaced.
     */
    public DrawingItem twin(Component parent) {
        ZoneItem twin = new ZoneItem();
        twin.x0 = this.x0;
        twin.y0 = this.y0;
        twin.x1 = this.x1;
        twin.y1 = this.y1;
        twin.label = this.label;
        twin.flags = this.flags;
        twin.flagsMode = this.flagsMode;
        twin.parent = parent;
        twin.xMin = this.xMin;
        twin.xMax = this.xMax;
        twin.yMin = this.yMin;
        twin.yMax = this.yMax;
        return twin;
    }

    /**
     * Writes the UnicodeZone code, then the corner pair, size pair, two flag bytes and UTF label.
     */
    public void save(BinaryOutput out, Picture page) {
        try {
            // Calls the inherited version so the saved extent is the rectangle alone, not the
            // label-widened bounds from this class's findMinMax; for x 10..14, xMax - xMin + 1
            // writes width 5.
            super.findMinMax();
            out.writeByte(Codes.UnicodeZone);
            int[] pair = new int[2];
            pair[0] = xMin;
            pair[1] = yMin;
            out.writePair(pair, false);
            pair[0] = xMax - xMin + 1;
            pair[1] = yMax - yMin + 1;
            out.writePair(pair, false);
            out.writeByte((byte)(flags >> 8));
            out.writeByte((byte)flags);
            out.writeUTF(label);
        } catch (Throwable t) {
            System.out.println("Output error.");
        }
    }

    /**
     * Draws the sixteen flag bits, highest first, as one cell per bit, starting with its text
     * baseline at (x, y).
     */
    void drawFlags(Graphics g, int x, int y) {
        g.setFont(FlagsFont);
        FontMetrics fm = parent.getFontMetrics(FlagsFont);
        // Cell size comes from the widest glyph plus a two-pixel margin, so each cell holds any
        // digit.
        int charWidth = fm.getMaxAdvance() + 2;
        int charTop = y - fm.getAscent() - 2;
        int charHeight = 
            y + fm.getDescent() + 2 - charTop;
        for (int i = 15; i >= 0; i--) {
            if ((flags & (1 << i)) != 0) {
                /* Set bit - black on white. */
                g.setColor(flagsMode ? 
                           Color.green : Color.white);
                g.fillRect(x, charTop, 
                           charWidth, charHeight);
                g.setColor(Color.black);
            } else {
                /* Unset bit - white on black. */
                g.setColor(Color.black);
                g.fillRect(x, charTop, 
                           charWidth, charHeight);
                g.setColor(flagsMode ? 
                           Color.green : Color.white);
            }
            g.drawString(digits[i], x, y);
            x += charWidth;
            // After bits 12, 8 and 4 an extra "|" cell is drawn, so the 16 bits appear as four
            // groups of four in 19 cells in total.
            if (i != 0 && i % 4 == 0) {
                g.setColor(Color.black);
                g.fillRect(x, charTop, 
                           charWidth, charHeight);
                g.setColor(flagsMode ? 
                           Color.green : Color.white);
                g.drawString("|", x, y);
                x += charWidth;
            }
        }
    }
    
    /**
     * Outlines the zone with black, white and black nested rectangles, so it shows on light and
     * dark backgrounds.
     */
    public void draw(Graphics g, Component parent, 
                     Bounds bounds) {
        if (!Draw.toolbox.zones)
            return;
        int left, width, top, height;
        // Corners can be stored in either order after a drag, so the left edge and inclusive width
        // are taken from the smaller one.
        if (x0 < x1) {
        	left = x0;
        	width = x1 - x0 + 1;
        } else {
        	left = x1;
        	width = x0 - x1 + 1;
        }
        if (y0 < y1) {
        	top = y0;
        	height = y1 - y0 + 1;
        } else {
        	top = y1;
        	height = y0 - y1 + 1;
        }
        g.setColor(Color.black);
        g.drawRect(left, top, width, height);
        g.drawRect(left + 2, top + 2, 
                   width - 4, height - 4);
        g.setColor(Color.white);
        g.drawRect(left + 1, top + 1, 
                   width - 2, height - 2);
        if (select != 0) {
            /* Draw the label and handles of a 
               selected rectangle. */
            g.setFont(ZoneFont);
            g.setColor(flagsMode ? 
                       Color.black : Color.green);
            // The baseline sits three quarters of the way down the zone; findMinMax repeats this
            // placement to size the bounds.
            g.drawString(label, left + 4, 
                         top + height * 3 / 4);
            g.setColor(Picture.SelectColor);
            g.drawRect(left, top, width, height);
            // Each 5x5 handle is centred on a stored corner, offset by 2 pixels.
            g.fillRect(x0 - 2, y0 - 2, 5, 5);
            g.fillRect(x0 - 2, y1 - 2, 5, 5);
            g.fillRect(x1 - 2, y0 - 2, 5, 5);
            g.fillRect(x1 - 2, y1 - 2, 5, 5);
        } 
    }

    /**
     * Draws the zone at scale sx, sy, shifted by the offset x0, y0; those parameters hide the
     * fields, so the fields are read through this. Only the outer outline is drawn, and the label
     * is drawn whether or not the zone is selected.
     */
    public void drawScaled(Graphics g, Component parent, 
                           float sx, float sy, 
                           int x0, int y0, int zoom) {
        if (!Draw.toolbox.zones)
            return;
        int left, width, top, height;
        if (this.x0 < this.x1) {
        	left = this.x0;
        	width = this.x1 - this.x0 + 1;
        } else {
        	left = this.x1;
        	width = this.x0 - this.x1 + 1;
        }
        if (this.y0 < this.y1) {
        	top = this.y0;
        	height = this.y1 - this.y0 + 1;
        } else {
        	top = this.y1;
        	height = this.y0 - this.y1 + 1;
        }
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel.
        int xs = (int)(left * sx + x0 + 0.5);
        int ys = (int)(top  * sy + y0 + 0.5);
        int ws = (int)(width  * sx + 0.5);
        int hs = (int)(height * sy + 0.5);
        // A negative scale gives a negative size; moving the origin back by that size and flipping
        // the sign keeps drawRect's width and height positive.
        if (ws < 0) {
        	xs += ws;
        	ws = -ws;
        }
        if (hs < 0) {
        	ys += hs;
        	hs = -hs;
        }
        g.setColor(Color.black);
        g.drawRect(xs, ys, ws, hs);
        g.setFont(ZoneFont);
        g.setColor(flagsMode ? Color.black : Color.green);
        g.drawString(label, xs + 4, ys + hs * 3 / 4);
    }

    /**
     * Bounds first come from the inherited rectangle and are then grown to hold the label's box.
     */
    public void findMinMax() {
        super.findMinMax();
        /* This part is taken from the draw() method - keep in sync
           with the drawing code. */
        int x, y;
    	x = this.xMin + 4;
    	y = this.yMin + (this.yMax - this.yMin) * 3 / 4;
        // parent must be non-null here; that is why constructors set it before this call.
        FontMetrics fm = parent.getFontMetrics(ZoneFont);
        int left = x - 1;
        // The label box reaches from one pixel left of the text to six pixels past its measured
        // width, and two pixels beyond the ascent and the descent.
        int right = x + fm.stringWidth(label) + 6;
        int top = y - fm.getAscent() - 2;
        int bottom = y + fm.getDescent() + 2;
        // Only widens: a label smaller than the zone leaves the rectangle bounds unchanged.
        this.xMin = (this.xMin < left) ? this.xMin : left;
        this.yMin = (this.yMin < top) ? this.yMin : top;
        this.xMax = (this.xMax > right) ? this.xMax : right;
        this.yMax = (this.yMax > bottom) ? this.yMax : bottom;
    }

    /**
     * Hit test against the normalised rectangle, with edges included; a hit marks the item
     * selected.
     */
    public boolean selectItem(int x, int y) {
        if (!Draw.toolbox.zones)
            return false;
        int left, top, right, bottom; 
        left = x0 < x1 ? x0 : x1;
        top = y0 < y1 ? y0 : y1;
        right = x0 > x1 ? x0 : x1;
        bottom = y0 > y1 ? y0 : y1;
        if (x < left || x > right || y < top || y > bottom) 
            return false;
        select = 1;
        return true;
    }
    
    public boolean selectHandle(int x, int y) {
        if (!Draw.toolbox.zones)
            return false;
    	return super.selectHandle(x, y);
    }

    /**
     * Succeeds only when the given rectangle fully encloses the zone; a partial overlap is not
     * selected.
     */
    public boolean selectRectangle(int left, int top, 
                                   int right, int bottom) {
        if (!Draw.toolbox.zones)
            return false;
        int l, r, t, b; 
        l = x0 < x1 ? x0 : x1;
        t = y0 < y1 ? y0 : y1;
        r = x0 > x1 ? x0 : x1;
        b = y0 > y1 ? y0 : y1;
        if (left > l || right < r || top > t || bottom < b) 
            return false;
        select = 1;
        return true;
    }

    public boolean hasText() {
        return true;
    }
    
    public void setText(String text, DrawCanvas canvas) {
        // The label's width changes, so the canvas is marked changed and the bounds are
        // recomputed.
        label = text;
        canvas.changed();
        findMinMax();
    }
    
    public String getText() {
        return label;
    }

	public boolean isZone() {
    	return true;
    }

}
