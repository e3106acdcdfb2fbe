/*
 * Shows a scrolling panel of wrapped plain text, blank lines, breaks and clickable links, kept as
 * a doubly linked display list of LinkObject items placed in document coordinates. Each add call
 * lays the new object out from the shared append point (appendX, appendY), links it into the list
 * and, when the append point was in view, scrolls down line by line and paints it. Links are also
 * chained into a second list that next/previous navigation walks, wrapping on the call after a
 * beep. Scrollbar events move viewY, recompute the first and last visible objects, and repaint
 * either the exposed strip or the whole area.
 */
package sun.jws.links;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import sun.jws.util.Platform;

public
class LinkWindow extends Panel implements AdjustmentListener {

    // private data
    int appendX;			// where next text will go
    int appendY;
    /**
     * Document y shown at the top of drawRect; starts at margin.top and is also the scrollbar
     * value.
     */
    int viewY;			    // y position of top of viewport
    Insets margin;		    // top/bottom, left/right margins
    /**
     * Its height is trimmed to a whole number of lines by setDrawRect.
     */
    Rectangle drawRect;		    // area that text can be displayed
    /**
     * Zero until initMetrics runs; while zero, setDrawRect leaves drawRect unchanged.
     */
    int fontHt;
    int fontAscent;
    int fontDescent;
    Scrollbar vsb;		    // vertical scrollbar

    private LinkObject firstObj;    // head and tail of display list
    private LinkObject lastObj;

    /**
     * Null until something has been painted; paint and the mouse handlers do nothing while it is
     * null.
     */
    private LinkObject firstVisibleObj;	    // first object in viewport
    private LinkObject lastVisibleObj;	    // last ...

    private Link firstLink;	    // head and tail of link list
    private Link lastLink;

    private Link curLink;	    // cur link; set externally
    /**
     * Set when navigation runs off the end of the link list; the next call in that direction wraps
     * instead of beeping again.
     */
    private boolean beeped;

    /**
     * Computed by preAddObject before the new object moves the append point.
     */
    private boolean appendInView;   // is append point in view?
    private Frame frame;	    // for use in mouseUp, setBusy, ...
    private Container parent;

    /**
     * Cursor restored by mouseMove when the pointer is not over a link, so setBusy keeps the wait
     * cursor off links.
     */
    private int defaultCursor;

    /**
     * Insets(5,5,0,5) gives 5-pixel top, left and right margins and no bottom margin. frame stays
     * null if the parent is not yet inside a Frame; paint looks again.
     */
    public LinkWindow(Container parent) {
	this.parent = parent;
	margin = new Insets(5,5,0,5);
	drawRect = new Rectangle();
	fontHt = 0;
	fontAscent = 0;
	fontDescent = 0;
	initAppendCoords();
	viewY = margin.top;
	firstObj = null;
	lastObj = null;
	firstVisibleObj = null;
	lastVisibleObj = null;
	firstLink = null;
	lastLink = null;
	curLink = null;
	beeped = false;
	appendInView = false;
	defaultCursor = Frame.DEFAULT_CURSOR;
	frame = findFrame();
	vsb = new Scrollbar(Scrollbar.VERTICAL);
	vsb.addAdjustmentListener(this);
	setLayout(new BorderLayout());
	add("East",vsb);
	setBackground(Platform.host.textFieldBgColor());
	setForeground(Platform.host.textFieldFgColor());
    }

    /**
     * The scrollbar takes the parent's background, falling back to SystemColor.control when there
     * is no parent or it has no background.
     */
    public void setBackground(Color c) {
	super.setBackground(c);
	if (parent != null) {
	    if ((c = parent.getBackground()) != null) {
		vsb.setBackground(c);
		return;
	    }
	}
	vsb.setBackground(SystemColor.control);
    }

    private Frame findFrame() {
	Container p = parent;
	while ((p != null) && !(p instanceof Frame)) {
	    p =p.getParent();
	}
	return (Frame) p;
    }

