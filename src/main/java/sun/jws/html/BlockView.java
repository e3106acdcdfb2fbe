package sun.jws.html;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * A view that may paint its own background color or tiled image, or defer to its parent's. Areas
 * needing repaint are gathered in invalidBackgroundRects and painted in paintSelf. Work levels as
 * used here: paintPrep acts at 2, paintSelf and paint act at 3, and paint leaves 4.
 */
public abstract class BlockView extends TagView implements ImageObserver {

    protected Color backgroundColor = null;
    private Image backgroundImage = null;
    private boolean backgroundImageReady;
    private boolean entireBackgroundInvalid;
    protected ViewableState lastState = null;
    /**
     * Starts true, so the setUseParentBackgroundPainting(true) call in init() returns at once
     * without invalidating anything.
     */
    private boolean useParentBackgroundPainting = true;

    /**
     * The rectangles within our bounds that need to be painted using
     * this view's background color/image.
     */
    protected OptimVector invalidBackgroundRects;

    /**
     * Constructor for use with subclasses that supply no tag.
     */
    protected BlockView() {
        init();
    }

    /**
     * Constructor for a BlockView wrapping the given tag.
     * @param t   tag to wrap and to which we will listen
     */
    protected BlockView(Tag t) {

        super(t);
        init();
    }

    /**
     * Common initialization code for all subclasses of BlockView.
     */
    private void init() {
        invalidBackgroundRects = new OptimVector(10, 10);
        setUseParentBackgroundPainting(true);
    }

    /**
     * Specifies whether or not a view has an end tag.
     * @return  true if an end tag is required, false if not
     */
    public boolean needsEndTag() {
        return true;
    }

    /**
     * Sets whether or not this view gets its background color/image from its
     * parent. Provided to support different HTML layout rules.
     * @param useParent use parent's color/image or not
     */
    protected void setUseParentBackgroundPainting(boolean useParent) {

        // Returning on no change keeps repeated color or image setters from invalidating again.
        if(useParent == useParentBackgroundPainting) {
            return;
        }

        useParentBackgroundPainting = useParent;

        // if we can get our color/image from our parent,
        // ensure that the parent repaints its portions of
        // the background
        if(useParentBackgroundPainting && (parent != null)) {
            ((TagView)parent).invalidate(3);
        }

        // if we're not setting our own background in the
        // initial paint, no doubt we're going to have to do it soon
        // anyway, so just do it now
        else {
            // This branch also runs when switching to parent painting with no parent; either way
            // this view repaints its whole background.
            invalidate(3);
            setEntireBackgroundInvalid(true);
        }
    }

    /**
     * Returns whether or not this view gets its background color/image from
     * its parent. Provided to support different HTML layout rules.
     */
    protected boolean useParentBackgroundPainting() {
        return useParentBackgroundPainting;
    }

    /**
     * Sets this view's own background color. A null color (with no
     * background image) makes the view use its parent's background.
     * Invalidates this view, including the whole background.
     * @param color    the new background color
     */
    public void setBackgroundColor(Color color) {

        if(debug)
            Debug.g.println("BlockView.setBackgroundColor("+color+
                "): "+this);

        backgroundColor = color;
        boolean needInvalidate = false;

        // if we've set a null color, then we want to use our parent's
        // color for speedy painting purposes
        if((backgroundColor == null) && (backgroundImage == null)) {

            setUseParentBackgroundPainting(true);
            needInvalidate = true;
        }

        // if we've set a new color, then we must invalidate and
        // (maybe) repaint
        else if(backgroundColor != null) {
            setUseParentBackgroundPainting(false);

            if(debug)
                Debug.g.println("setting bg color for "+this);

            needInvalidate = true;
        }

        if(needInvalidate) {
            invalidate(3);
            setEntireBackgroundInvalid(true);
        }
    }

    /**
     * Gets the background color for this view. If 'useParentBackgroundPainting'
     * is true, returns the background color of this view's parent.
     * Otherwise, returns this view's background color.
     * @return  the view's background color
     */
    public Color getBackgroundColor() {

        // Falls back to the parent when parent painting is on or no own color is set; with no
        // parent it returns the own color, which may be null.
        return (parent != null && (useParentBackgroundPainting ||
            backgroundColor == null)) ? ((TagView)parent).getBackgroundColor()
            : backgroundColor;
    }

