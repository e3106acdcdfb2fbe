package sun.jws.html;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import sun.jws.util.Tree;

/**
 * View for a FRAMESET tag. It acts as a layout manager: it converts the COLS or ROWS list into
 * pixel sizes, stacks its FRAME and FRAMESET children with BORDER_WIDTH pixels between neighbours,
 * and lets the user drag those borders.
 */
class FRAMESET_View extends BlockView
{
    // For now, use this as size (in pixels) for move-able frame borders.
    private final static int BORDER_WIDTH = 5;
    private static final String COLS_DEFAULT=null;
    private static final String ROWS_DEFAULT=null;

    private static final String[] canContain =
        { "frameset.content" };
    protected String[] getCanContainStrings(int contentsMode) {
        return canContain;
    }
    private static final String[] canAppearIn =
        { "frameset.content",
          "html.content" };

    // Minimum for any frame to be counted (relative to other frame sizes).
    private static final int MIN_DIMENSION = 5;

    /**
     * Each array stays null when its attribute is absent. Non-null arrays hold one FrameSize per
     * listed entry, and their absValue fields are the current pixel sizes.
     */
    private Panel frameSetPanel;
    private FrameSize[]  frameWidths,  // Horizontally stacked frames.
                        frameHeights; // Vertically stacked frames.
    protected String[] getCanAppearInStrings(int contentsMode) {
        return canAppearIn;
    }

    public FRAMESET_View() {
        super();
        frameSetPanel = null;
        frameSetPanel = null;
    }

    public void initialize() {
        String str;
        Page page;

        // Turn off both H and V scrollbars for this document.
        page = getPage();
        // The frames fill the window, so the page gets no scrollbars and no left margin.
        if (page != null) {
            page.useScrollbars(false, false);
            page.setLeftMargin(0);
        }

        frameWidths = null;
        frameHeights = null;
        str = null;
        // A missing COLS or ROWS leaves its array null. A present but empty value still parses to
        // one relative entry.
        str = (String) tag.attributes.get("COLS");
        if (str != null) frameWidths = parseSizes(str);
        str = (String) tag.attributes.get("ROWS");
        if (str != null) frameHeights = parseSizes(str);
        // the new lists are shared out at the next setSize, even at an unchanged size
        latestSizeFromParent = null;
        invalidate();
    }

    protected Vector attributeList() {
        Vector attrlist=new Vector();
        TagAttribute attr=null;

        attr=new TextAttribute("ROWS",true, ROWS_DEFAULT);
        attrlist.addElement(attr);
        attr=new TextAttribute("COLS",true, COLS_DEFAULT);
        attrlist.addElement(attr);
        return attrlist;
    }

    public boolean isLayoutItem() { return true; }
    public boolean isLayoutManager() { return true; }
    /**
     * Stays null until the first sizing. A later size change is detected against this.
     */
    private Dimension latestSizeFromParent = null;

    // Figure out if we're horizontal or vertical at the latest setSize().
    private boolean layoutIsHorizontal = true;

    public int getPreferredWidth(Graphics g)         { return 100; }
    public int getPreferredWidthType(Graphics g)    { return SIZE_PERCENTAGE; }

    /**
     * The frameset always asks for the full visible height, whatever the width.
     */
    public int getMinimumHeightForWidth(int width, Graphics g)       {
        Rectangle viewarea;
        viewarea=getColumn().getViewArea();

        return viewarea.height;
    }

