/*
 * Draws the editing caret of a page and keeps it at the right document position. The cursor is
 * itself a Viewable: invalidate lowers workDone, setSize and layout raise it, and paint draws a
 * small I-beam at the laid-out rect. It also observes the one tag under its position, so text
 * inserts, deletions, merges, splits and tag deletions move it through moveCursor. moveCursor
 * re-lays out the caret, erases the old caret area, invalidates the new one, scrolls, redraws and
 * tells the page. Every locking method takes the page's sync object first and then the cursor, the
 * same order throughout.
 */
package sun.jws.html;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import sun.jws.util.TagProperties;

class HtmlCursor implements Viewable, TagObserver, TextObserver {
    /**
     * Layout progress: 0 needs everything, 1 means size settled, 2 means rect placed, and paint
     * sets 4 when there is nothing to draw.
     */
    private int workDone;
    private boolean debug;
    private boolean visible;
    static private final int DEFAULT_CURSOR_HEIGHT = 10;
    private Page page;
    private Rectangle rect;
    private CursorPos cursorPos;
    /**
     * Tag on which this cursor is registered as an observer; observe keeps it equal to the tag
     * under cursorPos.
     */
    private Tag observedTag = null;

    /**
     * True once the caret has been drawn at rect, so that area must be repainted away before the
     * caret moves or hides.
     */
    private boolean wasPainted;


    /**
     * Constructs an HtmlCursor
     *
     */

    protected HtmlCursor(Page page) {
	this.page = page;
	// The rect sits at the page origin with zero size until layout places it.
	rect = new Rectangle(page.x, page.y, 0, 0);

	workDone = 0;
	visible = true;

	//can return null if no viewables are created yet
	cursorPos = this.page.cursorIncoming(false);

	wasPainted = false;
	
	// Registers on the tag under the starting position, if there is one.
	observe();

	if (!Debug.g.on()) {
	    debug = false;
	}
    }


    protected HtmlCursor(HtmlCursor cursor) {
	// The position is cloned so the two cursors never share one CursorPos, and the rect is copied
	// for the same reason.
	cursorPos = (CursorPos) cursor.cursorPos.clone();
	workDone = cursor.workDone;
	debug = cursor.debug;
	visible = cursor.visible;
	page = cursor.page;
	Rectangle old = cursor.rect;
	rect = new Rectangle(old.x, old.y, old.width, old.height);
	// The new cursor has drawn nothing yet, so the copied rect must not be treated as painted.
	wasPainted = false;

	observe();
    }

    
    protected void copy(HtmlCursor cursor) {
	// Copies into this cursor's existing CursorPos object instead of replacing it.
	cursorPos.copy(cursor.cursorPos);
	workDone = cursor.workDone;
	debug = cursor.debug;
	visible = cursor.visible;
	page = cursor.page;
	Rectangle old = cursor.rect;
	rect = new Rectangle(old.x, old.y, old.width, old.height);
	wasPainted = false;

	// Moves the observer registration to the tag under the copied position.
	observe();
    }
    
    
    public String toString() {
	return (new StringBuffer("Cursor(")).append(hashCode()).append("), CursorPos:").append(cursorPos)
	    .append(" rect:").append(rect)
		.append(" page:").append(page)
		    .append(" observedTag:").append(observedTag)
			.append(" wasPainted:").append(wasPainted)
			    .toString();
    }




    private void observe() {

	synchronized(page.getSynchObj()) {
	    synchronized(this) {
		Tag newTag = null;
		if (cursorPos != null) {
		    TagView tagView = cursorPos.viewable.getTagView();
		    
		    if (tagView != null) {
			newTag = tagView.tag;
		    }
		}
		
		// If the tag under the cursor is already observed, registration is left alone; otherwise
		// the old registration is removed first, so at most one tag is observed.
		if (observedTag != null) {
		    if (cursorPos != null) {
			TagView tagView = cursorPos.viewable.getTagView();
			// already observing the tag under the cursor
			if (tagView != null && tagView.tag == observedTag)
			    return;
		    }
		    stopObserve();
		}

		observedTag = newTag;
		if (observedTag != null)
		    observedTag.addObserver(this);
	    }
	}
    }

    private void stopObserve() {
	synchronized(page.getSynchObj()) {
	    synchronized(this) {
		if (observedTag != null) {
		    observedTag.removeObserver(this);
		    observedTag = null;
		}
	    }
	}
    }