    /**
     * Sets this view's own background image. A null image (with no
     * background color) makes the view use its parent's background.
     * Invalidates this view, including the whole background.
     * @param image    the new background image
     */
    public void setBackgroundImage(Image image) {

        if(debug)
            Debug.g.println("BlockView.setBackgroundImage("+image+
                "): "+this);

        // Setting the same image again is a no-op; the color setter has no such check.
        if(image == backgroundImage)
            return;

        backgroundImage = image;
        // Until the image reports ALLBITS, getBackgroundImage keeps returning the parent's image.
        backgroundImageReady = false;

        boolean needInvalidate = false;

        // if we've set a null image and color, then we want to use our
        // parent's color for speedy painting purposes
        if((backgroundImage == null) && (backgroundColor == null)) {
            setUseParentBackgroundPainting(true);
            needInvalidate = true;
        }

        // if we've set a new image, then we must invalidate and
        // (maybe) repaint
        else if(backgroundImage != null) {
            setUseParentBackgroundPainting(false);
            backgroundImageReady = false;
            // Asking for the size with this as observer starts loading and routes progress to
            // imageUpdate; the returned sizes are not needed here.
            backgroundImage.getWidth(this);
            backgroundImage.getHeight(this);
            needInvalidate = true;
        }

        if(needInvalidate) {
            invalidate(3);
            setEntireBackgroundInvalid(true);
        }
    }

    /**
     * Gets the background image for this view. If 'useParentBackgroundPainting'
     * is true, returns the background image of this view's parent.
     * Otherwise, returns this view's background image.
     * @return  the view's background image
     */
    protected Image getBackgroundImage() {

        // A set but not yet loaded image is never returned; the parent's image stands in.
        return (parent != null && (useParentBackgroundPainting ||
            !backgroundImageReady)) ? ((TagView)parent).getBackgroundImage()
            : backgroundImage;
    }

    /**
     * Overloaded method.
     * @see BlockView.invalidateBackground(Rectangle, boolean)
     */
    public void invalidateBackground(Rectangle rect) {

        invalidateBackground(rect, false);
    }

    /**
     * Rectangles with zero or negative width or height are ignored. When this view paints its own
     * background and the whole background is already marked invalid, an unforced call adds
     * nothing, since paintPrep will queue the full bounds.
     */
    public void invalidateBackground(Rectangle rect, boolean force) {

        if((rect.width < 1) || (rect.height < 1)) {
            return;
        }

        // if we don't have to invalidate the background, let the parent
        // take care of things
        if(useParentBackgroundPainting && (parent != null)) {
            ((TagView)parent).invalidateBackground(rect);
        }

        else if(!force && entireBackgroundInvalid) {
            return;
        }

        else {
            int numRects = invalidBackgroundRects.size();
            Rectangle invalidRect = null;
            Object[] guts = invalidBackgroundRects.elementData;

            // this is a subregion of an already-invalid region, so there's
            // no need to do anything
            int xPlus = rect.x + rect.width, yPlus = rect.y + rect.height;
            int invXplus, invYplus;

            // Scans from the end so removing entry i leaves every not yet visited lower index in
            // place. Example: with (0,0,100,50) listed, adding (10,10,20,20) returns early, while
            // adding (0,0,200,100) removes it and then lists the larger rectangle.
            for(int i = numRects - 1; i >= 0; i--) {
                invalidRect = (Rectangle)guts[i];
                invXplus = invalidRect.x + invalidRect.width;
                invYplus = invalidRect.y + invalidRect.height;

                // invalidRect contains rect
                if((rect.x >= invalidRect.x) && (rect.y >= invalidRect.y) &&
                    (xPlus <= invXplus) && (yPlus <= invYplus)) {
                    return;
                }

                // rect contains invalidRect
                else if((invalidRect.x >= rect.x) &&
                    (invalidRect.y >= rect.y) &&
                    (invXplus <= xPlus) &&
                    (invYplus <= yPlus)) {
                    invalidBackgroundRects.removeFast(i);
                }
            }

            // A copy is stored so later changes to the caller's rectangle do not alter the list.
            invalidBackgroundRects.addElementFast(new Rectangle(rect.x,
                rect.y, rect.width, rect.height));

            // Above 3 means this view has already painted; dropping back to 3 and notifying the
            // parent gets the new area painted.
            if(workDone > 3) {
                invalidateSelf(3);

                if(parent != null) {
                    ((TagView)parent).viewInvalidated(this, workDone);
                }
            }
        }
    }