        public void setSize(Dimension newSize, Graphics g) {
        TagView aChild;    
        Dimension childSize;  

        // Only size once; later work states are left alone.
        if (workDone != 0)
            return;

        // This must come before setFrameSizes, which distributes this view's width and height.
        super.setSize(newSize, g);

        // FrameSet is layout manager -- has to keep track of the sizes in
        // pixels.  This information is scalar, so we can use the same
        // variables for each of the dimensions it uses -- rows and columns.
        if (latestSizeFromParent == null ||
             latestSizeFromParent.width != newSize.width ||
             latestSizeFromParent.height != newSize.height) {
            setFrameSizes();
            latestSizeFromParent = new Dimension(newSize.width, newSize.height);
        }    

        // This should determine whether we extend ourself horizontally or vtly.
        layoutIsHorizontal = (frameWidths != null);    
        for (aChild = getFirstLayoutItem();
            aChild != null;
            aChild = getNextLayoutItem(aChild)) {
                // A child past the end of the size list gets no size, so its setSize is not
                // called.
                if ((childSize = getSizeForChild(aChild)) != null) {
                    aChild.setSize(childSize, g);
                }
        }                                                          

        layoutIsHorizontal = (frameWidths != null);

        // Non-frame children, such as NOFRAMES, are sized here rather than in the loop above.
        setSizeChildren(g);
        workDone = 1;
    }

    public void layout(Graphics g) {
        // Only lay out after sizing.
        if (workDone != 1)
            return;
        workDone = 2;

        // With neither COLS nor ROWS there is nothing to position.
        if (frameWidths == null && frameHeights == null)
            return;

        doLayout(g, false);
    }

    /**
     * When justReportAreaUsed is true, children are measured but not moved. The result holds only
     * the used width and height, at origin 0,0.
     */
    protected Rectangle doLayout(Graphics g, boolean justReportAreaUsed) {                        
        TagView child = null;
        TagView previousChild = null;
        TagView firstChild = getFirstLayoutItem();
        boolean pastFirstChild = false;
        TagView lastChild = getLastLayoutItem();
        boolean pastLastChild = false;
        int prevChildX = x;
        int prevChildY = y;
        int childX = 0;
        int childY = 0;
        int width = 0;
        int height = 0;
        
        for (child = getFirstLayoutItem(); child != null;
            previousChild = child, child = getNextLayoutItem(child)) {
            // The first frame item is placed with the vertical branch. pastFirstChild becomes true
            // after it, so side-by-side stacking starts with the second item. Between neighbours,
            // BORDER_WIDTH is added both to the position and to the running total.
            if (pastFirstChild && !pastLastChild && layoutIsHorizontal) {
                // Existing children are stacking horizontally; 
                // set X here, and use Y from previousChild.
                if (child.height > height) height = child.height;
                childY = prevChildY;
                if (previousChild == null)
                    childX = prevChildX + child.getLeftMargin();
                else {
                    childX = prevChildX + previousChild.width + child.getLeftMargin();
                    // Leave room for the border between frames.
                    if (firstChild != child && !pastLastChild) {
                        childX += BORDER_WIDTH;
                        width += BORDER_WIDTH;
                } }
                width += child.width + child.getRightMargin();
            }
            else {
                // Existing children are stacking vertically,
                // or we're before the first child, or
                // we're after the last child.;
                // set Y here, and use X from prevChild.
                if (child.width > width) width = child.width;
                childX = prevChildX;
                if (previousChild == null)
                    childY = prevChildY + child.getTopMargin();
                else {
                    childY = prevChildY + previousChild.height + child.getTopMargin();
                    if (firstChild != child && !pastLastChild) {
                        childY += BORDER_WIDTH;
                        height += BORDER_WIDTH;
                }   }
                height += child.height + child.getBottomMargin();
            }

            if (!justReportAreaUsed) {
                child.setLocation(new Point(childX, childY), g);
            }
            prevChildX = childX;
            prevChildY = childY;
            if (child instanceof FRAME_View || child instanceof FRAMESET_View)
                pastFirstChild = true;
            if (child == lastChild)
                pastLastChild = true;
        }
        if (!justReportAreaUsed) {
            setLocationChildren(g);
        }
        return new Rectangle(width, height);
    }

    protected void layoutChildren(Graphics g) {    
        for(Tree t=child;t!=null;t=t.sibling) {
            ((TagView) t).layout(g);
        }    
    }                                          

    /**
     * Borders are painted first, and children are painted over them.
     */
    public void paint(Graphics g) {
        if (workDone != 3)
            return;
        workDone = 4;

        paintBorders(g);
        paintChildren(g);
    }

