/*
 * Models an HTML A element in a page's view tree, acting both as a followable link and, when it
 * has a NAME, as a named anchor. initialize reads HREF, TARGET and NAME from the tag and resolves
 * the link URL against the document's base URL. getTextStyle colors link text by clicked and
 * visited state, and handleEvent turns clicks and mouse movement into ACTION_EVENTs posted to the
 * page window, plus status-line text. Layout and painting advance the workDone stage (layout runs
 * at 1 and sets 2; paint runs at 3 and sets 4). In edit mode a named anchor draws a glyph image
 * shared by all instances, and imageUpdate, called from the image loader thread, marks the glyph
 * ready and forces a re-layout.
 */
package sun.jws.html;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ImageLoader;
import sun.jws.util.TagProperties;
import sun.jws.util.Tree;

/**
 * Implements ImageObserver so the shared anchor glyph can report loading progress back through
 * imageUpdate.
 */
public class A_View extends FlowView implements ImageObserver {
    /**
     * These null defaults are handed to each TextAttribute built in attributeList.
     */
    protected static final String SRC_DEFAULT = null;
    protected static final String NAME_DEFAULT = null;
    protected static final String HREF_DEFAULT = null;
    protected static final String TARGET_DEFAULT = null;
    protected static final String REF_DEFAULT = null;
    protected static final String REV_DEFAULT = null;
    protected static final String TITLE_DEFAULT = null;
    protected static final String SHAPE_DEFAULT = null;
    protected static final String ID_DEFAULT = null;

    /**
     * Status-line prefixes chosen in the mouse.enter branch of handleEvent, depending on edit mode
     * and whether an href exists.
     */
    protected static final String BROWSERPREFIX 
	= I18N.getMessage("htmleditor.le.urlPeekBrowserPrefix.text");

    protected static final String EDITORLINKPREFIX 
	= I18N.getMessage("htmleditor.le.urlPeekEditorLinkPrefix.text");

    protected static final String EDITORANCHORPREFIX 
	= I18N.getMessage("htmleditor.nad.urlPeekEditorAnchorPrefix.text");

    // glyph is loaded and cached through ImageLoader
    private static String glyphName =  I18N.getNonLocalizedString("htmleditor.nad.targetGlyph");
    /**
     * Static, so the glyph and its readiness flag are shared by every A_View: one instance's paint
     * or imageUpdate changes the glyph size all others report.
     */
    private static Image targetGlyph = null;
    private static boolean imageBitsReady;
    
    /**
     * Position recorded by layout, and -1 before the first layout; paintPrep compares it with the
     * current x,y to erase a glyph that has moved.
     */
    private int glyphX = -1;
    private int glyphY = -1;

    String href;
    String target;  	// target frame
    String name;
    /**
     * clicked is true between start.select and the following click or mouse.leave. visited, once
     * true, is never cleared by the shown code.
     */
    boolean clicked;
    boolean visited;
    boolean namedAnchor;

    //----------------------------------------------------------------------------------------------
    URL url;
    
    //----------------------------------------------------------------------------------------------
    LinkStyle linkStyle = new LinkStyle();

    //----------------------------------------------------------------------------------------------
    public A_View() {
    }

    //----------------------------------------------------------------------------------------------
    public A_View(String href) {
	// Builds a tag carrying only HREF, so initialize later finds TARGET and NAME null.
	TagProperties p = new TagProperties();
	p.put("HREF", href);
	tag = Tag.createTag("A", p);
    }

    //----------------------------------------------------------------------------------------------
    public A_View(String href, String target) {
	TagProperties p = new TagProperties();
	p.put("HREF", href);
	p.put("TARGET", target);
	tag = Tag.createTag("A", p);
    }
    
    //----------------------------------------------------------------------------------------------
    public void initialize() {
	// Reloads the glyph name if the static was left null.
	if (glyphName == null) {
	    glyphName = I18N.getNonLocalizedString("htmleditor.nad.targetGlyph");
	}
	href = (String)tag.attributes.get("HREF");
	target = (String)tag.attributes.get("TARGET");
	name = (String)tag.attributes.get("NAME");
	// A blank NAME does not make a named anchor: NAME=" " leaves namedAnchor false, but name stays
	// non-null, so layout still registers " " with the page.
	if (name != null) {
	    if (name.trim().length() > 0) 
	      namedAnchor = true;
	}
	if (href != null) {
	    // Caches the resolved URL. It stays null for an href that cannot be resolved.
	    url = getURL();
	}
    }

