package sun.jws.html;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import sun.jpro.i18n.I18N;
import sun.jws.util.DebugImpl;
import sun.jws.util.FastVector;
import sun.jws.util.InvalidTreeException;
import sun.jws.util.StopWatch;
import sun.jws.util.TagProperties;
import sun.jws.util.Tree;

/** Paragraph view.
 * <p>
 * //PUBLIC
 * @see Tag
 * //END-PUBLIC
 */

abstract
class Paragraph extends BlockView
{
    //========================================================================
    // FIELDS
    //========================================================================

    /** If debugging mode is on, and this is true, throw an exception
     * if "verify" fails. */
    protected boolean debugThrowVerifyException = Debug.g.on();

    /** If debugging mode is on, and this is true, do "verify" operations
     * at each step, not just at the major checkpoints. */
    protected boolean debugVerifyMucho = Debug.g.on() && false;

    /** If debugging mode is on, and this is true, and if we call
     * "verify" and it fails (it does a "print" first), then exit the
     * program. */
    protected boolean debugExitOnError = Debug.g.on() && false;

    /** If debugging mode is on, and this is true, trace entry and exit
     * of the public methods */
    protected boolean debugPublic = Debug.g.on() && false;

    /** If debugging mode is on, and this is true, output verbose info along
     * the way */
    protected boolean debugAll = Debug.g.on() && false;

    /** If debugging mode is on, and this is true, dump paragraph info along
     * the way */
    protected boolean debugDump = Debug.g.on() && false;

    /** If debugging mode is on, and this is true, paint bounding boxes
     * on rows and the paragraph */
    protected boolean debugPaintBounds = Debug.g.on() && false;

    /** Internal: Debug counter */
    private int debugcount;

    /**
     * Upper bound, in pixels, on the widest line getPreferredWidth() searches for; once a line
     * reaches it the scan stops, so preferred widths are effectively capped near this value.
     */
    private static final int MAX_PREFERRED_WIDTH = 3000;
    /**
     * Marks a row or row item with no baseline; layout then falls back to the top margin, and
     * calcRowMetrics() replaces a row's invalid baseline with its height minus one.
     */
    private static final int INVALID_BASELINE = Integer.MIN_VALUE;

    /** Ignore viewInvalidated() notifications from child views */
    private boolean ignoreChildNotifications;

    /** a list of layout items (kept in tree order) that have
     * this view as their layout manager */
    private FastVector layoutItems;

    /** the visual rows of the paragraph */
    private Row[]     rows;
    /**
     * Number of entries of rows in use; slots at or beyond it are null or stale.
     */
    private int       numRows;
    
    /** the visual row items that make up each row of the paragraph */
    private RowItem[] rowItems;
    /**
     * Number of entries of rowItems in use; rows refer to items by index into this array.
     */
    private int       numRowItems;

    /** the alignment in x or y we should use */
    private float alignmentX;
    /**
     * -1 means "not set here": the getters then inherit from the parent view and finally default
     * to 0.
     */
    private float alignmentY;

    /** amount of inset from border on top of paragraph */
    protected int topInset;

    /** amount of inset from border on left side of paragraph */
    protected int leftInset;

    /** amount of inset from border on bottom of paragraph */
    protected int bottomInset;

    /** amount of inset from border on right side of paragraph */
    protected int rightInset;

    /** Does paragraph wrap text, or cut-off text that doesn't fit? */
    protected boolean wrap;

    /** Whether the width is fixed */
    protected boolean widthIsFixed;

    /** Whether the height is fixed */
    protected boolean heightIsFixed;

    /** Signals viewAdded() that viewRemoved() should be called with the
     * same info, so removed subtrees are cleaned up */
    private boolean viewAddedIsActuallyViewRemoved;

    /** are we in invalidateSelf() via invalidateParagraph()? */
    private boolean invalidatingSelf;

    /** minimum width of paragraph as of last invalidate() */
    private int minimumWidth;

    /** permanent preferred width of paragraph */
    private int preferredWidth;

    /** preferred width type of text view on last invalidate() */
    private byte preferredWidthType;

    /** last preferred width of paragraph in pixels (-1 if not up-to-date) */
    private int preferredWidthPixels;
    /**
     * Separate flag because preferredWidthPixels can legitimately be cached while preferredWidth
     * holds a percent value.
     */
    private boolean preferredWidthPixelsValid;

    /** true once checkPacking() has packed the rows for lastPackWidth;
     ** cleared whenever the packing has to be redone */
    private boolean packingIsValid;
    
    /** last width we laid things out at, so we check that before
     ** doing layout */
    private int lastPackWidth;

    /** minimum height for last width we used for laying out items */
    private int lastPackMinHeight;

    /** our last viewable state (if we were just invalidated we can't get
     * our state for backgound-erase, so we do it once we've saved the
     * last state) */
    public ViewableState lastState;

    //////////////////////////////// SPEED HACKS FOLLOW ////////////////////

    // the following two sets of values are used by getPreferredWidthPixels
    // to help speed up performance
    
    /** Size (pixels) and sizeType at last getX() call */
    private int lastCalculatedPreferredWidth;
    /**
     * -1 for the type means nothing is cached; getPreferredWidth() resumes from
     * lastCalculatedPreferredWidthNumViews only when the width is above 0 and the type is pixels.
     */
    private byte lastCalculatedPreferredWidthType;
    /**
     * Number of layout items covered by the cached width; a resumed scan starts at this index.
     */
    private int lastCalculatedPreferredWidthNumViews;

    /** Saved size (pixels) and sizeType at last getX() call */
    private int savedPreferredWidth;
    /**
     * Copy kept by savePreferredWidthCaching() so viewAdded() can invalidate without discarding
     * the partial width scan.
     */
    private byte savedPreferredType;
    /**
     * Layout item count belonging to savedPreferredWidth.
     */
    private int savedPreferredNumViews;

    //========================================================================
    // CONSTRUCTORS
    //========================================================================

    /** create a Paragraph without a tag
     */
    public Paragraph()
    {
	// initParagraph() must run after the superclass is built, since it resets state the superclass
	// constructor might touch through overridden methods.
	super();
	initParagraph();
    }

    /** create a Paragraph for the given tag
     * @param newTag the tag this view displays
     * @see Tag
     */
    public Paragraph(Tag newTag)
    {
	super(newTag);
	// Same initialisation path as the tagless constructor.
	initParagraph();
    }

    /** common constructor code called by all the constructor methods
     */
    private void initParagraph()
    {
	// Every -1 below means "not computed"; the getters test for negative values before trusting a
	// cache.
	this.layoutItems      = new FastVector();
	this.alignmentX       = -1;
	this.alignmentY       = -1;
	this.minimumWidth     = -1;
	this.preferredWidth   = -1;
	this.preferredWidthType = SIZE_UNDEF;
	this.preferredWidthPixels = -1;
	this.lastPackWidth    = -1;
	this.lastPackMinHeight    = -1;
	// Small starting capacities; insertRow() and insertRowItem() grow the arrays by half again
	// when full.
	this.rows             = new Row[4];
	this.rowItems         = new RowItem[8];
	this.wrap             = true;
	this.widthIsFixed     = true;
	this.heightIsFixed    = false;
	this.lastState        = null;

	// cached getters()
	this.lastCalculatedPreferredWidth = -1;
	this.lastCalculatedPreferredWidthType = SIZE_UNDEF;
	this.lastCalculatedPreferredWidthNumViews = -1;
	this.savedPreferredWidth = -1;
	this.savedPreferredType = -1;
	this.savedPreferredNumViews = -1;

	// Debug switches come from non-localised string properties and only count when the value is
	// exactly "true".
	if (Debug.g.on()) {
	    String prop = null;
	    
	    // A missing property leaves the flag false, so defaults are all off.
	    prop = I18N.getNonLocalizedString("debug.exit.on.error");
	    this.debugExitOnError = prop != null && prop.equals("true");
	    
	    prop = I18N.getNonLocalizedString("debug.paragraph.verify.mucho");
	    this.debugVerifyMucho = prop != null && prop.equals("true");
	    
	    prop = I18N.getNonLocalizedString("debug.paragraph.public");
	    this.debugPublic = prop != null && prop.equals("true");
	    
	    prop = I18N.getNonLocalizedString("debug.paragraph.all");
	    this.debugAll = prop != null && prop.equals("true");
	    
	    prop = I18N.getNonLocalizedString("debug.paragraph.dump");
	    this.debugDump = prop != null && prop.equals("true");
	    
	    prop = I18N.getNonLocalizedString("debug.paragraph.paint.bounds");
	    this.debugPaintBounds = prop != null && prop.equals("true");
	}
	// Guarantees no debug output or exit in a non-debug run, whatever the field initialisers said.
	if (!Debug.g.on()) {
	    this.debugPaintBounds = false;
	    this.debugDump = false;
	    this.debugPublic = false;
	    this.debugAll = false;
	    this.debugExitOnError = false;
	}
	
	// fix interdependencies and defaults
	if (this.debugAll)
	    this.debugPublic = true;
    }
	
    /* Print info */
    public String toString()
    {
	// Adds the effective (inherited or defaulted) alignments to the superclass description.
	return super.toString(new StringBuffer("alignX=") .
			      append(getAlignmentX()).append(",alignY=").
			      append(getAlignmentY()).toString());
    }

    /** initialize() -- we need to parse our attributes */
    public void initialize()
    {
	// The superclass must initialise first; the ALIGN attribute is read afterwards.
	super.initialize();

	// Without a tag or attributes the alignment stays -1, i.e. inherited.
	if (tag == null || tag.attributes == null) 
	    return;
	
	// Only LEFT, CENTER and RIGHT are recognised, in any case; any other value or no value gives
	// -1 (inherit).
	String align = (String) tag.attributes.get("ALIGN");
	float hAlign = -1;

	if (align != null) {
	    if (align.equalsIgnoreCase("LEFT"))
		hAlign = (float) 0.0;
	    else if (align.equalsIgnoreCase("CENTER"))
		hAlign = (float) 0.5;
	    else if (align.equalsIgnoreCase("RIGHT"))
		hAlign = (float) 1.0;
	}
	// setAlignmentX() only invalidates when the value really changes.
	setAlignmentX(hAlign);
    }

    /** Change the x alignment for the paragraph 
     */
    void setAlignmentX(float align)
    {
	// Skipping equal values avoids needless invalidation; a change needs only repositioning (work
	// done 1), not repacking.
	if (align != alignmentX) {
	    alignmentX = align;
	    // Work done 1 keeps the row packing and reruns layout(), which uses the alignment.
	    invalidate(1);
	}
    }
    
    /** Return the x alignment for the paragraph */
    float getAlignmentX() {
	// -1 after inheritance means no ancestor set it either; treat as left.
	float x = getAlignmentX(true);
	if (x == -1)
	    x = 0;
	return x;
    }
    
    /** Return the x alignment for the paragraph */
    float getAlignmentX(boolean inheritAlignment) {
 	// -1 is the "unset" marker; only then is the parent asked.
 	float x = alignmentX;
 	// inheritAlignment false returns this paragraph's own value, possibly -1.
 	if (x == -1 && inheritAlignment && parent != null) {
 	    // The parent is assumed to be a TagView; recursion climbs until some ancestor has a value.
 	    x = ((TagView) parent).getAlignmentX(true);
 	}
	return x;
    }
    
    /** Change the y alignment for the paragraph 
     */
    void setAlignmentY(float align)
    {
	// Same rule as setAlignmentX(): only a real change invalidates, and only to work done 1.
	if (align != alignmentY) {
	    alignmentY = align;
	    invalidate(1);
	}
    }

    /** Return the y alignment for the paragraph */
    float getAlignmentY() {
	// -1 after inheritance means top alignment.
	float y = getAlignmentY(true);
	if (y == -1)
	    y = 0;
	return y;
    }
    
    /** Return the y alignment for the paragraph */
    float getAlignmentY(boolean inheritAlignment) {
	// -1 means unset; the parent's value is used when inheriting.
	float y = alignmentY;
	if (y == -1 && inheritAlignment && parent != null) {
	    y = ((TagView) parent).getAlignmentY(true);
	}
	return y;
    }
    
    //========================================================================
    // DEBUG/VERIFY/PRINT
    //========================================================================

    /** //PUBLIC
     * Verify the structure of the row items represented by this tag.
     * This routine verifies itself only
     * (see verifySelf() for more information).
     * @exception InvalidTreeException thrown if tree is found to be invalid.
     * @see #verifySelf
     * @see Tree#verify
     * @see #debugVerify
     * @see #print
     * //END-PUBLIC
     */
    public void verifySelf()
	throws InvalidTreeException
    {
	// Runs every check, including the superclass verify.
	verifySelf(true, true, true, true, true);
    }
    
    /** //PUBLIC
     * Verify the structure of the layout items, rows and row items of
     * this paragraph; the flags select which checks are made.
     * @exception InvalidTreeException thrown if tree is found to be invalid.
     * @see #verifySelf
     * @see Tree#verify
     * @see #debugVerify
     * @see #print
     * //END-PUBLIC
     */
    private void verifySelf(boolean callSuperVerify,
			    boolean checkForEmptyRows,
			    boolean checkValidation,
			    boolean checkItemRanges,
			    boolean checkLayoutItems)
	throws InvalidTreeException
    {
	// The superclass verify would fail on validation state during partial updates, so it is
	// skipped unless validation is checked too.
	if (callSuperVerify && checkValidation)
	    super.verifySelf();
	// All failures funnel into the catch below, which decides between printing, exiting and
	// rethrowing.
	try {
	    Row       prevRow = null;
	    int       prevRowLastItem = 0;
	    RowItem   prevRowItem = null;
	    Row       row = null;
	    RowItem   rowItem;
	    int       i = 0,j = 0;
	    // Inclusive right and bottom edges; row bounds are checked against them.
	    int       thisRight = this.x + this.width - 1;
	    int       thisBottom = this.y + this.height - 1;
	    TagView   view = null;
	    TagView   prevView = null;
	    TagView   treeNode = null;

	    /* verify this.layoutItems */
	    if (checkLayoutItems) {
		// Walks layoutItems and the subtree in parallel: each listed item must be the next layout
		// item in tree order.
		for (i = 0; i < this.layoutItems.size(); i++) {
		    // go through every child for every item
		    view = (TagView) this.layoutItems.elementData[i];
		    // The first item is searched from our first child; later ones from after the previous
		    // item, skipping the inside of a nested layout manager whose descendants belong to it.
		    if (prevView == null)
			treeNode = (TagView) getFirstChild();
		    else if (prevView.isLayoutManager())
			treeNode = (TagView) prevView.getRightLeaf().
			    getNextInTree();
		    else
			treeNode = (TagView) treeNode.getNextInTree();

		    // now advance node till we either hit the current
		    // view, or run out of valid items but haven't
		    // hit the current view.
		    while (treeNode != null && !treeNode.isLayoutItem() &&
			   hasDescendant(treeNode)) {
			// Skips non-layout-item views while still inside this paragraph.
			treeNode = (TagView) treeNode.getNextInTree();
		    }
		    // Either we left our subtree (bogus listed item) or found an unlisted layout item of
		    // ours.
		    if (treeNode != view) {
			// ran out of our own descendants before finding it
			if (treeNode == null || !hasDescendant(treeNode)) {
			    // The listed item is not among our descendants in tree order.
			    throw new InvalidTreeException
				(I18N.getMsg("sun.jws.html.Paragraph.Bad__layout__item__in__P.2") + view);
			}
			// A layout item of ours was passed over, so the list is missing it.
			if (treeNode.getLayoutManager() == this)
			    // our own layout item is missing from the list
			    throw new InvalidTreeException
				(I18N.getMsg("sun.jws.html.Paragraph.Missing__layout__item__.3") + treeNode);
		    }
		    // Remembered so the next search starts after this item or its subtree.
		    prevView = view;
		}
	    }

	    /* verify the rows */
	    if (this.numRows == 1 &&
		this.rows[0].firstItem > this.rows[0].lastItem &&
		this.numRowItems == 0) {
		// empty, bogus single row
	    }
	    else {
		/* verify the individual rows */
		for (i = 0; i < this.numRows; i++) {
		    // With checkForEmptyRows false, empty rows (firstItem > lastItem) are tolerated; other
		    // rows must index existing items in order.
		    row = this.rows[i];
		    // An empty row is allowed only when empty rows are not checked.
		    if ((checkForEmptyRows || row.firstItem <= row.lastItem) &&
			(row.firstItem < 0 || row.firstItem >= this.numRowItems ||
			 row.lastItem < 0  || row.lastItem >= this.numRowItems ||
			 row.lastItem < row.firstItem)) {
			// Row indices out of range or reversed.
			throw new InvalidTreeException
			    (I18N.getMsg("sun.jws.html.Paragraph.Bad__row__in__Paragraph.4") + i +
			     I18N.getMsg("sun.jws.html.Paragraph.xx_paren_xx"));
		    }
		}
		
		/* verify that the rows are properly strung together */
		prevRow = null;
		// -1 so the first non-empty row must start at item 0.
		prevRowLastItem = -1;
		// Rows must be contiguous: each one starts right after the previous one's last item.
		for (i = 0; i < this.numRows; i++) {
		    row = this.rows[i];
		    // Empty rows are skipped when tolerated, so contiguity is checked across them.
		    if (checkForEmptyRows || row.firstItem <= row.lastItem) {
			// A gap or overlap between consecutive rows.
			if (row.firstItem - prevRowLastItem != 1) {
			    throw new InvalidTreeException
				(I18N.getMsg("sun.jws.html.Paragraph.Bad__row__in__Paragraph.5") + i +
				 I18N.getMsg("sun.jws.html.Paragraph.xx_paren_xx"));
			}
			// prevRow and prevRowLastItem advance only over checked rows.
			prevRow = row;
			// Next row must start at this value plus one.
			prevRowLastItem = prevRow.lastItem;
		    }
		}
		// The last row must end at the last row item, otherwise trailing items belong to no row.
		if (row != null && row.lastItem != this.numRowItems - 1) {
		    // Row items exist past the end of the last row.
		    throw new InvalidTreeException
			(I18N.getMsg("sun.jws.html.Paragraph.Orphan__row__item__in__P.6"));
		}
	    }

	    /* verify the the individual row items */
	    for (i = 0; i < this.numRowItems; i++) {
		// Each row item must reference a view and stay inside that view's length.
		rowItem = this.rowItems[i];
		// endOffset may equal getLength()-1 at most; an empty item has endOffset < startOffset.
		if (checkItemRanges &&
		    (rowItem.item == null ||
		     rowItem.startOffset < 0 ||
		     rowItem.endOffset > rowItem.item.getLength() - 1)) {
		    // Item missing or its offsets run outside the view.
		    throw new InvalidTreeException
			(I18N.fmtMsg("sun.jws.html.Paragraph.Bad__rowItem__in__Para.fmt", new Integer(i)));
		}
		// No row item may be less done than the paragraph itself.
		if (checkValidation &&
		    rowItem.workDone < this.workDone) {
		    // The item is behind the paragraph's work done.
		    throw new InvalidTreeException
			(I18N.fmtMsg("sun.jws.html.Paragraph.Bad__rowItem__validat.fmt", new Integer(i)));
		}
		// Once sized, a non-segmentable item's recorded real size must match its view's actual
		// size.
		if (this.workDone >= 1 && 
		    rowItem.workDone >= 1 && 
		    !rowItem.itemIsSegmentable && 
		    (rowItem.realWidth != rowItem.item.width ||
		     rowItem.realHeight != rowItem.item.height)) {
		    // The view's size changed without the row item being updated.
		    throw new InvalidTreeException
			(I18N.fmtMsg("sun.jws.html.Paragraph.Bad__rowItem__size__in.fmt", new Integer(i)));
		}
	    }

	    // Positions are only meaningful after layout (work done 2 or more).
	    if (this.workDone >= 2) {
		/* verify proper layout of rows and row items */
		for (i = 0; i < this.numRows; i++) {
		    // prevRow is reset per row, so the overlap test below never fires; only bounds are
		    // effectively checked for rows.
		    row = this.rows[i];
		    // Reset for each row.
		    prevRow = null;
		    // Reset for each row.
		    prevRowItem = null;
		
		    // make sure width/height are non-negative, and placed in
		    // reasonable bounds
		    if (row.width < 0 || 
			row.x < this.x ||
			row.x + row.width - 1 > thisRight ||
			row.height < 0 ||
			row.y < 0 ||
			row.y + row.height - 1 > thisBottom) {
			// Row lies outside the paragraph or has negative size.
			throw new InvalidTreeException
			    (I18N.fmtMsg("sun.jws.html.Paragraph.Bad__row__layout__metr.fmt", new Integer(i)));
		    }

		    // make sure no overlapping rows
		    if (prevRow != null) {
			// Rows must not overlap vertically.
			if (row.y <= prevRow.y + prevRow.height - 1) {
			    // Two consecutive rows overlap.
			    throw new InvalidTreeException
				(I18N.fmtMsg("sun.jws.html.Paragraph.Overlapping__rows__in.fmt", new Integer(i - 1), new Integer(i)));
			}
		    }
		
		    // make sure no overlapping items
		    prevRowItem = null;
		    // Items in a row must fit in the row and not overlap horizontally.
		    for (j = row.firstItem; j <= row.lastItem; j++) {
			// Current item of this row.
			rowItem = this.rowItems[j];
			// make sure width/height are non-negative, and placed in
			// reasonable bounds
			if (rowItem.width < 0 || 
			    rowItem.x < row.x ||
			    rowItem.x + rowItem.width - 1> row.x + row.width - 1 ||
			    rowItem.height < 0 ||
			    rowItem.y < row.y ||
			    rowItem.y + rowItem.height - 1 > row.y + row.height - 1) {
			// The item lies outside its row or has a negative size.
			throw new InvalidTreeException
			    (I18N.fmtMsg("sun.jws.html.Paragraph.Bad__rowITEM__layout__.fmt", new Integer(j)));
			}

			// Items must advance strictly left to right.
			if (prevRowItem != null) {
			    // Inclusive right edge of the previous item.
			    if (rowItem.x <= prevRowItem.x + prevRowItem.width - 1) {
				// Two consecutive items overlap.
				throw new InvalidTreeException
				    (I18N.fmtMsg("sun.jws.html.Paragraph.Overlapping__rowITEM.fmt", new Integer(j - 1),new Integer(j)));
			    }
			}
			// Kept for the overlap test of the next item.
			prevRowItem = rowItem;
		    }
		    // Kept for the row overlap test.
		    prevRow = row;
		}
	    }
	}
	catch (InvalidTreeException exception) {
	    // Exit is only possible in debug mode and only when explicitly requested.
	    if (this.debugExitOnError && Debug.g.on()) {
		// Never returns: prints everything and calls System.exit(1).
		debugDumpAndExit(Debug.g, exception);
	    }
	    // Otherwise the failure is swallowed silently and verifySelf() returns normally.
	    if (this.debugThrowVerifyException) {
		// The paragraph state is printed before the exception goes to the caller.
		print(Debug.g);
		// Rethrows the original exception.
		throw exception;
	    }
	}
    }