    public void paintBorders(Graphics g)
    {
        Rectangle viewArea;

        viewArea=getColumn().getViewArea();

        TagView frame = getFirstLayoutItem();
        TagView nextFrame = getNextLayoutItem(frame);
        Color oldColor = g.getColor();
        
        // A border is painted only between two consecutive layout items, never after the last one.
        // Frame positions are converted to view coordinates by subtracting the view area origin.
        while (frame != null && nextFrame != null && frame != nextFrame) {
            if (layoutIsHorizontal)
                paintVBorder(g, frame.x - viewArea.x + frame.width);
            else
                paintHBorder(g, frame.y - viewArea.y + frame.height);
            frame = nextFrame;
            nextFrame = getNextLayoutItem(frame);
        }

        g.setColor(oldColor);
    }

    /**
     * Returns the frame to the left of, or above, the border under the point, or null. The point
     * is in view coordinates, so the view area origin is added before comparing. The hit zone is
     * the BORDER_WIDTH pixels just past the frame's right or bottom edge.
     */
    private TagView findFrameBorder(Point point) {
        Rectangle viewArea = getColumn().getViewArea();
        Point pointToSeek = new Point(point.x + viewArea.x, point.y + viewArea.y);
        TagView frame = getFirstLayoutItem();
        TagView nextFrame = getNextLayoutItem(frame);
        while (frame != null && nextFrame != null && frame != nextFrame) {
            if (layoutIsHorizontal && pointToSeek.x >= frame.x + frame.width &&
                pointToSeek.x < frame.x + frame.width + BORDER_WIDTH)
                return frame;
            else if (!layoutIsHorizontal && pointToSeek.y >= frame.y + frame.height &&
                pointToSeek.y < frame.y + frame.height + BORDER_WIDTH)
                return frame;
            frame = nextFrame;
            nextFrame = getNextLayoutItem(frame);
        }    
        return null;
    }    

    /**
     * Draws five one-pixel lines, which must add up to BORDER_WIDTH. Debug output reports a
     * mismatch.
     */
    protected void paintHBorder(Graphics g, int startY) {
        // One white line, three light gray lines, then one dark gray line.
        int i = 0;

        g.setColor(Color.white);
        g.drawLine(x, startY + i, x + width - 1, startY + i);
        i++;

        g.setColor(Color.lightGray);
        for (; i < 4; i++)
            g.drawLine(x, startY + i, x + width - 1, startY + i);

        g.setColor(Color.darkGray);
        g.drawLine(x, startY + i, x + width - 1, startY + i);
        i++;
        
        if (Debug.g.on() && i != BORDER_WIDTH) {
            Debug.g.println("FRAMESET.paintHBorder(): Discrepancy in BORDER_WIDTH");
        }
    }

    protected void paintVBorder(Graphics g, int startX)
    {
        // One white line, three light gray lines, then one dark gray line.
        Rectangle viewArea;
        int i = 0;
        int y;
        
        viewArea = getColumn().getViewArea();
        // Converts this view's top to view coordinates so the vertical line spans the visible
        // frameset.
        y = this.y - viewArea.y;

        g.setColor(Color.white);
        g.drawLine(startX + i, y, startX + i, y + height - 1);
        i++;

        g.setColor(Color.lightGray);
        for (; i < 4; i++) {
            g.drawLine(startX + i, y, startX + i, y + height - 1);
        }

        g.setColor(Color.darkGray);
        g.drawLine(startX + i, y, startX + i, y + height - 1);
        i++;
        
        if (Debug.g.on() && i != BORDER_WIDTH) {
            Debug.g.println("FRAMESET.paintVBorder(): Discrepancy in BORDER_WIDTH");
        }
    }

    private Dimension getSizeForChild(TagView frameOrSet) {
        int i=0;
        Dimension size=null;
        FrameSize[] sizeArray =
            (frameWidths == null ? frameHeights : frameWidths);

        for (TagView child = getFirstLayoutItem(); child != null && child != frameOrSet;
            child = getNextLayoutItem(child))
            i++;
        if (child != null && sizeArray != null && i < sizeArray.length) 
            if (sizeArray == frameWidths)
                 size = new Dimension(frameWidths[i].absValue, height);
            else size = new Dimension(width, frameHeights[i].absValue);
        return size;
    }    