    //----------------------------------------------------------------------------------------------
    private boolean isNamedAnchorOnly() {
	// True for a name with no real link; for example NAME="top" with HREF="" or no HREF gives
	// true, and NAME="top" with HREF="a.html" gives false.
	if (!namedAnchor) {
	    return false;
	}
	if (href != null && href.trim().length() != 0) {
	    return false;
	}
	return true;
    }

    //----------------------------------------------------------------------------------------------
    protected boolean isNamedAnchor() {
        return namedAnchor;
    }
    
    //----------------------------------------------------------------------------------------------
    protected boolean isNamedAnchor(Tag tag) {
	// Tests only for the presence of the NAME key, unlike the namedAnchor flag, which also needs a
	// non-blank value.
	if (tag != null) {
 	    if (tag.attributes != null) {
	        if (tag.attributes.containsKey("NAME")) {
		    return true;
	        }
	    } 
	} 
	return false;
    }
    
    //----------------------------------------------------------------------------------------------
    protected boolean shouldDeleteIfEmpty(Tag tag) {
        // Anchors with a NAME are kept even when they enclose no content, since they still mark a
        // scroll target.
        if (isNamedAnchor(tag)) {
	    return false;
	}
	return true;
    }
    
    
    //----------------------------------------------------------------------------------------------
    protected IMG_View findImageView() {
	if (child == null) {
	    return null;
	}
	return findImageViewRecurse(child);
    }

    //----------------------------------------------------------------------------------------------
    private IMG_View findImageViewRecurse(Tree descendant) {
	// Checks the node itself first, then its following siblings (each with its own subtree), then
	// its own children, and returns the first IMG_View met in that order.
	IMG_View imageView = null;
	if (descendant instanceof IMG_View) {
	    imageView = (IMG_View)descendant;
	}
	if (imageView == null && descendant.sibling != null) {
	    imageView = findImageViewRecurse(descendant.sibling);
	}
	if (imageView == null && descendant.child != null) {
	    imageView = findImageViewRecurse(descendant.child);
	}
	return imageView;
    }

    //----------------------------------------------------------------------------------------------
    public void layout(Graphics g) {
	// Runs only at stage 1. It registers the anchor name with the page and scrolls here when the
	// page is seeking this name, then advances to stage 2.
	if (workDone != 1) return;

	if (name != null) {
	    Page p = getPage();
	    p.addAnchor(name);
	    String s = p.getSeekAnchor();
	    if (s != null && s.equals(name)) {
		scrollHere();
	    }
	}
 	glyphX = x;
	glyphY = y;
	workDone = 2;
    }

    //----------------------------------------------------------------------------------------------
    private void scrollHere() {
	// Scrolls to the first view after this one, in tree order and within the same layout manager,
	// that is laid out (stage 2 or more) and has y > 0. If none qualifies, it falls back to the
	// layout manager's own y.
	TagView positionView = null;
	// get next view in tree
	TagView view = (TagView)getNextInTree();
	// get this layout manager so that we do not go too far
	TagView mgr = getLayoutManager();
	// iterate through following views & find next laid-out view that can be used for positioning
	// go too far if return value from positionView.getNextInTree() is not a child of mgr
	while (positionView == null &&  mgr.hasDescendant(view) && view != null) {
	    if (view.workDone >= 2) {
		if (view.y > 0) {
		    positionView = view;
		}
	    }
	    // check next candidate view
	    view = (TagView)view.getNextInTree();
	}
	if (positionView == null) {
	    positionView = mgr;
	}
	getPage().scrollToAnchor(positionView.y);
    }


    //----------------------------------------------------------------------------------------------
    public URL getURL() {
	URL url = null;
	if (href != null) {
	    try {
		URL base = getPage().getDocument().getURL(true);
		url = new URL(base, href);
	    } catch (MalformedURLException e) {
		url = null;
	    }
	}
	return url;
    }

