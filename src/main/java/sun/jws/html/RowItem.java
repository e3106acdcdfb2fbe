package sun.jws.html;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import sun.jws.util.DebugImpl;

/**
 * This class encloses a View or Viewable object which is currently
 * being placed into a row geometry for layout or repainting within
 * a Paragraph.  It is used by the {@link Paragraph} class to alleviate
 * the need for Paragraph to track all of the various state information
 * which must be maintained for each Viewable object in the row.
 * <p>
 * The Paragraph is thus free to deal in larger objects (such as a
 * <code>RowItem</code>) which can be added or deleted from its list
 * of row contents.
 *
 */
class RowItem extends LayoutConstraints implements Viewable {
    /**
     * Unique per instance; toString prints it so RowItems can be told apart.
     */
    public int debugID = DebugImpl.getNextID();
    /**
     * The View or Viewable object which this object contains.
     */
    protected TagView item;
    /**
     * The real width and height of the item 
     */
    protected int realWidth, realHeight;
    /**
     * True if <code>this</code>'s TagView (<code>item</code>) is the first RowItem
     * for that TagView in the Paragraph (there might be others
     * later in this or later lines).
     */
    protected boolean isFirstForView;
    /**
     * Set to true if the item is segmentable.
    **/
    protected boolean itemIsSegmentable;
    /**
     * Set to true if this item was the first one positioned in the current line.
    **/
    protected boolean atStartOfLine;
    /**
     * The current x location of the item.
     */
    protected int x;
    /**
     * The current y location of the item.
     */
    protected int y;
    /**
     * The vertial text baseline of the font for this item.
     * Set to Integer.MIN_VALUE if it is not set.
     */
    protected int vbaseline;
    /**
     * The width of this RowItem, if it should be rendered
     * with a leading space.  If it should be rendered without
     * a leading space, or if this RowItem is not the first
     * RowItem representing the last word of a TextView pushed
     * to the next line, this will be zero.
     */
    protected int leadSpaceWidth;
    /**
     * The amount of work this item has done.  
     */
    protected byte workDone;
    /**
     * If the item is drawn, the item's state at the time of drawing.
     */
    protected ViewableState lastState;

    /**
     * Empty constructor.
     */
    protected RowItem() {
	reset();
    }

    /**
     * Convert this object to a String suitable for printing.
     */
    public String toString() {
	String className = DebugImpl.getClassName(this);
	String itemName = null;
	if (item == null) {
	    itemName = "(no item)";
	} else {
	    itemName = 
		new StringBuffer("").append(item.debugID).append(" ").append(DebugImpl.getClassName(item)).toString();
	}
	// Fields from LayoutConstraints (width, height, the break flags and the offset range) are
	// printed alongside this class's own.
	String str = new StringBuffer("").append(debugID).append(" ").append(className).append("[").append(" ").append(TagView.workDoneToString(workDone)).append(" (").append(x).append(",").append(y).append(",").append(width).append("x").append(height).append(")").append(" real=[").append(realWidth).append("x").append(realHeight).append("]").append(" vbaseline=").append(vbaseline).append(" isFirstForView=").append(isFirstForView).append(" isSegmentable=").append(itemIsSegmentable).append(" atStartOfLine=").append(atStartOfLine).append(" leadSpaceWidth=").append(leadSpaceWidth).append(" breakAfter=").append(wantBreakAfter).append(" breakBefore=").append(wantBreakBefore).append(" item=").append(itemName).append(" range=(").append(startOffset).append(",").append(endOffset).append(")").toString();

	// add the text content if it is a Text view
	if (item instanceof TextView) {
	    TextView textView = (TextView)item;
	    char[] text = null;
	    boolean emptyRange = false;
	    boolean badRange = false;
	    // Offsets are inclusive character indexes into the item, so an item of length 0 gives a
	    // maxIndex of -1.
	    int maxIndex = item.getLength() - 1;
	    int startOffset = this.startOffset;
	    // An empty range is detected on the raw offsets, before clamping could move startOffset
	    // and hide it.
	    if ((startOffset >= 0) &&
		(this.endOffset < startOffset)) {
		// a legit empty range -- just note it
		emptyRange = true;
	    }
	    if (startOffset < 0) {
		badRange = true;
		startOffset = 0;
	    }
	    if (startOffset > maxIndex) {
		badRange = true;
		// Math.max keeps the start at 0 when maxIndex is -1 for an empty item.
		startOffset = Math.max(0, maxIndex);
	    }
	    int endOffset = this.endOffset;
	    if (endOffset < 0) {
		badRange = true;
		endOffset = 0;
	    }
	    if (endOffset > maxIndex) {
		badRange = true;
		endOffset = maxIndex;
	    }
	    if (((Text)textView.tag) == null || 
		(text = ((Text)textView.tag).contents) == null) {
		str = new StringBuffer().append(str).append("(null)").toString();
	    } else if (emptyRange) {
		str = new StringBuffer().append(str).append("(EMPTY RANGE)").toString();
	    } else {
		// The end is inclusive, so the count is end - start + 1; for example, offsets 2..5 print 4
		// characters.
		str = new StringBuffer().append(str).append("\"").append(new String(text, startOffset, endOffset - startOffset + 1)).append("\"").toString();
		if (badRange) {
		    str = new StringBuffer().append(str).append("(BAD RANGE)").toString();
		}
	    }
	}

	str = new StringBuffer().append(str).append("]").toString();
	return str;
    }