    /**
     * Overloaded form of the public invalidateBackground() that allows the
     * caller to force the invalid background rectangles to be added.
     * @param rect  the rectangle area to be added to the invalid list
     * @param force   whether or not to force the add
     */
    public void invalidateBackgroundOld(Rectangle rect, boolean force) {

        // Same rules as invalidateBackground(Rectangle, boolean), scanning forward; every indent
        // here is matched by an unindent on each return path.
        if(debug) {
            Debug.g.indent();
        }

        if(debug) {
            Debug.g.println("BlockView.invalidateBackground("+rect.x+
                ","+rect.y+","+rect.width+"x"+rect.height+
                "), useParent="+useParentBackgroundPainting+", force="+
                force+": "+this);
            Debug.g.printStackTrace();
        }

        // don't waste any CPU paining an empty background
        if((rect.width < 1) || (rect.height < 1)) {

            if(debug) {
                Debug.g.unindent();
            }

            return;
        }

        // if we don't have to invalidate the background, let the parent
        // take care of things
        if(useParentBackgroundPainting && (parent != null)) {
            ((TagView)parent).invalidateBackground(rect);
        }

        // don't waste any time on invalidating a single-colored
        // background
        else if(force || !entireBackgroundInvalid) {

            int numRects = invalidBackgroundRects.size();
            Rectangle invalidRect = null;

            // this is a subregion of an already-invalid region, so there's
            // no need to do anything
            boolean addNewRect = true;

            for(int i = 0; i < numRects; i++) {

                invalidRect = (Rectangle)invalidBackgroundRects.elementAt(i);

                // invalidRect contains rect
                if(rectangleContains(invalidRect, rect)) {
                    addNewRect = false;
                    break;
                }

                // rect contains invalidRect
                else if(rectangleContains(rect, invalidRect)) {
                    // Stepping i and numRects back makes the next pass look at slot i again and
                    // keeps the loop bound equal to the shrunken size.
                    invalidBackgroundRects.removeElementAt(i);
                    i--;
                    numRects--;
                }
            }

            if(addNewRect) {
                invalidBackgroundRects.addElement(new Rectangle(rect.x,
                    rect.y, rect.width, rect.height));

                if(workDone > 3) {
                    invalidateSelf(3);

                    if(parent != null) {
                        ((TagView)parent).viewInvalidated(this, workDone);
                    }
                }
            }
        }

        if(debug) {
            Debug.g.unindent();
        }
    }

    /**
     * We need to invalidate-self, so before we do we copy our bounds to
     * our last-known bounds, so we can invalidate it next time we paint.
     * @see TagView.invalidateSelf
     */
    public void invalidateSelf(int newWorkDone) {

        // Only lowers the work level; requests for the same or a later level are ignored.
        if(newWorkDone >= workDone) {
            return;
        }

        // get last-known location
        if(workDone >= 4) {
            // The snapshot is taken before super lowers workDone, while it still describes the
            // painted view; paintPrep and getLastPaintBounds use it as the old bounds.
            lastState = getViewableState();
        }

        super.invalidateSelf(newWorkDone);
    }