    //----------------------------------------------------------------------------------------------
    protected URL transformURLForImageMap(URL url, Object arg1, Object arg2)
    {
	// does this A tag have a click-to-follow IMG child?
	IMG_View imageView = findImageView();
	// The URL is returned unchanged unless the anchor contains an image whose isMap() is true.
	if (url == null || imageView == null || !imageView.isMap()) {
	    // not a click-to-follow
	    return url;
	}

	// could have an "Event" with relative mouse coords
	Event awtEvent = null;
	if ((arg1 != null) && (arg1 instanceof Event)) {
	    awtEvent = (Event)arg1;
	} else if ((arg2 != null) && (arg2 instanceof Event)) {
	    awtEvent = (Event)arg2;
	}
	if (awtEvent == null) {
	    return url;
	}

	// We can only convert these to image pixels
        // if the mouse event is inside the image.
	int imageX = awtEvent.x - imageView.x;
	int imageY = awtEvent.y - imageView.y;
	if ((imageX >= 0) && (imageX < imageView.width) &&
	    (imageY >= 0) && (imageY < imageView.height))
	{
  	    // click was on the image
	    url = addMapInfoToURL(url, imageX , imageY);
	}
	return url;
    }

    //----------------------------------------------------------------------------------------------
    public URL addMapInfoToURL(URL anchorURL, int x, int y) {

    	// Inserts "?x,y" after the last non-slash character of the file part. "/cgi/map/" with
    	// (30,10) becomes "/cgi/map?30,10/". An empty or all-slash file gets the text at index 0,
    	// and if rebuilding fails the original URL is returned.
    	String protocol = anchorURL.getProtocol();
        String host = anchorURL.getHost();
        int port = anchorURL.getPort();
        StringBuffer file = new StringBuffer(anchorURL.getFile());
        String mapString = new StringBuffer("?").append(x).append(",").append(y).toString();
        // find last non-'/' char, skipping trailing '/' chars
        int slashIndex;
	for (slashIndex=file.length()-1; slashIndex>=0; slashIndex--) {
	    if (file.charAt(slashIndex)!='/') {
                break;
            }
        }
        // insert the x,y data after last non-'/' char
        file.insert(slashIndex+1, mapString);
	// hand off to URL constructor
	URL url = null;
	try {
            url = new URL(protocol, host, port, file.toString());
	} catch (MalformedURLException e) {
   	    url = anchorURL;
        }
        return url;
    }

    //----------------------------------------------------------------------------------------------
    protected void updateLinkStyle() {
        // Resets the cached style before refilling it, so values from an earlier call do not leak
        // into this one.
        linkStyle.reset();
	getLinkStyle(linkStyle);
    }

    //----------------------------------------------------------------------------------------------
    public void getTextStyle(TextStyle style) {
	super.getTextStyle(style);
	updateLinkStyle();
	// Only links are colored and underlined. The order is: clicked gives the selected color,
	// otherwise not visited and not in VisitedCache gives unvisited, otherwise visited. A cache
	// hit sets visited so later calls skip the lookup.
	if (href != null) {
	    if (clicked) {
		style.setTextColor(linkStyle.selectedColor);
	    } else if (!visited &&  (url == null || !VisitedCache.visited(url))) {
		style.setTextColor(linkStyle.unvisitedColor);
	    } else {
		visited = true;
		style.setTextColor(linkStyle.visitedColor);
	    }
	    style.setIsUnderlined(true);
	}
    }

    //----------------------------------------------------------------------------------------------
    public boolean underlineText() {
	return true;
    }
	
    //----------------------------------------------------------------------------------------------
    // Canonicalized lax & strict contents lists:
    private static final String[] laxCanContainStrings =
    	{"text", "heading", "DL", "DT", "DD"};
    private static final String[] laxCanAppearInStrings =
    	{"text", "pre.content", "p.content", "DL"};
    /**
     * The strict lists alias the lax arrays, so both strictness levels currently return the same
     * contents.
     */
    static final String[] strictCanContainStrings =
	laxCanContainStrings;
    static final String[] strictCanAppearInStrings =
	laxCanAppearInStrings;
    