    /**
     * Reset this RowItem so that it is ready to be used again.
     */
    protected void reset() {
	// Clears the inherited layout fields too; the constructor relies on this for a fresh instance.
	super.reset();
	item = null;
	realWidth = realHeight = 0;
	isFirstForView = false;
	itemIsSegmentable = false;
	atStartOfLine = false;
	x = 0;
	y = 0;
	// Integer.MIN_VALUE is the "no baseline yet" marker, not a real coordinate.
	vbaseline = Integer.MIN_VALUE;
	leadSpaceWidth = 0;
	workDone = 0;
	lastState = null;
    }

    /**
     * Copy any relevant values from the specified RowItem 
     * to this RowItem.
     */
    protected void copyFrom(RowItem other) {
	super.copyFrom(other);
	// Only references are copied, so both RowItems then share the same item and lastState objects.
	item = other.item;
	realWidth = other.realWidth;
	realHeight = other.realHeight;
	isFirstForView = other.isFirstForView;
	itemIsSegmentable = other.itemIsSegmentable;
	atStartOfLine = other.atStartOfLine;
	x = other.x;
	y = other.y;
	vbaseline = other.vbaseline;
	leadSpaceWidth = other.leadSpaceWidth;
	workDone = other.workDone;
	lastState = other.lastState;
    }

    /**
     * Signal that this Viewable needs work to be done.
     * @param newWorkDone An integer containing the desired amount of
     *		work the caller wants done--if this amount is not lower
     *		than the current amount of work done, this method
     *		does nothing.
     */
    public void invalidate(int newWorkDone) {
	// workDone only moves downward here. The levels used in this class are 2 for laid out, 3 for
	// paint prepared and 4 for painted.
	int oldWorkDone = workDone;
	if (newWorkDone < workDone) {
	    // The level is stored as a byte; the callers' values are the small levels above.
	    workDone = (byte)newWorkDone;
	    // SEGMENTATION: we need to notify the parent paragraph
	    //		so that it can repaint the background if this is a
	    //		segmented view (we only need to do this to reset the
	    //		background under those segments that we are about
	    //		to change)
	    if ((workDone < 3) && 
		(oldWorkDone >= 3) &&
		itemIsSegmentable) {
		// This runs only when a segmentable item drops from prepared or painted to below 3. The
		// background under its last painted bounds is repainted, and nothing happens if there is
		// no paragraph or it was never painted.
		Paragraph para = getParentParagraph();
		Rectangle bounds = getLastPaintBounds();
		if (para != null && bounds != null) {
		    para.invalidateBackground(bounds);
		}
	    }
	}
    }

    /**
     * Signal that this Viewable needs work done to it, and also
     * provide an indication that it is desirable if the object
     * were able to know what area needed to be repainted.
     * @param newWorkDone An integer containing the desired amount of
     *		work the caller wants done--if this amount is not lower
     *		than the current amount of work done, this method
     *		does nothing.
     * @param rect A Rectangle of the area the object might
     *		want to invalidate, if it bases its local invalidation
     *		on that data.
     */
    public void invalidate(int newWorkDone, Rectangle rect) {
	invalidate(newWorkDone);
    }