    public void invalidate(int newWorkDone) {

        // Locks the tag's object before the view's own, the same order as invalidateSelf(int,
        // Rectangle) and imageUpdate, so these paths never take the two in opposite orders.
        Object synchObj = (tag != null) ? tag.getSynchObj() : getSynchObj();

        synchronized(synchObj) {

            synchronized(getSynchObj()) {

                if(debug)
                    Debug.g.println("BlockView.invalidate("+
                        workDoneToString(newWorkDone)+"): "+this);

                // Any level below 4 means a repaint, which covers the whole background.
                if(newWorkDone < 4)
                    setEntireBackgroundInvalid(true);

                if(debug)
                    Debug.g.println("invalidate(), allBackground="+
                        entireBackgroundInvalid+": "+this);

                super.invalidate(newWorkDone);
            }
        }
    }

    /**
     * Invalidate a rectangular area of this view. A new invalidateBackground
     * rectangle is added so that this area will get repainted at the end of
     * the PAINTING cycle.
     * @param newWorkDone   the amount of work that is now done
     * @param rect          the portion of the view that needs to be repainted
     */
    public void invalidateSelf(int newWorkDone, Rectangle rect) {

        Object synchObj = (tag != null) ? tag.getSynchObj() : getSynchObj();

        synchronized(synchObj) {

            synchronized(getSynchObj()) {

                if(debug) {
                    Debug.g.indent();
                }

                if(debug)
                    Debug.g.println("BlockView.invalidateSelf("+
                        workDoneToString(newWorkDone)+", "+rect+
                        "): "+this);

                // Only repaint requests are handled; the rectangle is clipped to the last painted
                // bounds, and with no painted bounds nothing happens.
                if(newWorkDone < 4) {

                    Rectangle thisBounds = getLastPaintBounds();

                    if(thisBounds != null && rect.intersects(thisBounds)) {

                        Rectangle intersection = rect.intersection(thisBounds);

                        // invalidate only that portion of rect that intersects
                        // with our view bounds
                        invalidateBackground(intersection);

                        // invalidate self so that we get painted
                        invalidateSelf(newWorkDone);

                        // if there is more to rect than what intersects
                        // with this view, and the parent view doesn't paint
                        // its own background, the parent is probably not
                        // going to receive notification of the redraw
                        if((!useParentBackgroundPainting) &&
                            (parent != null) &&
                            (!intersection.equals(rect))) {

                            if(debug) {
                                Debug.g.println("Rectangle too big");
                            }

                            // Edges are inclusive. Example: bounds (10,10,50,20) give right 59 and
                            // bottom 29; rect (0,0,100,40) then yields parent strips left
                            // (0,0,10,40), right (60,0,40,40), top (0,0,100,10) and bottom
                            // (0,30,100,10), which overlap at the corners.
                            int thisRight = thisBounds.x+thisBounds.width-1;
                            int thisBottom = thisBounds.y+thisBounds.height-1;
                            int rectRight = rect.x+rect.width-1;
                            int rectBottom = rect.y+rect.height-1;

                            // Need to invalidate 0-4 areas of the parent,
                            // those portions of 'rect' to the left,
                            // right, top, and bottom of this view, if any.
  
                            // left
                            if(rect.x < thisBounds.x) {
                                ((TagView)parent).invalidateBackground(
                                    new Rectangle(rect.x, rect.y,
                                    thisBounds.x - rect.x, rect.height));
                            }

                            // right
                            if(rectRight > thisRight) {
                                ((TagView)parent).invalidateBackground(
                                    new Rectangle(thisRight+1, rect.y,
                                    rectRight-thisRight, rect.height));
                            }

                            // top
                            if(rect.y < thisBounds.y) {
                                ((TagView)parent).invalidateBackground(
                                    new Rectangle(rect.x, rect.y, rect.width,
                                    thisBounds.y - rect.y));
                            }

                            // bottom
                            if(rectBottom > thisBottom) {
                                ((TagView)parent).invalidateBackground(
                                    new Rectangle(rect.x, thisBottom+1,
                                    rect.width, rectBottom-thisBottom));
                            }
                        }
                    }
                }

                if(debug) {
                    Debug.g.unindent();
                }
            }
        }
    }