    // mode 1 is lax, anything else strict
    protected String[] getCanContainStrings(int strictness) {
	return strictness == Tag.CONTENTS_LAX ? laxCanContainStrings : strictCanContainStrings;
    }
    protected String[] getCanContainStrings(int strictness, Tag tag) {
	return strictness == Tag.CONTENTS_LAX ? laxCanContainStrings : strictCanContainStrings;
    }
    protected String[] getCanAppearInStrings(int strictness) {
	return strictness == Tag.CONTENTS_LAX ? laxCanAppearInStrings : strictCanAppearInStrings;
    }
	
    //----------------------------------------------------------------------------------------------
    protected boolean parentOK(TagView t, int strictness) {
	// Refuses any A_View as a parent, so links cannot nest inside links.
	if (t instanceof A_View) {
	    return false;
	}
	return super.parentOK(t, strictness);
    }
	
    //----------------------------------------------------------------------------------------------
    public boolean needsEndTag() {
	return true;
    }

    //----------------------------------------------------------------------------------------------
    public boolean needsEndTag(Tag t) {
	return true;
    }

    
    //----------------------------------------------------------------------------------------------
    Vector attributeList() {
        // The NullAttribute separates the three working attributes from the REF through ID
        // attributes, which are listed but marked as not implemented.
        Vector attrlist = new Vector();
  	TagAttribute attr = null;

        attrlist.addElement(new TextAttribute("NAME", true, NAME_DEFAULT));
	attrlist.addElement(new TextAttribute("HREF", true, HREF_DEFAULT));
	attrlist.addElement(new TextAttribute("TARGET", true, TARGET_DEFAULT));
	attrlist.addElement(new NullAttribute());	// separator
 
	// Non-functional attributes show up but are turned off
	attr = new TextAttribute("REF", true, REF_DEFAULT);
	attr.setIsImplemented(false);
	attrlist.addElement(attr);
	attr = new TextAttribute("REV", true, REV_DEFAULT);
	attr.setIsImplemented(false);
	attrlist.addElement(attr);
	attr = new TextAttribute("TITLE", true, TITLE_DEFAULT);
	attr.setIsImplemented(false);
	attrlist.addElement(attr);
	attr = new TextAttribute("SHAPE", true, SHAPE_DEFAULT);
	attr.setIsImplemented(false);
	attrlist.addElement(attr);
	attr = new TextAttribute("ID", true, ID_DEFAULT);
	attr.setIsImplemented(false);
	attrlist.addElement(attr);

	return attrlist;
    }

    //----------------------------------------------------------------------------------------------
    public boolean isDelimiter() {
	return false;
    }

    //----------------------------------------------------------------------------------------------
    public CursorPos cursorIncoming(Point pointToSeek)
    {
	// A cursor arriving from any point always lands at offset 0 of this view.
	return new CursorPos(this, 0);
    }

    //----------------------------------------------------------------------------------------------
    protected CursorPos cursorIncoming(boolean gotoEnd, boolean includeSiblings)
    {
	// A named anchor takes the cursor itself at offset 0 instead of passing it into its children.
	if (isNamedAnchor()) {
	    return new CursorPos(this, 0);
	}
	return super.cursorIncoming(gotoEnd, includeSiblings);
    }
    
    //----------------------------------------------------------------------------------------------
    public void collectViews()
    {
	if (parent != null) {
	    ((TagView)parent).viewAdded(this);
	    collectChildrenViews();
	}
    }

    //----------------------------------------------------------------------------------------------
    protected boolean acceptsCursor() {
	// Only named anchors accept the cursor on themselves, while the cursor may always enter their
	// contents.
	return namedAnchor;
    }

    //----------------------------------------------------------------------------------------------
    protected boolean acceptsCursorWithin() {
	return true;
    }

    //----------------------------------------------------------------------------------------------
    public boolean isLayoutItem() {
	return true;
    }

    //----------------------------------------------------------------------------------------------
    public int getPreferredWidth(Graphics g) {
	// Width is zero outside edit mode and for plain links. For a named anchor it is the glyph
	// width, which is 0 until the glyph bits are ready.
	if (!getPage().editMode()) {
	    return 0;
	}
	if (isNamedAnchor()) {
	    return getGlyphWidth();
	}
	return 0;
    }