    /**
     * Method setSize() handles resizing the object to the specified size.
     * A RowItem does nothing here.
     * 
     * @see Viewable#setSize
     */
    public void setSize(Dimension newSize, Graphics g) {
    }

    /**
     * Method layout() calculates how big the Viewable should be
     * and what objects it contains and how it contains them.
     * A RowItem does nothing here.
     *
     * @see Viewable#layout
     */
    public void layout(Graphics g) {
    }

    /**
     * Method paintPrep() computes the drawing state to be used 
     * for the Viewable.  This method must
     * calculate everything to be used in the object's drawing state
     * which is independent of the object's contents.  In other words,
     * the Viewable should be ready to repaint itself without requiring
     * further calculation--but it still should not draw any pixels
     * whatsoever to the screen.
     *
     * @see Viewable#paintPrep
     */
    public void paintPrep(Graphics g) {
	// only proceed from the laid-out state
	if (workDone != 2) {
	    // Only a laid-out item (level 2) is prepared. Any other level is left untouched.
	    return;
	}
	// if the drawing state changed since the last paint, the
	// background under the old bounds needs to be repainted
	ViewableState newState = getViewableState();
	// This compares the state now with the state recorded at the last paint. If they differ, the
	// old bounds are invalidated through the item's layout manager, which is skipped when the item
	// is itself a layout manager.
	if (lastState != null && !item.isLayoutManager() &&
	    (newState == null ||
	     (newState != null && !newState.equals(lastState)))) {
	    Rectangle bounds = lastState.bounds();
	    item.getLayoutManager().invalidateBackground(bounds);
	}
	// segmentable items are prepared through paintSegment() instead
	if (!itemIsSegmentable) {
	    item.paintPrep(g);
	}
	// The item is marked prepared as well, and its own workDone is never lowered here.
	workDone = 3;
	if (item.workDone < 3) {
	    item.workDone = 3;
	}
    }

    /**
     * Method paint() paints the Viewable to the specified Graphics
     * context, using the view area of the item's column.
     *
     * @see Viewable#paint
     */
    public void paint(Graphics g) {
	Rectangle viewArea = item.getColumn().getViewArea();
	paint(g, viewArea);
    }

    /**
     * Method paint() paints the Viewable to the specified Graphics
     * object.  The specified Rectangle is the bounding rectangle
     * of the area being viewed.
     * This method provides a special paint pass for its RowItems
     * in order to handle segmented views, and allows those
     * segmented views to repaint efficiently.
     */
    public void paint(Graphics g, Rectangle viewArea) {
	// Once painted, this is a no-op until invalidate() lowers workDone below 4.
	if (workDone >= 4) {
	    return;
	}
	if (!itemIsSegmentable) {
	    item.paint(g);
	} else {
	    // A segment is drawn from this row's offset range, at coordinates made relative to the
	    // view area.
	    item.paintSegment(g, startOffset, endOffset, 
			      x - viewArea.x, y - viewArea.y, width);
	    item.workDone = 4;
	}
	workDone = 4;
	// The recorded state feeds the change test in paintPrep and getLastPaintBounds.
	lastState = getViewableState();
    }

    /**
     * Method move() moves the object to the specified location.
     * A RowItem does nothing here.
     */
    public void move(Graphics g) {
    }

    /**
     * Method draw() asks the item's Page to redraw itself.
     */
    public final void draw() {
	if (item == null) {
	    return;
	}
	Page p = item.getPage();
	if (p != null) {
	    p.pageDraw(0);
	}
    }

    /**
     * Method intersects() determines whether this Viewable at all
     * overlaps the specified rectangular area.  This implementation
     * always returns false.
     */
    public boolean intersects(Rectangle rect) {
	return false;
    }

    /**
     * Method cursorLeft() finds the cursor location one character
     * to the "left" of the specified position.  At the start of this
     * item it asks the parent Paragraph.
     */
    public CursorPos cursorLeft(CursorPos oldPos) {
	// Cursor offsets are relative to this RowItem's startOffset. At offset 0 the paragraph decides
	// where the cursor goes.
	if (oldPos.offset > 0) {
	    // clone the old position and decrement the count
	    CursorPos newPos = (CursorPos)oldPos.clone();
	    newPos.offset--;
	    // update the preferred x, as this is used when
	    // moving up or down
	    newPos.setPreferredX(newPos.getCursorX());
	    return newPos;
	}
	return getParentParagraph().cursorLeft(oldPos);
    }

