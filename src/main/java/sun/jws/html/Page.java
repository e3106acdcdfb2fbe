package sun.jws.html;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.UserURLDialog;
import sun.jws.awt.UserURLDialogCallback;
import sun.jws.util.StopWatch;

/**
 * The view of a whole Document: the column that a DocumentWindow shows in its PagePanel.
 * It keeps the edit mode, the cursor, the selection and the find hits, turns keys and mouse
 * drags into Cmd commands on the document, and draws itself on the window's queue thread.
 */
public class Page extends ColumnView implements DocumentObserver {

    /**
     * The object the views of this page lock on: the lock of its document, so that views and
     * tags are changed under one lock.
     */
    public Object syncObj = null;

    public StopWatch debugCalcRowsTimer = new StopWatch("  calcRows()");
    public StopWatch debugCalcRowsAloneTimer = new StopWatch("  calcRows() alone");
    public StopWatch debugNextRowItemTimer = new StopWatch("  nextRowItem()");
    public StopWatch debugRowItemConsTimer = new StopWatch("  RowItem()");
    public StopWatch debugTextLayoutTimer = new StopWatch("  text layout");

    PagePanel panel = null;
    boolean editMode = false;
    HtmlCursor cursor = null;
    Selection selection = null;
    Vector hits = new Vector();
    Vector observers = new Vector();
    Vector anchors = new Vector();
    String seekAnchor = null;
    boolean containsImageMaps = false;
    boolean useVScrollbar = true;
    boolean useHScrollbar = true;
    TriStateCharacterStyles defaultCharacterStyles = null;
    String warning = null;

    public Page() {
	setGeometry(new ScrollableRectangleGeometry());
    }

    // A page holds what a file holds; tags that stand outside the HTML tag of a broken page
    // are taken too, and moved into it when the document is made canonical.
    private static final String[] canContain =
    { "file", "html.content", "head.content", "body.content", "text" };

    protected String[] getCanContainStrings(int contentsMode) {
	return canContain;
    }

    protected void setTag(Tag t) {
	syncObj = (t != null) ? t.getSynchObj() : null;
	super.setTag(t);
    }

    public Document getDocument() {
	return (Document)tag;
    }

    public DocumentWindow getDocumentWindow() {
	return scroller;
    }

    public URL getURL() {
	Document doc = getDocument();
	return (doc == null) ? null : doc.getURL(false);
    }

    public String getTitle() {
	Document doc = getDocument();
	return (doc == null) ? null : doc.getTitle();
    }

    /**
     * Shows the page in the panel of the window, scrolled down to top (or to the anchor
     * of the document's URL when top is negative).
     */
    public void show(DocumentWindow dw, PagePanel pp, int top) {
	panel = pp;
	URL url = getURL();
	seekAnchor = (top < 0 && url != null) ? url.getRef() : null;
	if (backgroundColor == null) {
	    setBackgroundColor(null);
	}
	setWindows(dw, pp);
	if (top > 0) {
	    viewarea.y = top;
	}
	pageVisibilityNotify(pp != null);
    }

    // --- edit mode ---

    public boolean editMode() {
	return editMode;
    }

    // The lock of the tag tree, always taken before the one of the views.
    private Object tagSynchObj() {
	return (tag != null) ? tag.getSynchObj() : getSynchObj();
    }

    /** Sets the mode and tells the views of it, also when it stays as it was. */
    public void setEditMode(boolean mode) {
	synchronized (tagSynchObj()) {
	    editMode = mode;
	    if (mode) {
		getCursor().setVisible(true);
	    } else {
		removeSelection();
		if (cursor != null) {
		    cursor.setVisible(false);
		}
	    }
	    editModeNotify(mode);
	}
	invalidate();
	draw(0);
    }

    // --- cursor ---

    // The cursor; made again while the page had no place for it yet.
    private HtmlCursor getCursor() {
	if (cursor == null || cursor.getCursorPos() == null) {
	    cursor = new HtmlCursor(this);
	    cursor.setVisible(editMode);
	}
	return cursor;
    }