    /**
     * Moves the border after selectedFrame to newPosition. Whatever one frame gains, the next
     * frame loses, so the pair's total stays fixed. The move is clamped so neither absValue goes
     * below 0. For example, with widths 100 and 60, dragging 80 pixels right is clamped to 60,
     * giving 160 and 0.
     */
    private void moveFrameBorder(TagView selectedFrame, Point newPosition) {
        // Modify sizes of the frames on both sides of the border,
        // and invalidate both of them.
        int i = 0;
        Rectangle viewArea = getColumn().getViewArea();
        Dimension newSize = new Dimension();
        FrameSize[] sizeArray =
            (frameWidths == null ? frameHeights : frameWidths);

        for (TagView child = getFirstLayoutItem(); child != null && child != selectedFrame;
            child = getNextLayoutItem(child))
            if (child instanceof FRAME_View || child instanceof FRAMESET_View)
                i++;
        // i must be below length - 1 so that entry i+1, the frame after the border, exists.
        if (child != null && sizeArray != null && i < sizeArray.length - 1) {
            TagView frame = selectedFrame;
            TagView nextFrame = getNextLayoutItem(selectedFrame);
            int oldPos, moveAmount;

            if (sizeArray == frameWidths) {
                  oldPos = frame.x - viewArea.x + frame.width; // right edge of the frame
                  moveAmount = newPosition.x - oldPos;
                  if (moveAmount > frameWidths[i+1].absValue)
                      moveAmount = frameWidths[i+1].absValue;
                  if (moveAmount < 0 && (0 - moveAmount) > frameWidths[i].absValue)
                      moveAmount = 0 - frameWidths[i].absValue;
                  frameWidths[i].absValue += moveAmount;
                  frameWidths[i+1].absValue -= moveAmount;
                  frame.invalidate(0);
                  nextFrame.invalidate(0);
                  draw();
            }
            else {
                  oldPos = frame.y - viewArea.y + frame.height; // bottom edge of the frame
                  moveAmount = newPosition.y - oldPos;
                  if (moveAmount > frameHeights[i+1].absValue)
                      moveAmount = frameHeights[i+1].absValue;
                  if (moveAmount < 0 && (0 - moveAmount) > frameHeights[i].absValue)
                      moveAmount = 0 - frameHeights[i].absValue;
                  frameHeights[i].absValue += moveAmount;
                  frameHeights[i+1].absValue -= moveAmount;
                  frame.invalidate(0);
                  nextFrame.invalidate(0);
                  draw();
    } } }

    // Find our NOFRAMES element (needed by Page to construct blackbox Page
    // for child docs if we don't use them).
    public NOFRAMES_View getNoFrames() {
        // Returns null when there is no NOFRAMES child.
        Tree child;
        for (child = this.child;
            child != null && !(child instanceof NOFRAMES_View);
            child = child.sibling) /* empty */ ;
        return (NOFRAMES_View) child;
    }

    private TagView getFirstLayoutItem () {
        return getNextLayoutItem(null);
    }

    /**
     * A null argument starts from the first child. Children that are neither FRAME nor FRAMESET
     * are skipped, so only frame items count as layout items.
     */
    public TagView getNextLayoutItem (TagView frameOrSet) {
        Tree sibling;      
        sibling = (frameOrSet == null ? child : frameOrSet.sibling);
        for (;
            sibling != null && !(sibling instanceof FRAME_View || sibling instanceof FRAMESET_View);
            sibling = sibling.sibling) /* empty */ ;
        return (TagView) sibling;
    }    

    /**
     * Walks every child and keeps the last frame item. Returns null when there is none.
     */
    private TagView getLastLayoutItem () {
        // Is there a better and easier way than traversing all the
        // way to the end?  Seems we should need to do this only once
        // for all of 'em…
        TagView lastFrame = null;
        for (Tree t = child; t != null; t = t.sibling) {
            if (t instanceof FRAME_View || t instanceof FRAMESET_View) {
                lastFrame = (TagView) t;
            }
        }
        return lastFrame;
    }    