    protected CursorPos getCursorPos() {
	return cursorPos;
    }






    /**
     * Sets the cursor's visibility and returns the former visibility.
     */

    protected boolean setVisible(boolean newVisible) {
	synchronized(page.getSynchObj()) { 
	    synchronized(this) {
		boolean oldVisible = visible;
		visible = newVisible;
		// Hiding a painted caret repaints its background and the tag view at the old rect to erase
		// it.
		if (oldVisible && !visible) {
		    TagView tagView;

		    if (rect != null && wasPainted) {
			if (cursorPos != null && cursorPos.viewable != null &&
			    (tagView = cursorPos.viewable.getTagView()) != null) {
			    tagView.invalidateBackground(rect);
			    tagView.invalidate(3, rect);
			}
			wasPainted = false;
		    }
		} else if (oldVisible != visible) {
		    // Showing marks the caret area and the cursor's own layout as stale so the next paint
		    // redraws it.
		    if (rect != null)
			page.invalidate(2, rect);
		    invalidate(2);
		}

		// A redraw is requested only when visibility actually changed.
		if (oldVisible != visible)
		    draw();
		
		return oldVisible;
	    }
	}
    }





    /**
     * Shows that a certain field in this object may need to be recalculated.
     */

    public void invalidate(int newWorkDone) {
	synchronized(page.getSynchObj()) { 
	    synchronized(this) {
		// Only ever lowers the level: with workDone 2, invalidate(1) gives 1, while invalidate(3)
		// leaves it at 2.
		if (workDone > newWorkDone) {
		    workDone = newWorkDone;
		}
	    }
	}
    }




    protected void draw(int msDelay) {
	page.draw(msDelay);
    }    

    
    /**
     * The cursor is invalidated if it is not laid out yet or
     * if its area intersects rect.
     */

    public void invalidate(int newWorkDone, Rectangle rect) {
	synchronized(page.getSynchObj()) {
	    synchronized(this) {
		//ensure (in a thrifty manner) that rect intersects
		//cursor, if applicable
		if (newWorkDone < 2) {
		    layout(null);
		}

		// A cursor that is not laid out is always invalidated; a hidden cursor never intersects,
		// so it is skipped once laid out.
		if ((workDone < 2) || intersects(rect)) {
		    invalidate(newWorkDone);
		}
	    }
	}
    }

    protected void invalidate() {
	invalidate(0);
    }

    /**
     * Marks the size as valid; the cursor's rect is set in layout().
     */

    public void setSize(Dimension newSize, Graphics g) {
	synchronized(page.getSynchObj()) { 
	    synchronized(this) {
		// The size argument is ignored; only the level is raised to 1.
		if (workDone < 1) {
		    workDone = 1;
		}
	    }
	}
    }
    
    
    
    /**
     * Places the cursor's rect at the cursor position of its viewable.
     *
     * Command level
     */
    
    public void layout(Graphics g) {
	synchronized(page.getSynchObj()) { 
	    synchronized(this) {
		if (workDone < 1) {
		    this.setSize(new Dimension(0,0), g);
		}

		// Example: a caret rect at x 40 becomes x 37 with width 5, so the stem drawn at x plus 2
		// lands at 39; at x 2 the shift to -1 is clamped to 0.
		if (cursorPos.viewable != null) {
		    Rectangle newRect = cursorPos.viewable.getCursorRect(cursorPos);
		    // When the viewable gives no rect, the old rect and workDone stay unchanged.
		    if (newRect == null)
			return;
		    rect = newRect;
		    if (rect.height <= 0) {
			rect.height = DEFAULT_CURSOR_HEIGHT;
		    }
		    rect.x -= 3;
		    if (rect.x < 0)
			rect.x = 0;
		    rect.width = 5;
		} else
		    rect = new Rectangle(0, 0, 0, 0);
		if (workDone < 2) {
		    workDone = 2;
		}
	    }
	}
    }

    public void paintPrep(Graphics graphics) {}


    /**
     * Paints the visual representation of the cursor on the
     * graphics.
     */
    