    /**
     * If our view size changed, we should invalidate the areas of our
     * parent revealed by growing, or uncovered by shrinking. But only
     * if we're supposed to paint the background ourselves!
     */
    public void paintPrep(Graphics g) {

        if(debug)
            Debug.g.println("BlockView.paintPrep(): "+this);

        // Only at level 2; at any other level this call does nothing, not even super.paintPrep.
        if(workDone != 2)
            return;

        if(debug)
            Debug.g.println("entireBackgroundInvalid = "+
                entireBackgroundInvalid);

        if(debug)
            Debug.g.println("lastState = "+lastState);

        if(entireBackgroundInvalid) {

            // The parent repaints where this view used to be, then the current bounds are queued.
            if((lastState != null) && (parent != null)) {
                ((TagView)parent).invalidateBackground(lastState.bounds());
            }

            // force is required: with entireBackgroundInvalid set, an unforced call adds nothing
            // and paintSelf would have no rectangle to paint.
            invalidateBackground(bounds(), true);
        }

        // only deal with paring if we're not invalidating everything ourselves
        else if(lastState != null) {

            Rectangle lastBounds = lastState.bounds();

            // No growth or shrink to handle, or the old size was empty.
            if((lastBounds.width == width) &&
                (lastBounds.height == height) ||
                (lastBounds.width <= 0 || lastBounds.height <= 0)) {
                
                super.paintPrep(g);
                return;
            }

            int lastRight = lastBounds.x+lastBounds.width-1;
            int lastBottom = lastBounds.y+lastBounds.height-1;

            int widthDelta = width - lastBounds.width;
            int heightDelta = height - lastBounds.height;

            // if width diminished, invalidate area in our parent
            if(widthDelta < 0) {
                if(parent != null) {
                    ((TagView)parent).invalidateBackground(new
                        Rectangle(lastRight+widthDelta, lastBounds.y,
                        -1*widthDelta, lastBounds.height));
                }
            }

            // if width increased, invalidate the new area ourselves
            else if(widthDelta > 0) {
                // Example: at (0,0), 100x50 growing to 120x70 queues (100,0,20,70) here and
                // (0,50,100,20) below; together they cover the new L-shaped area, the corner
                // falling in this strip.
                invalidateBackground(new Rectangle(lastBounds.x+
                    lastBounds.width, lastBounds.y, widthDelta, height));
            }

            // if height diminished, invalidate area in our parent
            if(heightDelta < 0) {
                if(parent != null) {
                    ((TagView)parent).invalidateBackground(new
                        Rectangle(lastBounds.x, lastBottom+heightDelta,
                        width, -1*heightDelta));
                }
            }

            // if height increased, invalidate the new area ourselves
            else if(heightDelta > 0) {
                invalidateBackground(new Rectangle(lastBounds.x, lastBounds.y+lastBounds.height, lastBounds.width, heightDelta));
            }
        }

        super.paintPrep(g);
    }

    /**
     * Having been told to position ourselves, we draw our background.
     */
    public void paintSelf(Graphics g) {

        if(debug) {
            Debug.g.indent();
        }

        if(debug) {
            Debug.g.println("BlockView.paintSelf(): "+this);
        }

        // Only at level 3, the level paint() calls this at.
        if(workDone != 3) {

            if(debug) {
                Debug.g.unindent();
            }

            return;
        }

        if((backgroundImage != null) && !backgroundImageReady) {

            if(debug)
                Debug.g.println("BlockView calling prepareImage()");

            // A false result leaves the image unready, so paintBackground uses the color or the
            // parent instead.
            backgroundImageReady = getWindow().prepareImage(backgroundImage,
                this);
        }

        if(debug)
            Debug.g.println("backgroundImageReady = "+backgroundImageReady);

        int numRects = invalidBackgroundRects.size();

        if(debug && Debug.g.on() && (numRects>0)) {
            Debug.g.println("bg rects:");
            Debug.g.indent();

            for(int i = 0; i < numRects; i++) {
                Debug.g.println(""+invalidBackgroundRects.elementAt(i));
            }

            Debug.g.unindent();
        }

        for(int i = 0; i < numRects; i++) {
            paintBackground(g, (Rectangle)invalidBackgroundRects.elementAt(i));
        }

        // Cleared only after every queued rectangle is painted; dropping lastState leaves the next
        // paintPrep no stale old bounds to compare.
        setEntireBackgroundInvalid(false);
        invalidBackgroundRects.removeAllElements();
        lastState = null;

        if(debug) {
            Debug.g.unindent();
        }
    }