    // Parse comma separated numbers, *, and N*.
    protected FrameSize[] parseSizes(String sizeStr)
    {
        Vector sizeVector=new Vector();
        FrameSize[] sizeArray;
        FrameSize  frameSize;
        int strLen =
            (sizeStr != null ? sizeStr.length() : 0);
        int iStart=0, iEnd=0;
        String oneSizeStr=null;
        
        if (strLen >= 1)
            for (iStart=0; iStart < strLen; iStart=iEnd+2) {
                for (iEnd=iStart;
                     iEnd < strLen && sizeStr.charAt(iEnd) != ',';
                     iEnd++) /* Empty */ ;
                iEnd--; // rid ourselves of the comma at the end.
                oneSizeStr=sizeStr.substring(iStart, iEnd+1).trim();
                frameSize=new FrameSize(oneSizeStr);
                sizeVector.addElement(frameSize);
            }
        else {
            // An empty list means a single relative size of 1.
            FrameSize size=new FrameSize();
            size.value=1;
            size.valueType=FrameSize.SIZE_RELATIVE;
            sizeVector.addElement(size);
        }    

        sizeArray=new FrameSize[sizeVector.size()];
        sizeVector.copyInto(sizeArray);
        return sizeArray;
    }    

    // Allocate x and y direction frame sizes.
    protected void setFrameSizes() {   
        // Either array may be null. distributeSize then skips that direction.
        distributeSize(width, frameWidths); /* horizontal stacking order */
        distributeSize(height, frameHeights); /* vertical stacking order */
    }    

    // Fill in sizes with the absolute pixel values for the
    // widths being requested by the user (thru frame attributes).
    protected void distributeSize(int totalSize, FrameSize[] sizes) {
        if (sizes == null)
            return;
        int i=0, numSizes = sizes.length;
        // Each pass reserves one border per gap between the frames still kept. For example, a
        // total of 400 with three frames leaves 390 to share.
        int usableSize = totalSize;
        int remainder;
        
        totalSize = Math.max(0, totalSize);
          
        for (i=0; i< numSizes; i++) {
            sizes[i].ignoreMe = false;
            sizes[i].absValue = 0;
        }    

        // ↑ sizes[i].ignoreMe == discarded for MIN_DIMENSION consideration
        // and assigned 0 as size.

        // Convert sizes Vector to a better form from which to work.
        Vector sizeVector =new Vector(sizes.length);
        for (i=0; i< sizes.length; i++)
            sizeVector.addElement(sizes[i]);

        // By this point, we are prepared to bump the partially remaining
        // sizes against the minimum if they prove too small.
        // Recalculate them  each time one is thrown out.
        remainder = totalSize;
        boolean firstTime = true;
        // In loop, we currently don't change the size of ignored frames,
        // nor do we ever expect them to grow enough to be included again.
        while (firstTime || (remainder != 0 && sizeVector.size() > 0)) {
            firstTime = false;
            usableSize = totalSize;
            // Leave room for the borders between frames.
            if (sizeVector.size() > 1)
                usableSize -= ((sizeVector.size() - 1) * BORDER_WIDTH);
    
            distributeSizeRespectMin(usableSize, sizeVector);
            remainder = sumAbsSizes(sizeVector) - usableSize;
    
            // If we need to give more, loop thru here and go across available ones giving 1.
            if (remainder < 0) {
                FrameSize oneSize=null;
                while (remainder < 0)
                    for (i=0; remainder < 0 && i < sizeVector.size(); remainder++, i++) {
                        oneSize=(FrameSize) sizeVector.elementAt(i);
                        oneSize.absValue++;
                    }
            }
            else if (remainder > 0) {
                // The sizes don't fit -- throw out a minimum-sized one,
                // relative first, then percentage, then pixels.
                boolean discardedOne = false;
                // Relative entries are discarded first, then percentages, then pixel sizes.
                if (!discardedOne)
                    discardedOne = (throwOutMinSize(sizeVector, 3) > 0);
                if (!discardedOne)
                    discardedOne = (throwOutMinSize(sizeVector, 2) > 0);
                if (!discardedOne)
                    discardedOne = (throwOutMinSize(sizeVector, 1) > 0);
                // If we threw one out, restart at the top of the loop.
            }
        }
    }    