    //----------------------------------------------------------------------------------------------
    public int getMinimumWidth(Graphics g) {
	if (!getPage().editMode()) {
	    return 0;
	}
	if (isNamedAnchor()) {
	    return getGlyphWidth();
	}
	return 0;
    }

    //----------------------------------------------------------------------------------------------
    public int getMinimumHeightForWidth(int width, Graphics g) {
	if (!getPage().editMode()) {
	    return 0;
	}
	if (isNamedAnchor()) {
	    return getGlyphHeight();
	}
	return 0;
    }

    //----------------------------------------------------------------------------------------------
    public void invalidateSelf(int minWorkDone) {
	// Skips invalidation when the view has not progressed past the requested stage.
	if (workDone <= minWorkDone) return;
	super.invalidateSelf(minWorkDone);
    }

    //----------------------------------------------------------------------------------------------
    private void internalInvalidate(int minWorkDone) {
	// Like invalidateSelf, but also tells the parent which stage this view fell back to.
	if (workDone <= minWorkDone) return;
	super.invalidateSelf(minWorkDone);
	if (parent != null) {
	    ((TagView)parent).viewInvalidated(this, minWorkDone);
	}
    }

    //----------------------------------------------------------------------------------------------
    public void paintPrep(Graphics g) {
	// When the view now sits somewhere other than the recorded glyph position, the old glyph
	// rectangle's background is repainted so no stale glyph remains.
	if (isNamedAnchor() && (glyphX != x || glyphY != y)) {
            Rectangle lastLocated = new Rectangle(glyphX, glyphY, getGlyphWidth(), getGlyphHeight());
            invalidateBackground(lastLocated);
        }
	super.paintPrep(g);
    }

    //----------------------------------------------------------------------------------------------
    public void paint(Graphics g) {
	// Paints only at stage 3, and every path below ends by setting stage 4.
	if (workDone != 3) return;

	super.paint(g);
	if (isNamedAnchor() && !getPage().editMode()) {
	    // the glyph is only shown in edit mode
	    workDone = 4;
	    return;
	}
	if (!isNamedAnchor()) {
	    workDone = 4;
	    return;
	}
	Component win = getWindow();
	if (win == null) {
	    workDone = 4;
	    return;
	}
	
	// prepareImage returns true only when the image is fully loaded; otherwise it starts loading
	// with this view as observer, and imageUpdate reports completion later.
	targetGlyph = ImageLoader.getImage(glyphName);
 	if (targetGlyph != null && win.prepareImage(targetGlyph, this)) { 
	    paintGlyph(g);
	    workDone = 4;
	    return;
	}
	
	// else need to be notified when image data is loaded.
	imageBitsReady = false;
	workDone = 4;	 
    }


    //----------------------------------------------------------------------------------------------
    void paintGlyph(Graphics g) {
	if (imageBitsReady) {
	    // Converts page coordinates to the column's view area. For example, glyphX 120 with a view
	    // area at x 100 draws at x 20. The frame uses the selection color when selected and the
	    // window background otherwise, which erases an earlier selection frame.
	    Rectangle va = getColumn().getViewArea();
	    int dotX = glyphX - va.x;
	    int dotY = glyphY - va.y;
	    g.drawImage(targetGlyph, dotX, dotY, this);
	    if (selected) { 
		g.setColor(TagView.selectColor);
	    } else {
		g.setColor(getPage().getWindow().getBackground());
	    }
	    g.drawRect(dotX, dotY, getGlyphWidth(), getGlyphHeight());
	}
    }

    //----------------------------------------------------------------------------------------------
    private int getGlyphWidth() {
	if (!imageBitsReady) {
	    return 0;
	}
	return targetGlyph.getWidth(this);
    }
    
    //----------------------------------------------------------------------------------------------
    private int getGlyphHeight() {
	if (!imageBitsReady) {
	    return 0;
	}
	return targetGlyph.getHeight(this);
    }
        