    /**
     * Font metrics need a Graphics, so they are read lazily on the first paint. The loop walks
     * next links from firstVisibleObj and relies on lastVisibleObj lying on that chain.
     */
    public synchronized void paint(Graphics g) {
	if (fontHt == 0)
	    initMetrics();
	if (frame == null) {
	    frame = findFrame();
	}
	g.getFontMetrics();
	if (firstVisibleObj == null)
	    return;
	g.clipRect(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
	for (LinkObject obj = firstVisibleObj; obj != lastVisibleObj.next; obj = obj.next) {
	    obj.paint();
	}
    }

    /**
     * Reads metrics, then sizes drawRect and the scrollbar from the current panel size.
     */
    void initMetrics() {
	Graphics g = getGraphics();
	FontMetrics fm = g.getFontMetrics();
	fontHt = fm.getHeight();
	fontAscent = fm.getAscent();
	fontDescent = fm.getDescent();
	setSizes(size());
    }

    public synchronized boolean mouseMove(Event evt, int x, int y) {
	if (firstVisibleObj == null)
	    return false;
	if (findLink(x, y) != null)
	    setCursor(Frame.HAND_CURSOR);
	else
	    setCursor(defaultCursor);
	return false;
    }

    public synchronized boolean mouseUp(Event evt, int x, int y) {
	if (firstVisibleObj == null)
	    return false;
	Link link = (Link) findLink(x,y);
	if (link != null)
	    link.followLink();
	return false;
    }

    /**
     * Converts the window y to document y: with viewY 45 and margin.top 5, a click at y 20 is
     * tested at 60. Only visible Link objects are checked, by their bounding rectangle.
     */
    private LinkObject findLink(int x, int y) {
	y += viewY - margin.top;
	for (LinkObject obj = firstVisibleObj; obj != lastVisibleObj.next; obj = obj.next) {
	    if (obj instanceof Link) {
		Rectangle objRect = obj.getRect();
		if (objRect.inside(x,y)) {
		    return obj;
		}
	    }
	}
	return null;
    }

    public synchronized void setBusy() {
	defaultCursor = Frame.WAIT_CURSOR;
	setCursor(defaultCursor);
    }

    public synchronized void setNotBusy() {
	defaultCursor = Frame.DEFAULT_CURSOR;
	setCursor(defaultCursor);
    }

    private void setCursor(int cursorType) {
	if (frame != null) {
	    frame.setCursor(cursorType);
	}
    }

    /**
     * preAddObject must run before parse, because parse moves the append point it tests; the
     * scrollbar is updated last so its maximum covers the new text.
     */
    public synchronized void addText(String text) {
	preAddObject();
	NormalText nt = new NormalText(this, text);
	nt.parse();
	addObject(nt);
	paintNewObject(nt);
	setVsbValues();
    }

    /**
     * Besides the display list, the link is appended to the link list used by gotoNextLink and
     * gotoPrevLink.
     */
    public synchronized Link addLink(String text, FollowLink follow) {
	preAddObject();
	Link link = new Link(this, text, follow);
	link.parse();
	addObject(link);
	paintNewObject(link);
	setVsbValues();
	if (firstLink == null) {
	    firstLink = link;
	    lastLink = link;
	} else {
	    lastLink.nextLink = link;
	    link.prevLink = lastLink;
	    lastLink = link;
	}
	return link;
    }

    /**
     * Unlike the other add methods this neither refreshes appendInView, paints, nor updates the
     * scrollbar.
     */
    public synchronized void addBreak() {
	Break br = new Break(this);
	br.parse();
	addObject(br);
    }

    public synchronized void addBlankLine() {
	preAddObject();
	BlankLine bl = new BlankLine(this);
	bl.parse();
	addObject(bl);
	paintNewObject(bl);
    }

    /**
     * With viewY 5 and height 150 the bottom is 155: appendY 140 is in view, and appendY 155
     * counts only when appendX is back at the left margin, i.e. a fresh line just below the view.
     */
    private void preAddObject() {
	int viewBottom = viewY + drawRect.height;
	if (appendY < viewBottom) {
	    appendInView = true;
	} else if (appendY == viewBottom && appendX == margin.left) {
	    appendInView = true;
	} else {
	    appendInView = false;
	}
    }

    /**
     * Example with fontHt 15, viewY 5, height 150, appendY 155: one scroll gives viewY 20 and
     * bottom 170, which ends the loop. The zero-height check matters because unitScroll returns
     * early then, leaving viewY unchanged and the loop endless.
     */
    private void paintNewObject(LinkObject obj) {
	if (!appendInView || drawRect.height == 0)
	    return;
	while (viewY + drawRect.height <= appendY) {
	    scrollDownOneLine();
	}
	obj.paint();
    }

    private void addObject(LinkObject obj) {
	if (firstObj == null) {
	    firstObj = obj;
	    lastObj = obj;
	} else {
	    lastObj.next = obj;
	    obj.prev = lastObj;
	    lastObj = obj;
	}
    }

    /**
     * When the panel size differs from drawRect's, resets the draw area, re-parses every object
     * from the top margin so wrapping follows the new width, then rebuilds the scrollbar and
     * visible range and repaints.
     */
    public synchronized void layout() {
	super.layout();
	Dimension dim = size();
  	if (dim.width != drawRect.width || dim.height != drawRect.height) {
	    setDrawRect(dim);
	    if (firstObj == null)
		return;
	    initAppendCoords();
	    LinkObject obj = firstObj;
	    while (obj != null) {
		obj.parse();
		obj = obj.next;
	    }
	    setVsbValues();
	    setVsbScrollAmts();
	    if (firstVisibleObj == null)
		firstVisibleObj = firstObj;
	    // The last visible object is rebuilt by extending forward from the first.
	    lastVisibleObj = firstVisibleObj;
	    if (lastVisibleObj != null)
		incrLastVisible();
	    paint(getGraphics());
  	}
    }

    private void initAppendCoords() {
	appendX = margin.left;
	appendY = margin.top;
    }

    private void setSizes(Dimension dim) {
	setDrawRect(dim);
	setVsbValues();
	setVsbScrollAmts();
    }

    /**
     * Example: a 300x210 panel with fontHt 15 and a 16-pixel scrollbar gives width 300-5-16-5 =
     * 274 and height 205, trimmed by 205 % 15 = 10 to 195.
     */
    private void setDrawRect(Dimension dim) {
	if (fontHt == 0)
	    return;
	drawRect.x = margin.left;
	drawRect.y = margin.top;
	drawRect.width = dim.width - margin.left - vsb.size().width - margin.right;
	drawRect.height = dim.height - margin.top - margin.bottom;
	// make visible area a multiple of fontHt
	drawRect.height -= (drawRect.height % fontHt);
    }

    /**
     * The maximum is the append line's top plus one line when that line holds text; when content
     * is shorter than the view, maximum becomes minimum + visible so the thumb fills the track.
     * Unchanged values skip setValues.
     */
    synchronized void setVsbValues() {
	int value = viewY;
	int visible = drawRect.height;
	int minimum = margin.top;
	int maximum = appendY;
	if (appendX > margin.left)
	    maximum += fontHt;  // one line for what we just appended
	if (maximum < visible)
	    maximum = minimum + visible;
	if (value == vsb.getValue() && visible == vsb.getVisibleAmount() &&
	    minimum == vsb.getMinimum() && maximum == vsb.getMaximum())
	    return;
	vsb.setValues(value, visible, minimum, maximum);
	if (value != vsb.getValue()) {
	    value = vsb.getValue();
	}
    }

    /**
     * A block scroll moves one line less than the view so a line stays in sight, rounded down to
     * whole lines: height 195 and fontHt 15 give 180.
     */
    private void setVsbScrollAmts() {
	int incr = drawRect.height - fontHt;
	if (incr < 0)
	    incr = 1;
	incr = incr - (incr % fontHt);
	vsb.setBlockIncrement(incr);
	vsb.setUnitIncrement(fontHt);
    }

    public synchronized void adjustmentValueChanged(AdjustmentEvent e) {
	switch(e.getAdjustmentType()) {
	    case AdjustmentEvent.UNIT_INCREMENT:
	    case AdjustmentEvent.UNIT_DECREMENT:
		unitScroll(e);
		break;
	    case AdjustmentEvent.BLOCK_INCREMENT:
	    case AdjustmentEvent.BLOCK_DECREMENT:
		blockScroll(e);
		break;
	    case AdjustmentEvent.TRACK:
		liveScroll(e);
		break;
	}
    }
			
    /**
     * Moves the view by amt = new value - viewY, copies the surviving pixels with copyArea and
     * clears the exposed strip. Increment with height 195, fontHt 15, amt 15: rows from y 20 move
     * up 15 and the strip at 185, 15 high, is cleared; a decrement clears deltaY rows at the top.
     */
    void unitScroll(AdjustmentEvent e) {
	if (drawRect.height == 0)
	    return;
	int value = e.getValue();
	int amt = value - viewY;
	int srcX = margin.left;
	int srcY;
	int deltaX = 0;
	int deltaY = -amt;
	int wd = drawRect.width;
	int ht = drawRect.height - deltaY;
	int damageX = margin.left;
	int damageY;
	int damageHt;
	if (e.getAdjustmentType() == AdjustmentEvent.UNIT_INCREMENT) {
	    srcY = margin.top + amt;
	    damageY = drawRect.height - amt;
	    damageY -= damageY % fontHt;
	    damageHt = amt;
	    damageY += margin.top;
	} else {
	    srcY = margin.top;
	    damageY = margin.top;
	    damageHt = deltaY;
	}
	// viewY changes before paintUnitDamaged so its visibility search uses the new viewport.
	viewY += amt;
	Graphics g = getGraphics();
	g.copyArea(srcX, srcY, wd, ht, deltaX, deltaY);
	Color oldColor = g.getColor();
	g.setColor(getBackground());
	g.fillRect(damageX, damageY, drawRect.width, damageHt);
	g.setColor(oldColor);
	g.clipRect(damageX, damageY, drawRect.width, damageHt);
	g.dispose();
	paintUnitDamaged(e.getAdjustmentType());
    }

    /**
     * Builds a UNIT_INCREMENT event one unit past the scrollbar value, then pushes the new viewY
     * back to the scrollbar.
     */
    public synchronized void scrollDownOneLine() {
	int value = vsb.getValue();
	int incr = vsb.getUnitIncrement();
	AdjustmentEvent e = new AdjustmentEvent(vsb, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.UNIT_INCREMENT, value + incr);
	unitScroll(e);
	setVsbValues();
    }

    /**
     * After recomputing the visible range, repaints from the old last object (possibly half shown
     * before) to the new last when scrolling down, or from the new first to the old first when
     * scrolling up.
     */
    void paintUnitDamaged(int type) {
	LinkObject oldFirst = firstVisibleObj;
	LinkObject oldLast = lastVisibleObj;
	if (type == AdjustmentEvent.UNIT_INCREMENT) {
	    findVisibleObjs();
	    for (LinkObject obj = oldLast; obj != lastVisibleObj.next; obj = obj.next) {
		obj.paint();
	    }
	} else {  // UNIT_DECREMENT
	    findVisibleObjs();
	    for (LinkObject obj = firstVisibleObj; obj != oldFirst.next; obj = obj.next) {
		obj.paint();
	    }
	}
    }

    /**
     * Searches forward from the current first object; if nothing intersects the view,
     * firstVisibleObj is left as it was.
     */
    private void incrFirstVisible() {
	Rectangle viewRect = new Rectangle(drawRect.x, viewY, drawRect.width, drawRect.height);
	for (LinkObject obj = firstVisibleObj; obj != null; obj = obj.next) {
	    Rectangle objRect = obj.getRect();
	    if (objRect != null && viewRect.intersects(objRect)) {
		firstVisibleObj = obj;
		return;
	    }
	}
    }

    /**
     * Walks backward while objects still intersect the view; objects without a rectangle are
     * skipped, not treated as the end.
     */
    private void decrFirstVisible() {
	Rectangle viewRect = new Rectangle(drawRect.x, viewY, drawRect.width, drawRect.height);
	for (LinkObject obj = firstVisibleObj; obj != null; obj = obj.prev) {
	    Rectangle objRect = obj.getRect();
	    if (objRect != null) {
		if (!viewRect.intersects(objRect)) {
		    return;
		} else {
		    firstVisibleObj = obj;
		}
	    }
	}
    }

    private void incrLastVisible() {
	Rectangle viewRect = new Rectangle(drawRect.x, viewY, drawRect.width, drawRect.height);
	for (LinkObject obj = lastVisibleObj; obj != null; obj = obj.next) {
	    Rectangle objRect = obj.getRect();
	    if (objRect != null) {
		if (!viewRect.intersects(objRect)) {
		    return;
		} else {
		    lastVisibleObj = obj;
		}
	    }
	}
    }

    /**
     * Jumps straight to the event value, clears the whole area and repaints every visible object
     * instead of copying pixels.
     */
    void blockScroll(AdjustmentEvent e) {
	viewY = e.getValue();
	Graphics g = getGraphics();
	Color oldColor = g.getColor();
	g.setColor(getBackground());
	g.fillRect(margin.left, margin.top, drawRect.width, drawRect.height);
	g.setColor(oldColor);
	int type = e.getAdjustmentType();
	if (type == AdjustmentEvent.BLOCK_INCREMENT) {
	    findVisibleObjs();
	} else {
	    findVisibleObjs();
	}
	if (firstVisibleObj != null) {
	    for (LinkObject obj = firstVisibleObj; obj != lastVisibleObj.next; obj = obj.next) {
		obj.paint();
	    }
	}
    }

    /**
     * Example with margin.top 5 and fontHt 15: a value of 27 becomes 22, plus 7 gives 29, minus 29
     * % 15 gives 15, plus 5 gives 20; setVsbValues then moves the thumb to that rounded value.
     */
    void liveScroll(AdjustmentEvent e) {
	int newValue = e.getValue();
	// round value, so lines of text don't get cut in half
	newValue -= margin.top;
	newValue += fontHt / 2;
	newValue -= newValue % fontHt;
	newValue += margin.top;
	viewY = newValue;
	findVisibleObjs();
	setVsbValues();
	Graphics g = getGraphics();
	Color oldColor = g.getColor();
	g.setColor(getBackground());
	g.fillRect(margin.left, margin.top, drawRect.width, drawRect.height);
	g.setColor(oldColor);
	paint(g);
    }

    /**
     * Called by objects that drew at least one span; widens the visible range by comparing rows
     * first, then x on the same row.
     */
    void painted(LinkObject obj) {
	if (firstVisibleObj == null) {
	    firstVisibleObj = obj;
	    lastVisibleObj = obj;
	    return;
	}
	Rectangle objRect = obj.getRect();
	Rectangle firstRect = firstVisibleObj.getRect();
	Rectangle lastRect = lastVisibleObj.getRect();
	if (objRect.y > lastRect.y) {  		// below to the right
	    lastVisibleObj = obj;
	} else if (objRect.y == lastRect.y) {	// on the same line
	    if (objRect.x + objRect.width > lastRect.x + lastRect.width) {
		lastVisibleObj = obj;
	    }
	} else if (objRect.y < firstRect.y) { 	// above to the left
	    firstVisibleObj = obj;
	} else if (objRect.y == firstRect.y) { 	// on the same line
	    if (objRect.x < firstRect.x) {
		firstVisibleObj = obj;
	    }
	}
    }

    /**
     * Resets both lists, the current link, viewport and append point, then blanks the area; an
     * empty window is left untouched.
     */
    public synchronized void clearContents() {
	if (firstObj == null) {
	    return;
	}
	firstObj = null;
	lastObj = null;
	firstVisibleObj = null;
	lastVisibleObj = null;
	firstLink = null;
	lastLink = null;
	curLink = null;
	viewY = margin.top;
	initAppendCoords();
	setVsbValues();
	Graphics g = getGraphics();
	Color oldColor = g.getColor();
	g.setColor(getBackground());
	g.fillRect(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
	g.setColor(oldColor);
    }

    /**
     * With no current link, starts from the first link. Returns false when the call beeped instead
     * of moving.
     */
    public synchronized boolean gotoNextLink() {
	Link link;
	if (curLink == null) {
	    link = firstLink;
	} else {
	    link = curLink.nextLink;
	}
	return gotoLink(link, firstLink);
    }

    public synchronized boolean gotoPrevLink() {
	Link link;
	if (curLink == null) {
	    link = lastLink;
	} else {
	    link = curLink.prevLink;
	}
	return gotoLink(link, lastLink);
    }

    /**
     * A first failed move beeps and sets beeped; the next failed move follows the wrap link (first
     * link going forward, last going back). With no links at all every call beeps and returns
     * false.
     */
    private boolean gotoLink(Link link, Link wrap) {
	if (link != null) {
	    followLink(link);
	    beeped = false;
	} else if (beeped) {
	    if (wrap != null) {
		followLink(wrap);
		beeped = false;
	    }
	    else {
		getToolkit().beep();
	    }
	} else {
	    getToolkit().beep();
	    beeped = true;
	}
	if (beeped)
	    return false;
	return true;
    }

    /**
     * Scrolls so the link sits one line below the top, or at its own y if within the first line.
     * The scrollbar clamps setValue to its range, so the value is read back and sent as a TRACK
     * event, which rounds it to a line and repaints.
     */
    private void followLink(Link link) {
	link.followLink();
	Rectangle rect = link.getRect();
	int value;
	// if link is at top of window, leave a little room
	if (rect.y < fontHt) {
	    value = rect.y;
	} else {
	    value = rect.y - fontHt;
	}
	vsb.setValue(value);
	// use the value the scrollbar actually took
	value = vsb.getValue();
	AdjustmentEvent e = new AdjustmentEvent(vsb, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value);
	adjustmentValueChanged(e);
    }

    /**
     * If the current first object still intersects the view, walks backward; if it has no
     * rectangle or lies at or below viewY, rescans from the head; otherwise walks forward. The
     * last visible object is then extended forward from the first.
     */
    private void findVisibleObjs() {
	if (firstVisibleObj == null) {
	    if (firstObj == null) {
		return;
	    }
	    firstVisibleObj = firstObj;
	}
	Rectangle viewRect = new Rectangle(drawRect.x, viewY, drawRect.width, drawRect.height);
	Rectangle objRect = firstVisibleObj.getRect();
	if (objRect != null && viewRect.intersects(objRect)) {
	    decrFirstVisible();
	} else if (objRect == null || objRect.y >= viewY) {
	    LinkObject obj = firstObj;
	    while (obj != null) {
		objRect = obj.getRect();
		if (objRect != null && viewRect.intersects(objRect)) {
		    firstVisibleObj = obj;
		    break;
		}
		obj = obj.next;
	    }
	} else {  // objRect.y < viewY
	    incrFirstVisible();
	}
	lastVisibleObj = firstVisibleObj;
	for (LinkObject obj = firstVisibleObj; obj != null; obj = obj.next) {
	    objRect = obj.getRect();
	    if (objRect != null) {
		if (!viewRect.intersects(objRect)) {
		    return;
		} else {
		    lastVisibleObj = obj;
		}
	    }
	}
    }

    /**
     * Resetting beeped means the next run off the end beeps again before wrapping.
     */
    public synchronized void setCurLink(Link link) {
	curLink = link;
	beeped = false;
    }

    public synchronized Link getCurLink() {
	return curLink;
    }

    /**
     * Writes the full and visible lists to standard error; the second loop needs a visible range
     * to exist.
     */
    void printDisplayList() {
	System.err.println("Full Display list");
	for (LinkObject obj = firstObj; obj != null; obj = obj.next) {
	    System.err.println("\t" + obj);
	}
	System.err.println("Visible list");
	for (LinkObject obj = firstVisibleObj; obj != lastVisibleObj.next; obj = obj.next) {
	    System.err.println("\t" + obj);
	}
    }

}