    public CursorPos getCursorPos() {
	return getCursor().getCursorPos();
    }

    public TagPos getCursorTagPos() {
	CursorPos pos = getCursorPos();
	return (pos == null) ? null : pos.getTagPos();
    }

    public CursorPos moveCursor(CursorPos pos) {
	return getCursor().moveCursor(pos);
    }

    public TagPos moveCursor(TagPos pos) {
	return getCursor().moveCursor(pos);
    }

    public void setCursorVisible(boolean visible) {
	getCursor().setVisible(visible && editMode);
    }

    /** Called by the cursor after it moved: tells the page observers. */
    public void cursorMoved() {
	CursorPos pos = getCursorPos();
	for (int i = 0; i < observers.size(); i++) {
	    ((PageObserver)observers.elementAt(i)).cursorMoved(this, pos);
	}
    }

    // Moves the cursor to pos; with shift held the selection is stretched to it.
    private void cursorTo(CursorPos pos, int modifiers) {
	if (pos == null) {
	    return;
	}
	TagPos from = getCursorTagPos();
	if ((modifiers & Event.SHIFT_MASK) != 0 && from != null) {
	    if (selection == null) {
		selection = new Selection(this, from);
	    }
	    moveCursor(pos);
	    selection.select(pos.getTagPos());
	} else {
	    removeSelection();
	    moveCursor(pos);
	}
	scrollToCursor();
    }

    public void cursorLeft(int modifiers) {
	CursorPos pos = getCursorPos();
	if (pos != null) cursorTo(pos.cursorLeft(), modifiers);
    }

    public void cursorRight(int modifiers) {
	CursorPos pos = getCursorPos();
	if (pos != null) cursorTo(pos.cursorRight(), modifiers);
    }

    public void cursorUp(int modifiers) {
	CursorPos pos = getCursorPos();
	if (pos != null) cursorTo(pos.cursorUp(), modifiers);
    }

    public void cursorDown(int modifiers) {
	CursorPos pos = getCursorPos();
	if (pos != null) cursorTo(pos.cursorDown(), modifiers);
    }

    public void cursorHome(int modifiers) {
	cursorTo(cursorIncoming(false), modifiers);
    }

    public void cursorEnd(int modifiers) {
	cursorTo(cursorIncoming(true), modifiers);
    }

    public void cursorPageUp(int modifiers) {
	scrollAction(UP_SCREEN, 0);
	cursorTo(cursorIncoming(new java.awt.Point(viewarea.x, viewarea.y)), modifiers);
    }

    public void cursorPageDown(int modifiers) {
	scrollAction(DOWN_SCREEN, 0);
	cursorTo(cursorIncoming(new java.awt.Point(viewarea.x, viewarea.y)), modifiers);
    }

    // --- selection and find hits ---

    public Selection getSelection() {
	return selection;
    }

    /** Called by the selection when it changed: tells the page observers. */
    public void selectionChanged() {
	for (int i = 0; i < observers.size(); i++) {
	    ((PageObserver)observers.elementAt(i)).selectionChanged(this, selection);
	}
	DocumentWindow dw = getDocumentWindow();
	if (dw != null) {
	    boolean some = (selection != null && !selection.isEmpty());
	    dw.notifyObservers(new DocumentWindowClipboardEvent(dw, some && editMode, some, editMode));
	}
    }

    /** Unmarks the current selection and forgets it. */
    public void removeThisSelection() {
	if (selection != null) {
	    selection.unselect(Selection.TYPE_SELECT);
	    selection = null;
	}
    }

    public void removeSelection() {
	if (selection != null) {
	    removeThisSelection();
	    selectionChanged();
	    draw(0);
	}
    }

    public void addToSelection(TagRange range) {
	if (selection == null) {
	    selection = new Selection(this, range);
	} else {
	    selection.addTagRange(range);
	}
	selection.select(Selection.TYPE_SELECT);
	selectionChanged();
	draw(0);
    }