    //----------------------------------------------------------------------------------------------
    private void gotGlyph() {
	// The flag is set before measuring because getGlyphWidth and getGlyphHeight return 0 while it
	// is false. It is dropped again if either dimension is not positive.
	imageBitsReady = true;
	if (getGlyphWidth() <= 0 || getGlyphHeight() <= 0) {
	    imageBitsReady = false;
	}
    }
    
    //----------------------------------------------------------------------------------------------
    public void editModeNotify(boolean newEditMode) {
	// Preferred and minimum sizes depend on edit mode, so the view is invalidated to stage 0 and
	// the parent is told before the change is passed on.
	invalidateSelf(0);
        if (parent != null) {
	    ((TagView)parent).viewInvalidated(this, 0);
	}
        super.editModeNotify(newEditMode);
    }
    
    //----------------------------------------------------------------------------------------------
    public boolean imageUpdate(Image img, int imgflags, int x, int y, int w, int h) {
	// image notifications come from a background loader thread
	Object tagSynchObj = (tag != null) ? tag.getSynchObj() : getSynchObj();
	synchronized (tagSynchObj) {
	    synchronized (getSynchObj()) {
		int newWorkDone = workDone;

		if ((imgflags & ImageObserver.ALLBITS) != 0) {
		    gotGlyph();
		    // Math.min(0, workDone) is 0 for any non-negative stage, so a finished glyph load
		    // forces a full re-layout and repaint.
		    newWorkDone =  Math.min(0, newWorkDone);
		}
		if (newWorkDone < workDone ) {
		    invalidateSelf(newWorkDone);
		    if (parent != null) {
			((TagView)parent).viewInvalidated(this, newWorkDone);
		    }
		}
		// draw
		draw(500);
		// are we done loading or can we expect more notifications
		if ((imgflags & (ImageObserver.ALLBITS | ImageObserver.ERROR)) != 0) {
		    // Returning false at ALLBITS or ERROR tells the image producer that no further
		    // notifications are wanted, following the ImageObserver contract.
		    return false;
		}
		return true;
	    }
	}
    }

    //----------------------------------------------------------------------------------------------
    public String toString() {
	// Plain links report a zero glyph size without asking the shared image.
	if (isNamedAnchor()) {
	    return super.toShortString()
	    	+ "glyphSize=" + getGlyphWidth() + "x" + getGlyphHeight()
	        + ",tag=" + tag;
	} else {
	    return super.toShortString()
		+ "glyphSize=0x0"
		+ ",tag=" + tag;
	}
    }
    
    //----------------------------------------------------------------------------------------------
    protected boolean shouldSelectOnSingleClick() {
	// A single click selects the view only when it is a named anchor with no usable href.
	return isNamedAnchorOnly();
    }