    /**
     * Method cursorRight() finds the cursor location one character
     * to the "right" of the specified position.
     */
    public CursorPos cursorRight(CursorPos oldPos) {
	CursorPos newPos = null;
	// With inclusive offsets 3..7, offsets 0..5 are handled here, so the cursor may sit just after
	// the last character.
	if ((endOffset >= startOffset) &&
	    (oldPos.offset < ((endOffset - startOffset) + 1))) {
	    // clone the old position and increment the count
	    newPos = (CursorPos)oldPos.clone();
	    // NOTE: this may step one character past the end of the
	    //		range, which keeps the cursor from getting "stuck"
	    newPos.offset++;
	} else {
	    newPos = getParentParagraph().cursorRight(oldPos);
	}
	// update the preferred x, as this is used when
	// moving up or down
	newPos.setPreferredX(newPos.getCursorX());
	return newPos;
    }

    /**
     * Method cursorUp() finds the cursor location one line
     * up from the specified position, by asking the parent Paragraph.
     */
    public CursorPos cursorUp(CursorPos oldPos) {
	return getParentParagraph().cursorUp(oldPos);
    }

    /**
     * Method cursorDown() finds the cursor location one line
     * down from the specified position, by asking the parent Paragraph.
     */
    public CursorPos cursorDown(CursorPos oldPos) {
	return getParentParagraph().cursorDown(oldPos);
    }

    /**
     * Method cursorIncoming() finds the "best" location
     * to place the cursor if returning "into" this Viewable.
     * Returns null if there is no parent Paragraph or the item
     * does not accept the cursor.
     *
     * @param gotoEnd If true, returns the rightmost position that the
     *		cursor can occupy within this item.
     */
    public CursorPos cursorIncoming(boolean gotoEnd) {
	Paragraph parent = getParentParagraph();
	// Without a paragraph the cursor cannot enter, so this returns null.
	if (parent == null) {
	    return null;
	}
	if (item.child != null) {
	    return item.cursorIncoming(gotoEnd);
	} else {
	    if (!item.acceptsCursor()) {
		return null;
	    }
	    if (gotoEnd && (startOffset < endOffset)) {
		// For a range 3..7 this gives offset 4; a single-character or empty range falls back to 0.
		return new CursorPos(this, (endOffset - startOffset));
	    } else {
		return new CursorPos(this, 0);
	    }
	}
    }

    /**
     * Method cursorIncoming() finds the "best" location
     * to place the cursor to match the specified point, if
     * returning into this Viewable.
     * Returns null if the item does not accept the cursor.
     *
     * @param pointToSeek A Point containing the location into
     *		which the cursor wants to return to.
     */
    public CursorPos cursorIncoming(Point pointToSeek) {
	if (item.child != null) {
	    // let the item with children find the spot itself
	    return item.cursorIncoming(pointToSeek);
	} else {
	    if (!item.acceptsCursor()) {
		return null;
	    }
	    // The bounds are only meaningful after layout (level 2 or more). Before that, the cursor
	    // goes to offset 0.
	    if (itemIsSegmentable && workDone >= 2) {
		// once laid out, the bounds can be used for a
		// proportional offset within the segment
		Rectangle rect = bounds();
		CursorPos newPos = 
		    new CursorPos(this, 
				  item.getProportionalOffset(startOffset, 
							     endOffset,
							     x, rect.width, 
							     pointToSeek.x));
		return newPos;
	    } else {
		return new CursorPos(this, 0);
	    }
	}
    }