    public void addToSelection(TagSet set) {
	for (TagRange r = set.getFirstTagRange(); r != null; r = set.getNextTagRange(r)) {
	    addToSelection((TagRange)r.clone());
	}
    }

    public void addToHits(TagSet set) {
	Selection hit = new Selection(this, (TagRange)set.getFirstTagRange().clone());
	for (TagRange r = set.getNextTagRange(set.getFirstTagRange()); r != null;
	     r = set.getNextTagRange(r)) {
	    hit.addTagRange((TagRange)r.clone());
	}
	hit.select(Selection.TYPE_HIGHLIGHT);
	hits.addElement(hit);
	draw(0);
    }

    public TagSet getFirstHit() {
	return hits.isEmpty() ? null : (TagSet)hits.firstElement();
    }

    public TagSet getLastHit() {
	return hits.isEmpty() ? null : (TagSet)hits.lastElement();
    }

    public void removeAllHits() {
	for (int i = 0; i < hits.size(); i++) {
	    ((Selection)hits.elementAt(i)).unselect(Selection.TYPE_HIGHLIGHT);
	}
	hits.removeAllElements();
	draw(0);
    }

    // --- mouse ---

    private TagPos tagPosAt(int x, int y) {
	CursorPos pos = cursorIncoming(new java.awt.Point(x + viewarea.x, y + viewarea.y));
	return (pos == null) ? null : pos.getTagPos();
    }

    public void mouseStartSelect(Event evt, int x, int y) {
	CursorPos pos = cursorIncoming(new java.awt.Point(x + viewarea.x, y + viewarea.y));
	if (pos == null) {
	    return;
	}
	if ((evt.modifiers & Event.SHIFT_MASK) != 0 && selection != null) {
	    selection.select(pos.getTagPos());
	} else {
	    removeSelection();
	    selection = new Selection(this, pos.getTagPos());
	}
	if (editMode) {
	    moveCursor(pos);
	}
    }

    public void mouseExtendSelect(Event evt, int x, int y) {
	TagPos pos = tagPosAt(x, y);
	if (pos != null && selection != null) {
	    selection.select(pos);
	    if (editMode) {
		moveCursor(pos);
	    }
	}
    }

    public void mouseEndSelect(Event evt, int x, int y) {
	mouseExtendSelect(evt, x, y);
	if (selection != null && selection.isEmpty()) {
	    selection = null;
	}
    }

    // Selects the whole text tag at the point when wholeTag, else the word there.
    private void selectAround(int x, int y, boolean wholeTag) {
	TagPos pos = tagPosAt(x, y);
	if (pos == null || !(pos.tag instanceof Text)) {
	    return;
	}
	char text[] = ((Text)pos.tag).contents;
	int start = 0, end = pos.tag.getLength();
	if (!wholeTag) {
	    start = Math.min(pos.offset, end);
	    while (start > 0 && Character.isLetterOrDigit(text[start - 1])) start--;
	    end = start;
	    while (end < pos.tag.getLength() && Character.isLetterOrDigit(text[end])) end++;
	}
	removeSelection();
	addToSelection(new TagRange(new TagPos(pos.tag, start), new TagPos(pos.tag, end)));
    }

    public void mouseSelectWord(Event evt, int x, int y) {
	selectAround(x, y, false);
    }

    public void mouseSelectLine(Event evt, int x, int y) {
	selectAround(x, y, true);
    }

    // --- editing ---

    // Runs an atomic editing command and shows the cursor where it left it.
    private void edit(Cmd cmd) {
	if (!editMode) {
	    return;
	}
	cmd.doIt();
	scrollToCursor();
	draw(0);
    }

    public void insertText(char text[]) {
	CursorPos pos = getCursorPos();
	if (pos != null) edit(new CmdPageTextInsert(this, pos, text, true));
    }

    public void insertNewLine() {
	CursorPos pos = getCursorPos();
	if (pos != null) edit(new CmdPageNewLine(this, pos, true));
    }

    public void insertLineBreak() {
	CursorPos pos = getCursorPos();
	if (pos != null) edit(new CmdPageInsertLineBreak(this, pos, true));
    }