    /** Verifies (if Debug mode is on and "debugVerifyMucho" is true)
     * this paragraph, including itself and all children, and prints an
     * error message if invalid.  Does nothing if debugging mode is off,
     * or "debugVerifyMucho" is false.
     * @see #verifySelf
     */
    protected void debugVerify()
    {
	// Full verification is costly, so it runs only with the verbose-verify switch.
	if (this.debugVerifyMucho && Debug.g.on()) {
	    // Checks everything.
	    debugVerify(true, true, true, true, true);
	}
    }

    /** DEBUG function
     * Verifies (if Debug mode is on and "debugVerifyMucho" is true)
     * this paragraph, and prints an error message if invalid.
     * See verifySelf() for info about the various "checkXXX" parameters.
     * @see #verifySelf
     */
    protected void debugVerify(boolean callSuperVerify,
			       boolean checkForEmptyRows,
			       boolean checkValidation,
			       boolean checkItemRanges,
			       boolean checkLayoutItems)
    {
	// Without the verbose switch this is a no-op, even in debug mode.
	if (this.debugVerifyMucho && Debug.g.on()) {
	    // Failures are printed and optionally exit, never thrown to the caller.
	    try {
		// With all main checks requested the full tree verify() is used; otherwise only this
		// paragraph with the given subset.
		if (callSuperVerify && checkForEmptyRows &&
		    checkValidation && checkItemRanges)
		    verify();
		else
		    verifySelf(callSuperVerify, checkForEmptyRows,
			       checkValidation, checkItemRanges,
			       checkLayoutItems);
	    }
	    catch (InvalidTreeException e) {
		// Only reaches here when verifySelf() rethrew, i.e. debugThrowVerifyException is set.
		if (this.debugExitOnError && Debug.g.on()) {
		    // Blank separator.
		    Debug.g.println();
		    // Identifies the paragraph that triggered the check.
		    Debug.g.println("***** debugVerify() INVOKED BY: " + this);
		    // Never returns.
		    debugDumpAndExit(Debug.g, e);
		}
	    }
	}
    }

    /**
     * Prints a boxed error report; the optional detail strings are skipped when null.
     */
    private void debugSeriousError(Object object,
				   String err1,
				   String err2,
				   String err3,
				   String err4)
    {
	// Silent outside debug mode.
	if (!Debug.g.on())
	    return;

	// Blank separator.
	Debug.g.println();
	// Box border.
	Debug.g.println("**********");
	// Heading.
	Debug.g.println("SERIOUS PROBLEM!");
	// err1 is always printed, even if null.
	Debug.g.println(err1);
	// The offending object.
	Debug.g.println("    Object = " + object);
	// Optional detail.
	if (err2 != null)
	    Debug.g.println("    " + err2);
	// Optional detail.
	if (err3 != null)
	    Debug.g.println("    " + err3);
	// Optional detail.
	if (err4 != null)
	    Debug.g.println("    " + err4);
	// Box border.
	Debug.g.println("**********");
	// Blank separator.
	Debug.g.println();

	// Stops the program only when exit-on-error is set.
	if (this.debugExitOnError) {
	    // Never returns.
	    debugDumpAndExit(Debug.g);
	}
    }
	
    /**
     * Dumps and exits with a generic exception.
     */
    private void debugDumpAndExit(DebugImpl debug)
    {
	// Null makes the next method create a generic exception.
	debugDumpAndExit(debug, null);
    }
    
    
    /**
     * Prints the exception, this paragraph and both trees, then ends the process with status 1.
     */
    private void debugDumpAndExit(DebugImpl debug, Exception e) {
	// Does nothing outside debug mode, so callers continue.
	if (!Debug.g.on())
	    return;
	
	// Ensures a stack trace is always printed.
	if (e == null)
	    e = new InvalidTreeException("Paragraph error");

	// Blank separator.
	debug.println();
	// Heading.
	Debug.g.println("***** BOGUS PARAGRAPH!!! *****");
	// Blank separator.
	debug.println();
	// Stack trace of the exception.
	e.printStackTrace();
	// Blank separator.
	debug.println();
	// Paragraph state.
	print(debug);
	// Blank separator.
	debug.println();
	// Requires a tag; a tagless paragraph would fail here.
	tag.getRoot().display();
	// Blank separator.
	debug.println();
	// View tree.
	getRoot().display();
	// Blank separator.
	debug.println();
	// Terminates the whole program.
	System.exit(1);
    }

    /** Print layout information for the paragraph we are in.
     */
    protected void print(DebugImpl debug)
    {
	// No layout position appended.
	print(debug, null);
    }

    /** Print layout information for the paragraph we are in.
     * @param pos appended to output if non-null
     */
    protected void print(DebugImpl debug, ParagraphLayoutState pos)
    {
	// Prints nothing when the target stream is off.
	if (!debug.on())
	    return;
	
	// Blank separator.
	debug.println();
	// Top border.
	debug.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv Paragraph vvvvvvvvvv");
	// Summary of this view.
	debug.println("> " + this);
	// Insets.
	debug.println("> insets: top=" + this.topInset + ",left=" + this.leftInset +
		      ",bottom=" + this.bottomInset + ",right=" + this.rightInset);
	// Packing cache state.
	debug.println("> packingValid=" + packingIsValid +
		      ", lastPackWidth=" + this.lastPackWidth +
		      ", lastPackMinH=" + this.lastPackMinHeight);
	// Width caches.
	debug.println("> minW=" + this.minimumWidth +
		      ", prefW=" + this.preferredWidth +
		      ", prefWType=" + sizeTypeToString(this.preferredWidthType));
	// Count of layout items.
	debug.println("> # layout items:" + this.layoutItems.size());
	// Count of row items.
	debug.println("> # row items:" + this.numRowItems);
	// Count of rows.
	debug.println("> # rows:" + this.numRows);
	// Position shown only when given.
	if (pos != null)
	    debug.println("> layout pos: " + pos);
	// Heading.
	debug.println("> Layout items: ");
	// Lists layout items in tree order.
	for (int i = 0; i < this.layoutItems.size(); i++)
	    debug.println(">     " + this.layoutItems.elementData[i]);
	// Each row with its items.
	for (int i = 0; i < this.numRows; i++) {
	    // Current row.
	    Row row = this.rows[i];
	    // Row line.
	    debug.println("> row " + i + ": " + row);
	    // Out-of-range indices are skipped so a broken paragraph can still be printed.
	    for (int j = row.firstItem; j <= row.lastItem; j++) {
		// Guards against bad row indices.
		if (j >= 0 && j < this.numRowItems) {
		    // Current item.
		    RowItem rowItem = this.rowItems[j];
		    // Item line.
		    debug.println(">     " + rowItem);
		}
	    }
	}
	// Bottom border.
	debug.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^ Paragraph ^^^^^^^^^^");
	// Blank separator.
	debug.println();
    }
    
    /** Display an entry for this component and possibly its children
     * @param indent the number of spaces to indent
     * @param showSubtags whether or not to display children
     */
    public void display(int indent, boolean showSubtags)
    {
	// With paragraph dumping on, this replaces the superclass display with a full layout print.
	if (this.debugDump) {
	    // The header line only prints in debug mode.
	    if (Debug.g.on()) {
		// Four spaces per indent level.
		for (int i = 0; i < indent; i++)
		    System.out.print("    ");
		// Header line.
		System.out.println(toString());
	    }
	    // A fresh Debug instance so indentation does not disturb Debug.g.
	    Debug debug = new Debug();
	    // Indent one level less than the header.
	    debug.indent(indent - 1);
	    // Layout dump.
	    print(debug);
	    // Children follow one level deeper.
	    if (showSubtags) {
		// Walks direct children via sibling links.
		for (Tree node = child; node != null; node = node.sibling) {
		    // Child display.
		    node.display(indent + 1, showSubtags);
		}
	    }
	} else
	    super.display(indent, showSubtags);
    }
    
    //========================================================================
    // INTERFACE FUNCTIONS
    //========================================================================

    /** //PUBLIC
     * Get the insets of top, left, bottom, and right padding
     * @see #setInsets
     * @returns the Insets object containing top, left, bottom, and
     * right padding insets of the view.
     * //END-PUBLIC
     */
    public Insets getInsets()
    {
	// A new Insets each call, so callers may change it freely.
	return new Insets(this.topInset, this.leftInset,
			  this.bottomInset, this.rightInset);
    }

    /** //PUBLIC
     * Set the insets of top, left, bottom, and right padding inside
     * the view.
     * @param newInsets the new Insets to set
     * @see #getInsets
     * //END-PUBLIC
     */
    public void setInsets(Insets newInsets)
    {
	// Starts from the current level and only lowers it.
	int newWorkDone = this.workDone;

	// clip values to non-negative
	if (newInsets.top < 0)
	    newInsets.top = 0;
	// Left clamp.
	if (newInsets.left < 0)
	    newInsets.left = 0;
	// Bottom clamp.
	if (newInsets.bottom < 0)
	    newInsets.bottom = 0;
	// Right clamp.
	if (newInsets.right < 0)
	    newInsets.right = 0;

	// Any inset change shifts rows, so at least repositioning (work done 1) is needed.
	if (newInsets.left != this.leftInset ||
	    newInsets.right != this.rightInset ||
	    newInsets.top != this.topInset ||
	    newInsets.bottom != this.bottomInset) {
	    // position rows in paragraph again
	    newWorkDone = Math.min(newWorkDone, 1);
	}

	// A change in total horizontal inset changes every width, so width caches go and the rows must
	// be repacked.
	if (newInsets.left + newInsets.right != this.leftInset + this.rightInset) {
	    // invalidate preferred width and min widths
	    if (this.preferredWidthType == SIZE_PIXELS)
		this.preferredWidth = -1;
	    // Pixel width includes the insets.
	    this.preferredWidthPixels = -1;
	    // Pixel cache invalid.
	    this.preferredWidthPixelsValid = false;
	    // Minimum width includes the insets.
	    this.minimumWidth = -1;
	    // Repack.
	    newWorkDone = 0;
	}
	
	// A change in total vertical inset changes the minimum height, so repack as well.
	if (newInsets.top + newInsets.bottom != this.topInset + this.bottomInset) {
	    // need to re-pack
	    newWorkDone = 0;
	}
	
	// Stored only after the comparisons, which need the old values.
	this.topInset    = newInsets.top;
	// Left inset.
	this.leftInset   = newInsets.left;
	// Bottom inset.
	this.bottomInset = newInsets.bottom;
	// Right inset.
	this.rightInset  = newInsets.right;
	
	// invalidateData false: caches were already cleared above as needed, so they are kept
	// otherwise.
	invalidateParagraph(newWorkDone, false);
    }
    
    /** Return true; all paragraphs are layout items. */
    public boolean isLayoutItem()
    {
	// any "flavor" of paragraph is a valid item in another paragraph
	return true;
    }
	
    /** Return true; all paragraphs are layout managers. */
    public boolean isLayoutManager()
    {
	// any "flavor" of paragraph is a valid layout manager
	return true;
    }

    //========================================================================
    // INTERFACE: LAYOUT NOTIFICATION METHODS
    //========================================================================

    /** //PUBLIC
     * Mark this view as modified, meaning various cached information
     * is no longer valid and can not be used again until it is
     * regenerated.
     * @see TagView#getLayoutSegment
     * //END-PUBLIC
     */
    public void invalidate(int newWorkDone)
    {
	// lock both the tag and our paragraph
	Object tagSynchObj;
	// A tagless paragraph locks only itself.
	if (this.tag != null)
	    tagSynchObj = tag.getSynchObj();
	else
	    tagSynchObj = getSynchObj();
		
	// Locks are always taken tag first, then paragraph; keep this order everywhere to avoid
	// deadlock.
	synchronized (tagSynchObj) {
	    // Paragraph lock.
	    synchronized (getSynchObj()) {
		// we build our own RowItems; invalidating them must not
		// notify us back
		boolean oldIgnore = this.ignoreChildNotifications;
		// Row items and child views calling viewInvalidated() back would invalidate this paragraph
		// recursively.
		this.ignoreChildNotifications = true;

		// Superclass invalidation first.
		super.invalidate(newWorkDone);

		// invalidate our row items
		for (int i = 0; i < this.numRowItems; i++) {
		    // Current item.
		    RowItem rowItem = this.rowItems[i];
		    // Never raises an item's work done.
		    if (rowItem.workDone > newWorkDone) {
			// Lower it.
			rowItem.invalidate(newWorkDone);
		    }
		}

		// set this.packingIsValid false to force things to be
		// repacked and so on
		invalidateParagraph(newWorkDone, true);
		// Restores the previous flag instead of clearing it, since callers may also be suppressing
		// notifications.
		this.ignoreChildNotifications = oldIgnore;
	    }
	}
    }
    
    /** //PUBLIC
     * Mark areas of the view as modified, meaning various cached information
     * is no longer valid and can not be used again until it is
     * regenerated.
     * @see TagView#getLayoutSegment
     * //END-PUBLIC
     */
    public void invalidate(int newWorkDone, Rectangle rect)
    {
	// lock both the tag and our paragraph
	Object tagSynchObj;
	// Same lock choice as invalidate(int).
	if (this.tag != null)
	    tagSynchObj = tag.getSynchObj();
	else
	    tagSynchObj = getSynchObj();
		
	// Same order: tag lock, then paragraph lock.
	synchronized (tagSynchObj) {
	    // Paragraph lock.
	    synchronized (getSynchObj()) {
		// Trace indent.
		if (this.debugPublic)
		    Debug.g.indent();
		// Entry trace.
		if (this.debugPublic) {
		    // Entry line.
		    Debug.g.println("Paragraph.invalidate(" +
				    workDoneToString(newWorkDone) +
				    "," + Debug.g.rectangleToString(rect) +
				    ") --ENTER: " + this);
		    // Optional dump.
		    if (this.debugDump)
			print(Debug.g);
		}

		// Notifications stay on here, so children invalidated inside the rectangle report back.
		boolean oldIgnore = this.ignoreChildNotifications;
		// Explicitly enabled.
		this.ignoreChildNotifications = false;
		
		// Superclass first.
		super.invalidate(newWorkDone, rect);
		
		//----- our row items
		boolean needInvalidateSelf = false;
		// Only rows and items intersecting rect are touched; bounds are inclusive.
		for (int i = 0; i < this.numRows; i++) {
		    // Current row.
		    Row row = this.rows[i];
		    // if no overlap, quickly skip this row
		    if (rect.x <= row.x + row.width - 1 &&
			rect.y <= row.y + row.height - 1 &&
			rect.y + rect.height - 1 >= row.y &&
			rect.x + rect.width - 1 >= row.x) {
			// Items of this row.
			for (int j = row.firstItem; j <= row.lastItem; j++) {
			    // Current item.
			    RowItem rowItem = this.rowItems[j];
			    // skip items without overlap, and don't
			    // raise an item's workDone
			    if (rect.x <= rowItem.x + rowItem.width - 1 &&
				rect.y <= rowItem.y + rowItem.height - 1 &&
				rect.y + rect.height - 1 >= rowItem.y &&
				rect.x + rect.width - 1 >= rowItem.x &&
				newWorkDone < rowItem.workDone) {
				// Item lowered.
				rowItem.invalidate(newWorkDone);
				// The paragraph must follow.
				needInvalidateSelf = true;
				// A segmentable view is shared by several items, so only its counter is lowered
				// rather than invalidating its whole area.
				if (rowItem.itemIsSegmentable) {
				    // Direct write; no notifications.
				    rowItem.item.workDone = newWorkDone;
				}
				else {
				    // A non-segmentable item owns its view, which can invalidate the area itself.
				    rowItem.item.invalidate(newWorkDone, rect);
				}
			    }
			}
		    }
		}
	    
		// Only when some item was actually hit.
		if (needInvalidateSelf) {
		    // Below positioned means content may change size, so the whole paragraph repacks.
		    if (newWorkDone < 2)
			newWorkDone = 0;
	    
		    // Data caches cleared when at 0.
		    invalidateParagraph(newWorkDone, true);
		}

		// Exit trace.
		if (this.debugPublic) {
		    // Exit line.
		    Debug.g.println("Paragraph.invalidate(" +
				    workDoneToString(newWorkDone) + "," +
				    rect + ") --EXIT: " + this);
		    // Dump.
		    if (this.debugPublic)
			print(Debug.g);
		}
		// Trace unindent.
		if (this.debugPublic)
		    Debug.g.unindent();
		// Restore the caller's setting.
		this.ignoreChildNotifications = oldIgnore;
	    }
	}
    }
    
    /**
     * Clears caches when requested and the level is 0, then lowers work done and tells the parent.
     */
    private void invalidateParagraph(int newWorkDone, boolean invalidateData)
    {
	// discard the cached packing and width data
	if (invalidateData && newWorkDone < 1) {
	    // Packing, width and minimum caches are cleared together since each depends on packing.
	    this.packingIsValid   = false;
	    // Preferred width.
	    this.preferredWidth   = -1;
	    // Type.
	    this.preferredWidthType = SIZE_UNDEF;
	    // Pixels.
	    this.preferredWidthPixels = -1;
	    // Pixel flag.
	    this.preferredWidthPixelsValid = false;
	    // Minimum width.
	    this.minimumWidth     = -1;
	    // Partial-scan cache.
	    clearPreferredWidthCaching();
	}
	// Never raises work done, and the parent is only told about an actual drop.
	if (newWorkDone >= this.workDone)
	    return;
	
	// mark as invalid
	boolean oldInvalidatingSelf = this.invalidatingSelf;
	// Marks the call as coming from here for invalidateSelf() overrides; the previous value is
	// restored for nesting.
	this.invalidatingSelf = true;
	// Lower work done.
	invalidateSelf(newWorkDone);
	// Restore.
	this.invalidatingSelf = oldInvalidatingSelf;
	
	// update enclosing view, if there is one
	if (this.parent != null) {
	    ((TagView)this.parent).viewInvalidated(this, newWorkDone);
	}
    }
    
    /** invalidate ourself -- our minimum width, etc. is no longer
     * valid either presently or as of the last layout, because our
     * contents have changed in some fundamental way. */
    public void invalidateSelf(int newWorkDone)
    {
	// Never raises work done.
	if (newWorkDone >= this.workDone)
	    return;
	
	// Saves the painted state (work done 4) so the old area can still be erased after
	// invalidation.
	if (this.workDone >= 4) {
	    // Snapshot.
	    this.lastState = this.getViewableState();
	}
	
	// clear the preferred width caching
	if (newWorkDone < 1)
	    clearPreferredWidthCaching();
	
	// Superclass lowers work done.
	super.invalidateSelf(newWorkDone);
    }

    /** Called by tree manipulation methods whenever a new view is added.
     * Inserts the view in this.layoutItems in tree order and
     * invalidates the paragraph.
     * @param newView the view just added elsewhere in the tree
     * @see Tree#Tree. */
    public void viewAdded(TagView newView)
    {
	// Locals for the insertion search.
	boolean done;
	int insertIndex;
	TagView tmpView;
	TagView curView;
	int curIndex;
	int maxIndex;
	int lastIndex;
	TagView nextKnownView;
	
	// Item ranges and layout items are not checked: they may be in flux while a view is being
	// added.
	debugVerify(true, true, true, false, false);
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("viewAdded(" + newView +
			    ") --ENTER: " + this);
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}

	// Only layout items are kept in layoutItems.
	if (!newView.isLayoutItem())
	    return;

	// Views managed by a nested paragraph are ignored here.
	if (newView.getLayoutManager() != this) {
	    // Warns in debug mode only.
	    if (Debug.g.on()) {
		// Blank separator.
		Debug.g.println();
		// Warning.
		Debug.g.println("WARNING! Paragraph.viewAdded() --  Not layout manager for new view!: " + newView);
		// Blank separator.
		Debug.g.println();
	    }
	    // Ignored.
	    return;
	}

	// while viewRemoved() collects the views of a removed subtree,
	// they are reported here and must be removed instead

