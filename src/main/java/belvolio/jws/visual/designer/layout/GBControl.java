/*
 * Draws a strip for a grid-bag panel and turns clicks and drags on it into layout edits, along x
 * or y by orientation. In weights mode it marks each column or row segment, and a click toggles a
 * segment's weight between zero and one. In resize mode it shows the span of the selected
 * component or column/row with end handles; dragging a handle resizes the span symmetrically and
 * on release writes ipadx/ipady or the column width/row height, while a click inside a component
 * span toggles its fill. Painting goes through an off-screen image sized in reshape; drag feedback
 * draws straight to screen.
 */
package belvolio.jws.visual.designer.layout;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import belvolio.jws.visual.designer.VJUtil;
import belvolio.jws.visual.rt.awt.GBConstraints;
import belvolio.jws.visual.rt.awt.GBLayout;
import belvolio.jws.visual.rt.base.DesignerAccess;
import belvolio.jws.visual.rt.base.Global;

public class GBControl
        extends Canvas {

    /**
     * Orientation (HORIZONTAL, VERTICAL) and style (WEIGHTS, RESIZE) codes taken by the
     * constructor and returned by orientation() and style().
     */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    public static final int WEIGHTS = 3;
    public static final int RESIZE = 4;
    /**
     * Long side of the minimum and preferred size, in pixels.
     */
    private static final int length = 100;
    /**
     * Short side of the strip; also used to centre the weight label across it.
     */
    private static final int thickness = 15;
    /**
     * Pixels trimmed from each end of a component span in getCompInfo, not a limit on width.
     */
    private static final int minWidth = 10;
    /**
     * Builder whose grid is shown and edited; while null nothing is drawn and presses are ignored.
     */
    private GBLayoutBuilder panel;
    /**
     * State of the handle drag in progress; set by tryInitDrag, updated by drag, cleared by
     * endDrag.
     */
    private DragInfo draginfo;
    /**
     * Component whose span is shown in resize mode; it takes precedence over selectedLine.
     */
    private Component selectedComp;
    private int selectedLine = -1; // -1 means nothing selected
    /**
     * Off-screen image that paint draws into; null until reshape gets a positive size, and paint
     * then draws nothing.
     */
    private Image buffer;
    /**
     * Size the buffer was last made for, so reshape recreates it only when the size changes.
     */
    private int prevW;
    private int prevH;
    // these two fields capture the view parameters
    private boolean isHorizontal = true;
    private boolean isWeights;

    public GBControl() {
        this(HORIZONTAL, WEIGHTS);
    }

    /**
     * Any orientation other than VERTICAL gives a horizontal strip, and any style other than
     * RESIZE gives weights mode.
     */
    public GBControl(int orientation, int style) {
        if (orientation == VERTICAL) {
            isHorizontal = false;
        }
        isWeights = true; // default in case of error
        if (style == RESIZE) {
            isWeights = false;
        }
    }

    /**
     * Fixed 100 by 15 pixels, turned to 15 by 100 for a vertical strip.
     */
    public Dimension minimumSize() {
        Dimension d;
        if (isHorizontal) {
            d = new Dimension(length, thickness);
        } else {
            d = new Dimension(thickness, length);
        }
        return d;
    }

    public Dimension preferredSize() {
        return minimumSize();
    }

    /**
     * A pure move keeps the existing buffer; a zero or negative side drops it to null.
     */
    public void reshape(int x, int y, int w, int h) {
        super.reshape(x, y, w, h);
        if (w != prevW || h != prevH) {
            if (w > 0 && h > 0) {
                buffer = createImage(w, h);
            } else {
                buffer = null;
            }
            prevW = w;
            prevH = h;
        }
    }

    public int orientation() {
        if (isHorizontal) {
            return HORIZONTAL;
        } else {
            return VERTICAL;
        }
    }

    public int style() {
        if (isWeights) {
            return WEIGHTS;
        } else {
            return RESIZE;
        }
    }

    /**
     * Setting the same builder again does nothing; a new one clears the line selection but keeps
     * selectedComp.
     */
    public void setPanel(GBLayoutBuilder p) {
        if (panel == p) {
            return;
        }
        panel = p;
        selectedLine = -1;
        repaint();
    }

    /**
     * Repaints only when the selection actually changes; selectComponent below works the same way.
     */
    public void selectLine(int index) {
        if (index != selectedLine) {
            selectedLine = index;
            repaint();
        }
    }

    public void selectComponent(Component comp) {
        if (comp != selectedComp) {
            selectedComp = comp;
            repaint();
        }
    }

    /**
     * Walks from the builder's gbpanel up the parent chain to the scroll panel of the enclosing
     * VJLayout, summing each container's position, and returns the x or y sum by orientation. The
     * cast needs the parent to be a VJLayout, and the loop relies on scrollPanel being an ancestor
     * of gbpanel; if they are the same container the offset is 0.
     */
    private int getPanelOffset() {
        int offset = 0;
        if (panel == null) {
            return offset;
        }
        Container scrollPanel = ((VJLayout) getParent()).scrollPanel;
        Container contr = panel.gbpanel;
        boolean found = false;
        int x = 0;
        int y = 0;
        while (contr != scrollPanel) {
            LayoutManager layout = contr.getParent().getLayout();
            if (layout instanceof GBLayout) {
                GBLayout gb = (GBLayout) layout;
                GBConstraints c = gb.getConstraints(contr);
                // Under a GBLayout the position is read from the constraints; when none is
                // recorded, the current location is stored there first.
                if (c.location == null) {
                    c.location = contr.location();
                }
                x += c.location.x;
                y += c.location.y;
            } else {
                // The child of the scroll panel counts the scroll position rather than its own
                // location.
                if (contr.getParent() == scrollPanel) {
                    GBScrollPanel sp = (GBScrollPanel) scrollPanel;
                    x += sp.xpos;
                    y += sp.ypos;
                } else {
                    x += contr.location().x;
                    y += contr.location().y;
                }
            }
            contr = contr.getParent();
        }
        if (isHorizontal) {
            offset = x;
        } else {
            offset = y;
        }
        return offset;
    }

    // Get various size information about the grid.
    private HandleInfo getHandleInfo() {
        // Returns null without a panel or grid positions; otherwise pos holds the column or row
        // boundaries, callers treating entries i and i+1 as the ends of segment i, with the panel
        // offset to add to each.
        if (panel == null) {
            return null;
        }
        int[][] pos = panel.getPositions();
        if (pos == null) {
            return null;
        }
        HandleInfo i = new HandleInfo();
        i.offset = getPanelOffset();
        if (isHorizontal) {
            i.pos = pos[0];
            i.weights = panel.getColumnWeights();
        } else {
            i.pos = pos[1];
            i.weights = panel.getRowWeights();
        }
        return i;
    }

    // Assemble information for drawing the resize line and dragging the
    // handles. This is completely determined by the selected component. That is,
    // it is a size that is tailored to its constraints (except in the case that
    // ipadx/y are changed by resizing). The panel must be validated before this
    // is called.
    private CompInfo getCompInfo() {
        if (panel == null) {
            return null;
        }
        // Only resize mode has a span.
        if (isWeights) {
            return null;
        }
        CompInfo cinfo = null;
        // A selected component wins over a selected line; with neither, the result stays null.
        if (selectedComp != null) {
            GBConstraints c = panel.getConstraints(selectedComp);
            Dimension min = selectedComp.minimumSize();
            cinfo = new CompInfo();
            HandleInfo hinfo = getHandleInfo();
            if (isHorizontal) {
                cinfo.fill = (c.fill == GridBagConstraints.HORIZONTAL
                        || c.fill == GridBagConstraints.BOTH);
                // Ends start at the outer boundaries of the cells the component spans, shifted by
                // the offset and pulled in by its insets; width is its minimum size plus internal
                // padding.
                cinfo.x1 = hinfo.pos[c.gridx] + hinfo.offset + c.insets.left;
                cinfo.x2 = hinfo.pos[c.gridx + c.gridwidth] + hinfo.offset
                        - c.insets.right;
                // With shrinking allowed a drag may go down to 14 pixels, otherwise not below the
                // minimum size.
                if (c.shrinkx) {
                    cinfo.minwidth = 14;
                } else {
                    cinfo.minwidth = min.width;
                }
                cinfo.width = min.width + c.ipadx;
            } else {
                cinfo.fill = (c.fill == GridBagConstraints.VERTICAL
                        || c.fill == GridBagConstraints.BOTH);
                cinfo.x1 = hinfo.pos[c.gridy] + hinfo.offset + c.insets.top;
                cinfo.x2 = hinfo.pos[c.gridy + c.gridheight] + hinfo.offset
                        - c.insets.bottom;
                if (c.shrinky) {
                    cinfo.minwidth = 14;
                } else {
                    cinfo.minwidth = min.height;
                }
                cinfo.width = min.height + c.ipady;
            }
            cinfo.isComponent = true;
            // Trim minWidth off each end; diff is then the free room around the padded width, e.g.
            // cell 5..205 with width 60 gives 15..195 and diff 120.
            int inset = minWidth;
            cinfo.x1 += inset;
            cinfo.x2 -= inset;
            int diff = cinfo.x2 - cinfo.x1 - cinfo.width;
            if (isHorizontal) {
                // Fill and centred anchors move both ends in by diff/2, leaving about width
                // between them (15..195 becomes 75..135); east-side anchors keep the right end
                // (135..195) and west-side ones the left end (15..75). Other anchor values leave
                // the full span.
                if (c.fill == GridBagConstraints.HORIZONTAL
                        || c.fill == GridBagConstraints.BOTH) {
                    cinfo.x1 += diff / 2;
                    cinfo.x2 -= diff / 2;
                } else {
                    switch (c.anchor) {
                        case GridBagConstraints.CENTER:
                        case GridBagConstraints.NORTH:
                        case GridBagConstraints.SOUTH:
                            cinfo.x1 += diff / 2;
                            cinfo.x2 -= diff / 2;
                            break;
                        case GridBagConstraints.NORTHEAST:
                        case GridBagConstraints.EAST:
                        case GridBagConstraints.SOUTHEAST:
                            cinfo.x1 += diff;
                            break;
                        case GridBagConstraints.SOUTHWEST:
                        case GridBagConstraints.WEST:
                        case GridBagConstraints.NORTHWEST:
                            cinfo.x2 -= diff;
                            break;
                    }
                }
            } else // vertical
            {
                // Same placement on the vertical axis: south-side anchors keep the bottom end,
                // north-side ones the top end.
                if (c.fill == GridBagConstraints.VERTICAL
                        || c.fill == GridBagConstraints.BOTH) {
                    cinfo.x1 += diff / 2;
                    cinfo.x2 -= diff / 2;
                } else {
                    switch (c.anchor) {
                        case GridBagConstraints.CENTER:
                        case GridBagConstraints.EAST:
                        case GridBagConstraints.WEST:
                            cinfo.x1 += diff / 2;
                            cinfo.x2 -= diff / 2;
                            break;
                        case GridBagConstraints.NORTH:
                        case GridBagConstraints.NORTHEAST:
                        case GridBagConstraints.NORTHWEST:
                            cinfo.x2 -= diff;
                            break;
                        case GridBagConstraints.SOUTHEAST:
                        case GridBagConstraints.SOUTH:
                        case GridBagConstraints.SOUTHWEST:
                            cinfo.x1 += diff;
                            break;
                    }
                }
            }
        } else {
            // component line selected
            if (selectedLine != -1) {
                cinfo = new CompInfo();
                HandleInfo hinfo = getHandleInfo();
                int[] widths;
                if (isHorizontal) {
                    widths = panel.getColumnWidths();
                    cinfo.minwidth = 14;
                } else {
                    widths = panel.getRowHeights();
                    cinfo.minwidth = 14;
                }
                // Centres the line's recorded width inside its cell, e.g. boundaries 40 and 100
                // with width 50 give 45..95 before the offset; isComponent false later sends
                // endDrag to setColumnWidth/setRowHeight and makes tryAdjustFill ignore the span.
                int x1 = hinfo.pos[selectedLine];
                int x2 = hinfo.pos[selectedLine + 1];
                int w = x2 - x1;
                cinfo.width = widths[selectedLine];
                cinfo.isComponent = false;
                cinfo.x1 = x1 + (w - cinfo.width) / 2 + hinfo.offset;
                cinfo.x2 = x2 - (w - cinfo.width) / 2 + hinfo.offset;
            }
        }
        return cinfo;
    }

    // Windows lion rectangle hack
    private void fillRect(Graphics g, int x, int y, int w, int h) {
        // The outline of the shrunk rectangle plus the shrunk fill together cover exactly w by h
        // pixels, the same area a plain fillRect covers elsewhere.
        if (Global.isWindows()) {
            w--;
            h--;
            g.drawRect(x, y, w, h);
        }
        g.fillRect(x, y, w, h);
    }

    /**
     * Skips the background clear of the default update; paint redraws the whole strip from the
     * buffer.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) // !!!??? what about exposes?
    {
        // Under the designer mutex, draws background, mode content and a sunken border into the
        // buffer, then copies it to the screen through a fresh Graphics rather than the one passed
        // in.
        synchronized (DesignerAccess.mutex) {
            if (buffer != null) {
                g = buffer.getGraphics();
                g.setColor(getBackground());
                fillRect(g, 0, 0, size().width, size().height);
                if (panel != null) {
                    if (isWeights) {
                        drawWeights(g);
                    } else {
                        drawResize(g);
                    }
                }
                g.setColor(getBackground());
                g.draw3DRect(0, 0, size().width - 1, size().height - 1, false);
                g.dispose();
                g = getGraphics();
                g.drawImage(buffer, 0, 0, null);
                g.dispose();
            }
        }
    }

    private void drawWeights(Graphics g) // assumes g not disposed
    {
        // Fills the band from the first to the last boundary in a colour VJUtil derives from the
        // background, then draws a handle at each boundary and a weight line over each segment;
        // weights are cast to int, so 2.7 shows as 2 and 0.5 as no line.
        HandleInfo info = getHandleInfo();
        if (info == null) {
            return;
        }
        int x = info.pos[0] + info.offset;
        int y = 1;
        int w = info.pos[info.pos.length - 1] - info.pos[0];
        int h = 13;
        g.setColor(VJUtil.util.redColor(getBackground()));
        if (isHorizontal) {
            fillRect(g, x, y, w, h);
        } else {
            // Vertical mode swaps x with y and width with height; the same swap recurs in every
            // drawing helper.
            fillRect(g, y, x, h, w);
        }
        g.setColor(getBackground());
        for (int i = 0; i < info.pos.length - 1; i++) {
            drawHandle(g, info.pos[i] + info.offset, true);
            drawLine(g, info.pos[i] + info.offset, info.pos[i + 1] + info.offset,
                    (int) info.weights[i], false);
        }
        drawHandle(g, info.pos[info.pos.length - 1] + info.offset, true);
    }

    //Draw the resize line and the handles
    private void drawResize(Graphics g) // assumes g not disposed
    {
        // Handles at both span ends with the line between them; arrows appear only when fill is on
        // for this axis.
        CompInfo info = getCompInfo();
        if (info == null) {
            return;
        }
        drawHandle(g, info.x1, true);
        drawLine(g, info.x1, info.x2, 0, info.fill);
        drawHandle(g, info.x2, true);
    }

    private void drawHandle(Graphics g, int pos, boolean raised) {
        // Weights mode draws a 3-pixel foreground tick centred on pos; resize mode draws a 7-pixel
        // 3D block, sunken when raised is false to mark the grabbed handle.
        if (isWeights) {
            int len = 3;
            g.setColor(getForeground());
            if (isHorizontal) {
                fillRect(g, pos - len / 2, 1, len, 13);
            } else {
                fillRect(g, 1, pos - len / 2, 13, len);
            }
        } else {
            int len = 7;
            g.setColor(getBackground());
            if (isHorizontal) {
                g.fill3DRect(pos - len / 2, 1, len, 13, raised);
            } else {
                g.fill3DRect(1, pos - len / 2, 13, len, raised);
            }
        }
    }

    // fill indicates whether fill is on
    private void eraseHandle(Graphics g, int pos, boolean fill) {
        // Fill adds 15 pixels so the 22-pixel patch, pos-11 to pos+10, also covers the arrowheads
        // drawn 4 to 9 pixels inside each handle.
        int len = 7;
        if (fill) {
            len += 15;
        }
        g.setColor(getBackground());
        if (isHorizontal) {
            fillRect(g, pos - len / 2, 1, len, 13);
        } else {
            fillRect(g, 1, pos - len / 2, 13, len);
        }
    }

    /**
     * Bar between two handles, in horizontal coordinates, starting just past the first handle and
     * ending just before the second: with 7-pixel handles at 20 and 80 it covers 24 to 76. y 6 and
     * height 3 sit it mid-band.
     */
    private Rectangle getLineRect(int p1, int p2) { // p1,p2 logical positions
        int len;
        if (isWeights) {
            len = 3;
        } else {
            len = 7;
        }
        int x = p1 + (len + 1) / 2;
        int y = 6;
        int w = p2 - p1 - len;
        int h = 3;
        return new Rectangle(x, y, w, h);
    }

    // !!!??? create a copy of the graphics
    private void drawLine(Graphics g, int p1, int p2, int weight,
            boolean fill) // p1,p2 in pixels
    {
        // The weight matters only in weights mode and fill only in resize mode.
        if (isWeights) {
            drawWeightLine(g, p1, p2, weight);
        } else {
            drawResizeLine(g, p1, p2, fill);
        }
    }

    private void eraseLine(Graphics g, int p1, int p2) {
        // Clears the bar area over the full band height, 1 to 13, so any arrows go with it.
        Rectangle r = getLineRect(p1, p2);
        r.y = 1;
        r.height = 13;
        g.setColor(getBackground());
        if (isHorizontal) {
            fillRect(g, r.x, r.y, r.width, r.height);
        } else {
            fillRect(g, r.y, r.x, r.height, r.width);
        }
    }

    private void drawResizeLine(Graphics g, int p1, int p2, boolean fill) // p1, p2 pixel
    {
        Rectangle r = getLineRect(p1, p2);
        g.setColor(getForeground());
        // Arrows start on the bar's top and bottom edges and mark fill on this axis.
        if (fill) {
            drawArrows(g, r);
        }
        if (isHorizontal) {
            fillRect(g, r.x, r.y, r.width, r.height);
        } else {
            fillRect(g, r.y, r.x, r.height, r.width);
        }
    }

    private void drawWeightLine(Graphics g, int p1, int p2, int weight) // p1, p2 in pixels
    {
        // Zero draws nothing; weight 1 draws the arrowed bar, 2 pixels shorter at each end; any
        // other weight also prints its value over the middle on a cleared patch strWidth + 6 wide.
        if (weight == 0) {
            return;
        }
        Rectangle r = getLineRect(p1, p2);
        r.x += 2;
        r.width -= 4;
        g.setColor(getForeground());
        drawArrows(g, r);
        if (isHorizontal) {
            fillRect(g, r.x, r.y, r.width, r.height);
        } else {
            fillRect(g, r.y, r.x, r.height, r.width);
        }
        if (weight == 1) {
            return;
        }
        String str = Integer.toString(weight);
        Font f = getFont();
        FontMetrics fm = getFontMetrics(f);
        g.setFont(f);
        int strWidth = fm.stringWidth(str);
        int strHeight = fm.getHeight() - fm.getMaxDescent();
        // clear background
        int x = p1 + (p2 - p1) / 2 - (strWidth + 5) / 2;
        int y = 1;
        int w = strWidth + 6;
        int h = 13;
        g.setColor(getBackground());
        if (isHorizontal) {
            fillRect(g, x, y, w, h);
        } else {
            fillRect(g, y, x, h, w);
        }
        g.setColor(getForeground());
        if (isHorizontal) {
            // The baseline is placed so text of height strHeight sits centred in the 15-pixel
            // thickness.
            x = p1 + (p2 - p1) / 2 - strWidth / 2 + 1;
            y = thickness - (thickness - strHeight) / 2 - 2;
            g.drawString(str, x, y);
        } else {
            // Across a vertical strip the text is centred in the thickness, and its baseline lands
            // half the text height below the segment's midpoint.
            x = (thickness - strWidth) / 2;
            y = p1 + (p2 - p1) / 2 + strHeight / 2 - 1;
            g.drawString(str, x, y);
        }
    }

    private void drawArrows(Graphics g, Rectangle r) {
        // Each arrowhead arm is three adjacent strokes rising 3 pixels above the top edge or
        // falling 3 below the bottom edge, with tips at the rectangle's ends pointing outward.
        int lt = 3;
        int off = 3; // use shorter arrows

        int lx1 = r.x;
        int lx2 = r.x + off;
        int rx1 = r.x + (r.width - 1);
        int rx2 = r.x + (r.width - 1) - off;
        int ty1 = r.y;
        int ty2 = r.y - off;
        int by1 = r.y + (r.height - 1);
        int by2 = r.y + (r.height - 1) + off;

        if (isHorizontal) {
            for (int i = 0; i < lt; i++) {
                g.drawLine(lx1 + i, ty1, lx2 + i, ty2);
                g.drawLine(lx1 + i, by1, lx2 + i, by2);
                g.drawLine(rx1 - i, ty1, rx2 - i, ty2);
                g.drawLine(rx1 - i, by1, rx2 - i, by2);
            }
        } else {
            for (int i = 0; i < lt; i++) {
                g.drawLine(ty1, lx1 + i, ty2, lx2 + i);
                g.drawLine(by1, lx1 + i, by2, lx2 + i);
                g.drawLine(ty1, rx1 - i, ty2, rx2 - i);
                g.drawLine(by1, rx1 - i, by2, rx2 - i);
            }
        }
    }

    // e is ignored!!!???
    public boolean mouseDown(Event e, int x, int y) {
        if (panel == null) {
            return true;
        }
        // Only the coordinate along the strip matters.
        int pos;
        if (isHorizontal) {
            pos = x;
        } else {
            pos = y;
        }
        if (isWeights) {
            if (tryAdjustWeight(pos)) {
                return true;
            }
        } else {
            // The handle test comes first: a press within 3 pixels of an end starts a drag even
            // though it also lies inside the span. Every press returns true, so the event is
            // always reported handled.
            if (tryInitDrag(pos)) {
                return true;
            }
            if (tryAdjustFill(pos)) {
                return true;
            }
        }
        return true;
    }

    public boolean mouseDrag(Event e, int x, int y) {
        // Resize mode only; drag ignores the move unless a handle was grabbed.
        if (!isWeights) {
            if (isHorizontal) {
                drag(x);
            } else {
                drag(y);
            }
        }
        return true;
    }

    public boolean mouseUp(Event e, int x, int y) {
        // endDrag runs in resize mode even when no drag started, and still validates the window.
        if (!isWeights) {
            endDrag();
        }
        return true;
    }

    // true if caught it
    private boolean tryAdjustWeight(int pos) {
        // Toggles the weight of the segment under pos: 0 becomes 1 and any nonzero value, such as
        // 0.5 or 3, becomes 0, then the panel relays out.
        HandleInfo info = getHandleInfo();
        if (info == null) {
            return false;
        }
        int segment = getSegment(info, pos);
        if (segment == -1) {
            return false;
        }
        double newWeight;
        if (info.weights[segment] == 0) {
            newWeight = 1;
        } else {
            newWeight = 0;
        }
        if (isHorizontal) {
            panel.setColumnWeight(segment, newWeight);
        } else {
            panel.setRowWeight(segment, newWeight);
        }
        panel.revalidate();
        return true;
    }

    /**
     * Returns the first segment whose [start, next start) range, shifted by the offset, holds pos,
     * or -1 outside the grid; with boundaries 0, 50, 120 and offset 10, pos 70 gives 1.
     */
    private int getSegment(HandleInfo info, int pos) {
        boolean hit = false;
        int i;
        for (i = 0; i < info.pos.length - 1; i++) {
            if (pos >= info.pos[i] + info.offset
                    && pos < info.pos[i + 1] + info.offset) {
                hit = true;
                break;
            }
        }
        if (hit) {
            return i;
        } else {
            return -1;
        }
    }

    // true if caught it inside the component
    private boolean tryAdjustFill(int pos) {
        CompInfo info = getCompInfo();
        if (info == null) {
            return false;
        }
        if (!info.isComponent) {
            return false;
        }
        // Hits include both ends; presses on a handle are already taken by tryInitDrag.
        if (pos < info.x1 || pos > info.x2) {
            return false;
        }
        GBConstraints c = panel.getConstraints(selectedComp);
        // Toggles fill on this axis and keeps the other: horizontally HORIZONTAL becomes NONE,
        // BOTH becomes VERTICAL, NONE becomes HORIZONTAL and VERTICAL becomes BOTH; the vertical
        // branch mirrors this.
        if (isHorizontal) {
            if (info.fill) {
                if (c.fill == GridBagConstraints.HORIZONTAL) {
                    c.fill = GridBagConstraints.NONE;
                } else {
                    c.fill = GridBagConstraints.VERTICAL;
                }
            } else {
                if (c.fill == GridBagConstraints.NONE) {
                    c.fill = GridBagConstraints.HORIZONTAL;
                } else {
                    c.fill = GridBagConstraints.BOTH;
                }
            }
        } else {
            if (info.fill) {
                if (c.fill == GridBagConstraints.VERTICAL) {
                    c.fill = GridBagConstraints.NONE;
                } else {
                    c.fill = GridBagConstraints.HORIZONTAL;
                }
            } else {
                if (c.fill == GridBagConstraints.NONE) {
                    c.fill = GridBagConstraints.VERTICAL;
                } else {
                    c.fill = GridBagConstraints.BOTH;
                }
            }
        }
        // The edited constraints go back to the builder before the panel relays out.
        panel.setShadowConstraints(selectedComp, c);
        panel.revalidate();
        return true;
    }

    private boolean tryInitDrag(int pos) // true if caught a handle
    {
        CompInfo info = getCompInfo();
        if (info == null) {
            return false;
        }
        // A handle catches presses within 3 pixels either side of its end; if both ends qualify,
        // the left one wins.
        int off = 3;
        boolean left = pos >= info.x1 - off && pos <= info.x1 + off;
        boolean right = pos >= info.x2 - off && pos <= info.x2 + off;
        if (!left && !right) {
            return false;
        }
        // The original span stays in c so every later move is measured from it, not from the last
        // frame.
        draginfo = new DragInfo();
        draginfo.c = info;
        draginfo.px1 = info.x1;
        draginfo.px2 = info.x2;
        draginfo.anchorpos = pos;
        draginfo.left = left;
        // The grabbed handle is redrawn sunken straight on screen.
        if (left) {
            drawHandle(getGraphics(), draginfo.c.x1, false);
        } else {
            drawHandle(getGraphics(), draginfo.c.x2, false);
        }
        return true;
    }

    private void drag(int pos) {
        if (draginfo == null) {
            return;
        }
        int diff;
        // diff is how far the pointer moved outward from the grabbed handle; doubling it lets each
        // end move by diff/2 around the centre.
        if (draginfo.left) {
            diff = draginfo.anchorpos - pos;
        } else {
            diff = pos - draginfo.anchorpos; // moving right makes width larger
        }
        diff *= 2; // left and right drag around center

        // Growth is clamped so the width never drops below minwidth: width 60, minwidth 14 and a
        // left handle pulled 30 pixels inward give diff -60, clamped to -46, so each end moves in
        // 23.
        if (draginfo.c.width + diff < draginfo.c.minwidth) {
            diff = draginfo.c.minwidth - draginfo.c.width; // left over at minimum
        }

        // Ends come from the original span, so the result depends only on the current pointer
        // position; an unchanged result skips redrawing.
        int x1 = draginfo.c.x1 - diff / 2;
        int x2 = draginfo.c.x2 + diff / 2;
        if (x1 == draginfo.px1 && x2 == draginfo.px2) {
            return;
        }

        Graphics g = getGraphics();

        // erase
        eraseHandle(g, draginfo.px1, draginfo.c.fill);
        eraseHandle(g, draginfo.px2, draginfo.c.fill);
        // Only the strips the span gave up need clearing; when it grew, the new line covers the
        // old area.
        if (draginfo.px1 < x1) {
            eraseLine(g, draginfo.px1, x1);
        }
        if (draginfo.px2 > x2) {
            eraseLine(g, x2, draginfo.px2);
        }

        // draw
        drawLine(g, x1, x2, 0, draginfo.c.fill);
        // The grabbed end is drawn sunken: for a left drag x1 gets raised false and x2 raised
        // true.
        drawHandle(g, x1, !draginfo.left);
        drawHandle(g, x2, draginfo.left);
        g.dispose();

        // This frame's ends are kept so the next move erases the right pixels and endDrag can
        // compute the total change.
        draginfo.px1 = x1;
        draginfo.px2 = x2;
    }

    private void endDrag() {
        if (draginfo != null) {
            if (draginfo.c.isComponent) {
                GBConstraints c = panel.getConstraints(selectedComp);
                // diff is the total growth of the span at both ends: ends moved out by 10 each add
                // 20 to ipadx or ipady.
                int diff = draginfo.c.x1 - draginfo.px1 + (draginfo.px2 - draginfo.c.x2);
                if (isHorizontal) {
                    c.ipadx += diff;
                } else {
                    c.ipady += diff;
                }
                draginfo = null;
                panel.setShadowConstraints(selectedComp, c);
            } else {
                // For a line, the new column width or row height is its recorded width plus the
                // same growth.
                int diff = draginfo.c.x1 - draginfo.px1 + (draginfo.px2 - draginfo.c.x2);
                int width = draginfo.c.width;
                width += diff;
                draginfo = null;
                if (isHorizontal) {
                    panel.setColumnWidth(selectedLine, width);
                } else {
                    panel.setRowHeight(selectedLine, width);
                }
            }
        }
        // The window is validated on every call, whether or not a drag ended.
        VJUtil.util.getWindow(this).validate();
    }
}