    //----------------------------------------------------------------------------------------------
    public boolean handleEvent(String event, Object arg1, Object arg2) { 
	URL url = null;

	// Clicks are ignored in edit mode and for anchors without href. The URL may still be null
	// after resolution and is posted as is. With TARGET "main" the command becomes
	// "follow.link:main".
	if (event.equals("click")) {
	    if (href == null || getPage().editMode()) {
		return false;
	    }
	    // resolve href against the document URL
	    url = getURL();
	    // append image map coordinates if needed, e.g. "?x,y"
	    url = transformURLForImageMap(url, arg1, arg2);
	    if (clicked || !visited) {
  	        // set style for visited
		clicked = false;
		visited = true;
		// display new visited style
		if (findImageView() == null) {
		    invalidate(2);
		    draw();
		}
	    }
	    // target attribute => open new browser window / replace existing frame
	    if (target == null) {
		getPage().getWindow().postEvent(new Event(url, Event.ACTION_EVENT, "follow.link"));
	    } else {
		getPage().getWindow().postEvent(new Event(url, Event.ACTION_EVENT, "follow.link:" + target));
	    }
	    return true;
	} else if (event.equals("start.select")) {
	    if (href == null || getPage().editMode()) {
		return false;
	    }
	    // set style selected
	    clicked = true;
	    if (findImageView() == null) {
		// redisplay with selected colors
		invalidate(2);
		draw();
	    }
	    return true;
	} else if (event.equals("mouse.enter")) {
	    if (!isNamedAnchor() && href == null) {
		return false;
	    }
	    url = getURL();
	    // The anchor prefix applies to a named anchor without href in either mode, and the editor
	    // link prefix replaces the default for links in edit mode. The browser hand cursor is
	    // requested only outside edit mode.
	    String prefix = BROWSERPREFIX;
	    if (isNamedAnchor() && href == null) {
		prefix = EDITORANCHORPREFIX;
	    }
	    if (getPage().editMode()) {
		if (href != null) {
		    prefix = EDITORLINKPREFIX;
		}
	    } else {	// BROWSER MODE
		if (href != null) {
		    getPage().getWindow().postEvent(new Event(url, Event.ACTION_EVENT, "hand.cursor"));
		}
	    }
	    // The status text falls back in this order: the resolved URL, the anchor name, a fixed
	    // text for one special href, and finally a malformed-URL message quoting the raw href.
	    if (url != null) {
		getPage().showStatus(prefix + " " + url.toExternalForm()); 
	    } else if (isNamedAnchor()) {
		getPage().showStatus(prefix + " " + name);
	    } else if (href.equals("dev:SourceText.findFile")) {
		getPage().showStatus("href");
	    } else {	// no link to browse
		getPage().showStatus("Malformed url: " + href);
	    }
	    return true;
	} else if (event.equals("mouse.leave")) {
	    if (href == null && !isNamedAnchor()) {
		return false;
	    }
	    // Leaving the anchor drops the pressed state, restores the normal cursor and clears the
	    // status line.
	    if (clicked) {
		// set style for not selected
		clicked = false;
		if (findImageView() == null) {
		    // redisplay with non-highlighted colors
		    invalidate(2);
		    draw();
		}
	    }
	    Component w = getPage().getWindow();
	    if (w != null) {
		w.postEvent(new Event(null, Event.ACTION_EVENT, "normal.cursor"));
	    }
	    if (href == null) {
		getPage().showStatus(""); 
	    } else {
		getPage().showStatus("");
	    }
	    return true;
	} else if (event.equals("goto.anchor")) { 
	    // scroll page to self; an anchor without a "name" (only an "href")
	    // returns false
	    if (this.name == null) {
		return false;
	    }
	    // does this anchor's name match the argument?
	    if (this.name.equalsIgnoreCase((String)arg1)) {
		// Scroll to self.
		TagView v = getLayoutManager();
		if (v == null) {
		   return false;
		}
		getPage().scrollToAnchor(v.y);
	    }
	    return true;
	    
	} else if (event.equals("new.link.col")
		   || event.equals("new.alink.col")
  	           || event.equals("new.link.col")) {
	    // color change events are consumed here
	    return true;
	} else {
	    return super.handleEvent(event, arg1, arg2);
	}
    }

    //----------------------------------------------------------------------------------------------
    public static String imageFlagsToString(int flags) {
	// Builds a readable list of the set flag names. Flags 3 (WIDTH 1 plus HEIGHT 2) give
	// "[3=WIDTH,HEIGHT]", and 0 gives "NOFLAGS(0)". The leading comma is dropped by substring(1).
	String s = "";
	
	if ((flags & ImageObserver.WIDTH) != 0) {
	   s += ",WIDTH";
	}
	if ((flags & ImageObserver.HEIGHT) != 0) {
	   s += ",HEIGHT";
	}
	if ((flags & ImageObserver.PROPERTIES) != 0) {
	   s += ",PROPERTIES";
	}
	if ((flags & ImageObserver.SOMEBITS) != 0) {
	   s += ",SOMEBITS";
	}
	if ((flags & ImageObserver.FRAMEBITS) != 0) {
	   s += ",FRAMEBITS";
	}
	if ((flags & ImageObserver.ALLBITS) != 0) {
	   s += ",ALLBITS";
	}
	if ((flags & ImageObserver.ERROR) != 0) {
	   s += ",ERROR";
	}
	if ((flags & ImageObserver.ABORT) != 0) {
	   s += ",ABORT";
	}
	if (s.length() < 1) {
	   s = "NOFLAGS(" + flags + ")";
	} else {
	   s = "[" + flags + "=" + s.substring(1) + "]";
	}
	return s;
    }
}