    /**
     * Having have been told to paint, we go ahead and paint ourselves,
     * then tell any of our children to paint themselves.
     */
    public void paint(Graphics g) {

        if(workDone != 3)
            return;

        // Background first so children paint over it; the 4 set afterwards is what
        // invalidateBackground treats as already painted.
        paintSelf(g);
        super.paint(g);
        workDone = 4;
    }

    /**
     * Paints a rectangle using either our background color or the background
     * image. If this view uses its parent's background, or has neither a
     * ready image nor a color, the parent paints it instead.
     * @param g      the Graphics context in which to draw
     * @param rect   the rectangle to be painted
     */
    protected void paintBackground(Graphics g, Rectangle rect) {

        if(debug)
            Debug.g.println("BlockView.paintBackground("+rect.x+","+
                rect.y+","+rect.width+"x"+rect.height+
                "), bgcol="+backgroundColor+", bgimgready="+
                backgroundImageReady+": "+this);

        Color bg = backgroundColor;

        // Print WYSIWYG
        if(g instanceof PrintGraphics) {
            // Printed pages get a white background and this view never draws its image there;
            // every path below taken while printing restores the saved color.
            backgroundColor = Color.white;
        }

        if((useParentBackgroundPainting && (parent != null)) ||
            (!backgroundImageReady && (backgroundColor == null))) {

            ((TagView)parent).paintBackground(g, rect);

            if(g instanceof PrintGraphics) {
                backgroundColor = bg;
            }

            return;
        }

        Rectangle va = getColumn().getViewArea();
        // rect shares coordinates with the column's view area; subtracting its origin gives
        // drawing coordinates.
        int paintX = rect.x - va.x;
        int paintY = rect.y - va.y;
        int paintWidth = rect.width;
        int paintHeight = rect.height;

        // paint from back to front, i.e. background first
        if(backgroundImageReady && !(g instanceof PrintGraphics)) {
            Graphics paintGraphics = g.create();

            // create() may fail to deliver a Graphics
            if(paintGraphics == null) {
                Debug.g.println("WARNING: No Graphics in BlockView.paintBackground(): "+this);
                return;
            }

            paintGraphics.clipRect(paintX, paintY, paintWidth, paintHeight);

            int imageWidth = backgroundImage.getWidth(this);
            int imageHeight = backgroundImage.getHeight(this);

            // A non-positive size means the image size is not known yet, and nothing is drawn.
            if((imageWidth > 0) && (imageHeight > 0)) {
                int x, y;
                // Tiles are anchored to multiples of the image size in rect's coordinates, so
                // neighbouring rectangles line up. Example: imageWidth 32, rect.x 70 and va.x 0
                // give leftX 64, with tiles at 64, 96 and on up to wd.
                int leftX = paintX - (rect.x % imageWidth);
                int topY = paintY - (rect.y % imageHeight);
                int wd = paintX + paintWidth;
                int ht = paintY + paintHeight;
  
                for(y = topY; y < ht; y += imageHeight)
                    for(x = leftX; x < wd; x += imageWidth) {
                        paintGraphics.drawImage(backgroundImage, x, y, this);
                    }
  
                paintGraphics.dispose();
                paintGraphics = null;
            }
        }

        else if(backgroundColor != null) {
            // The caller's color is restored on g afterwards.
            Color oldColor = g.getColor();
            g.setColor(backgroundColor);
            g.fillRect(paintX, paintY, paintWidth, paintHeight);
            g.setColor(oldColor);

            if(g instanceof PrintGraphics) {
                backgroundColor = bg;
            }
        }
    }

    /**
     * Edges are inclusive, so equal rectangles contain each other. Example: (0,0,10,10) contains
     * (0,0,10,10) and (2,2,8,8) but not (2,2,9,9).
     */
    public boolean rectangleContains(Rectangle rect1, Rectangle rect2) {

        if((rect2.x >= rect1.x) && ((rect2.x+rect2.width) <=
            (rect1.x+rect1.width)) && (rect2.y >= rect1.y) &&
            ((rect2.y+rect2.height) <= (rect1.y+rect1.height))) {

            return true;
        }

        return false;
    }