    // Called by distributeSize() only.
    protected void distributeSizeRespectMin(int totalSize, Vector sizeVector) {    
        // Order matters: fixed pixels and percentages are sized first, relative sizes share what
        // is left, and the last step corrects rounding to the exact total.
        distributePixelSize(totalSize, sizeVector);
        distributePercentageSize(totalSize, sizeVector);
        distributeRelativeSize(totalSize, sizeVector);
        adjustSizesToExact(sizeVector, totalSize);
    }

    protected void distributePixelSize(int totalSize, Vector sizes) {    
        FrameSize oneSize=null;

        for (int i=0; i < sizes.size(); i++) {
            oneSize=(FrameSize) sizes.elementAt(i);
            if (oneSize.valueType == FrameSize.SIZE_PIXEL)
                oneSize.absValue = Math.max(MIN_DIMENSION, oneSize.value);
        }
    }

    protected void distributePercentageSize(int totalSize, Vector sizes) {    
        FrameSize oneSize=null;
        int percentageTotal = 0; // Sum of percentages requested.
        double ratio100 = 1.0;
        int  i;

        for (i=0; i < sizes.size(); i++) {
            oneSize=(FrameSize) sizes.elementAt(i);
            if (oneSize.valueType == FrameSize.SIZE_PERCENTAGE)
                percentageTotal += oneSize.value;
        }    

        // When percentages add up to more than 100, they are scaled down together. For example,
        // 60% and 60% each become 50%. Each result is at least 10 pixels and rounded to the
        // nearest pixel.
        if (percentageTotal > 100)
            ratio100 = 100.0 / percentageTotal;  

        for (i=0; i < sizes.size(); i++) {
            oneSize=(FrameSize) sizes.elementAt(i);
            if (oneSize.valueType == FrameSize.SIZE_PERCENTAGE)
                oneSize.absValue=(int)(0.5 + Math.max(
                    10.0, ratio100 * oneSize.value / 100.0 * totalSize));
        }
    }

    protected void distributeRelativeSize(int totalSize, Vector sizes) {     
        FrameSize oneSize = null;
        // Relative sizes (type 3) split only the room that is left, by weight. If no room is left,
        // they are not changed. Integer division drops pixels: 100 pixels split as "*,2*" gives 33
        // and 66, and the missing pixel is added later by adjustSizesToExact.
        int sum = sumAbsSizes(sizes), remainder = totalSize - sum;
        if (remainder > 0) {
            int relativeTotal=remainder;
            int denominator=0;
            int i = 0, numSizes = sizes.size();
            for (i = 0; i < numSizes; i++) {
                oneSize = (FrameSize) sizes.elementAt(i);
                if (oneSize.valueType == FrameSize.SIZE_RELATIVE)
                    denominator += oneSize.value;
            }
            for (i = 0; i < numSizes; i++) {
                oneSize = (FrameSize) sizes.elementAt(i);
                if (oneSize.valueType == FrameSize.SIZE_RELATIVE)
                    oneSize.absValue=(relativeTotal * oneSize.value) / denominator;
            }
        } // End if more room left to give out.
    }

    /**
     * Scans from the end and removes at most one entry of the given type whose size is at or below
     * MIN_DIMENSION. That entry gets size 0 and ignoreMe. It stays in the caller's array, so its
     * frame is sized to zero.
     */
    protected int throwOutMinSize(Vector sizes, int sizeType) {    
        int numThrownOut = 0;
        FrameSize oneSize=null;
        int i;
        
        for (i = sizes.size()-1;
             numThrownOut == 0 && i >= 0;
             i--) {
            oneSize=(FrameSize) sizes.elementAt(i);
            if (oneSize.valueType == sizeType &&
                oneSize.absValue <= MIN_DIMENSION) {
                oneSize.absValue = 0;
                oneSize.ignoreMe = true;
                numThrownOut++;
                sizes.removeElementAt(i);
                i--;
        }    }
        return numThrownOut;
    }