    public void paint(Graphics graphics) {
	synchronized(page.getSynchObj()) { 
	    synchronized(this) {
		if (workDone < 2) {
		    layout(graphics);
		}

		// Nothing to draw: the level is set to 4 and no painting happens.
		if (!visible || rect.width == 0 || rect.height == 0) {
		    workDone = 4;
		    return;
		}

		Rectangle viewArea = page.getViewArea();
		page.getWindow();

		TextStyle style = new TextStyle();
		cursorPos.viewable.getTagView().getTextStyle(style);
		
		// The caret takes the text colour of the tag view under it.
		graphics.setColor(style.getTextColor());
		
		//top pixel line
		graphics.fillRect(rect.x - viewArea.x, rect.y - 
				  viewArea.y, rect.width, 1);
		
		//middle line
		graphics.fillRect(rect.x + rect.width/2 - viewArea.x, 
				  rect.y + 1 - viewArea.y, 1, 
				  rect.height-2);
		
		//bottom pixel line
		graphics.fillRect(rect.x - viewArea.x, rect.y + rect.height - 1 -
				  viewArea.y, rect.width, 1);

		wasPainted = true;
		
	    }
	}
    }


    public void move(Graphics g) {
    }
    

    public void draw() {
        if (page != null) page.pageDraw();
    }
    

    public boolean intersects(Rectangle intersectRect) {
	// Hidden cursors report no intersection, so invalidate(int, Rectangle) skips them once they
	// are laid out.
	if (visible) {
	    return rect.intersects(intersectRect);
	} else {
	    return false;
	}
    }

    /**
     * The movement methods ignore oldPos and delegate from the cursor's own position to its
     * viewable.
     */
    public CursorPos cursorLeft(CursorPos oldPos) {
	return cursorPos.viewable.cursorLeft(cursorPos);
    }
    
    public CursorPos cursorRight(CursorPos oldPos) {
	return cursorPos.viewable.cursorRight(cursorPos);
    }
    
    
    public CursorPos cursorUp(CursorPos oldPos) {
	return cursorPos.viewable.cursorUp(cursorPos);
    }
    

    public CursorPos cursorDown(CursorPos oldPos) {
	return cursorPos.viewable.cursorDown(cursorPos);
    }

    
    /**
     * The cursor offers no positions of its own to enter.
     */
    public CursorPos cursorIncoming(boolean gotoEnd) {
	return null;
    }
    
    public CursorPos cursorIncoming(Point pointToSeek) {
	return null;
    }
    
    
    public Rectangle getCursorRect(CursorPos cursorPos) {
	if (cursorPos == null) {
	    return null;
	} else {
	    return cursorPos.viewable.getCursorRect(cursorPos);
	}
    }
    
    
    public boolean isFurtherDown(Viewable viewable) {
	// Gives false when either side is not laid out yet.
	if (getWorkDone() < 2 || viewable.getWorkDone() < 2) {
	    return false;
	}
	
	Point thispt = new Point(rect.x, rect.y);
	Rectangle viewableRect = viewable.bounds();
	Point pt = new Point(viewableRect.x, viewableRect.y);    
	// Compares top-left corners, row first: cursor at (10,20) and viewable at (30,20) share a row,
	// and 10 is not greater than 30, so the result is false.
	if (thispt.y > pt.y) { //if thispt is below viewable
	    return true;
	} else if (thispt.y < pt.y) {
	    return false;
	} else {
	    if (thispt.x > pt.x) {
		return true;
	    } else {
		return false;
	    }
	}
    }
    
    
    
    public CursorPos getNextViewable(CursorPos oldPos) {
	return cursorPos.viewable.getNextViewable(cursorPos);
    }
    
    
    
    public CursorPos getPreviousViewable(CursorPos oldPos) {
	return cursorPos.viewable.getPreviousViewable(cursorPos);
    }
    
    
    
    /**
     * Returns a copy of the cursor's bounds, or null if it
     * is not laid out yet.
     */
    
    public Rectangle bounds() {
	// Null until layout has placed the rect; otherwise a new Rectangle, so callers cannot change
	// the cursor's rect.
	if (workDone < 2) {
	    return null;
	}
	return new Rectangle(rect.x, rect.y, rect.width, rect.height);
    }
    
    
    public int getWorkDone() {
	return workDone;
    }



    /* CURSOR SPECIFIC STUFF */
    
    /**
     * Moves the cursor's position explicitly.  Invalidates
     * both the new and the old cursor location, when necessary
     * to redraw.
     *
     * @return Returns any previous cursor position.
     */
    