    public void backspace() {
	CursorPos pos = getCursorPos();
	if (pos != null) edit(new CmdPageTextDelete(this, pos, true, true));
    }

    public void deleteChar() {
	CursorPos pos = getCursorPos();
	if (pos != null) edit(new CmdPageTextDelete(this, pos, false, true));
    }

    public void unDo() {
	if (editMode) {
	    getDocument().undo(getCursorTagPos(), getDocumentWindow());
	}
    }

    public void reDo() {
	if (editMode) {
	    getDocument().redo(getCursorTagPos(), getDocumentWindow());
	}
    }

    public TriStateCharacterStyles getDefaultCharacterStyles() {
	return defaultCharacterStyles;
    }

    public void setDefaultCharacterStyles(TriStateCharacterStyles styles) {
	defaultCharacterStyles = styles;
    }

    // --- DocumentObserver ---

    public void docTitleChanged(Document parent, String newTitle) {
	DocumentWindow dw = getDocumentWindow();
	if (dw != null) dw.titleChanged(newTitle);
    }

    public void docURLChanged(Document parent, URL newURL) {
	DocumentWindow dw = getDocumentWindow();
	if (dw != null) dw.urlChanged(newURL);
    }

    public void docStatusChanged(Document parent, int status) {
	DocumentWindow dw = getDocumentWindow();
	if (dw != null) dw.asynchUpdateStatus();
    }

    public void docUndo(Document parent, TagPos tp) {
	if (tp != null) moveCursor(tp);
	scrollToCursor();
    }

    public void docRedo(Document parent, TagPos tp) {
	docUndo(parent, tp);
    }

    public void docUndoStateChanged(Document parent) {
	DocumentWindow dw = getDocumentWindow();
	if (dw != null) {
	    dw.notifyObservers(new DocumentWindowUndoEvent(dw, parent.canUndo(), parent.canRedo()));
	}
    }

    // --- page observers ---

    public void addObserver(PageObserver o) {
	if (!observers.contains(o)) observers.addElement(o);
    }

    public void removeObserver(PageObserver o) {
	observers.removeElement(o);
    }

    // --- saving ---

    /** Writes the HTML of the page's tags; the document itself stands for the file. */
    public void write(BufferedWriter out, String fileName, boolean saveImageApplet, int indent)
	throws IOException {
	writeChildren(out, fileName, saveImageApplet, indent);
    }

    // --- the styles the page's tags start from ---

    public void getTextStyle(TextStyle s) {
	Font f = I18N.getFont("html.default.font");
	s.setFontName((f != null) ? f.getName() : "Serif");
	int size = FontView.updateFontSizes();
	s.setFontSize(size);
	s.setBaseFontSize(size);
	s.setTextColor(I18N.getColor("html.default.textcolor", Color.black));
    }

    public void getCharacterStyle(CharacterStyles s) {
	int size = FontView.updateFontSizes();
	s.setFontSize(size);
	s.setBaseFontSize(size);
    }

    protected void getLinkStyle(LinkStyle s) {
	s.unvisitedColor = I18N.getColor("html.default.linkcolor", Color.blue);
	s.visitedColor = I18N.getColor("html.default.linkvisitedcolor", Color.blue);
	s.selectedColor = I18N.getColor("html.default.linkselectcolor", Color.red);
    }

    /** The BODY's colour, or the default background when it names none. */
    public void setBackgroundColor(Color color) {
	super.setBackgroundColor((color != null) ? color
				 : I18N.getColor("html.default.background", Color.white));
    }

    protected void getPageStyle(PageStyle s) {
	s.bgColor = I18N.getColor("html.default.background", Color.white);
    }

    // --- drawing ---

    /** Draws the page on the window's queue thread after msDelay ms. */
    public void pageDraw(int msDelay) {
	DocumentWindow dw = getDocumentWindow();
	if (dw != null) {
	    dw.queuePageDraw(this, msDelay);
	}
    }