    /**
     * Makes the sum equal desiredTotal. Relative sizes absorb the difference first, then
     * percentages, then pixel sizes.
     */
    protected void adjustSizesToExact(Vector sizes, int desiredTotal) {    
        int i = 0;
        int overflow = 0;

        // Bring the total to exactly desiredTotal, adjusting relative
        // sizes first, then percentages, then pixels.
        if ((overflow = sumAbsSizes(sizes) - desiredTotal) != 0)
            adjustSizes(sizes, 3, -overflow);
        if ((overflow = sumAbsSizes(sizes) - desiredTotal) != 0)
            adjustSizes(sizes, 2, -overflow);
        if ((overflow = sumAbsSizes(sizes) - desiredTotal) != 0)
            adjustSizes(sizes, 1, -overflow);
    }

    /**
     * sizeDelta is the amount to add; a negative value shrinks. Only entries of sizeType change,
     * and a shrink never takes one below MIN_DIMENSION.
     */
    protected void adjustSizes(Vector sizes, int sizeType, int sizeDelta) {    
        int numSizesOfType = 0;
        int totalSizeOfType = 0;
        int i = 0;
        FrameSize oneSize=null;

        if (sizeDelta == 0)
            return;

        for (i=0; i < sizes.size(); i++) {
                oneSize=(FrameSize) sizes.elementAt(i);
                if (oneSize.valueType == sizeType) {
                        numSizesOfType++;
                        totalSizeOfType += oneSize.absValue;
        }    }

        // For a delta larger than one pixel per entry, each entry takes a share proportional to
        // its size. The share is computed from the delta and the sizes still remaining.
        if (sizeDelta != 0 && Math.abs(sizeDelta) > numSizesOfType) { // Proportional share.
                int thisDelta = 0;

                for (i=0; i < sizes.size(); i++)
                {
                        oneSize=(FrameSize) sizes.elementAt(i);
                        if (oneSize.valueType == sizeType) {
                            thisDelta = (int) (0.5 +
                                ((double)oneSize.absValue / totalSizeOfType)
                                 * sizeDelta);
                            totalSizeOfType -= oneSize.absValue;

                            // Cannot reduce the size to go below minimal.
                            if (oneSize.absValue + thisDelta < MIN_DIMENSION)
                                thisDelta = MIN_DIMENSION - oneSize.absValue;

                            oneSize.absValue += thisDelta;
                            sizeDelta -= thisDelta; /* Even if thisDelta=0 here. */
        } }   }
    
        if (sizeDelta != 0 && Math.abs(sizeDelta) <= numSizesOfType)
        {
            // Round robin, one pixel at a time.
            int oneSizeDelta = (sizeDelta <= 0 ? -1 : 1);
            // Stop when a pass makes no progress, or we'll never finish.
            int lastSizeDelta = 0;

            // A small remainder moves one pixel per entry per pass. The loop stops once a pass
            // changes nothing, for example when every entry is at the minimum during a shrink.
            while (sizeDelta != 0 && lastSizeDelta != sizeDelta) {
                lastSizeDelta = sizeDelta;
                for (i=0; i < sizes.size() && sizeDelta != 0; i++)
                {
                    oneSize=(FrameSize) sizes.elementAt(i);
                    if (oneSize.valueType == sizeType &&
                        (oneSizeDelta > 0 || oneSize.absValue > MIN_DIMENSION)) {
                        oneSize.absValue += oneSizeDelta;
                        sizeDelta -= oneSizeDelta;
    }    }   }  }   }

    protected int sumAbsSizes(Vector sizes) {
            int sum = 0, numSizes = sizes.size();

            for (int i = 0; i < numSizes; i++) {
                sum += ((FrameSize) sizes.elementAt(i)).absValue;
            }
            return sum;
    }

    private Rectangle mostRecentDragLine = null;
    private TagView selectedFrameBorder = null;