    protected CursorPos moveCursor(CursorPos newPos) {
	CursorPos oldPos;

	if (debug) {
	    Debug.g.println(new StringBuffer("HtmlCursor.moveCursor(").append(newPos).append(")").toString());
	}

	// An unchanged position returns the current CursorPos itself and triggers no redraw or
	// notification.
	if (cursorPos.equals(newPos)) {
	    return cursorPos;
	}
	
	synchronized(page.getSynchObj()) { 
	    Rectangle oldRect;
	    Rectangle newRect;
	    synchronized(this) {
		oldPos = (CursorPos) cursorPos.clone();
		oldRect = new Rectangle(rect.x, rect.y, rect.width, rect.height);
		cursorPos.copy(newPos);
		
		// Resetting to 0 forces layout to place the rect at the new position.
		workDone = 0;

		layout(null);

		newRect = new Rectangle(rect.x, rect.y, rect.width, rect.height);

		// Moves the observer registration to the tag under the new position.
		observe();
	    }
		
	    if (visible) {
		TagView tagView;

		// Erases the caret where it was last painted, using the old viewable's tag view.
		if (wasPainted) {
		    if (oldPos != null && oldPos.viewable != null &&
			(tagView = oldPos.viewable.getTagView()) != null) {
			tagView.invalidateBackground(oldRect);
			tagView.invalidate(3, oldRect);
		    }
		    wasPainted = false;
		}

		page.invalidate(2, newRect);

		// Runs only when visible; page.cursorMoved below runs even for a hidden cursor.
		page.scrollToCursor();
		draw();
	    }
		
	    page.cursorMoved();
	}
		
        return oldPos;
    }
    
    protected TagPos moveCursor(TagPos newPos) {
	CursorPos oldCursorPos;
	
	if (debug)
	    Debug.g.println(new StringBuffer("HtmlCursor.moveCursor(").append(newPos).append(")").toString());

	synchronized(page.getSynchObj()) {
	    synchronized(this) {
		// This local shadows the field; the field is changed only through moveCursor(CursorPos).
		CursorPos cursorPos = page.getCursorPos(newPos);

		if (cursorPos == null)
		    return null;


		TagView tagView = cursorPos.viewable.getTagView();

		// If the tag view refuses the cursor, its viewable is entered from the start instead, and
		// null is returned when that fails too.
		if (!tagView.acceptsCursor()) {
		    CursorPos newCursorPos = cursorPos.viewable.cursorIncoming(false);
		    if (newCursorPos == null) {
			return null;
		    } else {
			cursorPos = newCursorPos;
		    }
		}


		oldCursorPos = moveCursor(cursorPos);

		// Returns the previous position as a TagPos.
		return oldCursorPos.getTagPos();
	    }
	}
    }
    
    public TagPos getTagPos(CursorPos position) {
	return position.getTagPos();
    }




    /**
     * Returns the TagView.
     */

    public TagView getTagView() {
	return cursorPos.viewable.getTagView();
    }





    public ViewableState getViewableState() {
	return new ViewableState(this);
    }
    
    
    // text observer stuff
    
    public void textInserted(Tag targetTag, int index, int length) {
	synchronized(page.getSynchObj()) {
	    synchronized(this) {
		// Places the cursor after the inserted text: inserting 3 characters at index 5 leaves it
		// at offset 8.
		TagPos tagPos = new TagPos(targetTag, index + length);
		moveCursor(tagPos);
	    }
	}
    }
    
    public void textDeleted(Tag targetTag, int index, int length, boolean commitChanges) {
	// After a deletion the cursor sits where the deleted range began.
	TagPos tagPos = new TagPos(targetTag, index);
	moveCursor(tagPos);
    }


    public void tagCommitChanges(Tag tag, boolean fullRedraw) {}
    
    public void tagChildAdded(Tag tag, Tag childTag) {
    }
    
    public void tagClosed(Tag tag) {}
    
    
    
    
    public void tagMerged(Tag oldTag, Tag targetTag) {
	//update the cursor location in case it was inside
	//the tag that got destroyed
	TagPos tagPos = cursorPos.getTagPos();

	if (tagPos.tag == oldTag) {
	    // Example: old offset 2, old tag length 4 and merged target length 10 give offset 10 - 4 +
	    // 2 = 8 in the target.
	    int offset = targetTag.getLength() - oldTag.getLength()
		+ tagPos.offset;
	    
	    TagPos newPos = new TagPos(targetTag, offset);
	    moveCursor(newPos);
	}
    }
    
    
    
