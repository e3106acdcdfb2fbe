/*
 * Contract for each positioned, paintable element of the HTML view. Callers size, lay out, prepare
 * and paint it, move a CursorPos across or into it, and query its bounds, tag and saved state. The
 * WD_ codes number those stages; invalidate takes such a code and getWorkDone returns one.
 */
package sun.jws.html;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

interface Viewable {
    /**
     * Horizontal alignments are fractions of the free space, from 0 at the left to 1 at the right.
     * UNDEF (-1) and BASELINE (2) lie outside that range, so they never collide with a fraction.
     */
    float ALIGN_UNDEF = -1.0f;
    float ALIGN_LEFT = 0.0f;
    float ALIGN_CENTER = 0.5f;
    float ALIGN_RIGHT = 1.0f;
    float ALIGN_TOP = 0.0f;
    float ALIGN_BOTTOM = 1.0f;
    float ALIGN_BASELINE = 2.0f;
    byte CAPTION_TOP = 1;
    byte CAPTION_BOTTOM = 2;
    byte CAPTION_NONE = 3;
    
    /**
     * These values rise in the same order as the setSize, layout, paintPrep and paint methods
     * below.
     */
    byte WD_NONE = 0;
    byte WD_SIZE = 1;
    byte WD_LAYOUT = 2;
    byte WD_PAINT_PREP = 3;
    byte WD_PAINT = 4;
    
    void invalidate(int workDone);
    void invalidate(int workDone, Rectangle r);
    void setSize(Dimension d, Graphics g);
    void layout(Graphics g);
    void paintPrep(Graphics g);
    void paint(Graphics g);
    void draw();
    boolean intersects(Rectangle r);
    CursorPos cursorLeft(CursorPos x);
    CursorPos cursorRight(CursorPos x);
    CursorPos cursorUp(CursorPos x);
    CursorPos cursorDown(CursorPos x);
    
    /**
       @param forward when true cursor will enter from left or top.
    **/
    CursorPos cursorIncoming(boolean forward);
    
    /**
       @return a CursorPos near the incoming point.
    **/
    CursorPos cursorIncoming(Point p);
    
    Rectangle getCursorRect(CursorPos x);
    boolean isFurtherDown(Viewable x);
    CursorPos getNextViewable(CursorPos x);
    CursorPos getPreviousViewable(CursorPos x);
    Rectangle bounds();
    int getWorkDone();
    TagPos getTagPos(CursorPos x);
    TagView getTagView();
    ViewableState getViewableState();
}