	if (this.viewAddedIsActuallyViewRemoved) {
	    // Forwarding during a subtree removal; see viewRemoved().
	    viewRemoved(newView);
	}
	else {
	    // invalidate without losing the cached preferred width, then
	    // find where to add the new view

	    savePreferredWidthCaching();
	    // Repack needed.
	    invalidateParagraph(0, true);
	    // Restore the partial scan.
	    restorePreferredWidthCaching();
	    // Removes a possible earlier entry so the view is never listed twice.
	    this.layoutItems.removeElement(newView);
	
	    // Count after removing duplicates.
	    int numLayoutItems = this.layoutItems.size();

	    // if new, search for insertion point
	    if (numLayoutItems != 0) {
		// Search state.
		done = false;
		// Insert position.
		insertIndex = 0;
		// Temporary.
		tmpView = null;
		// Walker.
		curView = null;
		// The search starts at the last item, since new views are most often appended.
		curIndex = numLayoutItems - 1;
		// Highest index.
		maxIndex = numLayoutItems - 1;
		// The loop wraps to 0 and ends after visiting lastIndex, so every item is tried once.
		// Example: 5 items, order 4,0,1,2,3.
		lastIndex = Math.max(0, numLayoutItems - 2);
		// Next listed item.
		nextKnownView = null;
		// Until found or all tried.
		while (!done) {
		    // walk the tree from this layout item until either
		    // the new view or the next known layout item shows up
		    curView = (TagView)this.layoutItems.elementData[curIndex];
		    // For a subtree, searching begins after its right leaf, i.e. past its contents.
		    tmpView = (TagView)curView.getRightLeaf();
		    // Leaves start at their tree successor.
		    if (tmpView != curView)
			curView = (TagView)curView.getNextInTree();
		
		    // The next listed item bounds the search.
		    nextKnownView = null;
		    // None after the last item.
		    if (curIndex + 1 <= maxIndex) {
			// Next item.
			nextKnownView = ((TagView)this.
					 layoutItems.elementData[curIndex+1]);
		    }
		
		    // Walks forward while inside this paragraph and before the next listed item, unless
		    // that item contains the new view.
		    while (curView != null &&
			   curView != newView &&
			   hasDescendant(curView) &&
			   (nextKnownView == null ||
			    (nextKnownView != curView &&
			     !nextKnownView.hasDescendant(newView)))) {
			// Next node in tree order.
			curView = (TagView) curView.getNextInTree();
		    }
		
		    // if hit on newView, insert after this layout item
		    if (curView == newView) {
			// Insert after it.
			insertIndex = curIndex + 1;
			// Done.
			done = true;
		    }
		
		    // derive curIndex for next iteration
		    if (!done) {
			// Stop once the wrap-around reached lastIndex without success; insertIndex stays 0.
			done = (curIndex == lastIndex);
			// Wrap to the start after the last index.
			if (!done && ++curIndex > maxIndex) {
			    // Wrap.
			    curIndex = 0;
			}
		    }
		}

		// An index past the end means appending.
		if (insertIndex <= maxIndex) {
		    // Inserting in the middle invalidates the scanned prefix of the partial width cache.
		    clearPreferredWidthCaching();
		    // Insert.
		    this.layoutItems.insertElementAt(newView, insertIndex);
		}
		else
		    this.layoutItems.addElement(newView);
	    }
	    else {
		// easy, it's the first view we've seen
		clearPreferredWidthCaching();
		// Only item.
		this.layoutItems.addElement(newView);
	    }
	}
	
	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("viewAdded() --EXIT: " + this);
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}
	// Full check after the update.
	debugVerify();
    }

    /** Called by tree manipulation methods after a text or tag view in
     * the tree is removed.  Removes the view and its descendants from
     * this.layoutItems, removes any row items that use them, and
     * invalidates the paragraph.
     * @param deadView the view just deleted elsewhere in the tree
     * @see Tree#remove
     */
    public void viewRemoved(TagView deadView)
    {
	// The superclass verify is skipped since the tree has already changed.
	debugVerify(false, true, true, true, true);
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("viewRemoved(" + deadView +
			    ") --ENTER: " + this);
	    // Dump.
	    if (this.debugDump) {
		// Print.
		print(Debug.g);
	    }
	    // The removed subtree.
	    deadView.display();
	}
	
	// Any removal invalidates the partial width scan.
	clearPreferredWidthCaching();
	
	// not a layout item itself: collectViews() reports its views
	// through viewAdded(), which forwards them back here
	if (!deadView.isLayoutItem()) {
	    // Saved to be restored after collection.
	    boolean oldIgnore = ignoreChildNotifications;
	    // Saved for nested removals.
	    boolean oldViewAdded = viewAddedIsActuallyViewRemoved;
	    // Notifications must pass so the collected views reach viewAdded().
	    ignoreChildNotifications = false;
	    // Makes viewAdded() forward each view back to viewRemoved().
	    viewAddedIsActuallyViewRemoved = true;
	    // Reports each layout item in the subtree.
	    deadView.collectViews();
	    // Restore.
	    viewAddedIsActuallyViewRemoved = oldViewAdded;
	    // Restore.
	    ignoreChildNotifications = oldIgnore;
	}
	else {
	    // Removes the item itself.
	    this.layoutItems.removeElement(deadView);
	
	    // And its row items.
	    killRowItemsForView(deadView);
	    
	    // while we're at it, see if there are any remaining children
	    // of deadView which we need to get rid of
	    TagView viewToKill = (TagView) deadView.getNextInTree();
	    // Stops at the first node outside the dead subtree.
	    for (; viewToKill != null &&
		 viewToKill.isDescendantOf(deadView);
		 viewToKill = (TagView) viewToKill.getNextInTree()) {
		// Only layout items are listed.
		if (viewToKill.isLayoutItem() ) {
		    // Remove.
		    this.layoutItems.removeElement(viewToKill);
		    // Remove its row items.
		    killRowItemsForView(viewToKill);
		}
	    }
	    // Repack needed.
	    invalidateParagraph(0, true);
	}
	
	// Post-check.
	debugVerify(false, true, true, true, true);
	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("viewRemoved() --EXIT: " + this);
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}
    }

    /** go through all row items and remove any that were produced
     * from the specified view */
    private void killRowItemsForView(TagView deadView)
    {
	// Items of one view are contiguous, so the scan stops after the first run.
	boolean deletedOne = false;
	// Starts before the first item.
	ParagraphLayoutState pos = new ParagraphLayoutState();
	// Nothing to do with no row items.
	boolean done = !moreRowItems(pos);
	// After a delete, pos already points at the following item.
	boolean advanceRowItem = true;
	// Scan.
	while (!done) {
	    // Step.
	    if (advanceRowItem)
		nextRowItem(pos, false);
	    // Reset.
	    advanceRowItem = true;
	    // Matches by identity.
	    if (pos.rowItem.item == deadView) {
		// Deletes and may remove an emptied row.
		deleteRowItem(pos, true, true);
		// Run started.
		deletedOne = true;
		// Do not skip the item that moved into this slot.
		advanceRowItem = false;
	    }
	    else if (deletedOne) {
		// then we deleted them all (assuming they are in
		// order)
		return;
	    }
	    // Ends when pos ran off the end.
	    if (pos.rowItem == null || (advanceRowItem && !moreRowItems(pos))) {
		// Done.
		done = true;
	    }
	}
    }

    /** Tells view that a segment of length length has been added to offset
     * offset.  
     * the view needs to revaluate any info it might have cached in screen
     * positions, etc. 
     * @param view the view we were called on
     * @param offset target view offset for insertion (insert before
     * character at offset)
     * @param length the number of characters we just added
     */
    public void viewSegmentAdded(TagView view, int offset, int length)
    {
	// Locals.
	boolean firstInRangeFound;
	// Index.
	int index;
	// Current item.
	RowItem rowItem;
	// Last item visited.
	RowItem prevRowItem;
	
	// Entry trace.
	if (this.debugPublic) {
	    // Entry line.
	    Debug.g.println("Paragraph.viewSegmentAdded(offset=" + offset +
			    ",length=" + length +
			    ") --ENTER: " + this);
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}

	// Repack needed, caches cleared.
	invalidateParagraph(0, true);

	// No item seen yet.
	prevRowItem = null;
	// First affected item not yet found.
	firstInRangeFound = false;
	// Shifts offsets of the view's items for an insertion of length characters at offset.
	for (index = 0; index < this.numRowItems; index++) {
	    // Current item.
	    rowItem = this.rowItems[index];
	    // Only items of the changed view.
	    if (rowItem.item == view) {
		// An empty item at the insertion point grows to cover the new text. Example: start 5,
		// length 3 gives end 7.
		if (rowItem.startOffset == offset &&
		    rowItem.endOffset < rowItem.startOffset) {
		    // empty rowItem
		    rowItem.endOffset = rowItem.startOffset + length - 1;
		    // Later items shift.
		    firstInRangeFound = true;
		    // Must be rebuilt.
		    rowItem.invalidate(0);
		}
		else if (rowItem.endOffset >= offset) {
		    // Shift end.
		    rowItem.endOffset += length;
		    // Items past the first are simply shifted.
		    if (firstInRangeFound) {
			// Shift start.
			rowItem.startOffset += length;
		    }
		    else {
			// The first affected item keeps its start and is rebuilt.
			firstInRangeFound = true;
			// Rebuild.
			rowItem.invalidate(0);
		    }
		}
	    }
	    // stop once the row items of the view have been passed
	    if (prevRowItem != null && prevRowItem.item == view &&
		rowItem.item != view)
		break;
	    // Remember.
	    prevRowItem = rowItem;
	}
	// the last item looked at belongs to the view and ends before
	// the insertion point: invalidate it as well
	if (prevRowItem != null && 
	    prevRowItem.item == view &&
	    prevRowItem.endOffset < offset) {
	    // Rebuild it so it can take the new text.
	    prevRowItem.invalidate(0);
	}
	
	// Exit trace.
	if (this.debugPublic) {
	    // Exit line.
	    Debug.g.println("Paragraph.viewSegmentAdded() --EXIT: "
			    + this);
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}
    }

    /** Tells view that a segment of length delLen has been removed from
     * offset delOffset.  
     * the superview can remove unwanted information about the segment,
     * and the view needs to revaluate any info it might have cached in
     * screen positions, etc.
     * @param view the view we were called on
     * @param delOffset offset of the first removed character
     * @param delLen the number of characters we just removed
     */
    public void viewSegmentRemoved(TagView view, int delOffset, int delLen)
    {
	// Item ranges are not checked since offsets are temporarily stale.
	debugVerify(true, true, true, false, true);
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("Paragraph.viewSegmentRemoved(delIndex=" + delOffset +
			    ",delLength=" + delLen +
			    ",view=" + view.debugID +
			    ") --ENTER: " + this);
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}

	// Repack needed.
	invalidateParagraph(0, true);

	// Characters still to remove from items.
	int extraLength = delLen;
	// Total shift to apply to later items; negative.
	int accumulatedLengthDelta = 0;
	// Shrink for the current item; negative.
	int thisLengthDelta = 0;
	// Starts before the first item.
	ParagraphLayoutState pos = new ParagraphLayoutState();
	// Previous item.
	RowItem prevRowItem = null;
	// Last item visited.
	RowItem thisRowItem = null;
	// First affected item found.
	boolean firstInRangeFound = false;
	// Nothing to do with no items.
	boolean done = !moreRowItems(pos);
	// See killRowItemsForView().
	boolean advanceRowItem = true;
	// Scan.
	while (!done) {
	    // Step, also moving the layout item.
	    if (advanceRowItem)
		nextRowItem(pos, true);
	    // Reset.
	    advanceRowItem = true;
	    // see if we just finished traversing the row items
	    // which have the same view.
	    if (prevRowItem != null &&
		prevRowItem.item == view &&
		pos.rowItem.item != view) {
		// Done.
		done = true;
 	    }
	    else {
		// Remember.
		thisRowItem = pos.rowItem;
		
		// Items ending before delOffset are unaffected.
		if (pos.rowItem.item == view &&
		    pos.rowItem.endOffset >= delOffset ) {
		    // First affected item.
		    if (!firstInRangeFound) {
			// Mark.
			firstInRangeFound = true;
			// The previous item of the same view may now be able to take more text.
			if (prevRowItem != null &&
			    prevRowItem.item == view &&
			    prevRowItem.workDone > 0) {
			    // invalidate preceding item of the same view
			    prevRowItem.invalidate(0);
			}
		    }

		    // apply the shift from earlier deletes in this call
		    if (accumulatedLengthDelta != 0) {
			// Shift start.
			pos.rowItem.startOffset += accumulatedLengthDelta;
			// Shift end.
			pos.rowItem.endOffset += accumulatedLengthDelta;
		    }

		    // Empty items are skipped; they lose nothing.
		    if (extraLength > 0 &&
			pos.rowItem.startOffset <= pos.rowItem.endOffset) {
			// Starts unbounded and is reduced below.
			thisLengthDelta = Integer.MAX_VALUE;
			
			// only delete up to the length available in this
			// rowItem
			thisLengthDelta = Math.min(thisLengthDelta,
						   pos.rowItem.endOffset -
						   pos.rowItem.startOffset +
						   1);
			
			// only delete from delOffset on
			thisLengthDelta = Math.min(thisLengthDelta,
						   pos.rowItem.endOffset -
						   delOffset + 1);
			
			// only delete up to the length left over
			thisLengthDelta = Math.min(thisLengthDelta,
						   extraLength);
			// Negative from here on.
			thisLengthDelta *= -1;
			// Zero when nothing lies in range.
			if (thisLengthDelta != 0) {
			    // Rebuild.
			    pos.rowItem.invalidate(0);
			    // Shrink end.
			    pos.rowItem.endOffset += thisLengthDelta;
			    // Remaining count.
			    extraLength += thisLengthDelta;
			    
			    // keep count of what we've deleted in this
			    // call
			    accumulatedLengthDelta += thisLengthDelta;
			    // Fully consumed items are removed.
			    if (pos.rowItem.startOffset > pos.rowItem.endOffset) {
				// May remove an emptied row.
				deleteRowItem(pos, true, true);
				// pos already points at the next item
				advanceRowItem = false;
			    }
			}
		    }
		}

		// Remember.
		prevRowItem = thisRowItem;
		// End of items.
		if (pos.rowItem == null || (advanceRowItem && !moreRowItems(pos))) {
		    // Done.
		    done = true;
		}
	    }
	}

	// nothing was in range: invalidate the last item looked at
	if (!firstInRangeFound && thisRowItem != null) {
	    // Rebuild.
	    thisRowItem.invalidate(0);
	}

		
	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("Paragraph.viewSegmentRemoved()" +
			    " --EXIT: " + this);
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}
	// Full check.
	debugVerify();
    }

    /** Called by TagViews with 'this' paragraph as the
     * layout manager, each time a view of theirs is invalidated
     * @param view the view we were called on
     * @param newWorkDone the new workDone value of the view
     */
    public void viewInvalidated(TagView view, int newWorkDone)
    {
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("Paragraph.viewInvalidated(" +
			    "view=" + view.toShortString() +
			    ",newWD=" + workDoneToString(newWorkDone) +
			    "), ignoreChildNotifications=" +
			    this.ignoreChildNotifications + ": " +
			    "--ENTER: " + this);
	    // Dump only when not ignoring.
	    if (this.debugDump && !this.ignoreChildNotifications) {
		print(Debug.g);
	    }
	}
	
	// Suppressed while this paragraph causes the invalidation itself.
	if (this.ignoreChildNotifications)
	    return;

	// Mirrors the view's new level.
	int myWorkDone = newWorkDone;

	// anything below positioned means the paragraph must be repacked
	if (newWorkDone < 2)
	    myWorkDone = 0;

	// invalidate any row items using that view
	for (int i = 0; i < this.numRowItems; i++) {
	    // Current item.
	    RowItem rowItem = this.rowItems[i];
	    // Direct or nested match.
	    if (rowItem.item == view ||
		rowItem.item.hasDescendant(view)) {
		// Lower.
		rowItem.invalidate(myWorkDone);
	    }
	}
	
	// Propagate.
	invalidateParagraph(myWorkDone, true);
	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("Paragraph.viewInvalidated()" +
			    " --EXIT: " + this);
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}
    }

    //========================================================================
    // LAYOUT
    //========================================================================
	
    private void deleteRowItem(ParagraphLayoutState state,
			       boolean deleteRowIfNeeded, 
			       boolean updateLayoutItem)
    {
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("deleteRowItem" + "(deleteRowIfEmpty=" + deleteRowIfNeeded +
			    ",updateLayoutItem=" + updateLayoutItem +
			    ") --ENTER: ");
	    // Dump.
	    if (this.debugDump)
		print(Debug.g, state);
	}

	// calling this method means packing/minW values invalid
	clearPreferredWidthCaching();

	// The item being removed.
	RowItem item = this.rowItems[state.rowItemIndex];
	// Its painted area must be erased: current bounds if painted, else the bounds saved at
	// invalidation.
	if (item.workDone >= 4)
	    invalidateBackground(item.bounds());
	else if (item.lastState != null) {
	    // Saved bounds.
	    Rectangle lastBounds = item.lastState.bounds();
	    // May be absent.
	    if (lastBounds != null) {
		// Erase.
		invalidateBackground(lastBounds);
	    }
	}
	
	//------ DELETE INDIVIDUAL ROW ITEM AT THIS.ROWITEMS
	int tmpRowIndex = 0;
	
	// Shift later items down one place.
	for (int i = state.rowItemIndex; i < this.numRowItems - 1; i++) {
	    // Shift.
	    this.rowItems[i] = this.rowItems[i + 1];
	}
	// Clear the freed slot.
	this.rowItems[this.numRowItems - 1] = null;
	// One fewer.
	this.numRowItems--;
	
	// clamp to the new item count
	if (state.rowItemIndex > this.numRowItems)
	    state.rowItemIndex = this.numRowItems;
	
	// The item now at the index, or null past the end.
	state.rowItem = null;
	// In range.
	if (state.rowItemIndex >= 0 &&
	    state.rowItemIndex < this.numRowItems)
	    state.rowItem = this.rowItems[state.rowItemIndex];
	
	//----- UPDATE LAYOUT ITEM POSITIONS
	if (updateLayoutItem) {
	    // Item count.
	    int numLayoutItems = this.layoutItems.size();
	    
	    // Past the end: no layout item.
	    if (state.rowItem == null) {
		// None.
		state.layoutItemIndex = -1;
		// None.
		state.layoutItem = null;
		// Reset.
		state.layoutItemOffset = 0;
	    }
	    else {
		// Same view: offset moves to the new item's start.
		if (state.layoutItem == state.rowItem.item) {
		    // Offset.
		    state.layoutItemOffset = state.rowItem.startOffset;
		}
		else {
		    // Advance forward to the view of the new item.
		    while (state.layoutItemIndex < numLayoutItems - 1 &&
			   state.layoutItem != state.rowItem.item) {
			// Next.
			state.layoutItemIndex++;
			// Its view.
			state.layoutItem = (TagView)this.layoutItems.
			    elementData[state.layoutItemIndex];
		    }
		    // Guard for running past the list.
		    if (state.layoutItemIndex >= numLayoutItems) {
			// None.
			state.layoutItemIndex = -1;
			// None.
			state.layoutItem = null;
			// Reset.
			state.layoutItemOffset = 0;
		    }
		}
	    }
	}
    
	//----- UPDATE ROWITEM POSITIONS WITH STATE.ROW
	if (state.row != null)
	    state.row.lastItem--;

    	//----- UPDATE OTHER ROW POSITIONS
	// following rows shift back by one item
	for (tmpRowIndex = state.rowIndex + 1; tmpRowIndex < this.numRows;
	     tmpRowIndex++) {
	    // Row.
	    Row tmpRow = this.rows[tmpRowIndex];
	    // Empty rows keep their markers.
	    if (tmpRow.firstItem <= tmpRow.lastItem) {
		// Shift.
		tmpRow.firstItem--;
		// Shift.
		tmpRow.lastItem--;
	    }
	}
	
	//----- DELETE ROW IF EMPTY
	if (state.row.lastItem < state.row.firstItem && deleteRowIfNeeded) {
	    // Remove row.
	    deleteRow(state);
	}
	
	// After the row shrank, the current index may be past it.
	if (state.rowItem != null && state.row != null && 
	    state.row.lastItem < state.rowItemIndex &&
	    state.rowIndex < this.numRows - 1) {
	    // then we moved past the end of this row, so advance!
	    state.row = this.rows[++state.rowIndex];
	}
	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("deleteRowItem() --EXIT: ");
	    // Dump.
	    if (this.debugDump)
		print(Debug.g, state);
	}
    }

    /** Delete the specified row, first deleting any row items still
     * in it */
    private void deleteRow(ParagraphLayoutState state)
    {
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("deleteRow() --ENTER");
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}
	
	// each deleteRowItem() deletes the current item and moves
	// state to the next one, decrementing lastItem
	
	while (state.row != null && !rowIsEmpty(state.row)) {
	    // don't delete the row from here, we are in the middle of it
	    deleteRowItem(state, false, true);
	}
	

	//------ DELETE ROW AT THIS.ROWS
	for (int i = state.rowIndex; i < this.numRows - 1; i++) {
	    // Shift.
	    this.rows[i] = this.rows[i + 1];
	}
	// Clear the freed slot.
	this.rows[this.numRows - 1] = null;
	// One fewer.
	this.numRows--;
	
	// keep state.rowIndex inside the remaining rows
	if (state.rowIndex > this.numRows - 1)
	    state.rowIndex = this.numRows - 1;

	// Reset.
	state.row = null;
	// In range.
	if (state.rowIndex >= 0 &&
	    state.rowIndex < this.numRows)
	    state.row = this.rows[state.rowIndex];

	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("deleteRow() --EXIT");
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}

    }

    /** Make sure the row items are packed for the given layout width.
     * If the width changed or the packing is invalid, the items are
     * repacked into rows and the row metrics recalculated; afterwards
     * this.lastPackWidth and this.lastPackMinHeight are set.
     * @see #packItemsInRows
     */
    private void checkPacking(int layoutWidth, Graphics g)
    {
	// Pre-check.
	this.debugVerify();
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("checkPacking(" + layoutWidth +
			    "), lastPackWidth=" + this.lastPackWidth + 
			    ": " + this);
	}

	// check for changed layout params
	if (layoutWidth != this.lastPackWidth)
	    this.packingIsValid = false;

	// Repack, then recompute heights and baselines.
	if (!this.packingIsValid) {
	    // Pack.
	    packItemsInRows(layoutWidth, g);
	    // Metrics.
	    calcRowMetrics(g);
	}

	// Valid for layoutWidth.
	this.packingIsValid = true;

	// Post-check.
	debugVerify();
    }
    
    /** see if we are wrapping at the same width as last time and if so
     * scan along row items and don't bother repacking
     */
    private void packItemsInRows(int layoutWidth, Graphics g)
    {
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("Paragraph.packItemsInRows(" +
			    layoutWidth +
			    ") --ENTER: " + this);
	    // Dump.
	    if (this.debugDump) {
		// Print.
		print(Debug.g);
		// Blank.
		Debug.g.println();
	    }
	}
	
	// With no layout items the old rows are left as they are.
	if (this.layoutItems.size() < 1)
	    return;

	// Current position.
	ParagraphLayoutState curPos = new ParagraphLayoutState();
	// Last valid position.
	ParagraphLayoutState validPos = new ParagraphLayoutState();

	// Set once one valid item was passed.
	boolean validPosSet = false;

	// Packing needs at least one row to insert into.
	if (this.numRows == 0)
	    insertRow(0);

	// curPos.layoutItem is null once all layout items are done
	for (boolean done = false; !done; done = (curPos.layoutItem == null)) {
	    // At the same width, still-valid row items can be kept.
	    if (layoutWidth == this.lastPackWidth) {

		// skip the row items that are still valid
		validPosSet = false;
		// Skips valid items whose layout items are no more than one apart, to avoid resuming
		// across a gap.
		while (curItemValid(curPos, 1) &&
		       (!validPosSet ||
			curPos.layoutItemIndex - validPos.layoutItemIndex <= 1)) {
		    // Remember.
		    validPos.copyFrom(curPos);
		    // Set.
		    validPosSet = true;
		    // Step.
		    nextRowItem(curPos, true);
		}
		// continue from the last valid item
		if (validPosSet)
		    curPos.copyFrom(validPos);
	    }

	    // Rebuild from here.
	    buildAndInsertRowItems(curPos, layoutWidth, g);
	}

	// Items after the last rebuilt one are stale.
	deleteRowItemsAfter(curPos);

	// Remembered for checkPacking().
	this.lastPackWidth  = layoutWidth;

	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("Paragraph.packItemsInRows(" +
			    layoutWidth +
			    ") --EXIT: " + this);
	    // Dump.
	    if (this.debugDump) {
		// Print.
		print(Debug.g);
		// Blank.
		Debug.g.println();
	    }
	}
    }

    /** determine whether the current row item is valid and belongs to
     * the current layout item.
     * @param state the current layout position
     * @param requiredWorkDone the work done value needed to be considered valid
     */
    private boolean curItemValid(ParagraphLayoutState state,
				 int requiredWorkDone)
    {
	// The position must be in range, and the row item done enough and belonging to the current
	// layout item.
	if (state.layoutItemIndex < this.layoutItems.size() &&
	    state.rowIndex < this.numRows &&
	    state.rowItemIndex < this.numRowItems &&
	    state.rowItem != null &&
	    state.rowItem.workDone >= requiredWorkDone &&
	    state.rowItem.item == state.layoutItem) {
	    // Valid.
	    return true;
	}
	// Invalid.
	return false;
    }

    /** Build and insert row items starting at the given position, until
     * the layout items run out or an unchanged row item at the start of
     * a line is reached.
     * @param posInOut position of the where to insert the new rowItem
     * @param layoutWidth the width we're working with
     */
    private void buildAndInsertRowItems(ParagraphLayoutState posInOut,
					int layoutWidth, 
					Graphics g)
    {
	// Pre-check.
	debugVerify();
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("buildAndInsertRowItems" + "(" +
			    layoutWidth + ") --ENTER: " + this);
	    // Dump.
	    if (this.debugDump) {
		// Print.
		print(Debug.g, posInOut);
		// Blank.
		Debug.g.println();
	    }
	}

	// Loop state.
	boolean done = false;
	// Built flag.
	boolean rowItemBuilt = false;
	// Current new item.
	RowItem newRowItem = null;
	// Margins of the non-segmentable item, added to layoutX later.
	int newRowItemMarginsWidth = 0;
	// Second attempt item, reused.
	RowItem newRowItem2 = null;
	// Second attempt flag.
	boolean rowItem2Built = false;
	// Row of the new item.
	Row rowForNewRowItem = null;

	// X position within the current line.
	int layoutX = 0;
	
	// Temporary.
	RowItem tmpRowItem = null;
	// Temporary.
	Row tmpRow = null;

	// Temporary.
	TagView tmpView = null;
	// Search position for matches.
	ParagraphLayoutState matchPos = new ParagraphLayoutState();
	// Works on a copy; posInOut is updated only at the end.
	ParagraphLayoutState curPos = (ParagraphLayoutState)posInOut.clone();
	// Insert flag.
	boolean insertNewRowItem = false;
	// Unused flag.
	boolean insertNewRowItemInPreviousRow = false;
	// Match flag.
	boolean matchFound = false;
	// Line start flag.
	boolean atStartOfLine = false;
	// Break after flag.
	boolean wantBreakAfter = false;
	
	// Building items invalidates views; the notifications must not reach back here.
	boolean oldIgnore = this.ignoreChildNotifications;
	// Suppress.
	this.ignoreChildNotifications = true;


	// find the x position within the current row
	layoutX = 0;
	// After an item that wants a break, the line starts afresh.
	if (curPos.rowItem != null &&
	    !curPos.rowItem.wantBreakAfter) {
	    // Sum widths.
	    for (int i = curPos.row.firstItem; i <= curPos.rowItemIndex; i++) {
		// Item.
		tmpRowItem = this.rowItems[i];
		// Width plus leading space.
		layoutX += tmpRowItem.width + tmpRowItem.leadSpaceWidth;
	    }
	}
	// No width used means a new line.
	atStartOfLine = (layoutX == 0);
		
	// Moves to the next layout item or offset; false when none remains.
	done = !advanceLayoutItem(curPos);
	// One row item per round.
	while (!done) {
	    // Loop trace.
	    if (this.debugAll) {
		// Loop line.
		Debug.g.println("buildAndInsertRowItems(), top of loop" +
				", layoutX=" + layoutX +
				", atStartOfLine=" + atStartOfLine);
		// Dump.
		if (this.debugDump) {
		    // Print.
		    print(Debug.g, curPos);
		    // Blank.
		    Debug.g.println();
		}
	    }

	    // Reset.
	    rowItemBuilt = false;
	    // Timing.
	    this.getPage().debugRowItemConsTimer.cont();
	    // New item each round because it may be inserted.
	    newRowItem = new RowItem();
	    // Timing.
	    this.getPage().debugRowItemConsTimer.stop();
	    // Reset.
	    wantBreakAfter = false;

	    // Reset.
	    matchFound = false;
	    // Reset.
	    newRowItemMarginsWidth = 0;
	    // obtain a new rowItem for the rest of the line
	    rowItemBuilt = buildRowItem(curPos.layoutItem,
					curPos.layoutItemOffset,
					atStartOfLine,
					layoutWidth - layoutX,
					newRowItem);
	    // If nothing fits after other content, retry on a fresh line.
	    if (!rowItemBuilt && !atStartOfLine) {
		// try at start of line if we are not already at start of line
		rowItemBuilt = buildRowItem(curPos.layoutItem,
					    curPos.layoutItemOffset,
					    true, 
					    layoutWidth,
					    newRowItem);
		// Now on a new line.
		if (rowItemBuilt) {
		    // Reset.
		    layoutX = 0;
		    // New line.
		    atStartOfLine = true;
		}
	    }
	    // Extra rules for segmentable items.
	    if (rowItemBuilt) {
		// Text-like views.
		if (newRowItem.itemIsSegmentable) {
		    // segment too wide for the rest of the line: rebuild
		    // it at the start of a new line
		    if (!atStartOfLine &&
			layoutX + newRowItem.width > layoutWidth) {
			// Lazily allocated and reused.
			if (newRowItem2 == null)
			    newRowItem2 = new RowItem();
			// Full-width attempt.
			rowItem2Built = buildRowItem(curPos.layoutItem,
						     curPos.layoutItemOffset,
						     true,
						     layoutWidth,
						     newRowItem2);
			// Use the new-line version.
			if (rowItem2Built) {
			    // New line.
			    atStartOfLine = true;
			    // Reset.
			    layoutX = 0;
			    // Copy over.
			    newRowItem.copyFrom(newRowItem2);
			    // Built.
			    rowItemBuilt = rowItem2Built;
			}
		    }
	    
		    // segment stops well before the end of the view:
		    // break after it
		    if (newRowItem.endOffset <
			newRowItem.item.getLength() - 3) {
			// Break.
			wantBreakAfter = true;
		    }
		    
		    // Segmentable items need no separate height calculation.
		    newRowItem.workDone = 1;
		}
	    }
	    
	    // Trace.
	    if (this.debugAll) {
		// Item line.
		Debug.g.println("new row item: " +
				(rowItemBuilt ? newRowItem.toString() : "NOPE!"));
	    }

	    // Look for an existing identical item later on, to resynchronise with the old packing.
	    if (rowItemBuilt) {
		// Search from here.
		matchPos.copyFrom(curPos);
		// Start at the next item.
		nextRowItem(matchPos, false);
		// Match search.
		matchFound = findMatchingRowItem(newRowItem, matchPos);
	    }
	    // Sizing for non-segmentable items.
	    if (rowItemBuilt) {
		// Boxes such as images or nested paragraphs.
		if (!newRowItem.itemIsSegmentable) {
		    // Fit flag.
		    boolean fit = false;
		    // -1 until asked.
		    int minWidth = -1;
		    // 1 means percent.
		    int prefWidthType = newRowItem.item.getPreferredWidthType(g);
		    // Preferred width.
		    int prefWidth = newRowItem.item.getPreferredWidth(g);
		    // Trace.
		    if (this.debugAll) {
			// Width line.
			Debug.g.println("prefWidth = " + prefWidth + " for " + newRowItem.item);
		    }
		    // Margins are outside the item's width.
		    int marginsWidth = 
			newRowItem.item.getLeftMargin() +
			newRowItem.item.getRightMargin();
		    
		    // preferred width given in percent
		    if (prefWidthType == SIZE_PERCENTAGE) {
			// Convert.
			prefWidth = (prefWidth * layoutWidth) / 100;

			// never go below the minimum width
			minWidth = newRowItem.item.
			    getMinimumWidth(g);
			// Raise.
			if (prefWidth < minWidth) {
			    // Raise.
			    prefWidth = minWidth;
			}
		    }

		    // Trace.
		    if (this.debugAll) {
			// Fit line.
			Debug.g.println("Fitting non-segmentable" +
					", layoutWidth=" + layoutWidth +
					", layoutX=" + layoutX +
					", prefWidth=" + prefWidth +
					", marginsWidth=" + marginsWidth);
		    }

		    // if it fits in good conscience....
		    if (!fit &&
			layoutX + prefWidth + marginsWidth <= layoutWidth) {
			// Fits.
			fit = true;
			// Take preferred.
			newRowItem.width = prefWidth;
		    }

		    // if we're not at start of line, see if we can dip to
		    // a new line
		    if (!fit &&
			prefWidth + marginsWidth <= layoutWidth) {
			// Fits.
			fit = true;
			// New line.
			atStartOfLine = true;
			// Reset.
			layoutX = 0;
			// Take preferred.
			newRowItem.width = prefWidth;
		    }
		    
		    // Fall back to the minimum width.
		    if (!fit) {
			// Minimum.
			minWidth = newRowItem.item.getMinimumWidth(g);
			// Trace.
			if (this.debugAll) {
			    // Fit line.
			    Debug.g.println("Fitting non-segmentable" +
					    ", layoutWidth=" + layoutWidth +
					    ", layoutX=" + layoutX +
					    ", minWidth=" + minWidth +
					    ", marginsWidth=" + marginsWidth);
			}

			// see if we can bail for the minimum width
			if (!fit &&
			    layoutX + minWidth + marginsWidth <= layoutWidth) {
			    // Fits.
			    fit = true;
			    // Fill the rest.
			    newRowItem.width = layoutWidth - layoutX - marginsWidth;
			}

			// if we're not at start of line, see if we can dip
			// to a new line
			if (!fit &&
			    minWidth + marginsWidth <= layoutWidth) {
			    // Fits.
			    fit = true;
			    // New line.
			    atStartOfLine = true;
			    // Reset.
			    layoutX = 0;
			    // Full width.
			    newRowItem.width = layoutWidth - marginsWidth;
			}
		    }
		    // Added to layoutX after insertion.
		    newRowItemMarginsWidth = marginsWidth;
		    	    
		    // Not even the minimum fits on an empty line.
		    if (!fit) {
			// Report.
			Debug.g.println();
			// Border.
			Debug.g.println("****************");
			// Heading.
			Debug.g.println("SERIOUS PROBLEM! Object returned inconsistent min or preferred width:");
			// Object.
			Debug.g.println("        object = " + newRowItem.item.toString());
			// Widths.
			Debug.g.println("        preferred = " + prefWidth +
					",   min = " + minWidth);
			// Layout.
			Debug.g.println("        layoutWidth = " + layoutWidth +
					",   layoutX = " + layoutX);
			// Border.
			Debug.g.println("****************");
			// Blank.
			Debug.g.println();
			
			// Optional exit.
			if (this.debugExitOnError) {
			    // Exit.
			    debugDumpAndExit(Debug.g);
			}

			// can't fit on two lines -- will have to chop off
			// width instead
			atStartOfLine = true;
			// Reset.
			layoutX = 0;
			// Clip.
			newRowItem.width = Math.max(0, layoutWidth - marginsWidth);
			// Nothing follows it on the line.
			newRowItem.wantBreakAfter = true;
			// Break.
			wantBreakAfter = true;
		    }
		}
	    }
	    else {
		// no segment: skip the rest of this layout item
		curPos.layoutItemOffset = curPos.layoutItem.getLength();
		// Not tied to a row item.
		curPos.rowItem = null;
	    }
	
	    // Reset.
	    insertNewRowItem = false;
	    // Reset.
	    rowForNewRowItem = null;
	    // Placing the built item.
	    if (rowItemBuilt) {
		/* if we found a match
		** - remove the rowItems between here and the match
		** - reuse the current rowItem for the new one, unless
		**   it is unchanged
		*/
		rowForNewRowItem = curPos.row;
		// Move to the slot after the current item.
		nextRowItem(curPos, false);
		
		// A match resynchronises with the old packing.
		if (matchFound) {
		    // Reuse instead of insert.
		    insertNewRowItem = false;
		    // None.
		    rowForNewRowItem = null;

		    // Old items before the match are stale.
		    int numToDelete = matchPos.rowItemIndex - curPos.rowItemIndex;
		    // Trace.
		    if (this.debugAll) {
			// Match line.
			Debug.g.println("Match found!!" +
					" numToDelete:" + numToDelete +
					", rowItem=" + this.rowItems[matchPos.rowItemIndex]);
		    }
		    // Delete them; rows may go, layout item not updated.
		    while (numToDelete-- > 0) {
			// Delete.
			deleteRowItem(curPos, true, false);
		    }
		    
		    // if we started WITHIN a row, move the item into the
		    // previous row
		    if (!atStartOfLine && curPos.row.firstItem == curPos.rowItemIndex) {
			// Trace.
			if (this.debugAll) {
			    // Line.
			    Debug.g.println("Moving to previous row!");
			}

			// Assumes a previous row exists.
			int prevRowIndex = curPos.rowIndex - 1;
			// It.
			Row prevRow = this.rows[prevRowIndex];
			// Extend it.
			prevRow.lastItem = curPos.rowItemIndex;
			// Shrink current.
			curPos.row.firstItem = curPos.rowItemIndex + 1;
			// Drop it if empty.
			if (curPos.row.firstItem > curPos.row.lastItem)
			    deleteRow(curPos);
			// Go back.
			curPos.rowIndex = prevRowIndex;
			// Previous row.
			curPos.row = prevRow;
		    }

		    // preserve height if necessary
		    if (curPos.rowItem.width == newRowItem.width &&
			curPos.rowItem.workDone >= 1) {
			// Keep height.
			newRowItem.height = curPos.rowItem.height;
			// Sized.
			newRowItem.workDone = 1;
		    }
			    
		    // if same one, we're done here!
		    if (curPos.rowItem.workDone >= 1 &&
			curPos.rowItem.atStartOfLine &&
			newRowItem.atStartOfLine) {
			// Stop.
			done = true;
		    }
		    else {
			// replace entire existing item with match
			curPos.rowItem.invalidate(newRowItem.workDone);
			// Save.
			ViewableState saveState = curPos.rowItem.lastState;
			// Copy.
			curPos.rowItem.copyFrom(newRowItem);
			// Restore.
			curPos.rowItem.lastState = saveState;
			// Level.
			curPos.rowItem.workDone = newRowItem.workDone;
			// Follow its view.
			curPos.layoutItem = newRowItem.item;
			// Offset.
			curPos.layoutItemOffset = newRowItem.startOffset;
		    }
		}
		else {
		    // No match: insert a new item.
		    tmpView = curPos.layoutItem;
		    // Insert.
		    insertNewRowItem = true;
		    // Removes old items of the same view that the new item overlaps.
		    while (curPos.rowItemIndex < this.numRowItems &&
			   curPos.rowItem.item == tmpView && 
			   curPos.rowItem.startOffset <= newRowItem.endOffset) {
			// delete the old row items the new one covers
			deleteRowItem(curPos, rowForNewRowItem != curPos.row, false);
		    }
		}

		// Recorded for later match comparisons.
		newRowItem.atStartOfLine = atStartOfLine;
		// Insertion.
		if (insertNewRowItem) {
		    // not at the start of a line: put it in the previous
		    // row if we are at the start of the current one
		    boolean insertInPreviousRow = !atStartOfLine &&
			(curPos.rowIndex >= this.numRows ||
			 curPos.row.firstItem == curPos.rowItemIndex);
		    // Insert.
		    insertRowItem(newRowItem, curPos, insertInPreviousRow);
		}
		// A new line starts at this item.
		if (atStartOfLine) {
		    // Splits the row before the item.
		    ensureLineBreak(curPos, true);
		    // Reset.
		    layoutX = 0;
		}
		// No more items on this line.
		if (curPos.rowItem.wantBreakAfter)
		    wantBreakAfter = true;
		else {
		    // Advance past the item.
		    layoutX += curPos.rowItem.width +
			curPos.rowItem.leadSpaceWidth +
			newRowItemMarginsWidth;
		    // Mid-line.
		    atStartOfLine = false;
		}
	    }

	    // Loop trace.
	    if (this.debugAll) {
		// Loop line.
		Debug.g.println("buildAndInsert, bottom of loop" +
				", layoutX=" + layoutX +
				", atStartOfLine=" + atStartOfLine +
				", wantBreakAfter=" + wantBreakAfter);
		// Dump.
		if (this.debugDump) {
		    // Print.
		    print(Debug.g, curPos);
		    // Blank.
		    Debug.g.println();
		}
	    }
	    // Next layout item unless a match ended the work.
	    if (!done) {
		// Advance.
		done = !advanceLayoutItem(curPos);
		// A pending break starts the next item on a new line.
		if (!done && wantBreakAfter) {
		    // Reset.
		    layoutX = 0;
		    // New line.
		    atStartOfLine = true;
		}
	    }
	}
	
	// After the last layout item, point past the last built item.
	if (curPos.layoutItem == null) 
	    nextRowItem(curPos, false);

	// Report the position back.
	posInOut.copyFrom(curPos);

	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("buildAndInsertRowItems" + "(" +
			    layoutWidth + ") --EXIT: " + this);
	    // Dump.
	    if (this.debugDump) {
		// Print.
		print(Debug.g, posInOut);
		// Blank.
		Debug.g.println();
	    }
	}
	// Post-check.
	debugVerify();
	// Restore.
	this.ignoreChildNotifications = oldIgnore;
    }
    
    /** Advance to the next layoutItem following the specified layout item
     * pointer
     * @param pos the pointer being modified
     * @see #insertRowItem
     * @see #ensureLineBreak
     */
    private boolean advanceLayoutItem(ParagraphLayoutState pos)
    {
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("advanceLayoutItem() --ENTER");
	    // Dump.
	    if (this.debugDump) {
		// Print.
		print(Debug.g, pos);
	    }
	}
	
	// done, we ALSO fall out of the method if layout items list
	// is empty
	if (pos.layoutItemIndex >= this.layoutItems.size())
	    return false;

	// Count.
	int numLayoutItems = this.layoutItems.size();
	
	// Not started yet: go to the first included layout item.
	if (pos.layoutItemIndex < 0) {
	    // Find one.
	    while (pos.layoutItemIndex < numLayoutItems) {
		// Next.
		pos.layoutItemIndex++;
		// Start.
		pos.layoutItemOffset = 0;
		// Reset.
		pos.layoutItem = null;
		// In range.
		if (pos.layoutItemIndex < numLayoutItems) {
		    // It.
		    pos.layoutItem = 
			(TagView)this.layoutItems.elementData[pos.layoutItemIndex];
		}
		// Stop at the end or at an included item.
		if (pos.layoutItem == null ||
		    pos.layoutItem.includeInLayout()) {
		    // Stop.
		    break;
		}
	    }
	    // None found.
	    if (pos.layoutItem == null)
		return false;
	    else
		return true;
	}

	// Move the offset past the item for the same view.
	if (pos.rowItem != null &&
	    pos.rowItem.item == pos.layoutItem) {
	    // move the offset past the current row item
	    if (pos.rowItem.endOffset < pos.rowItem.startOffset) {
		// Past it.
		pos.layoutItemOffset = pos.rowItem.startOffset + 1;
	    }
	    else if (pos.layoutItemOffset <= pos.rowItem.endOffset) {
		// Past it.
		pos.layoutItemOffset = pos.rowItem.endOffset + 1;
	    }
	}
	// if this layout item is used up, advance to the next
	// one that is included in the layout
	if (pos.rowItem == null ||
	    pos.rowItem.item != pos.layoutItem || 
	    pos.layoutItemOffset >= pos.rowItem.item.getLength()) {
	    // Reset.
	    pos.layoutItem = null;
	    // Find one.
	    while (pos.layoutItemIndex < numLayoutItems) {
		// Next.
		pos.layoutItemIndex++;
		// Start.
		pos.layoutItemOffset = 0;
		// Reset.
		pos.layoutItem = null;
		// In range.
		if (pos.layoutItemIndex < numLayoutItems) {
		    // It.
		    pos.layoutItem = 
			(TagView)this.layoutItems.
			elementData[pos.layoutItemIndex];
		}
		// Stop at the end or at an included item.
		if (pos.layoutItem == null ||
		    pos.layoutItem.includeInLayout()) {
		    // Stop.
		    break;
		}
	    }
	}
	
	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("advanceLayoutItem() --EXIT");
	    // Dump.
	    if (this.debugDump) {
		// Print.
		print(Debug.g, pos);
	    }
	}

	// False at the end.
	if (pos.layoutItem == null)
	    return false;
	else
	    return true;
    }

    /** Remove the row item at pos and all row items following it
     * @param pos the position of the first row item to remove
     */
    private void deleteRowItemsAfter(ParagraphLayoutState pos)
    {
	// Nothing to delete.
	if (this.numRowItems < 1) 
	    return;

	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("deleteRowItemsAfter() --ENTER: " + this);
	    // Dump.
	    if (this.debugDump) {
		// Print.
		print(Debug.g, pos);
	    }
	}

	// Everything from pos.rowItemIndex on.
	int numToDelete = this.numRowItems - pos.rowItemIndex;
	// Delete.
	while (numToDelete-- > 0) {
	    // they will delete parent row as needed
	    deleteRowItem(pos, true, true);
	}

	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("deleteRowItemsAfter() --EXIT: " + this);
	    // Dump.
	    if (this.debugDump) {
		// Print.
		print(Debug.g, pos);
	    }
	}
    }

    /** Insert a row item into the list of row items for this
     * paragraph, after state.rowItemIndex, and shift the indices of
     * the following rows.
     * @param rowItem the row item to insert
     * @param state the position; set to the inserted row item and its row
     * @param putInPreviousRow puts item in the row preceding the current one
     * @see #deleteRowItem
     */
    protected void insertRowItem(RowItem rowItem,
				 ParagraphLayoutState state, 
				 boolean putInPreviousRow)
    {
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("insertRowItem" + "(putInPrevious=" + putInPreviousRow + ") --ENTER: ");
	    // Dump.
	    if (this.debugDump)
		print(Debug.g, state);
	}

	// increase size of array if necessary
	this.numRowItems++;
	// Full.
	if (this.rowItems.length < this.numRowItems) {
	    // Bigger.
	    RowItem[] newRowItems = 
		new RowItem[this.numRowItems * 3 / 2];
	    // Copy old items.
	    System.arraycopy(this.rowItems, 0, newRowItems, 0,
			     this.numRowItems - 1);
	    // Replace.
	    this.rowItems = newRowItems;
	}
	
	// Index.
	int i;

	// shift all higher elements to the right
	for (i = this.numRowItems - 1; i > state.rowItemIndex; i--)
	    this.rowItems[i] = this.rowItems[i - 1];

	// insert this rowitem
	this.rowItems[i] = rowItem;
	// Position.
	state.rowItemIndex = i;
	// Item.
	state.rowItem = rowItem;
	
	// Previous row requested.
	if (putInPreviousRow) {
	    // Step back.
	    state.rowIndex--;
	    // Row.
	    state.row = this.rows[state.rowIndex];
	}
	
	// Needs a row.
	if (this.numRows < 1)
	    insertRow(0);
	// Before the first row: use row 0.
	if (state.rowIndex < 0) {
	    // First row.
	    state.row = this.rows[state.rowIndex = 0];
	}
	
	// add the item to its row
	if (state.row.firstItem > state.row.lastItem)
	    state.row.firstItem = state.row.lastItem = state.rowItemIndex;
	else
	    state.row.lastItem++;
	
	// update other row positions
	Row row = null;
	// Following non-empty rows shift right.
	for (i = state.rowIndex + 1; i < this.numRows; i++) {
	    // Row.
	    row = this.rows[i];
	    // Non-empty.
	    if (row.firstItem <= row.lastItem) {
		// Shift.
		row.firstItem++;
		// Shift.
		row.lastItem++;
	    }
	}

	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("insertRowItem() --EXIT: ");
	    // Dump.
	    if (this.debugDump)
		print(Debug.g, state);
	}
    }

    /** Finds the row item starting at the given position which has the
     * same item and offsets as the given item.
     * Returns the matching position in matchPosInOut if found.
     * @param searchItem the rowItem to search for in terms of a match
     * @param matchPosInOut contains the starting position and will contain
     * the new index
     */
    private boolean findMatchingRowItem(RowItem searchItem,
					ParagraphLayoutState matchPosInOut)
    {
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("findMatchingRowItem" + "() --ENTER");
	    // Dump.
	    if (this.debugDump) {
		// Print.
		print(Debug.g, matchPosInOut);
	    }
	}

	// Not found yet.
	boolean matchFound = false;
	// Nothing to search.
	boolean done = (this.numRowItems < 1 ||
			matchPosInOut.rowItemIndex >= this.numRowItems);

	// Scan.
	while (!done) {
	    // Same view and offsets.
	    if (matchPosInOut.rowItem.item == searchItem.item &&
		matchPosInOut.rowItem.startOffset == searchItem.startOffset &&
		matchPosInOut.rowItem.endOffset == searchItem.endOffset) {
		// Found.
		matchFound = true;
		// Done.
		done = true;
	    }
	    else {
		// End check.
		done = !moreRowItems(matchPosInOut);
	    }
	    // Advance.
	    if (!done) {
		// Step.
		nextRowItem(matchPosInOut, true);
	    }
	}

	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("findMatchingRowItem() --EXIT" +
			    " -> " + (matchFound ? matchPosInOut.toString() : "false"));
	}
	// Result.
	return matchFound;
    }

    /** Ensures that posInOut.rowItemIndex is the first item of its row,
     * splitting the current row or adding a new row as needed.
     * @param posInOut the current ParagraphLayoutState for the system
     * @param addRow add a new row even if a following row exists
     */
    protected void ensureLineBreak(ParagraphLayoutState posInOut, boolean addRow)
    {
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("ensureLineBreak" + "(addRow=" + addRow + ") --ENTER: ");
	    // Dump.
	    if (this.debugDump)
		print(Debug.g, posInOut);
	}
    
	// Alias.
	ParagraphLayoutState curPos = posInOut;
	// New row.
	Row newRow = null;
	// Row before the split.
	Row oldRow = curPos.row;
	
	// Nothing to do before the first item.
	if (curPos.rowItemIndex >= 0) {
	    // Past all items: start a new row at the end, unless the current row is already empty.
	    if (curPos.rowItemIndex >= this.numRowItems) {
		// if the row isn't now empty, add a new row at the end
		if (curPos.row == null || !rowIsEmpty(curPos.row)) {
		    // Append.
		    newRow = insertRow(this.numRows);
		    // Last row.
		    curPos.rowIndex = this.numRows - 1;
		    // New row.
		    curPos.row = newRow;
		}
	    }
	    else if (!rowIsEmpty(curPos.row) && 
		     curPos.row.firstItem < curPos.rowItemIndex) {
		// Reuses the following row by moving the boundary.
		if (!addRow && curPos.rowIndex < this.numRows - 1) {
		    // move to next row, fixing cur row
		    oldRow.lastItem = curPos.rowItemIndex - 1;
		    // Next row.
		    curPos.row = this.rows[++curPos.rowIndex];
		    // Starts here.
		    curPos.row.firstItem = curPos.rowItemIndex;
		}
		else {
		    // Clamp.
		    if (curPos.rowIndex > this.numRows)
			curPos.rowIndex = this.numRows;
		    // After the current row.
		    curPos.rowIndex++;
		    // Insert.
		    newRow = insertRow(curPos.rowIndex);
		    // New row.
		    curPos.row = newRow;
		}
		// The new row takes the rest of the old row.
		if (newRow != null) {
		    // Previous row exists.
		    if (oldRow != null) {
			// Take old end.
			newRow.lastItem = oldRow.lastItem;
			// Old row ends before.
			oldRow.lastItem = curPos.rowItemIndex - 1;
		    }
		    // Start.
		    newRow.firstItem = curPos.rowItemIndex;
		}
	    }
	}
	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("ensureLineBreak() --EXIT:");
	    // Dump.
	    if (this.debugDump)
		print(Debug.g, posInOut);
	}
    }

    /** Insert a new empty row at rowIndex of this.rows and return it.
     * @param rowIndex the index where new row should be inserted
     */
    private Row insertRow(int rowIndex)
    {
	// Trace.
	if (this.debugAll)
	    Debug.g.println("insertRow" + "(" + rowIndex + ") --ENTER");

	// New row.
	Row newRow = new Row();
	// Count.
	this.numRows++;
	// Grow by half if full.
	if (this.rows.length < this.numRows) {
	    // Bigger.
	    Row[] newRows = new Row[this.numRows * 3 / 2];
	    // Copy.
	    System.arraycopy(this.rows, 0, newRows, 0,
			     this.numRows - 1);
	    // Replace.
	    this.rows = newRows;
	}
	
	// Index.
	int i;
	// Shift rows right.
	for (i = this.numRows - 1; i > rowIndex; i--)
	    this.rows[i] = this.rows[i - 1];
	// Place.
	this.rows[i] = newRow;

	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("insertRow() --EXIT");
	}

	// New row.
	return newRow;
    }
    
    /** Build a segment of the view starting at the given offset that
     * fits in layoutWidth, and return whether or not we generated a
     * rowItem.  If atStartOfLine is true, we are at the start of a line.
     */
    private boolean buildRowItem(TagView view,
				 int offset,
				 boolean atStartOfLine, 
				 int layoutWidth,
				 RowItem rowItemOut)
    {
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("buildRowItem()" +
			    " --ENTER: offset=" + offset +
			    ",startOfLine=" + atStartOfLine +
			    ",layoutWidth=" + layoutWidth +
			    ", view=" + view);
	}
	
	// Result.
	boolean builtOne = false;
	// The view fills in the segment that fits.
	builtOne = view.getLayoutSegment(offset, atStartOfLine, layoutWidth,
					 rowItemOut);
	// Complete the item.
	if (builtOne) {
	    // Its view.
	    rowItemOut.item = view;
	    // Only a segment at offset 0 moves the view's own position in layoutRow().
	    rowItemOut.isFirstForView = offset == 0;
	    // Segmentable flag.
	    rowItemOut.itemIsSegmentable = view.layoutIsSegmentable();
	    // Start-of-line flag.
	    rowItemOut.atStartOfLine = atStartOfLine;
	}
	// Exit trace.
	if (this.debugAll)
	    Debug.g.println("buildRowItem()" +
			    " --EXIT -> " + (builtOne ? rowItemOut.toString() : "false"));
	// Result.
	return builtOne;
    }

    /** Determine the heights of the row items and the baseline, width
     * and height for each row.
     */
    private void calcRowMetrics(Graphics g)
    {
	// Pre-check.
	debugVerify();
	// Entry trace.
	if (this.debugAll) {
	    // Entry line.
	    Debug.g.println("calcRowMetrics() --ENTER: " + this);
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}
	// Timing.
	this.getPage().debugCalcRowsTimer.cont();
	// Timer.
	StopWatch thisTimer = this.getPage().debugCalcRowsAloneTimer;
	// Timing.
	thisTimer.cont();

	// Locals.
	int rowIndex = 0;
	// Index.
	int rowItemIndex = 0;
	// Item.
	RowItem rowItem;
	// Temp height.
	int tmpY = 0;
	// Row height so far.
	int maxY = 0;

	// Item baseline.
	int rowItemVBase = 0;
	// Temp baseline.
	int tmpVBase;
	// Previous item, across rows.
	RowItem lastRowItem = null;
	// Ascent.
	int textAscent = 0;
	// Temp ascent.
	int tmpTextAscent = 0;

	// Row.
	Row row;

	// Measuring invalidates child views; those notifications are ignored.
	boolean oldIgnore = this.ignoreChildNotifications;
	// Suppress.
	this.ignoreChildNotifications = true;
	// Summed over all rows.
	this.lastPackMinHeight = 0;
	// Each row.
	for (rowIndex = 0; rowIndex < this.numRows; rowIndex++)
	    {
		// Trace.
		if (this.debugAll) {
		    // Row line.
		    Debug.g.println("CRM: calc row " + rowIndex);
		}

		// Row.
		row = this.rows[rowIndex];

		// calculate the heights of non-segmentable items (and
		// of anchors)
		for (rowItemIndex = row.firstItem; rowItemIndex <= row.lastItem; rowItemIndex++) {
		    // Item.
		    rowItem = this.rowItems[rowItemIndex];
		    // Skip sized or segmentable items, except anchors.
		    if ((rowItem.workDone >= 1 || rowItem.itemIsSegmentable) &&
			!(rowItem.item instanceof A_View))
			continue;

		    // Timing.
		    thisTimer.stop();
		    // Trace.
		    if (this.debugAll) {
			// Line.
			Debug.g.println("calling getMinimumHeightForWidth(" +
					rowItem.width + ") on " + rowItem.item);
		    }
		    // Reset the view before remeasuring.
		    if (rowItem.item.workDone > 0) {
			// Reset.
			rowItem.item.invalidate(0);
		    }
		    // Height for the item's width.
		    rowItem.height =
			rowItem.item.getMinimumHeightForWidth(rowItem.width, g);
		    // A negative height is reported and treated as 0.
		    if (rowItem.height < 0) {
			// Warning.
			Debug.g.println("WARNING! Bad return value for getMinimumHeightForWidth(" +
					rowItem.width + ") from " + rowItem.item);
			// Zero.
			rowItem.height = 0;
			// Optional exit.
			if (this.debugExitOnError)
			    debugDumpAndExit(Debug.g);
		    }
		    // Timing.
		    thisTimer.cont();
		    // Sized.
		    rowItem.workDone = 1;
		}

		/* text ascent of the first item in the row that has one */
		textAscent = 0;
		// Stops at the first positive ascent.
		for (rowItemIndex = row.firstItem; textAscent <= 0 && rowItemIndex <= row.lastItem; rowItemIndex++) {
		    // Timing.
		    thisTimer.stop();
		    // Ascent.
		    textAscent = this.rowItems[rowItemIndex].item.getTextAscent(g);
		    // Timing.
		    thisTimer.cont();
		}
		// No baseline yet.
		row.vbaseline = INVALID_BASELINE;
		// Baseline per item.
		for (rowItemIndex = row.firstItem; rowItemIndex <= row.lastItem; rowItemIndex++) {
		    // Item.
		    rowItem = this.rowItems[rowItemIndex];
		    // A change of view picks up that view's ascent if it has one.
		    if (lastRowItem != null &&
			lastRowItem.item != rowItem.item) {
			
			// Timing.
			thisTimer.stop();
			// Ascent.
			tmpTextAscent = rowItem.item.getTextAscent(g);
			// Timing.
			thisTimer.cont();
			
			// Keep the old ascent otherwise.
			if (tmpTextAscent > 0)
			    textAscent = tmpTextAscent;
		    }

		    // Timing.
		    thisTimer.stop();
		    // Baseline.
		    tmpVBase = rowItem.item.getVBaseline(rowItem.height, textAscent, g);
		    // Timing.
		    thisTimer.cont();
		    // Items without a baseline are skipped.
		    if (tmpVBase != INVALID_BASELINE) {
			// Measured from the item's top, excluding its top margin.
			rowItemVBase = tmpVBase - rowItem.item.getTopMargin();
			// Store.
			rowItem.vbaseline = rowItemVBase;
			// the row uses the lowest baseline of its items
			if (row.vbaseline == INVALID_BASELINE ||
			    rowItemVBase > row.vbaseline)
			    row.vbaseline = rowItemVBase;
		    }
		    // Previous.
		    lastRowItem = rowItem;
		}
		
		// Trace.
		if (this.debugAll)
		   Debug.g.println("CRM: row vbaseline = " + row.vbaseline);

		// Reset.
		row.height = 0;
		// Reset.
		row.width  = 0;

		// The row is at least as tall as its baseline.
		maxY = (row.vbaseline != INVALID_BASELINE) ? row.vbaseline : 0;
		// Width and height.
		for (rowItemIndex = row.firstItem; rowItemIndex <= row.lastItem; rowItemIndex++) {
		    // Item.
		    rowItem = this.rowItems[rowItemIndex];

		    // Width includes lead space and margins.
		    row.width += rowItem.width +
			rowItem.leadSpaceWidth +
			rowItem.item.getLeftMargin() +
			rowItem.item.getRightMargin();

		    // Item height with margins.
		    tmpY = rowItem.height +
			rowItem.item.getTopMargin() +
			rowItem.item.getBottomMargin();
		    // Max.
		    if (tmpY > maxY)
			maxY = tmpY;

		    // room below the baseline for this item
		    if (rowItem.vbaseline != INVALID_BASELINE) {
			// Compute.
			tmpY = row.vbaseline +
			    (rowItem.height - rowItem.vbaseline);
			// Max.
			if (tmpY > maxY)
			    maxY = tmpY;
		    }

		}
		// Row height.
		row.height = maxY;
		
		// Trace.
		if (this.debugAll)
		    Debug.g.println("CRM: row height = " + row.height);
		// Trace.
		if (this.debugAll)
		    Debug.g.println("CRM: row width = " + row.width);

		// Without a baseline, the bottom pixel is used.
		if (row.vbaseline == INVALID_BASELINE)
		    row.vbaseline = row.height - 1;
		
		// Sum.
		this.lastPackMinHeight += row.height;
	    }
	
	// Timing.
	thisTimer.stop();
	// Timing.
	this.getPage().debugCalcRowsTimer.maybeStop();
	// Exit trace.
	if (this.debugAll) {
	    // Exit line.
	    Debug.g.println("calcRowMetrics() --EXIT: " + this);
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}
	// Trace.
	if (this.debugAll) {
	    // Height line.
	    Debug.g.println("lastPackMinHeight = " + this.lastPackMinHeight);
	}
	// Post-check.
	debugVerify();
	// Restore.
	this.ignoreChildNotifications = oldIgnore;
    }

    //========================================================================
    // INTERFACE: WIDTH METHODS
    //========================================================================

    /** //PUBLIC
     * Find the minimum width of the paragraph, including the left and
     * right insets.
     * @see #getPreferredWidth
     * @see #getInsets
     * //END-PUBLIC
     */
    public int getMinimumWidth(Graphics g)
    {
	// Pre-check.
	debugVerify();
	// Entry trace.
	if (this.debugPublic) {
	    // Indent.
	    Debug.g.indent();
	    // Entry line.
	    Debug.g.println("getMinimumWidth() --ENTER: " + this);
	}

	// Segment.
	LayoutConstraints segment; 
	// Widest run.
	int maxWidth = 0;
	// Offset.
	int segIndex = 0;
	// Width.
	int segWidth = 0;
	// Length.
	int viewLength = 0;
	// View.
	TagView view;
	// Done flag.
	boolean viewDone = false;
	// Index.
	int i;
	// Current unbreakable run; carries across views.
	int lineWidth = 0;
	// Count.
	int numLayoutItems = 0;

	// Result.
	int returnMin = -1; 

	// Cached.
	if (this.minimumWidth >= 0) {
	    // Cached.
	    returnMin = this.minimumWidth;
	}
	else {
	    // Empty paragraph: just the insets.
	    if (this.layoutItems.size() < 1)
		returnMin = this.minimumWidth = this.leftInset + this.rightInset;
	    else {
		// Reused.
		segment = new LayoutConstraints();
		// Count.
		numLayoutItems = this.layoutItems.size();
	
		// Each view.
		for (i = 0; i < numLayoutItems; i++) {
		    // View.
		    view = (TagView)this.layoutItems.elementData[i];
		    // Excluded views add nothing.
		    if (view.includeInLayout()) {
			// Length.
			viewLength = view.getLength();
			// Reset.
			viewDone = false;
			// Reset.
			segment.reset();
			// Start.
			segIndex = 0;
			// Segments built with zero width, so each is its narrowest unit.
			while (!viewDone &&
			       segIndex < viewLength &&
			       view.getLayoutSegment(segIndex, true, 0, segment)) {
			    // Negative width means a box; its own minimum plus margins is used, once.
			    if ((segWidth = segment.width) < 0) {
				// Trace.
				if (this.debugAll)
				    Debug.g.println("calling getMinimumWidth() on " + view);
				// Indent.
				if (this.debugAll)
				    Debug.g.indent();
				// Minimum plus margins.
				segWidth = view.getMinimumWidth(g) +
				    view.getLeftMargin() +
				    view.getRightMargin();
				// Unindent.
				if (this.debugAll)
				    Debug.g.unindent();
				// Trace.
				if (this.debugAll)
				    Debug.g.println("getMinimumWidth() returned " +
						    (segWidth - (view.getLeftMargin() +
								 view.getRightMargin())) +
						    " for " + view);
				// Whole view counted.
				viewDone = true;
			    }
			    // Adds to the unbroken run.
			    lineWidth += segWidth;
			    // Max.
			    if (lineWidth > maxWidth)
				maxWidth = lineWidth;
					
			    // a line may break here
			    if (segment.wantBreakAfter ||
				segment.allowBreakAfter)
				lineWidth = 0;
				
			    // Empty segment advances by one.
			    if (segment.endOffset < segment.startOffset)
				segIndex = segment.startOffset + 1;
			    else 
				segIndex = segment.endOffset + 1;
			}
		    }
		}
		// Plus insets.
		this.minimumWidth = maxWidth + (this.leftInset + this.rightInset);
		// Result.
		returnMin = this.minimumWidth;
	    }
	}
	// Exit trace.
	if (this.debugPublic) {
	    // Exit line.
	    Debug.g.println("getMinimumWidth() EXIT -> " + this.minimumWidth +
			    ", for " + this);
	    // Unindent.
	    Debug.g.unindent();
	}
	// Post-check.
	debugVerify();

	// Result.
	return returnMin;
    }
    
    /** //PUBLIC
     * Find the preferred width of the view in the metric given by
     * getPreferredWidthType(); for a paragraph this is 100 percent.
     * @see #getPreferredWidthPixels
     * @see #getPreferredWidthType
     * @see #getMinimumWidth
     * @see TagView#getPreferredWidth
     * @see TagView#getPreferredWidthPixels
     * @see TagView#getPreferredWidthType
     * @see TagView#getMinimumWidth
     * //END-PUBLIC
     */
    public int getPreferredWidth(Graphics g)
    {
	// Metric form.
	return getPreferredWidth(g, false);
    }

    /** //PUBLIC
     * Find the preferred width of the view in pixels.  This value
     * differs from getPreferredWidth because getPreferredWidth could
     * be in some other metric such as "percent", whereas this routine
     * returns the preferred width in pixels.  The value is calculated
     * by adding pixel widths from the views, then adding left and
     * right insets.
     * @see #getPreferredWidth
     * @see #getPreferredWidthType
     * @see #getMinimumWidth
     * @see TagView#getPreferredWidth
     * @see TagView#getPreferredWidthPixels
     * @see TagView#getPreferredWidthType
     * @see TagView#getMinimumWidth
     * //END-PUBLIC
     */
    public int getPreferredWidthPixels(Graphics g)
    {
	// Pixel form.
	return getPreferredWidth(g, true);
    }
    
    /** clear the preferred width cache */
    private void clearPreferredWidthCaching() {
	// -1 means nothing cached.
	this.lastCalculatedPreferredWidth = -1;
	// Type.
	this.lastCalculatedPreferredWidthType = SIZE_UNDEF;
	// Count.
	this.lastCalculatedPreferredWidthNumViews = -1;
    }

    /** save the values from last getX() call */
    private void savePreferredWidthCaching() {
	// Save.
	this.savedPreferredWidth = this.lastCalculatedPreferredWidth;
	// Save.
	this.savedPreferredType = this.lastCalculatedPreferredWidthType;
	// Save.
	this.savedPreferredNumViews = this.lastCalculatedPreferredWidthNumViews;
    }

    /** restore the values saved by savePreferredWidthCaching() */
    private void restorePreferredWidthCaching() {
	// Restore.
	this.lastCalculatedPreferredWidth = this.savedPreferredWidth;
	// Restore.
	this.lastCalculatedPreferredWidthType = this.savedPreferredType;
	// Restore.
	this.lastCalculatedPreferredWidthNumViews = this.savedPreferredNumViews;
    }

    /** //PUBLIC
     * Implementation of "getPreferredWidth" and "getPreferredWidthPixels"
     * @see #getPreferredWidth
     * //END-PUBLIC
     */
    private int getPreferredWidth(Graphics g, boolean preferPixels)
    {
	// Pre-check.
	debugVerify();
	// Indent.
	if (this.debugPublic) 
	    Debug.g.indent();
	// Entry trace.
	if (this.debugPublic)
	    Debug.g.println("getPreferredWidth(preferPixels=" + preferPixels +
			    ") --ENTER: " + this);
	// Dump.
	if (this.debugPublic && this.debugDump)
	    print(Debug.g);

	// Segment.
	RowItem segment;

	// Width.
	int segWidth = 0;
	// Offset.
	int segIndex = 0;
	// Widest line.
	int maxWidth = 0;
	// Current line.
	int lineWidth = 0;
	// View.
	TagView view;
	
	// Length.
	int viewLength = 0;
	// Done flag.
	boolean viewDone = false;
	// Segmentable flag.
	boolean viewIsSegmentable = false;
	// Stop flag.
	boolean allDone = false;
	// Index.
	int i;
	// Line start flag.
	boolean atStartOfLine = true;
	// Built flag.
	boolean segmentBuilt = false;
	// Result.
	int returnPref = 0;
	
	// Cached pixels.
	if (preferPixels && this.preferredWidthPixelsValid) {
	    // Cached.
	    returnPref = this.preferredWidthPixels;
	}
	else if (this.preferredWidth >= 0 && 
		 ((preferPixels && this.preferredWidthType == SIZE_PIXELS) ||
		  (!preferPixels && this.preferredWidthType != SIZE_PIXELS))) {
	    // if the appropriate metric already cached, return it!
	    returnPref = this.preferredWidth;
	}
	
	else if (!preferPixels) {
	    // percent isn't cacheable
	    this.preferredWidth = 100;
	    // Type.
	    this.preferredWidthType = SIZE_PERCENTAGE;
 	    // Pixel cache cleared.
 	    this.preferredWidthPixels = -1;
 	    // Flag.
 	    this.preferredWidthPixelsValid = false;
	    // Result.
	    returnPref = this.preferredWidth;
	}
	else {
	    // Empty: just insets.
	    if (this.layoutItems.size() < 1) {
		// Width.
		this.preferredWidth = this.leftInset + this.rightInset;
		// Pixels.
		this.preferredWidthType = SIZE_PIXELS;
		// Same.
		this.preferredWidthPixels = this.preferredWidth;
 		// Valid.
 		this.preferredWidthPixelsValid = true;
	    }
	    else {
		// Scan.
		this.preferredWidth = 0;
		// Pixels.
		this.preferredWidthType = SIZE_PIXELS;
		// Unknown.
		this.preferredWidthPixels = -1;
		// Invalid.
		this.preferredWidthPixelsValid = false;
	
		// Timing.
		this.getPage().debugRowItemConsTimer.cont();
		// Reused.
		segment = new RowItem();
		// Timing.
		this.getPage().debugRowItemConsTimer.stop();

		// the widest line is searched only up to MAX_PREFERRED_WIDTH
		
		maxWidth = 0;
		// Reset.
		segIndex = 0;
		// Reset.
		segWidth = 0;
		// Reset.
		viewLength = 0;
		// Reset.
		viewIsSegmentable = false;
		// Reset.
		viewDone = false;
		// Reset.
		allDone = false;
		// Reset.
		atStartOfLine = true;
		// Reset.
		lineWidth = 0;
		
		// Count.
		int numLayoutItems = this.layoutItems.size();
		// Reset.
		segmentBuilt = false;
		// Start.
		i = 0;
		// continue from the last calculation, if there is one
		if (this.lastCalculatedPreferredWidth > 0 &&
		    this.lastCalculatedPreferredWidthType == SIZE_PIXELS) {
		    // Resume index.
		    i = this.lastCalculatedPreferredWidthNumViews;
		    // A pixel value includes insets; remove them.
		    if (this.lastCalculatedPreferredWidthType == SIZE_PIXELS)
			maxWidth = this.lastCalculatedPreferredWidth - (this.leftInset + this.rightInset);
		    else
			maxWidth = this.lastCalculatedPreferredWidth;
		}

		// Stops at MAX_PREFERRED_WIDTH.
		for (; i < numLayoutItems && maxWidth < MAX_PREFERRED_WIDTH && !allDone; i++) {
		    // View.
		    view = (TagView)this.layoutItems.elementData[i];

		    // Excluded views skipped.
		    if (view.includeInLayout()) {
			// Length.
			viewLength = view.getLength();
			// Flag.
			viewIsSegmentable = view.layoutIsSegmentable();

			// Reset.
			viewDone = false;
			// Reset.
			segment.reset();
			// Start.
			segIndex = 0;
			// Segments at the capped width.
			while (!viewDone && !allDone &&
			       maxWidth < MAX_PREFERRED_WIDTH &&
			       segIndex < viewLength) {
			    // Build.
			    segmentBuilt = view.getLayoutSegment(segIndex, 
								 atStartOfLine, 
								 MAX_PREFERRED_WIDTH,
								 segment);
			    // Retry on a new line.
			    if (!segmentBuilt && !atStartOfLine) {
				// Retry.
				segmentBuilt = view.getLayoutSegment(segIndex, 
								     atStartOfLine = true, 
								     MAX_PREFERRED_WIDTH,
								     segment);
				// New line.
				lineWidth = 0;
			    }
		    
			    // Nothing more.
			    if (!segmentBuilt) {
				// Done.
				viewDone = true;
			    }
			    else {
				// Trace.
				if (this.debugAll) {
				    // For printing only.
				    segment.item = view;
				    // Line.
				    Debug.g.println("new layout segment: " + segment);
				}
				// Mid-line.
				atStartOfLine = false;
		    
				// Width.
				segWidth = segment.width;
				// Boxes use their preferred width.
				if (!viewIsSegmentable) {
				    // Never true here: this branch only runs for pixel requests.
				    if (!preferPixels && 
					view.getPreferredWidthType(g) != SIZE_PIXELS) {
					// Percent.
					this.preferredWidth = 100;
					// Type.
					this.preferredWidthType = SIZE_PERCENTAGE;
					// can't cache percent metric version!!!
					if (!preferPixels) {
					    // Stop.
					    allDone = true;
					    // Stop.
					    break;
					}
				    }
		    
				    // Trace.
				    if (this.debugAll) {
					// Line.
					Debug.g.println("calling getPreferredWidthPixels() on " + view);
				    }
				    // Indent.
				    if (this.debugAll)
					Debug.g.indent();
				    // Preferred.
				    segWidth = view.getPreferredWidthPixels(g);
				    // Unindent.
				    if (this.debugAll)
					Debug.g.unindent();
				    // Trace.
				    if (this.debugAll) {
					// Line.
					Debug.g.println("getPreferredWidthPixels() returned " + segWidth +
							" for " + view);
				    }
				    // Margins.
				    segWidth += view.getLeftMargin() +
					view.getRightMargin();
				    // Whole view.
				    viewDone = true;
				}
				// Line width.
				lineWidth += segWidth;
				// Max.
				if (lineWidth > maxWidth)
				    maxWidth = lineWidth;
				// Only forced breaks end a line here.
				if (segment.wantBreakAfter) {
				    // Reset.
				    lineWidth = 0;
				    // New line.
				    atStartOfLine = true;
				}
				// Empty segment advances by one.
				if (segment.endOffset < segment.startOffset)
				    segIndex = segment.startOffset + 1;
				else 
				    segIndex = segment.endOffset + 1;
			    }
			}
		    }
		}
		
		// Always true.
		if (maxWidth >= 0) {
		    // Plus insets.
		    this.preferredWidthPixels = maxWidth + this.leftInset + this.rightInset;
 		    // Valid.
 		    this.preferredWidthPixelsValid = true;
		    // Pixel type mirrors.
		    if (this.preferredWidthType == SIZE_PIXELS)
			this.preferredWidth = this.preferredWidthPixels;
		}
	    }
	    // Result.
	    returnPref = preferPixels ? this.preferredWidthPixels : this.preferredWidth;
	}

	// cache the results
	this.lastCalculatedPreferredWidth = returnPref;
	// Type.
	this.lastCalculatedPreferredWidthType = this.preferredWidthType;
	// Count covers all views scanned.
	this.lastCalculatedPreferredWidthNumViews = this.layoutItems.size();

	if (this.debugPublic)
	    Debug.g.println("getPreferredWidth(preferPixels=" + preferPixels +
			    ") --EXIT -> " + returnPref +
			    ", for " + this);
	if (this.debugPublic)
	    Debug.g.unindent();
	debugVerify();
	return returnPref;
    }

    /** //PUBLIC
     * Get the preferred width sizing type of the view, which is
     * always percent for a paragraph.
     * @see #getPreferredWidthPixels
     * @see #getPreferredWidth
     * //END-PUBLIC
     */
    public int getPreferredWidthType(Graphics g)
    {
	// Indent.
	if (this.debugPublic)
	    Debug.g.indent();
	// Entry trace.
	if (this.debugPublic) {
	    // Entry line.
	    Debug.g.println("getPreferredWidthType() --ENTER: " + this);
	    // Dump.
	    if (this.debugDump) 
		print(Debug.g);
	}

	// Always percent; also overwrites the cached type.
	this.preferredWidthType = SIZE_PERCENTAGE;

	// Exit trace.
	if (this.debugPublic) {
	    // Exit line.
	    Debug.g.println("getPreferredWidthType() --EXIT -> " + sizeTypeToString(this.preferredWidthType) +
			    ", for " + this);
	}
	// Unindent.
	if (this.debugPublic)
	    Debug.g.unindent();
	// 1.
	return this.preferredWidthType;
    }

    /** Returns the required height when the given width is allocated. */
    public int getMinimumHeightForWidth(int width, Graphics g)
    {
	// Pre-check.
	debugVerify();
	// Indent.
	if (this.debugPublic)
	    Debug.g.indent();
	// Entry trace.
	if (this.debugPublic)
	    Debug.g.println("getMinimumHeightForWidth(" + width + ") --ENTER: " + this);
	// Dump.
	if (this.debugPublic && this.debugDump)
	    print(Debug.g);

	// Debug check for too-narrow widths.
	if (Debug.g.on()) {
	    // Minimum.
	    int minW = getMinimumWidth(g);
	    // Too narrow.
	    if (width < minW) {
		// Report.
		debugSeriousError(this,
				  "Paragraph.getMinimumHeightForWidth(" + width + ")" +
				  " -- width < minimumWidth",
				  "minimumWidth = " + minW,
				  null, null);
	    }
	}
	
	// 0 when work done stays above 0.
	int returnHeight = 0;

	// already packed for this width: take a shortcut
	if (this.packingIsValid &&
	    width == this.lastPackWidth + (this.leftInset + this.rightInset)) {
	    // Plus insets.
	    returnHeight = this.lastPackMinHeight + (this.topInset + this.bottomInset);
	}
	else {
	    // Packing needs work done 0.
	    if (this.workDone != 0) {
		// Warn.
		if (Debug.g.on()) {
		    // Warning.
		    Debug.g.println("WARNING! Invalidating in Paragraph.getMinimumHeightForWidth(" +
				    width + "): " + toShortString());
		}
		// Suppress echoes.
		boolean oldIgnore = this.ignoreChildNotifications;
		// Suppress.
		this.ignoreChildNotifications = true;
		// Reset.
		invalidate(0);
		// Restore.
		this.ignoreChildNotifications = oldIgnore;
		// Trace.
		if (this.debugAll) {
		    // Stack.
		    Debug.g.printStackTrace();
		    // Tree.
		    getRoot().display();
		}
	    }
	    // Pack.
	    if (this.workDone == 0) {
		// repacks and recalculates rowitems/minheight
		checkPacking(width - (this.leftInset + this.rightInset), g);
		// Plus insets.
		returnHeight = this.lastPackMinHeight + (this.topInset + this.bottomInset);
	    }
	}
	// Exit trace.
	if (this.debugPublic)
	    Debug.g.println("getMinimumHeightForWidth(" + width + ") --EXIT -> " +
			    returnHeight + ", for " + this);
	// Unindent.
	if (this.debugPublic)
	    Debug.g.unindent();
	// Post-check.
	debugVerify();

	// Result.
	return returnHeight;
    }
    
    //========================================================================
    // INTERFACE: LAYOUT METHODS
    //========================================================================

    /** Sets the size of the view to newSize, packing the row items
     * and sizing the non-segmentable ones.
     * <pre>
     * //PUBLIC
     * @param newSize the size to set.
     * //END-PUBLIC
     */
    public void setSize(Dimension newSize, Graphics g)
    {
	// Flag.
	boolean oldIgnore;
	// Pre-check.
	debugVerify();
	// A new size after sizing needs a full reset.
	if (this.workDone >= 1 &&
	    (newSize.width != this.width || newSize.height != this.height)) {
	    // Warn.
	    if (Debug.g.on()) {
		// Warning.
		Debug.g.println("WARNING! Invalidating in Paragraph.setSize(" +
				newSize + ") :" + this);
	    }
	    // Save.
	    oldIgnore = this.ignoreChildNotifications;
	    // Suppress.
	    this.ignoreChildNotifications = true;
	    // Reset.
	    invalidate(0);
	    // Restore.
	    this.ignoreChildNotifications = oldIgnore;
	    // Trace.
	    if (this.debugAll) {
		// Stack.
		Debug.g.printStackTrace();
		// Tree.
		getRoot().display();
	    }
	}
	// Only sizes from work done 0.
	if (this.workDone != 0) 
	    return;
	// Save.
	oldIgnore = this.ignoreChildNotifications;
	// Suppress.
	this.ignoreChildNotifications = true;
	// Indent.
	if (this.debugPublic)
	    Debug.g.indent();
	// Entry trace.
	if (this.debugPublic)
	    Debug.g.println("Paragraph.setSize(" + newSize + ") --ENTER: " + this);

	// Debug size checks.
	if (Debug.g.on()) {
	    // Error text.
	    String errStr1 = null;
	    // Error text.
	    String errStr2 = null;
		
	    // Minimum width.
	    int minW = getMinimumWidth(g);
	    // Minimum height.
	    int minH = getMinimumHeightForWidth(newSize.width, g);
	    // Too narrow.
	    if (newSize.width < minW) {
		// Text.
		errStr1 = "Paragraph set to < minimumWidth";
		// Text.
		errStr2 = "    minimumWidth = " + minW;
	    }
	    else if (newSize.height < minH) {
		// Text.
		errStr1 = "Paragraph set to < minimumHeightForWidth(" +
		    newSize.width + ")";
		// Text.
		errStr2 = "    minimumHeightForWidth(" +
		    newSize.width + ") = " + minH;
	    }
	    // Report.
	    if (errStr1 != null || errStr2 != null) {
		// Report.
		debugSeriousError(this,
				  errStr1,
				  errStr2,
				  "    requested size = " + newSize.width + "x" + newSize.height,
				  null);
	    }
	}
	
	// Width without insets.
	int layoutWidth = newSize.width - (this.leftInset + this.rightInset);
	// Items to lay out.
	if (this.layoutItems != null && this.layoutItems.size() >= 1) {
	    // layout document item by item
	    if (this.debugAll)
		Debug.g.println("width=" + layoutWidth +
				"   last=" + this.lastPackWidth);
	    // Pack.
	    checkPacking(layoutWidth, g);

	    /* size all row items */
	    RowItem rowItem = null;
	    // Index.
	    int rowItemIndex = 0;
	    // Each item.
	    for (; rowItemIndex < this.numRowItems; rowItemIndex++) {
		// Item.
		rowItem = this.rowItems[rowItemIndex];
		
		// Segmentable views need no setSize.
		if (rowItem.itemIsSegmentable) {
		    // Mark sized.
		    if (rowItem.item.workDone < 1)
			rowItem.item.workDone = 1;
		}
		else if (rowItem.item.workDone < 1 ||
			 rowItem.realWidth != rowItem.item.width ||
			 rowItem.realHeight != rowItem.item.height) {
		    // Reset first.
		    if (rowItem.item.workDone > 0) {
			// Reset.
			rowItem.item.invalidate(0);
		    }
		    // Size.
		    rowItem.item.setSize(new Dimension(rowItem.width, rowItem.height), g);
		    // Report if the view got bigger or stayed unsized.
		    if ((rowItem.item.width > rowItem.width ||
			 rowItem.item.width < 0 ||
			 rowItem.item.height > rowItem.height ||
			 rowItem.item.height < 0 ||
			 rowItem.item.workDone < 1) &&
			Debug.g.on()) {
			// Report.
			debugSeriousError(rowItem.item,
					  "object size or workDone not accurate",
					  "invoked setSize(" + rowItem.width + "x" + rowItem.height + ")",
					  "new workDone = " + workDoneToString(rowItem.item.workDone),
					  "new size = [" + rowItem.item.width + "x" + rowItem.item.height + "]");
		    }
		    // Record actual size.
		    rowItem.realWidth = rowItem.item.width;
		    // Record.
		    rowItem.realHeight = rowItem.item.height;
		}
	    }
	
	    // Child sizing.
	    setSizeChildren(g);
	}
	else {
	    // Empty: no rows.
	    this.numRowItems = 0;
	    // No rows.
	    this.numRows = 0;
	}
	
	// Sets own size.
	super.setSize(newSize, g);
	// Exit trace.
	if (this.debugPublic) {
	    // Exit line.
	    Debug.g.println("Paragraph.setSize(" + newSize + ") --EXIT: " + this);
	    // Dump.
	    if (this.debugDump)
		print(Debug.g);
	}
	// Unindent.
	if (this.debugPublic)
	    Debug.g.unindent();
	// Restore.
	this.ignoreChildNotifications = oldIgnore;
	// Post-check.
	debugVerify();
    }
    
    /**
     * Specifies that this view should lay out its internal
     * subviews.
     * <pre>
     * //PUBLIC
     * //END-PUBLIC
     */
    public void layout(Graphics g)
    {
	// Indent.
	if (this.debugPublic)
	    Debug.g.indent();
	// Entry trace.
	if (this.debugPublic)
	    Debug.g.println("Paragraph.layout() --ENTER: " + this);
	// Dump.
	if (this.debugPublic && this.debugDump)
	    print(Debug.g);
	
	// Only after sizing.
	if (this.workDone != 1) {
	    // Trace.
	    if (this.debugPublic)
		Debug.g.println("Paragraph.layout() call ignored: " + this);
	    // Unindent.
	    if (this.debugPublic)
		Debug.g.unindent();
	    // Ignored.
	    return;
	}

	// Rows exist.
	if (this.numRows > 0)
	    {
		// Save.
		boolean oldIgnore = this.ignoreChildNotifications;
		// Suppress.
		this.ignoreChildNotifications = true;
	    
		// Index.
		int rowIndex = 0;
		// Row.
		Row row = null;
	    
		// set row positions
		int rowY = -1;
		// X.
		int rowX = -1;
		// Inner left.
		int layoutLeft = this.x + this.leftInset;
		// Inner top.
		int layoutTop = this.y + this.topInset;

		// False until a row's items turn out unchanged.
		boolean workDoneIsValid = false;

		// Effective.
		float alignmentX = getAlignmentX();
		// Effective.
		float alignmentY = getAlignmentY();
	    
		// Clamp to 0..1.
		if (alignmentX < 0)
		    alignmentX = 0;
		// Clamp.
		if (alignmentX > 1)
		    alignmentX = 1;
		// Clamp.
		if (alignmentY < 0)
		    alignmentY = 0;
		// Clamp.
		if (alignmentY > 1)
		    alignmentY = 1;
	    
		// Top by default.
		rowY = layoutTop;
		// Vertical alignment.
		if (alignmentY > 0) {
		    // Total.
		    int totalRowsHeight = 0;
		    // Sum heights.
		    for (rowIndex = 0; rowIndex < this.numRows; rowIndex++) {
			// Row.
			row = this.rows[rowIndex];
			// Add.
			totalRowsHeight += row.height;
		    }
		    // Example: height 200, rows 100, 0.5 gives y+50.
		    rowY = (int) (this.y + alignmentY * (this.height - totalRowsHeight));
		
		    // Not above the inset.
		    if (rowY < layoutTop)
			rowY = layoutTop;
		}

		// Each row.
		for (rowIndex = 0; rowIndex < this.numRows; rowIndex++)
		    {
			// Row.
			row = this.rows[rowIndex];
		    
			// Left by default.
			rowX = layoutLeft;
			// Horizontal alignment.
			if (alignmentX > 0) {
			    // Example: width 400, row 100, inset 0, 0.5 gives x+150.
			    rowX = (int) (this.x + alignmentX * (this.width - row.width - this.rightInset));
		    
			    // Not left of the inset.
			    if (rowX < layoutLeft)
				rowX = layoutLeft;
			}
		    
			// Passes on whether earlier items kept their positions.
			workDoneIsValid = layoutRow(row, rowX, rowY, g, workDoneIsValid);

			// Next row.
			rowY += row.height;
		    }
		// Restore.
		this.ignoreChildNotifications = oldIgnore;
	    }
	
	// Superclass layout.
	super.layout(g);
	// Exit trace.
	if (this.debugPublic)
	    Debug.g.println("Paragraph.layout() --EXIT: " + this);
	// Dump.
	if (this.debugPublic && this.debugDump)
	    print(Debug.g);
	// Unindent.
	if (this.debugPublic)
	    Debug.g.unindent();
	// Post-check.
	debugVerify(false, true, true, true, true);
    }

    /** Generate x/y positions using the specified starting x/y position */
    private boolean layoutRow(Row row, int rowX, int rowY,
			      Graphics g, boolean workDoneIsValid)
    {
	// Row x.
	row.x = rowX;
	// Row y.
	row.y = rowY;
	
	// Item.
	RowItem rowItem = null;
	// Index.
	int rowItemIndex = 0;
	// X.
	int layoutX = rowX;
	// New x.
	int newX;
	// New y.
	int newY;
	
	// Each item.
	for (rowItemIndex = row.firstItem; rowItemIndex <= row.lastItem; rowItemIndex++) {
	    // Item.
	    rowItem = this.rowItems[rowItemIndex];
	
	    // while the items so far kept their positions, an already
	    // positioned item can be skipped
	    if (workDoneIsValid && rowItem.workDone >= 2) {
		// Advance.
		layoutX += rowItem.leadSpaceWidth +
		    rowItem.width +
		    rowItem.item.getLeftMargin() +
		    rowItem.item.getRightMargin();
	    }
	    else {
		// Recompute.
		workDoneIsValid = false;
		// Lead and margin.
		layoutX += rowItem.leadSpaceWidth +
		    rowItem.item.getLeftMargin();
		// Item x.
		newX = layoutX;
		// Advance.
		layoutX += rowItem.width +
		    rowItem.item.getRightMargin();
		
		// align on the row baseline if both have one
		if (rowItem.vbaseline != INVALID_BASELINE &&
		    row.vbaseline != INVALID_BASELINE) {
		    // Y.
		    newY = rowY + row.vbaseline -
			rowItem.vbaseline;
		}
		else {
		    // Top margin.
		    newY = rowY + rowItem.item.getTopMargin();
		}

		// Trace.
		if (this.debugAll) {
		    // Line.
		    Debug.g.println("layout x = " + newX + ", y = " + newY);
		}
		
		// Trace.
		if (this.debugAll) {
		    // Line.
		    Debug.g.println("rowItem = " + rowItem);
		}
		
		// Unchanged.
		if (rowItem.workDone >= 2 &&
		    rowItem.x == newX && rowItem.y == newY) {
		    // Valid again.
		    workDoneIsValid = true;
		}
		else {
		    // Move.
		    rowItem.x = newX;
		    // Move.
		    rowItem.y = newY;
	    
		    // Segment.
		    if (rowItem.itemIsSegmentable) {
			// Only the first segment moves the view.
			if (rowItem.isFirstForView) {
			    // X.
			    rowItem.item.x = rowItem.x;
			    // Y.
			    rowItem.item.y = rowItem.y;
			}
		    }
		    else {
			// Reset.
			if (rowItem.item.workDone > 1)
			    rowItem.item.invalidate(1);
	    
			// X.
			rowItem.item.x = newX;
			// Y.
			rowItem.item.y = newY;
			// Place.
			rowItem.item.setLocation(new Point(newX, newY), g);
		    }
		    // Positioned.
		    rowItem.workDone = 2;
		}
	    }
	    // Mark positioned.
	    if (rowItem.item.workDone < 2) {
		// Set.
		rowItem.item.workDone = 2;
	    }

	}
	// Result.
	return workDoneIsValid;
    }

    //========================================================================
    // INTERFACE: PAINT NOTIFICATION METHODS
    //========================================================================
	
    /** //PUBLIC
     * Prepare the row items for painting.  Ignored unless the view
     * has just been positioned.
     * @param g the Graphics object to be used
     * @see #paint
     * //END-PUBLIC
     */
    public void paintPrep(Graphics g)
    {
	// Pre-check.
	debugVerify();
	// Indent.
	if (this.debugPublic) 
	    Debug.g.indent();
	// Entry trace.
	if (this.debugPublic)
	    Debug.g.println("Paragraph.paintPrep()--ENTER: " + this);
	// Dump.
	if (this.debugPublic && this.debugDump)
	    print(Debug.g);
	
	// Only after layout.
	if (this.workDone != 2) {
	    // Trace.
	    if (this.debugPublic)
		Debug.g.println("Paragraph.paintPrep() call ignored: " + this);
	    // Unindent.
	    if (this.debugPublic)
		Debug.g.unindent();
	    // Ignored.
	    return;
	}
	
	// Each item.
	for (int itemIndex = 0; itemIndex < this.numRowItems; itemIndex++) {
	    // Item.
	    RowItem rowItem = this.rowItems[itemIndex];
	    // Prep.
	    rowItem.paintPrep(g);
	}

	// Superclass.
	super.paintPrep(g);
	
	// Exit trace.
	if (this.debugPublic)
	    Debug.g.println("Paragraph.paintPrep()--EXIT: " + this);
	// Dump.
	if (this.debugPublic && this.debugDump)
	    print(Debug.g);
	// Unindent.
	if (this.debugPublic)
	    Debug.g.unindent();
	// Post-check.
	debugVerify();
    }

    /** //PUBLIC
     * Paint the view: its background, the row items and the child views.
     * Ignored unless paintPrep() has been done.
     * <p>
     * @param graphicsContext the context to paint into
     * <p>
     * @see #paintPrep
     * //END-PUBLIC
     */
    public void paint(Graphics graphicsContext)
    {
	// Pre-check.
	debugVerify();
	// Indent.
	if (this.debugPublic) 
	    Debug.g.indent();
	// Entry trace.
	if (this.debugPublic)
	    Debug.g.println("Paragraph.paint() --ENTER: " + this);
	// Dump.
	if (this.debugPublic && this.debugDump)
	    print(Debug.g);
	
	// Only after paintPrep.
	if (this.workDone != 3) {
	    // Trace.
	    if (this.debugPublic)
		Debug.g.println("Paragraph.paint() call ignored: "
				+ this);
	    // Unindent.
	    if (this.debugPublic)
		Debug.g.unindent();
	    // Ignored.
	    return;
	}

	// paint back- and foreground
	super.paintSelf(graphicsContext);

	// View area.
	Rectangle viewArea = getColumn().getViewArea();

	// Clip.
	Rectangle thisClip = null;
	// Context.
	Graphics childPaintContext = null;
	// Clip mode: the given context is disposed and each item gets a fresh one.
	if (debugClipAllPainting) {
	    // Clip.
	    thisClip = graphicsContext.getClipRect();
	    // Dispose.
	    graphicsContext.dispose();
	    // Null.
	    graphicsContext = null;
	}
	// Item.
	RowItem rowItem = null;
	// Each item.
	for (int i = 0; i < this.numRowItems; i++) {
	    // Item.
	    rowItem = this.rowItems[i];
	    
	    // if clipping, set up context for this rowItem
	    childPaintContext = graphicsContext;
	    // Clip mode.
	    if (debugClipAllPainting) {
		// Fresh.
		childPaintContext = getGraphics();
		// Clip.
		if (thisClip != null) {
		    // constrain to official clip
		    childPaintContext.clipRect(thisClip.x, thisClip.y, thisClip.width, thisClip.height);
		}
		// Item clip.
		childPaintContext.clipRect(rowItem.x - viewArea.x, rowItem.y - viewArea.y, rowItem.width, rowItem.height);
	    }

	    // Unindent.
	    if (this.debugAll)
		Debug.g.unindent();
	    // Paint.
	    rowItem.paint(childPaintContext, viewArea);

	    // a context created for clipping must be disposed of
	    if (childPaintContext != graphicsContext) {
		// Dispose.
		childPaintContext.dispose();
		// Null.
		childPaintContext = null;
	    }
	}
	// Fresh one if disposed.
	if (graphicsContext == null)
	    graphicsContext = getGraphics();

	// Bounds.
	debugPaintBounds(graphicsContext);

	// Painted: no saved state.
	this.lastState = null;
	// Child.
	TagView t;
	// Children.
	for (t = (TagView) this.child; t != null; t = (TagView) t.sibling) {
	    // Paint.
	    t.paint(graphicsContext);
	}
	// Painted.
	this.workDone = 4;

	// Exit trace.
	if (this.debugPublic)
	    Debug.g.println("Paragraph.paint() --EXIT: " + this);
	// Dump.
	if (this.debugPublic && this.debugDump)
	    print(Debug.g);
	// Unindent.
	if (this.debugPublic)
	    Debug.g.unindent();
	// Post-check.
	debugVerify();
    }

    /** Paint the borders of the Paragraph and of its rows, and the row
     * baselines */
    public void debugPaintBounds(Graphics g) {
	// Debug only.
	if (this.workDone >= 2 && Debug.g.on() && this.debugPaintBounds) {
	    // Save.
	    Color oldColor = g.getColor();

	    // Index.
	    int rowIndex = 0;
	    // Row.
	    Row row;
	    // Size.
	    int w,h;
	
	    // View area.
	    Rectangle va = getColumn().getViewArea();

	    // Each row.
	    for (rowIndex = 0; rowIndex < this.numRows; rowIndex++) {
		// Row.
		row = this.rows[rowIndex];
		
		// paint row bounds
		g.setColor(Color.yellow);
		// Width.
		w = row.width - 1;
		// Height.
		h = row.height - 1;
		// Skip empty.
		if (w >= 0 && h >= 0)
		    g.drawRect(row.x - va.x, row.y - va.y, w, h);
		
		// paint vbase
		if (row.vbaseline != INVALID_BASELINE && row.vbaseline > 0 &&
		    row.vbaseline < row.height) {
		    // Red.
		    g.setColor(Color.red);
		    // Baseline.
		    g.drawLine(row.x - va.x, row.y + row.vbaseline - va.y,
			       row.x - va.x + row.width - 1, row.y + row.vbaseline - va.y);
		}
	    }
	    // Black.
	    g.setColor(Color.black);
	    // Width.
	    w = this.width - 1;
	    // Height.
	    h = this.height - 1;
	    // Skip empty.
	    if (w >= 0 && h >= 0)
		g.drawRect(this.x - va.x, this.y - va.y, w, h);
	    // Restore.
	    g.setColor(oldColor);
	}
    }
	    

    //========================================================================
    private static final String[] canAppearIn = { "text" };

    /**
     * Only inside "text" content.
     */
    protected String[] getCanAppearInStrings(int contentsMode) {
	// Shared array.
	return canAppearIn;
    }

    //========================================================================
    // UTILITIES
    //========================================================================

    /** mark row items of the given view in the given range as invalid.
     * a negative length means up to the end of the view.
     * @param invalidatePreceding also invalidate the row item preceding
     * the first one invalidated
     */
    private void invalidateRowItemRange(TagView view, int offset, int length,
					boolean invalidatePreceding,
					int newWorkDone)
    {
	// Negative length means to the end.
	int endOffset = length >= 0 ? offset + length - 1 : Integer.MAX_VALUE;
	// Item.
	RowItem rowItem = null;
	// Previous.
	RowItem lastItem = null;
	// First preceding.
	RowItem precedingItem = null;

	// Each item.
	for (int i = 0; i < this.numRowItems; i++) {
	    // Item.
	    rowItem = this.rowItems[i];
	    // Offset tests pass for any positive offset or endOffset.
	    if (rowItem.item == view &&
		(offset > 0 ||
		 rowItem.startOffset >= offset) &&
		(endOffset > 0 ||
		 rowItem.endOffset <= endOffset)) {
		// Invalidate.
		rowItem.invalidate(newWorkDone);
		// First preceding only.
		if (precedingItem == null) 
		    precedingItem = lastItem;
	    }
	    // Remember.
	    lastItem = rowItem;
	}
	// Optional.
	if (precedingItem != null && invalidatePreceding)
	    precedingItem.invalidate(newWorkDone);
    }

    /** get the area that was last painted: the current bounds if
     ** painted, else the bounds saved when we were invalidated */
    public Rectangle getLastPaintBounds() {
	// Null if never painted.
	Rectangle rect = null;
	// Painted.
	if (this.workDone >= 4)
	    rect = bounds();
	else if (this.lastState != null) {
	    // Saved.
	    rect = this.lastState.bounds();
	}
	// Result.
	return rect;
    }

    //========================================================================
    // CURSORIN / CURSOROUT / MOUSE POSITION CONVERSION
    //========================================================================

    //////////////////////////////////////////////////////////////////
    // CURSOR POSITION CHECKING
    //////////////////////////////////////////////////////////////////

    /** Return a cursor position before oldPos which doesn't use the
     * same tag as oldPos */
    public CursorPos cursorLeft(CursorPos oldPos)
    {
	// Cursor on the paragraph itself.
	if (oldPos.viewable == this) {
	    // pass it on to our parent
	    if (this.parent != null)
		return ((TagView)this.parent).cursorLeft(oldPos);
	    else
		return null;
	}
	
	// find the row item of the old position and go from there
	else if (oldPos.viewable instanceof RowItem) {
	    // Find its row item.
	    for (int i = 0; i < this.numRows; i++) {
		// Items.
		for (int j = this.rows[i].firstItem; j <= this.rows[i].lastItem; j++) {
		    // Match.
		    if (this.rowItems[j] == (RowItem)oldPos.viewable) {
			// Result.
			CursorPos newPos = null;
			// Previous.
			int itemIndex = j - 1;

			// walk back until a different position is found
			while (itemIndex >= 0 &&
			       (newPos == null ||
				newPos.getTagPos().equals(oldPos.getTagPos()))) {
			    // End of the item.
			    newPos = this.rowItems[itemIndex].
				cursorIncoming(/*gotoEnd*/ true);
			    // Back.
			    itemIndex--;
			}

			// No effect.
			if (newPos != null)
			    itemIndex++;
			// Found.
			if (newPos != null)
			    return newPos;

			// nothing found here: ask our parent
			else 
			    return ((TagView)this.parent).cursorLeft(oldPos);
		    }
		}
	    }
	}

	// the position may be inside the view of one of our row items
	for (int itemIndex = this.numRowItems - 1;
	     itemIndex >= 0; itemIndex--) {
	    // Item.
	    RowItem thisItem = this.rowItems[itemIndex];
	    // Contained.
	    if (thisItem.getTagView().hasDescendant(oldPos.viewable.getTagView())) {
		// Result.
		CursorPos newPos = null;
		// Back.
		while (newPos == null && itemIndex > 0) {
		    // Back.
		    itemIndex--;
		    // End.
		    newPos = this.rowItems[itemIndex].cursorIncoming(/*gotoEnd*/ true);
		}
		// Found.
		if (newPos != null) {
		    // Past last character.
		    if (newPos.viewable == this.rowItems[itemIndex] &&
			this.rowItems[itemIndex].width > 0)
			newPos.offset++;
		    // Result.
		    return newPos;
		}
		// else pass it to our parent
		else
		    return ((TagView)this.parent).cursorLeft(oldPos);
	    }
	}
	// this isn't even our child
	return super.cursorLeft(oldPos);
    }

    /** Return a cursor position beyond oldPos which doesn't use the
     * same tag as oldPos */
    public CursorPos cursorRight(CursorPos oldPos)
    {
	// On the paragraph.
	if (oldPos.viewable == this) {
	    // pass it on to our parent
	    if (this.parent != null)
		return ((TagView)this.parent).cursorRight(oldPos);
	    else
		return null;
	}
	
	// find the row item of the old position and go from there
	else if (oldPos.viewable instanceof RowItem) {
	    // Find its row item.
	    for (int i = 0; i < this.numRows; i++) {
		// Items.
		for (int j = this.rows[i].firstItem; j <= this.rows[i].lastItem; j++) {
		    // Match.
		    if (this.rowItems[j] == (RowItem)oldPos.viewable) {
			// Result.
			CursorPos newPos = null;
			// Next.
			int itemIndex = j + 1;

			// Forward.
			while (itemIndex < this.numRowItems &&
			       newPos == null) {
			    // Start.
			    newPos = (this.rowItems[itemIndex].
				      cursorIncoming(/*gotoEnd*/ false));
			    // a position in the row item itself starts at its beginning
			    if (newPos != null &&
				newPos.viewable == this.rowItems[itemIndex]) {
				// Item start.
				newPos.offset = 0;
			    }
			    // Forward.
			    itemIndex++;
			}

			// fix off-by-one iteration indulgence
			if (newPos != null)
			    itemIndex--;
			
			// try the position one beyond the end of the
			// current item first
			if ((newPos == null &&
			     this.rowItems[j].item.tag.getLength() > 0) ||
			    (newPos != null &&
			     newPos.viewable != this.rowItems[itemIndex])) {
			    // End.
			    CursorPos oneBeyond = this.rowItems[j].
				cursorIncoming(/*gotoEnd*/ true);
			    // Found.
			    if (oneBeyond != null) {
				// Past.
				oneBeyond.offset++;
				// Differs.
				if (!oldPos.equals(oneBeyond))
				    return oneBeyond;
			    }
			}
			
			// Found.
			if (newPos != null)
			    return newPos;

			// nothing found here: ask our parent
			else 
			    return ((TagView)this.parent).cursorRight(oldPos);
		    }
		}
	    }
	}	

	// the position may be inside the view of one of our row items
	for (int itemIndex = 0; itemIndex < this.numRowItems; itemIndex++) {
	    // Item.
	    RowItem thisItem = this.rowItems[itemIndex];
	    // Contained.
	    if (thisItem.getTagView().hasDescendant(oldPos.viewable.getTagView())) {
		// Result.
		CursorPos newPos = null;
		// Forward.
		while (newPos == null && itemIndex < this.numRowItems - 1) {
		    // Forward.
		    itemIndex++;
		    // Start.
		    newPos = this.rowItems[itemIndex].cursorIncoming(/*gotoEnd*/ false);
		}
		// Found.
		if (newPos != null) {
		    // Result.
		    return newPos;
		}
		// else pass it to our parent
		else
		    return ((TagView)this.parent).cursorRight(oldPos);
	    }
	}
	// this isn't even our child
	return super.cursorRight(oldPos);
    }

    /** Return the cursor position entering this paragraph at its start,
     * or at its end if gotoEnd is true.  With includeSiblings, the
     * following siblings are consulted as well.
     */
    protected CursorPos cursorIncoming(boolean gotoEnd, boolean includeSiblings)
    {
	// Result.
	CursorPos newPos = null;
	// From the end, siblings come first.
	if (gotoEnd && includeSiblings && this.sibling != null) {
	    // Sibling.
	    newPos = ((TagView)this.sibling).cursorIncoming(gotoEnd, true);
	    // Found.
	    if (newPos != null)
		return newPos;
	}

	// Start.
	int startIndex;
	// Stop.
	int stopIndex;
	// Step.
	int increment;
	// Backward.
	if (gotoEnd) {
	    // Last.
	    startIndex = this.numRowItems - 1;
	    // Stop.
	    stopIndex = -1;
	    // Step.
	    increment = -1;
	}
	else {
	    // First.
	    startIndex = 0;
	    // Stop.
	    stopIndex = this.numRowItems;
	    // Step.
	    increment = 1;
	}
	// Index.
	int index;
	// Scan.
	for (index = startIndex; index != stopIndex; index += increment) {
	    // Try.
	    newPos = this.rowItems[index].cursorIncoming(gotoEnd);
	    // Found.
	    if (newPos != null)
		break;
	}
	// at the end, go past the last character
	if (newPos != null && gotoEnd &&
	    newPos.viewable == this.rowItems[index] &&
	    this.rowItems[index].item.tag.getLength() > 0)
	    newPos.offset++;

	// From the start, siblings last.
	if (newPos == null && !gotoEnd && includeSiblings && this.sibling != null)
	    newPos = ((TagView)this.sibling).cursorIncoming(gotoEnd, true);
	// Fallback.
	if (newPos == null)
	    newPos = super.cursorIncoming(gotoEnd, includeSiblings);
	// Result.
	return newPos;
    }

    /** Given a point in document space, return the cursor position
     * which is closest to it.
     */
    public CursorPos cursorIncoming(Point pointToSeek)
    {
	// Index.
	int rowIndex = 0;
	// Row.
	Row thisRow = null;
	
	// First row whose bottom is at or below the point.
	for (rowIndex = 0; rowIndex < this.numRows; rowIndex++) {
	    // Row.
	    thisRow = this.rows[rowIndex];
	    // Found.
	    if (pointToSeek.y <= thisRow.y + thisRow.height) {
		// Stop.
		break;
	    }
	}

	// below the last row: position at end
	if (rowIndex >= this.numRows) {
	    // Result.
	    CursorPos newPos = null;
	    // Item.
	    RowItem thisItem = null;
	    // Last.
	    int itemIndex = this.numRowItems - 1;
	    // Back.
	    while (newPos == null && itemIndex >= 0) {
		// Item.
		thisItem = this.rowItems[itemIndex];
		// End.
		newPos = thisItem.cursorIncoming(/*gotoEnd*/ true);
		// Back.
		itemIndex--;
	    }
	    // Found.
	    if (newPos != null) {
		// Undo.
		itemIndex++;
		// Past last.
		if (this.rowItems[itemIndex] == newPos.viewable &&
		    this.rowItems[itemIndex].item.tag.getLength() > 0)
		    newPos.offset++;
	    }
	    // Found.
	    if (newPos != null)
		return newPos;

	    // then use default
	    return super.cursorIncoming(pointToSeek);
	}
	else {
	    // inside specified line
	    if (pointToSeek.y >= thisRow.y &&
		pointToSeek.x >= thisRow.x) {
		// Index.
		int itemIndex = 0;
		// Items.
		for (itemIndex = thisRow.firstItem;
		     itemIndex <= thisRow.lastItem &&
		     itemIndex < this.numRowItems;
		     itemIndex++) {
		    // Item.
		    RowItem thisItem = this.rowItems[itemIndex];
		    // Bounds.
		    Rectangle itemRect = thisItem.bounds();
		    // Laid out.
		    if (itemRect != null) {
			// Within.
			if (itemRect.x <= pointToSeek.x &&
			    itemRect.x + itemRect.width >= pointToSeek.x) {
			    // get the current if possible, else
			    // go back to the previous valid one
			    CursorPos newPos;
			    // Point.
			    newPos = thisItem.cursorIncoming(pointToSeek);
			    
			    // Back.
			    while (newPos == null && itemIndex > 0) {
				// Back.
				itemIndex--;
				// Item.
				thisItem = this.rowItems[itemIndex];
				// End.
				newPos = thisItem.cursorIncoming(/*gotoEnd*/ true);
			    }
			    // Result.
			    return newPos;
			}
			else if (pointToSeek.x < itemRect.x) {
			    // we just passed the point
			    CursorPos newPos;
			    // Blocks take the point.
			    if (thisItem.item instanceof BlockView)
				newPos =  
				    thisItem.cursorIncoming(pointToSeek);
			    else
				newPos = 
				    thisItem.cursorIncoming(/*gotoEnd*/ false);
			    // Back.
			    while (newPos == null && itemIndex > 0) {
				// Back.
				itemIndex--;
				// Item.
				thisItem = this.rowItems[itemIndex];
				// End.
				newPos = thisItem.cursorIncoming(/*gotoEnd*/ true);
			    }
			    // Result.
			    return newPos;
			}
		    }
		}
		// right of the last item: search back from the end
		itemIndex = thisRow.lastItem;
		// Always true.
		boolean goOneBeyond = true;
		// Result.
		CursorPos newPos = null;
		// Back.
		while (newPos == null && itemIndex >= 0) {
		    // Item.
		    RowItem thisItem = this.rowItems[itemIndex];
		    // Blocks.
		    if (thisItem.item instanceof BlockView)
			newPos = thisItem.cursorIncoming(pointToSeek);
		    else
			newPos = thisItem.cursorIncoming(/*gotoEnd*/ true);
		    // True.
		    goOneBeyond = true;
		    // Found.
		    if (newPos != null)
			break;
		    // Back.
		    itemIndex--;
		}
		// Past last.
		if (goOneBeyond && newPos != null &&
		    newPos.viewable == this.rowItems[itemIndex] &&
		    this.rowItems[itemIndex].width > 0)
		    newPos.offset++;

		// None: paragraph start.
		if (newPos == null) {
		    // Start.
		    return cursorIncoming(false);
		}
		// Result.
		return newPos;
	    }
	    else {
		// before specified line
		CursorPos newPos = null;
		// Forward.
		for (int itemIndex = thisRow.firstItem;
		     itemIndex < this.numRowItems;
		     itemIndex++) {
		    // Item.
		    RowItem thisItem = this.rowItems[itemIndex];
		    // Blocks.
		    if (thisItem.item instanceof BlockView)
			newPos = thisItem.cursorIncoming(pointToSeek);
		    else
			newPos = thisItem.cursorIncoming(/*gotoEnd*/ false);
		    // Found.
		    if (newPos != null)
			break;
		}
		// Result.
		return newPos;
	    }
	}
    }

    //////////////////////////////////////////////////////////////////
    // CURSOR POSITION MODIFICATION
    //////////////////////////////////////////////////////////////////

    public CursorPos getCursorPos(TagPos tagPos)
    {
	// Indent.
	if (this.debugPublic)
	    Debug.g.indent();
	// Trace.
	if (this.debugPublic)
	    Debug.g.println("Paragraph.getCursorPos(" + tagPos + ")");
	
	// Superclass position.
	CursorPos cursorPos = super.getCursorPos(tagPos);
	// Found.
	if (cursorPos != null) {
	    // position in correct piece of the paragraph for the
	    // current cursor position
	    int offsetToSeek = tagPos.offset;
	    // Clamp to the last character; 0 for empty tags.
	    if (tagPos.offset >= tagPos.tag.getLength()) {
		// Clamp.
		offsetToSeek = tagPos.tag.getLength() - 1;
		// Non-negative.
		if (offsetToSeek < 0)
		    offsetToSeek = 0;
	    }
	    // Trace.
	    if (this.debugAll) {
		// Line.
		Debug.g.println("offsetToSeek = " + offsetToSeek);
	    }
	    // Items.
	    for (int itemIndex = 0; itemIndex < this.numRowItems; itemIndex++) {
		// Item.
		RowItem thisItem = this.rowItems[itemIndex];
		// Same view, containing the offset, or an empty item at it.
		if (thisItem.item == cursorPos.viewable &&
		    thisItem.startOffset <= offsetToSeek && 
		    (thisItem.endOffset >= offsetToSeek ||
		     (thisItem.endOffset < thisItem.startOffset &&
		      thisItem.startOffset == offsetToSeek))) {
		    // Item.
		    cursorPos.viewable = thisItem;
		    // make this the local offset, if it is an actual
		    // segment
		    if (thisItem.endOffset < thisItem.startOffset)
			cursorPos.offset = 0;
		    else {
			// Local offset.
			cursorPos.offset = tagPos.offset - thisItem.startOffset;
			// Clamp.
			if (cursorPos.offset > thisItem.endOffset - thisItem.startOffset + 1) {
			    // Clamp.
			    cursorPos.offset = thisItem.endOffset - thisItem.startOffset + 1;
			}
		    }
		    // Stop.
		    break;
		}
	    }
	}
	
	// Trace.
	if (this.debugPublic)
	    Debug.g.println("Paragraph.getCursorPos() -> " + cursorPos);
	// Unindent.
	if (this.debugPublic)
	    Debug.g.unindent();
	// Result.
	return cursorPos;
    }

    /**
     * create a new paragraph and move the rest of this Paragraph into it
     * 
     * //LOCALE
     * <IN>
     * where             position in the tree where we are inserting text
     * set               collects the canonify specifiers of the commands
     * <OUT>
     * pos               new tag position where we can really insert text
     * //END-LOCALE
     */
    protected TagPos insertNewLine(TagPos where, CanonifySpecifierSet set)
    {
	// if we don't have a parent, just sit there
	TagPos newTagPos = null;
	// Parent needed.
	if (this.parent != null) {
	    // the tags from the insertion point on move to the new <p>
	    Tag tagToReparent = null;
	    // At a tag's start, it moves too.
	    if (where.offset <= 0)
		tagToReparent = where.tag;
	    else
		tagToReparent = (Tag)where.tag.sibling;
	    
	    // New P.
	    Tag newTag = Tag.createTag("P");

	    // insert empty <p />
	    CmdTagInsert cmd = null;
	    // Nothing to move.
	    if (tagToReparent == null) {
		// nothing follows: insert relative to where.tag
		tagToReparent = where.tag;
		// Insert.
		cmd = new CmdTagInsert(tagToReparent, 0, newTag, 1, false);
		// Nothing to move.
		tagToReparent = null;
	    }
	    else {
		// Before.
		cmd = new CmdTagInsert(tagToReparent, 0, newTag, 0, false);
	    }

	    // Run.
	    CanonifySpecifierSet addSet = cmd.doIt();
	    // Merge.
	    set.merge(addSet);

	    // Move if allowed.
	    if (tagToReparent != null && 
		newTag.canBeParentOf(tagToReparent, Tag.CONTENTS_STRICT)) {
		// move the following siblings into the new tag
		newTagPos = new TagPos(tagToReparent, 0);
		// Previous.
		Tag prevTag = null;
		// Each.
		do {
		    // Next.
		    Tag nextTag = (Tag)tagToReparent.sibling;
		    // Move.
		    tagToReparent.reparent(newTag, prevTag);
		    // Previous.
		    prevTag = tagToReparent;
		    // Next.
		    tagToReparent = nextTag;
		}
		// While allowed.
		while (tagToReparent != null &&
		       newTag.canBeParentOf(tagToReparent, Tag.CONTENTS_STRICT));
		
		// keep a 0-length text object so the cursor
		// doesn't disappear
		if (this.tag.child == null) {
		    // Empty text.
		    Text textTag = new Text("");
		    // Insert.
		    CmdTagInsert cmdInsert = new CmdTagInsert(this.tag, 0,
							      textTag, 
							      2, false);
		    // Run.
		    addSet = cmdInsert.doIt();
		    // Merge.
		    set.merge(addSet);
		}
		
		// Result.
		return newTagPos;
	    }
	    
	    // put a 0-length text in the new <P> so that the cursor can be put
	    // down in the view corresponding to it.
	    Text textTag = new Text("");
	    // Insert.
	    CmdTagInsert cmdInsert = new CmdTagInsert(newTag, 0,
						      textTag, 
						      2, false);
	    // Run.
	    addSet = cmdInsert.doIt();
	    // Merge.
	    set.merge(addSet);
	    // Position.
	    newTagPos = new TagPos(textTag, 0);
	}
	// Null without parent.
	return newTagPos;
    }

    /**
     * Create a new paragraph like this one and move the rest of this
     * Paragraph into it
     * 
     * //LOCALE
     * <IN>
     * where             position in the tree where we are inserting text
     * set               collects the canonify specifiers of the commands
     * <OUT>
     * pos               new tag position where we can really insert text
     * //END-LOCALE
     */
    protected TagPos insertParagraphNewLine(TagPos where, CanonifySpecifierSet set)
    {
	// Same kind.
	return insertParagraphNewLine(where, set, false);
    }
    /**
     * revertToNormal makes a plain P.
     */
    protected TagPos insertParagraphNewLine(TagPos where, CanonifySpecifierSet set,
					    boolean revertToNormal)
    {
	// if we don't have a parent, just sit there
	TagPos newTagPos = null;
	// Parent needed.
	if (this.parent == null)
	    return null;

	// the tags from the insertion point on move to the new tag
	Tag tagToReparent = null;
	// At a tag's start, it moves too.
	if (where.offset <= 0)
	    tagToReparent = where.tag;
	else
	    tagToReparent = (Tag)where.tag.sibling;

	// New tag.
	Tag newTag;

	// copy the attributes of this tag, unless reverting to <P>
	if (tag.attributes != null && !revertToNormal) {
	    // Names.
	    Enumeration e = tag.attributes.propertyNames();
	    // Copy.
	    TagProperties atts = new TagProperties();
	    // Each.
	    while (e.hasMoreElements()) {
		// Key.
		String key = (String) e.nextElement();
		// Value.
		String value = (String) tag.attributes.get(key);
		// Put.
		atts.put(key, value);
	    }

	    // Same name.
	    newTag = Tag.createTag(tag.name, atts);
	}
	else if (!revertToNormal) {
	    // Same name.
	    newTag = Tag.createTag(tag.name);
	}
	else {
	    // Plain P.
	    newTag = Tag.createTag("P");
	}

	// insert the new, empty tag

	CmdTagInsert cmd = null;
	// Insert.
	cmd = new CmdTagInsert(tag, 0, newTag, 1, false);

	// Run.
	CanonifySpecifierSet addSet = cmd.doIt();
	// Merge.
	set.merge(addSet);

	// Move if allowed.
	if (tagToReparent != null && 
	    newTag.canBeParentOf(tagToReparent, Tag.CONTENTS_STRICT)) {
	    // move the following siblings into the new tag
	    newTagPos = new TagPos(tagToReparent, 0);
	    // Previous.
	    Tag prevTag = null;
	    // Each.
	    do {
		// Next.
		Tag nextTag = (Tag)tagToReparent.sibling;
		// Move.
		tagToReparent.reparent(newTag, prevTag);
		// Previous.
		prevTag = tagToReparent;
		// Next.
		tagToReparent = nextTag;
	    }
	    // While allowed.
	    while (tagToReparent != null &&
		   newTag.canBeParentOf(tagToReparent, Tag.CONTENTS_STRICT));

	    // keep a 0-length text object so the cursor
	    // doesn't disappear
	    if (tag.child == null) {
		// Empty text.
		Text textTag = new Text("");
		// Insert.
		CmdTagInsert cmdInsert = new CmdTagInsert(tag, 0,
							  textTag, 
							  2, false);
		// Run.
		addSet = cmdInsert.doIt();
		// Merge.
		set.merge(addSet);
	    }
		
	    // Result.
	    return newTagPos;
	}

	// put a 0-length text in the new tag so that the cursor can be put
	// down in the view corresponding to it.
	Text textTag = new Text("");
	// Insert.
	CmdTagInsert cmdInsert = new CmdTagInsert(newTag, 0,
						  textTag, 
						  2, false);
	// Run.
	addSet = cmdInsert.doIt();
	// Merge.
	set.merge(addSet);
	// Position.
	return new TagPos(textTag, 0);
    }

    /** Mark the tag as deleted if a row item of this paragraph belongs
     * to another tag.
     */
    protected void deleteIfNotLastInBlock(TagView tagView) {
	// Flag.
	boolean nukeEm = false;
	// Items.
	for (int itemIndex = 0; itemIndex < this.numRowItems; itemIndex++) {
	    // an item of another tag: we're not the only one in this P
	    if (this.rowItems[itemIndex].item.tag != tagView.tag) {
		// Flag.
		nukeEm = true;
		// Stop.
		break;
	    }
	}
	// Mark.
	if (nukeEm)
	    tagView.tag.markForDeletion(true);
    }

    /**
     * Kept when empty.
     */
    protected boolean shouldDeleteIfEmpty() { return false; }
    /**
     * Backspace deletes.
     */
    protected boolean shouldDeleteOnBackspace() { return true; }
	
    //========================================================================
    // ROW UTILITIES
    //========================================================================

    /** Returns true if there are no real items in the row */
    private boolean rowIsEmpty(Row row)
    {
	// Negative or reversed bounds.
	return row.firstItem < 0 ||
	    row.lastItem < 0 ||
	    row.firstItem > row.lastItem;
    }

    /** returns true if the current row item is the last of its row,
     * or the last row item.
     */
    protected boolean atEndOfLine(ParagraphLayoutState state)
    {
	// Last item.
	if (!moreRowItems(state))
	    return true;
	
	// Last.
	int lastRowItem = 0;
	// Index.
	int tmpRowIndex = 0;
	// Result.
	boolean atEOL = false;
	// find the row we are on, and see if we are on its end
	for (tmpRowIndex = 0; tmpRowIndex < this.numRows; tmpRowIndex++) {
	    // Last.
	    lastRowItem = this.rows[tmpRowIndex].lastItem;
	    // Found.
	    if (state.rowItemIndex <= lastRowItem) {
		// End check.
		atEOL = (lastRowItem == state.rowItemIndex);
		// Stop.
		break;
	    }
	}
	// Result.
	return atEOL;
    }

    /** return true if the layout info of 2 row items is identical
     */
    private boolean rowItemsEqual(RowItem rowItem1, RowItem rowItem2)
    {
	// All layout fields equal.
	if (rowItem1.item == rowItem2.item &&
	    rowItem1.startOffset == rowItem2.startOffset &&
	    rowItem1.endOffset == rowItem2.endOffset &&
	    rowItem1.itemIsSegmentable == rowItem2.itemIsSegmentable &&
	    rowItem1.atStartOfLine == rowItem2.atStartOfLine &&
	    rowItem1.wantBreakBefore == rowItem2.wantBreakBefore &&
	    rowItem1.wantBreakAfter == rowItem2.wantBreakAfter &&
	    rowItem1.allowBreakAfter == rowItem2.allowBreakAfter &&
	    rowItem1.atTabStop == rowItem2.atTabStop)
	    return true;
	else
	    return false;
    }
    
    /** Advances the state to the next row item, and its row; with
     * updateLayoutItem, also to the layout item of that row item.
     */
    private void nextRowItem(ParagraphLayoutState state, boolean updateLayoutItem)
    {
	// Timing.
	this.getPage().debugNextRowItemTimer.cont();
	
	// Past end: unchanged.
	if (state.rowItemIndex >= this.numRowItems) {
	    // Timing.
	    this.getPage().debugNextRowItemTimer.stop();
	    // Return.
	    return;
	}

	// Next.
	state.rowItemIndex++;
	// Null past end.
	state.rowItem = state.rowItemIndex < this.numRowItems ?
	    this.rowItems[state.rowItemIndex] : null;

	// Moves to the next row when past the current one.
	if (state.rowItem != null && 
	    (state.rowIndex < 0 || state.rowItemIndex > state.row.lastItem)) {
	    // if cur row never set, or we moved beyond last row, advance
	    state.rowIndex++;
	    // Row.
	    state.row = state.rowIndex < this.numRows ?
		this.rows[state.rowIndex] : null;
	}
	
	// Optional layout item.
	if (updateLayoutItem) {
	    // Count.
	    int numLayoutItems = this.layoutItems.size();

	    // Past end.
	    if (state.rowItem == null) {
		// Past end.
		state.layoutItemIndex = numLayoutItems;
		// None.
		state.layoutItem = null;
		// Reset.
		state.layoutItemOffset = 0;
	    }
	    else {
		// maybe we're at start
		if (state.layoutItemIndex < 0) {
		    // First.
		    state.layoutItem = (TagView)this.layoutItems.elementData[++state.layoutItemIndex];
		}

		// Offset.
		state.layoutItemOffset = state.rowItem.startOffset;
		// Forward to its view.
		if (state.rowItem.item != state.layoutItem) {
		    // Loop.
		    do {
			// End.
			if (++state.layoutItemIndex >= numLayoutItems) {
			    // Stop.
			    break;
			}
			// Next.
			state.layoutItem = (TagView)this.layoutItems.
			    elementData[state.layoutItemIndex];
		    }
		    while (state.rowItem.item != state.layoutItem);
		}
	    }
	}

	// Timing.
	this.getPage().debugNextRowItemTimer.stop();
    }

    /** Returns true if there are row items following the one currently
     * under consideration.
     */
    protected boolean moreRowItems(ParagraphLayoutState state)
    {
	// At or past the last item.
	if (state.rowItemIndex >= this.numRowItems - 1)
	    return false;
	// More.
	return true;
    }
    
    //========================================================================
    // INTERNAL NOTIFICATION METHODS
    //========================================================================

    /**
     * called by the page whenever it is redisplayed; discards all
     * cached layout data.
     * <p>
     * @see #initialize
     */
    public void pageRedisplayNotify()
    {
	// Trace.
	if (this.debugPublic)
	    Debug.g.println("Paragraph.pageRedisplayNotify(): " + this);
	// Dump.
	if (this.debugDump)
	    print(Debug.g);
	// Reset.
	this.ignoreChildNotifications = false;
	// Cache cleared.
	this.preferredWidth = -1;
	// Cleared.
	this.preferredWidthType = SIZE_UNDEF;
	// Cleared.
	this.preferredWidthPixels = -1;
	// Cleared.
	this.preferredWidthPixelsValid = false;
	// Cleared.
	this.minimumWidth = -1;
	// Forces repack.
	this.lastPackWidth = -1;
	// Cleared.
	this.lastPackMinHeight = -1;
	// No rows.
	this.numRows = 0;
	// No items.
	this.numRowItems = 0;
	// Cleared.
	clearPreferredWidthCaching();
	// Superclass.
	super.pageRedisplayNotify();
    }

    public Rectangle getPrintRectangle( int X, int Y, int Width, int Height,
					int height_used)
    {
	// Unused.
	int              nextY = Y;
	// Result.
	Rectangle        printRect;
	// Height.
	int              cur_height;

	// Starts with height used.
	printRect = new Rectangle(X,Y,Width,height_used);

	// Height added here.
	cur_height = 0;  // The height of the print rectangle

	// Stop flag.
	boolean done = false;
	// Rows.
	Row[] currentRows = this.rows;
	// Each row.
	for(int rowIndex = 0; rowIndex < this.numRows; rowIndex++) {

	    // Row.
	    Row row = currentRows[rowIndex]; 

	    // skip rows that end above the top of the page
	    if( Y > row.y + row.height )
		continue;

	    // stop at rows that start below the bottom of the page
	    if( Y + Height < row.y )
		break;

	    // if the row goes below the bottom of the page, add its
	    // row items one by one
	    if( row.height + height_used + cur_height > Height ) {
		// Only this row's items are scanned.
		for(int rowItemIndex = row.firstItem; rowItemIndex <= row.lastItem; rowItemIndex++) {
		    // Item.
		    RowItem rowItem = this.rowItems[rowItemIndex];
		    
		    // skip row items that end above the printed part
		    if(Y + cur_height + height_used >= rowItem.y + rowItem.realHeight)
			continue;

		    // Nested paragraphs split.
		    if( rowItem.item instanceof Paragraph ) {
			// Fits.
			if( rowItem.realHeight <= Height &&
			    rowItem.realHeight + cur_height + height_used <= Height ) {
			    // Add.
			    cur_height += rowItem.realHeight;
			} else {
			    // Recurse.
			    Rectangle nextRect = ((Paragraph)(rowItem.item)).getPrintRectangle(X,Y,Width,Height,height_used + cur_height);
			    // Added height.
			    int new_height = nextRect.height - height_used - cur_height;
			    // Positive.
			    if( new_height > 0 ) {
				// Add.
				cur_height += new_height;
			    }
			    // Page full.
			    if( new_height == 0 || (cur_height + height_used) >= Height ) {
				// Stop.
				done = true;
				// Stop.
				break;
			    }
			}
		    } else if( rowItem.item instanceof TABLE_View ) {
			// Fits.
			if( rowItem.realHeight <= Height &&
			    rowItem.realHeight + cur_height + height_used <= Height ) {
			    // Add.
			    cur_height += rowItem.realHeight;
			} else {
			    // Recurse.
			    Rectangle nextRect = ((TABLE_View)(rowItem.item)).getPrintRectangle(X,Y,Width,Height,height_used + cur_height);
			    // Added height.
			    int new_height = nextRect.height - height_used - cur_height;
			    // Positive.
			    if( new_height > 0 ) {
				// Add.
				cur_height += new_height;
			    }
			    // Page full.
			    if( new_height == 0 || (cur_height + height_used) >= Height ) {
				// Stop.
				done = true;
				// Stop.
				break;
			    }
			}
		    } else if( rowItem.realHeight <= Height &&
			       rowItem.realHeight + cur_height + height_used <= Height ) {
			// Add.
			cur_height += rowItem.realHeight;
		    } else {
			// nothing printed on the page yet: stop checking
			// row items but go on with the next row
			if( cur_height + height_used == 0 ) {
			    // Stop items.
			    break;
			}
			
			// Stop.
			done = true;
			// Stop.
			break;
		    }
		}
	    } else {
		// Whole row fits.
		cur_height += row.height;
		// Next.
		continue;
	    }
	    // Done.
	    if(done) {
		// Stop.
		break;
	    }
	}
	
	// Height used plus added.
	printRect.resize(Width, height_used + cur_height);
	// Result.
	return( printRect );
    }

}