    public void pageDraw() {
	pageDraw(0);
    }

    /** Sizes, lays out and paints what is out of date. */
    public void asynchPageDraw() {
	synchronized (tagSynchObj()) {
	    synchronized (getSynchObj()) {
		if (window == null || !window.isShowing()) {
		    return;
		}
		Graphics g = window.getGraphics();
		if (g == null) {
		    return;
		}
		try {
		    if (workDone == 0) {
			setSize(calculateSize(g), g);
		    }
		    if (workDone == 1) {
			layout(g);
		    }
		    if (workDone == 2) {
			paintPrep(g);
		    }
		    if (workDone == 3) {
			paint(g);
		    }
		    if (cursor != null && editMode) {
			cursor.paint(g);
		    }
		} finally {
		    g.dispose();
		}
	    }
	}
    }

    /** Paints the whole page again, as after the window was uncovered. */
    public void repaint(Graphics g) {
	synchronized (tagSynchObj()) {
	    synchronized (getSynchObj()) {
		if (workDone > 2) {
		    invalidate(2);
		}
	    }
	}
	asynchPageDraw();
    }

    /** Paints the page, as the window shows it, into g (a print job's page). */
    public void print(Graphics g) {
	synchronized (tagSynchObj()) {
	    synchronized (getSynchObj()) {
		asynchPageDraw();
		invalidate(2);
		paintPrep(g);
		paint(g);
	    }
	}
    }

    public void useScrollbars(boolean vertical, boolean horizontal) {
	useVScrollbar = vertical;
	useHScrollbar = horizontal;
	DocumentWindow dw = getDocumentWindow();
	if (dw != null) dw.updateScrollbars();
    }

    // --- scrolling ---

    public void scrollToCursor() {
	CursorPos pos = getCursorPos();
	if (pos == null || pos.viewable == null) {
	    return;
	}
	Rectangle r = pos.viewable.getCursorRect(pos);
	if (r != null) scrollToShow(r.y, r.height);
    }

    // Scrolls so that the band from y down height pixels is in view.
    private void scrollToShow(int y, int height) {
	if (y < viewarea.y) {
	    scrollAction(VERTICAL, y);
	} else if (y + height > viewarea.y + viewarea.height) {
	    scrollAction(VERTICAL, y + height - viewarea.height);
	}
    }

    public void scrollToSelection(int y) {
	scrollToShow(y, VERTICAL_JUMP);
    }

    public void scrollToTagView(TagView tv) {
	scrollAction(VERTICAL, tv.y);
    }

    public void scrollToAnchor(int y) {
	seekAnchor = null;
	scrollAction(VERTICAL, y);
    }

    /** Notes a named anchor laid out on the page. */
    public void addAnchor(String name) {
	if (!anchors.contains(name)) anchors.addElement(name);
    }

    /** The anchor the page is to be scrolled to once it is laid out, or null. */
    public String getSeekAnchor() {
	return seekAnchor;
    }

    public void SetPageContainsImageMaps(boolean maps) {
	containsImageMaps = maps;
    }

    // --- messages ---

    public void showStatus(String msg) {
	DocumentWindow dw = getDocumentWindow();
	if (dw != null) dw.setStatusMessage(msg);
    }

    /** Shows a warning about the page (such as a script it cannot run) once per page. */
    public void setWarning(String msg) {
	if (warning == null) {
	    warning = msg;
	    showStatus(msg);
	}
    }

    public UserURLDialog showChooser(UserURLDialog dialog, UserURLDialogCallback callback) {
	return UserURLDialog.loadAll(dialog, getFrame(), callback);
    }

    public UserURLDialog showChooser(UserURLDialog dialog, String filter,
				     UserURLDialogCallback callback) {
	return UserURLDialog.show(dialog, getFrame(),
				  I18N.getMessage("jws.UserURLDialog.load.title"), 0,
				  filter, getURL(), callback);
    }

    public int docwinNotify(DocumentWindowEvent docwinEvent) {
	return DOCWIN_CONTINUE;
    }
}