    public void tagReparented(Tag tag, Tag oldParentTag) {
	//update the cursor location in case it was inside
	//the tag that got destroyed
	TagPos tagPos = cursorPos.getTagPos();
	// Acts only when the cursor's tag is the moved one, re-resolving the same position so the
	// cursor follows the tag's new viewable.
	if (tagPos.tag == tag) {
	    tagPos.tag = tag;
	    if (tagPos != null) moveCursor(tagPos);
	    else moveCursor(new CursorPos(page, 0));
	}
    }
    
    
    
    public void tagDeleted(Tag deletedTag) {
	TagPos tagPos = cursorPos.getTagPos();
	
	// A position with no tag is handled as if it were inside the deleted tag.
	if (tagPos.tag == null)
	    tagPos.tag = deletedTag;
	if (tagPos.tag != deletedTag)
	    return;
	
	CursorPos newPos = null;
	TagView newTV = null;

	
	
	// Walks backwards through the tree until it reaches a viewable whose tag view is not the
	// deleted tag, or runs out of tags.
	while (tagPos.tag != null && 
	       (newTV == null || newTV.tag == deletedTag)) {
	    tagPos.tag = (Tag) tagPos.tag.getPreviousInTree();
	    if (tagPos.tag == null) {
		newPos = null;
		newTV = null;
		continue;
	    }
	    // Ancestors of the deleted tag are skipped; their positions are not used.
	    if (tagPos.tag.hasDescendant(deletedTag)) {
		newPos = null;
		newTV = null;
		continue;
	    }
	    // Each candidate is tried at its end offset.
	    tagPos.offset = tagPos.tag.getLength();

	    newPos = page.getCursorPos(tagPos);
	    newTV = null;

	    if (newPos != null) {
		// enter the viewable from its end, so that backspacing
		// through an empty paragraph keeps moving backwards
		Viewable viewable = newPos.viewable;
		newPos = viewable.cursorIncoming(true);

		if (newPos != null) {
		    TagPos newTagPos = newPos.getTagPos();
		    newTV = newPos.viewable.getTagView();
		    
		    // When entering from the end stays in the same viewable and the tag offset is before
		    // the tag's end, the cursor offset is advanced by one.
		    if (newPos.viewable == viewable && newTagPos.offset < newTagPos.tag.getLength())
			newPos.offset++;
		}
	    }
	}


	if (newPos != null) {
	    moveCursor(newPos);
	} else {
	    // No earlier position was found, so the search restarts at the page's first position and
	    // walks forward.
	    newPos = page.cursorIncoming(false);
	    newTV = null;
	    if (newPos != null) {
		tagPos = newPos.getTagPos();
		newTV = newPos.viewable.getTagView();
	    }

	    while (tagPos.tag != null && 
		   (newTV == null || newTV.tag == deletedTag)) {

		tagPos.tag = (Tag) tagPos.tag.getNextInTree();
		// Each following tag is tried at offset 0 and entered from its start.
		tagPos.offset = 0;

		newPos = page.getCursorPos(tagPos);
		if (newPos != null) {
		    newPos = newPos.viewable.cursorIncoming(false);
		    if (newPos != null)
			newTV = newPos.viewable.getTagView();
		}
	    }


	    if (newPos != null) {
		moveCursor(newPos);
	    }
	    else {
		// Falls back to offset 0 of the page itself.
		moveCursor(new CursorPos(page, 0));
	    }



	}
    }
    
    
    public void tagReplaced(Tag oldTag, Tag newTag) {
    }
    
    public void tagAttrChanged(Tag tag, TagProperties oldProperties) {}


    public void tagShowStatus(Tag tag, String message) {
    }

    public void tagModified(Tag tag) {
    }




    public void tagWasSplit(Tag targetTag, int index,
			    int formerLength, Tag newRightTag) {

	// After a split the cursor moves to the start of the new right-hand tag.
	TagPos tagPos = new TagPos(newRightTag, 0);
	moveCursor(tagPos);
    }

    public void scrollToTag(Tag tag) {
    }

}