    /**
     * Method getCursorRect() finds the location and height of
     * the cursor if it is at the specified spot.  It returns
     * a rect (width should always be zero).
     *
     * @param cursorPos The CursorPos whose location is to be queried.
     */
    public Rectangle getCursorRect(CursorPos cursorPos) {
	// The width starts at 0. getHorizontalBounds fills x and width relative to the item, and x is
	// shifted by this row's x below.
	Rectangle rect = new Rectangle(0, y, 0, height);
	if (endOffset == startOffset) {
	    // A position past the end measures the last character, then moves to its right edge.
	    if (cursorPos.offset > (endOffset - startOffset)) {
		// NOTE: this is way too basic, should be done by the RowItem
		// itself -- it needs help or limits imposed.  But for now
		// its okay.
		item.getHorizontalBounds(startOffset, endOffset, endOffset, 
					 rect);
		rect.x += rect.width;
	    } else {
		item.getHorizontalBounds(startOffset, endOffset,
					 startOffset + cursorPos.offset, rect);
	    }
	} else {
	    // The past-the-end case is the same as above, but for a multi-character range (end - start
	    // is the last in-range offset).
	    if (cursorPos.offset > (endOffset - startOffset)) {
		// NOTE: this is way too basic, should be done by the RowItem
		// itself -- it needs help or limits imposed.  But for now
		// its okay.
		item.getHorizontalBounds(startOffset, endOffset, endOffset, 
					 rect);
		rect.x += rect.width;
	    } else {
		item.getHorizontalBounds(startOffset, endOffset,
					 cursorPos.offset + startOffset, rect);
	    }
	}
	rect.x += x;

	return rect;
    }

    /**
     * Method isFurtherDown() compares the position of two Viewable objects,
     * and returns true if this one is further down than the specified one.
     * <p>
     * If either Viewable is not yet laid out, it returns false.
     * 
     * @param viewable A Viewable to which this may or may not compare
     *		to itself
     */
    public boolean isFurtherDown(Viewable viewable) {
	// A RowItem that is not yet laid out has no reliable bounds, so this answers false rather than
	// guess.
	if ((getWorkDone() < 2) ||
	    (viewable.getWorkDone() < 2)) {
	    return false;
	}
	Rectangle here = bounds();
	Rectangle there = viewable.bounds();
	// Rows are compared first by y, then by x within a row; equal positions give false.
	if (here.y > there.y) {
	    return true;
	} else if (here.y < there.y) {
	    return false;
	} else {
	    if (here.x > there.x) {
		return true;
	    } else {
		return false;
	    }
	}
    }

    /**
     * Method getNextViewable() retrieves the next Viewable to the "right"
     * of the provided offset, by asking the parent Paragraph.
     */
    public CursorPos getNextViewable(CursorPos oldPos) {
	return getParentParagraph().cursorRight(oldPos);
    }

    /**
     * Method getPreviousViewable() retrieves the previous Viewable to the
     * "left" of the provided offset, by asking the parent Paragraph.
     */
    public CursorPos getPreviousViewable(CursorPos oldPos) {
	return getParentParagraph().cursorLeft(oldPos);
    }

    /**
     * Method bounds() retrieves a Rectangle describing the size and
     * location of this RowItem.
     * <p>
     * This class always returns a non-null Rectangle.
     */
    public Rectangle bounds() {
	return new Rectangle(x, y, width, height);
    }

    /**
     * Method getWorkDone() returns the amount of construction work which
     * has been done.
     *
     * @see TagView#workDone
     */
    public int getWorkDone() {
	return workDone;
    }

    /**
     * Method getTagPos() returns a TagPos representing the approximate
     * TagPos represented by that specified CursorPos.
     */
    public TagPos getTagPos(CursorPos cursorPos) {
	// Converts the row-relative cursor offset back into an offset within the item's tag.
	return new TagPos(item.tag, startOffset + cursorPos.offset);
    }

    /**
     * Method getTagView() returns the TagView for this RowItem.
     */
    public TagView getTagView() {
	return item;
    }

    /**
     * Method getParentParagraph() returns the Paragraph containing
     * this RowItem's TagView.
     */
    private Paragraph getParentParagraph() {
	// This requires item to be non-null, and its layout manager to be a Paragraph for the cast to
	// succeed.
	return (Paragraph)(item.getLayoutManager());
    }

    /**
     * Method getViewableState() gets the current graphical state
     * of this RowItem.
     */
    public ViewableState getViewableState() {
	return new ViewableState(this);
    }

    /**
     * Method getLastPaintBounds() retrieves the last available Rectangle
     * bounds for which this RowItem was painted.
     * <p>
     * This method will return null if the RowItem has never
     * been painted.
    **/
    private Rectangle getLastPaintBounds() {
	Rectangle rect = null;
	// When painted, the current bounds are those painted. Otherwise the bounds from the last
	// recorded paint are used, or null if there was never one.
	if (workDone >= 4) {
	    rect = bounds();
	} else if (lastState != null) {
	    rect = lastState.bounds();
	}
	return rect;
    }

}