    /**
     * Mouse handling. Entering a border sets a resize cursor. Pressing on a border starts an XOR
     * drag line, moving the mouse moves the line, and releasing moves the border.
     */
    public boolean handleEvent(String event, Object arg1, Object arg2) {
        if (event.equals("mouse.enter")) {
            Event awtEvent = (Event) arg1;
            TagView frame = findFrameBorder(new Point(awtEvent.x, awtEvent.y));
            DocumentWindow target = getPage().getDocumentWindow();
            if (frame != null) {
                if (layoutIsHorizontal)
                    target.setMouseCursorType(Frame.W_RESIZE_CURSOR);
                else
                    target.setMouseCursorType(Frame.N_RESIZE_CURSOR);
            }
            return true;
        }
        else if (event.equals("mouse.leave")) {
            DocumentWindow target = getPage().getDocumentWindow();
            // Leaving the view always restores the default cursor, even if no resize cursor was
            // set.
            target.setMouseCursorType(Frame.DEFAULT_CURSOR);
            return true;
        }
        else if (event.equals("start.select")) {
            Event awtEvent = (Event) arg1;
            selectedFrameBorder = findFrameBorder(new Point(awtEvent.x, awtEvent.y));
            if (selectedFrameBorder != null) {
                Rectangle viewArea = getColumn().getViewArea();
                if (layoutIsHorizontal)    // Extend in y-direction
                    mostRecentDragLine = new Rectangle(awtEvent.x, selectedFrameBorder.y - viewArea.y,
                        BORDER_WIDTH, selectedFrameBorder.height);
                else    // Extend in x direction
                    mostRecentDragLine = new Rectangle(selectedFrameBorder.x - viewArea.x, awtEvent.y,
                        selectedFrameBorder.width, BORDER_WIDTH);
                paintDragLine(mostRecentDragLine);
            }
            return true;
        }
        else if (event.equals("extend.select")) {
            Event awtEvent = (Event) arg1;
            if (mostRecentDragLine != null) {
                // The old line must be erased with its current coordinates before they change, or
                // a stray XOR trace remains.
                removeDragLine(mostRecentDragLine);
                if (layoutIsHorizontal)    // x-coord to move
                    mostRecentDragLine.x = awtEvent.x;
                else    // Move in y direction
                    mostRecentDragLine.y = awtEvent.y;
                paintDragLine(mostRecentDragLine);
            }
            return true;
        }
        else if (event.equals("end.select")) {
            Event awtEvent = (Event) arg1;
            if (mostRecentDragLine != null) {    
                removeDragLine(mostRecentDragLine);
                // Move the border to where the mouse was released; this
                // invalidates the frames on both sides and redraws.
                moveFrameBorder(selectedFrameBorder, new Point(awtEvent.x, awtEvent.y));
                // Clearing both fields means a later extend or end without a new start does
                // nothing.
                mostRecentDragLine = null;
                selectedFrameBorder = null;
            }
            return true;
        }
        else return super.handleEvent(event, arg1, arg2);
    }

    /**
     * XOR painting: drawing the same rectangle twice restores the screen. The rectangle is in this
     * view's coordinates.
     */
    void paintDragLine (Rectangle dragLine) {
        Graphics g = getGraphics();
        if (g != null) {
            g.setXORMode(Color.red);
            g.fillRect(dragLine.x, dragLine.y, dragLine.width, dragLine.height);
            g.dispose();
        }

        // Also draw it on the descendant frames, which cover this view.
        for (TagView kid = (TagView) getNextInTree(); kid != null && hasDescendant(kid);
            kid = (TagView) kid.getNextInTree())
            if (kid instanceof FRAME_View) {
                FRAME_View kidFrame = (FRAME_View) kid;
                Graphics kidGraphics = kidFrame.getDocWinGraphics();
                if (kidGraphics != null) {
                    kidGraphics.setXORMode(Color.red);
                    kidGraphics.fillRect(dragLine.x - kidFrame.x, dragLine.y - kidFrame.y,
                        dragLine.width, dragLine.height);
                    kidGraphics.dispose();
    }   }   }

    void removeDragLine (Rectangle dragLine) {
        // Painting the same rectangle again in XOR mode erases it.
        paintDragLine(dragLine);
    }
}  // End class FRAMESET_View.