    /**
     * Current bounds once painted, else the snapshot taken by invalidateSelf, else null.
     */
    public Rectangle getLastPaintBounds() {

        Rectangle rect = null;

        if(workDone >= 4) {
            rect = bounds();
        }

        else if(lastState != null) {
            rect = lastState.bounds();
        }

        return rect;
    }

    /**
     * Set the 'entireBackgroundInvalid' field.
     */
    private void setEntireBackgroundInvalid(boolean isit) {

        entireBackgroundInvalid = isit;

        if(isit && debug && Debug.g.on()) {
            Debug.g.println("entireBackgroundInvalid <- "+isit+": "+this);
            Debug.g.printStackTrace();
            Debug.g.println();
        }
    }

    /**
     * If our background image just became available, invalidate the
     * whole view so that we repaint it.
     */
    public boolean imageUpdate(Image image, int imageFlags, int x, int y,
        int w, int h) {

        // Same lock order as invalidate(int).
        Object synchObj = (tag != null) ? tag.getSynchObj() : getSynchObj();

        synchronized(synchObj) {

            synchronized(getSynchObj()) {

                // only our own background image is of interest
                if(image != backgroundImage) {
                    // Returning false tells the image producer that no further updates are wanted
                    // for this image.
                    return false;
                }

                if(debug) {
                    Debug.g.println("BlockView.imageUpdate(flags="+imageFlags+
                        "): "+this);
                }

                int newWorkDone = workDone;
                boolean needInvalidate = false;

                // the image has been completely loaded
                if((imageFlags & ImageObserver.ALLBITS) != 0) {
                    // Lowering to at most 2 makes the next pass run paintPrep again, which queues
                    // the full bounds because the whole background is marked invalid.
                    backgroundImageReady = true;
                    newWorkDone = Math.min(newWorkDone, 2);
                    setEntireBackgroundInvalid(true);
                    needInvalidate = true;
                }

                // if there was an error with the image
                if((imageFlags & ImageObserver.ERROR) != 0) {

                    // After an error, getBackgroundImage and paintBackground fall back to the
                    // parent's image or the color.
                    Debug.g.println("Error loading background image for "+
                        this);

                    backgroundImageReady = false;
                    newWorkDone = Math.min(newWorkDone, 2);
                }

                if(needInvalidate) {
                    invalidate(newWorkDone);
                    draw(500);
                }
            }
        }

        // debugging aid: pause once the image has completely loaded
        if(((imageFlags & ImageObserver.ALLBITS) != 0) && debug) {

            // The debug pause runs outside both locks, so it holds neither.
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }

            if(debug)
                Debug.g.println("BlockView -- ALLBITS! : "+this);
        }

        // ALLBITS or ERROR ends loading, so false stops further calls; otherwise true keeps them
        // coming.
        if((imageFlags & (ImageObserver.ALLBITS | ImageObserver.ERROR)) != 0) {
            return false;
        }

        else {
            return true;
        }
    }

    //--- Character translation -----------------------------------------

    protected boolean shouldDeleteOnBackspace() {
        return false;
    }

    public void replaceMe(String paraTagName, String listTagName, float alignX,
        boolean atomic) {

        Cmd cmd = null;

        // list tag name of empty implies replace this view's tag with
        // the specified 'paraTagName'
        if(listTagName.equals("")) {

            // An empty list name with an empty paragraph name does nothing. Both names must be
            // non-null.
            if(!paraTagName.equals("")) {
                cmd = new CmdPageReplaceTag(getPage(), tag, paraTagName, null,
                    alignX, atomic);
            }
        }

        // otherwise, we replace this view's tag with a new list tag
        else {
            // A non-empty list name always replaces with a list tag, whatever paraTagName holds.
            cmd = new CmdPageReplaceList(getPage(), tag, paraTagName,
                listTagName, null, alignX, atomic);
        }

        if(cmd != null) {
            cmd.doIt();
        }
    }
}
