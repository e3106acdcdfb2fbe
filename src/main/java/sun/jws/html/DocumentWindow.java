package sun.jws.html;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ScrollReceiver;
import sun.jws.util.TagProperties;
import sun.jws.util.TriState;

/**
 * The panel that shows an HTML page: a PagePanel with scroll bars (and a hidden input
 * field). Loading, editing and drawing run on the window's own DocumentWindowQueue thread;
 * the public calls queue a DocumentWindow*Event whose fire calls the matching asynch*
 * method. Observers hear of what happens through DocumentWindowEvents. A FRAME of a
 * frame set holds a DocumentWindow of its own inside the one of the page.
 */
public class DocumentWindow extends Panel {

    /** The field for typed input, shown and hidden with shift-space. */
    public TextField inputField;

    DocumentWindowQueue queue;
    PagePanel innerPanel;
    Scrollbar vbar, hbar;
    ColumnView receiver;
    Page page = null;
    Vector observers = new Vector();
    Vector subwindows = new Vector();
    String frameName = null;
    boolean frameScrolling = true;
    boolean editMode = false;
    boolean hasFocus = false;
    int status = DocumentWindowObserver.DOCWIN_STATUS_UNDEF;
    String statusMessage = null;
    int busyCount = 0;
    int leftMargin = 0, rightMargin = 0;
    int docWidth, docHeight;
    int viewX, viewY;
    int minimumDrawDelay = 0;
    HtmlFindDialog findDialog;
    HtmlReplaceDialog replaceDialog;
    FindTextController findTextController;

    public DocumentWindow(DocumentWindowObserver observer) {
	setLayout(new BorderLayout());
	innerPanel = new PagePanel(this);
	innerPanel.setBackground(I18N.getColor("html.default.background", java.awt.Color.white));
	vbar = new Scrollbar(Scrollbar.VERTICAL);
	hbar = new Scrollbar(Scrollbar.HORIZONTAL);
	inputField = new TextField();
	inputField.setVisible(false);
	Panel south = new Panel(new BorderLayout());
	south.add("Center", hbar);
	south.add("South", inputField);
	add("Center", innerPanel);
	add("East", vbar);
	add("South", south);
	// A null observer is allowed; the window then starts without observers.
	if (observer != null) {
	    observers.addElement(observer);
	}
	// The queue thread starts here, so events can be queued right after construction.
	queue = new DocumentWindowQueue(this);
	queue.start();
	StyleTracker.addDocumentWindow(this);
    }

    // ------------------------------------------------------------------
    // Observers and events

    public void addObserver(DocumentWindowObserver o) {
	queue.addToQueue(new DocumentWindowAddOrRemoveObserverEvent(o, true));
    }

    public void removeObserver(DocumentWindowObserver o) {
	queue.addToQueue(new DocumentWindowAddOrRemoveObserverEvent(o, false));
    }

    void asynchAddObserver(DocumentWindowObserver o) {
	if (!observers.contains(o)) {
	    observers.addElement(o);
	    // A new observer hears the current title, URL, status and edit mode at once; adding one
	    // twice has no effect.
	    asynchUpdateObserver(o);
	}
    }

    void asynchRemoveObserver(DocumentWindowObserver o) {
	observers.removeElement(o);
    }

    /** Tells a (new) observer the present title, URL, status and edit mode. */
    void asynchUpdateObserver(DocumentWindowObserver o) {
	Object list[] = { o };
	DocumentWindowTitleEvent t = new DocumentWindowTitleEvent(this);
	t.newTitle = (page != null) ? page.getTitle() : null;
	// Delivered directly, not queued, since this runs on the queue thread already.
	deliverEvent(list, t);
	DocumentWindowURLEvent u = new DocumentWindowURLEvent(this);
	URL url = (page != null) ? page.getURL() : null;
	u.newURLString = (url != null) ? url.toExternalForm() : null;
	deliverEvent(list, u);
	DocumentWindowStatusEvent s = new DocumentWindowStatusEvent(this);
	s.newStatus = status;
	deliverEvent(list, s);
	deliverEvent(list, new DocumentWindowEditModeEvent(this, editMode));
    }

    /**
     * Gives the event to each observer in turn until one answers DOCWIN_LAST_OBSERVER or
     * DOCWIN_ABORT; returns that answer or DOCWIN_CONTINUE.
     */
    public static int deliverEvent(Object observerList[], DocumentWindowEvent event) {
	for (int i = 0; i < observerList.length; i++) {
	    // Every element must be a DocumentWindowObserver.
	    int r = ((DocumentWindowObserver)observerList[i]).docwinNotify(event);
	    if (r == DocumentWindowObserver.DOCWIN_LAST_OBSERVER ||
		r == DocumentWindowObserver.DOCWIN_ABORT) {
		return r;
	    }
	}
	return DocumentWindowObserver.DOCWIN_CONTINUE;
    }

    // The observers of this window and of the windows it is nested in.
    private Object[] observerList() {
	Vector all = new Vector();
	// Own observers come first and then each enclosing window's, so with deliverEvent the
	// innermost observers answer first and can stop the rest.
	for (DocumentWindow w = this; w != null; w = w.getParentDocumentWindow()) {
	    for (int i = 0; i < w.observers.size(); i++) {
		all.addElement(w.observers.elementAt(i));
	    }
	}
	Object list[] = new Object[all.size()];
	all.copyInto(list);
	return list;
    }

    /**
     * Queues the event for the observers of this window and of the windows it is nested in;
     * these get a copy whose window is their own, its source this one.
     */
    void notifyObservers(DocumentWindowEvent event) {
	for (DocumentWindow w = this; w != null; w = w.getParentDocumentWindow()) {
	    // This window's observers get the event itself; each enclosing window's get a clone with
	    // docwin set to that window.
	    DocumentWindowEvent e = event;
	    if (w != this) {
		e = (DocumentWindowEvent)event.clone();
		e.docwin = w;
	    }
	    // one call, so an observer added meanwhile by another thread can't overrun the copy
	    Object list[] = w.observers.toArray();
	    // All copies go on this window's queue, so they reach observers in the order they are
	    // raised here.
	    queue.addToQueue(new DocumentWindowObserverEvent(list, e));
	}
    }

    void titleChanged(String title) {
	DocumentWindowTitleEvent t = new DocumentWindowTitleEvent(this);
	t.newTitle = title;
	notifyObservers(t);
    }

    void urlChanged(URL url) {
	DocumentWindowURLEvent u = new DocumentWindowURLEvent(this);
	u.newURLString = (url != null) ? url.toExternalForm() : null;
	notifyObservers(u);
    }

    /**
     * Reports the load status of the document to the observers; a frame set is still being
     * read while one of its frames is. The window it is a frame of is told in turn.
     */
    void asynchUpdateStatus() {
	Document doc = getDocument();
	int newStatus = DocumentWindowObserver.DOCWIN_STATUS_UNDEF;
	if (doc != null) {
	    switch (doc.getStatus()) {
	    case Document.PARSING:
		newStatus = DocumentWindowObserver.DOCWIN_STATUS_PARSING; break;
	    case Document.STOPPED:
		newStatus = DocumentWindowObserver.DOCWIN_STATUS_ABORTED; break;
	    case Document.COMPLETE:
		newStatus = DocumentWindowObserver.DOCWIN_STATUS_COMPLETE; break;
	    }
	}
	// A frame set counts as parsing while any of its frames is, whatever its own document says.
	for (int i = 0; i < subwindows.size(); i++) {
	    if (((DocumentWindow)subwindows.elementAt(i)).status
		== DocumentWindowObserver.DOCWIN_STATUS_PARSING) {
		newStatus = DocumentWindowObserver.DOCWIN_STATUS_PARSING;
	    }
	}
	// Observers hear only of real changes.
	if (newStatus != status) {
	    status = newStatus;
	    DocumentWindowStatusEvent s = new DocumentWindowStatusEvent(this);
	    s.newStatus = status;
	    notifyObservers(s);
	    DocumentWindow parent = getParentDocumentWindow();
	    if (parent != null) {
		// The parent's status depends on this one's, so it is updated whenever this status
		// changes.
		new SubwindowUpdateThread(parent).start();
	    }
	}
	// The whole page is laid out again once it is read to the end.
	if (doc != null && doc.getStatus() == Document.COMPLETE && page != null) {
	    page.invalidate();
	    page.pageDraw(0);
	}
    }

    public static void asynchSendEventToPage(Page page, String eventName, Object arg1, Object arg2) {
	if (page != null) {
	    page.broadcastEvent(eventName, arg1, arg2);
	}
    }

    public void sendEventToPage(String eventName, Object arg1, Object arg2) {
	queue.addToQueue(new DocumentWindowPageEvent(page, eventName, arg1, arg2));
    }

    // ------------------------------------------------------------------
    // Loading

    public void push(String urlString) {
	push(urlString, 0);
    }

    public void push(String urlString, int top) {
	push(urlString, top, null);
    }

    public void push(String urlString, int top, String targetName) {
	queue.addToQueue(new DocumentWindowPushURLEvent(urlString, top, targetName, null, this));
    }

    /** Loads a template page whose $name fields are filled from the properties. */
    public void pushTemplate(String urlString, TagProperties props, int top, String targetName) {
	queue.addToQueue(new DocumentWindowPushURLEvent(urlString, top, targetName, props, this));
    }

    // The window a link target names: _top, _parent, _self, or a frame by name.
    DocumentWindow findTarget(String targetName) {
	// "_blank" opens no new window: it loads here like "_self".
	if (targetName == null || targetName.length() == 0 ||
	    targetName.equals("_self") || targetName.equals("_blank")) {
	    return this;
	}
	if (targetName.equals("_top")) {
	    return getTopDocumentWindow();
	}
	if (targetName.equals("_parent")) {
	    DocumentWindow p = getParentDocumentWindow();
	    return (p != null) ? p : this;
	}
	// Frame names are searched from the top window, so a link can load into any frame of the whole
	// frame set; an unknown name loads here.
	DocumentWindow w = getTopDocumentWindow().findFrame(targetName);
	return (w != null) ? w : this;
    }

    private DocumentWindow findFrame(String name) {
	if (name.equals(frameName)) {
	    return this;
	}
	for (int i = 0; i < subwindows.size(); i++) {
	    DocumentWindow w = ((DocumentWindow)subwindows.elementAt(i)).findFrame(name);
	    if (w != null) {
		return w;
	    }
	}
	return null;
    }

    void asynchPushURL(String urlString, int top, String targetName,
		       TagProperties templateData, DocumentWindow sourceDocwin) {
	DocumentWindow target = findTarget(targetName);
	// Re-queued on the target with no target name, so the target loads it itself and doesn't
	// redirect again.
	if (target != this) {
	    target.queue.addToQueue(new DocumentWindowPushURLEvent(urlString, top, null,
								   templateData, sourceDocwin));
	    return;
	}
	URL url;
	try {
	    // Relative URLs resolve against the page shown; with no page the string must be absolute,
	    // and a bad one only shows up as the status message.
	    url = new URL((page != null) ? page.getURL() : null, urlString);
	} catch (MalformedURLException e) {
	    setStatusMessage(urlString);
	    return;
	}
	DocumentSourceSpecifier spec = new DocumentSourceSpecifier();
	spec.target = this;
	spec.actualURL = url;
	spec.visibleURLString = urlString;
	spec.scrollToY = top;
	DocumentWindowResolveURLEvent resolve = new DocumentWindowResolveURLEvent(this);
	resolve.targetDocwin = this;
	resolve.requestedURLString = url.toExternalForm();
	resolve.sourceSpecifierInOut = spec;
	// Observers may change the specifier in place or abort the load.
	if (deliverEvent(observerList(), resolve) == DocumentWindowObserver.DOCWIN_ABORT) {
	    return;
	}
	// A template is filled only if observers left a URL to read it from.
	if (templateData != null && spec.actualURL != null) {
	    spec.documentSource = new StringDocumentSource(fillTemplate(spec.actualURL, templateData),
							   spec.actualURL);
	}
	asynchLoadFromSpecifier(spec);
    }

    // The template's text with each $name replaced by the property of that name.
    private String fillTemplate(URL url, TagProperties props) {
	StringBuffer out = new StringBuffer();
	try {
	    java.io.Reader in = new URLDocumentSource(url).openDocumentSource();
	    int c;
	    while ((c = in.read()) >= 0) {
		out.append((char)c);
	    }
	    in.close();
	} catch (IOException e) {
	    // When the template can't be read, the page gets empty text rather than an error.
	    return "";
	}
	String s = out.toString();
	java.util.Enumeration e = props.propertyNames();
	while (e.hasMoreElements()) {
	    String key = (String)e.nextElement();
	    String value = props.getProperty(key);
	    int i;
	    while ((i = s.indexOf("$" + key)) >= 0) {
		// The match is "$" plus the key, so the cut skips key.length() + 1 characters: for key
		// "name" and "Hi $name!", i is 3, the tail starts at 8 and the result is "Hi " + value +
		// "!".
		s = s.substring(0, i) + value + s.substring(i + key.length() + 1);
	    }
	}
	return s;
    }

    /** Loads what the specifier names into its target window. */
    public void loadFromSpecifier(DocumentSourceSpecifier spec) {
	queue.addToQueue(new DocumentWindowLoadSpecifierEvent(spec));
    }

    void asynchLoadFromSpecifier(DocumentSourceSpecifier spec) {
	DocumentWindow target = (spec.target != null) ? spec.target : this;
	if (target != this) {
	    target.loadFromSpecifier(spec);
	    return;
	}
	spec.normalizeSource(null);
	if (spec.docwinState != null) {
	    asynchRestoreState(spec.docwinState);
	    return;
	}
	// A link into the page shown only scrolls to its anchor.
	if (spec.documentSource == null && page != null && spec.actualURL != null &&
	    spec.actualURL.getRef() != null &&
	    urlsAreEqual(urlToDocumentURL(spec.actualURL), urlToDocumentURL(page.getURL()))) {
	    asynchSetPage(page, spec.actualURL, -1);
	    return;
	}
	Document doc;
	if (spec.documentSource != null) {
	    doc = new Document(spec.documentSource);
	    if (spec.actualURL != null) {
		// The cache entry is replaced, so a later load of the same URL gets this document.
		DocumentCache.putDocument(spec.actualURL, doc);
	    }
	} else if (spec.actualURL != null) {
	    doc = DocumentCache.getDocument(spec.actualURL);
	} else {
	    return;
	}
	int top = spec.scrollToY;
	// A URL with an anchor and no explicit top scrolls to the anchor.
	if (top == 0 && spec.actualURL != null && spec.actualURL.getRef() != null) {
	    top = -1;
	}
	asynchSetPage(makePage(doc), spec.actualURL, top);
    }

    // A new Page showing the document; the parser waits while its views are made.
    Page makePage(Document doc) {
	// The page is built under the document's lock, so the parser can't change the tree meanwhile.
	synchronized (doc.getSynchObj()) {
	    return (Page)TagView.createTagView(doc);
	}
    }

    public void setDocument(Document doc) {
	setDocument(doc, 0);
    }

    public void setDocument(Document doc, int top) {
	// Unlike the other calls, the page is built on the caller's thread; only showing it is queued.
	queue.addToQueue(new DocumentWindowSetPageEvent(makePage(doc), doc.getURL(false), top));
    }

    public void loadFromHtmlString(String html) {
	setDocument(new Document(html));
    }

    /** Shows the page, scrolled to top (or to the URL's anchor when top is negative). */
    void asynchSetPage(Page newPage, URL url, int top) {
	Page old = page;
	// Taken before the page is replaced, so observers get the state being left.
	DocumentWindowState previous = (old != null) ? getState() : null;
	// The old page is detached only when it is really replaced; an anchor jump keeps the same
	// page.
	if (old != null && old != newPage) {
	    old.setWindows(null, null);
	    old.pageVisibilityNotify(false);
	}
	page = newPage;
	// The anchor is set before setPage so that it can scroll to it; top < 0 means "scroll to the
	// URL's anchor".
	if (newPage != null && url != null && url.getRef() != null && top < 0) {
	    newPage.seekAnchor = url.getRef();
	}
	viewX = viewY = 0;
	// A margin of 0 leaves the page's own margin as it is.
	if (newPage != null && leftMargin != 0) newPage.setLeftMargin(leftMargin);
	if (newPage != null && rightMargin != 0) newPage.setRightMargin(rightMargin);
	innerPanel.setPage(newPage, top);
	if (newPage != null) {
	    // Cleared again when an explicit top was given, so no stale anchor is followed later.
	    newPage.seekAnchor = (url != null && top < 0) ? url.getRef() : null;
	}
	// Links to a page once shown are drawn as visited.
	VisitedCache.put(url);
	DocumentWindowContentPushedEvent pushed = new DocumentWindowContentPushedEvent(this);
	pushed.docwinState = new DocumentWindowState(frameName, newPage, url,
						     0, Math.max(top, 0));
	pushed.previousDocwinState = previous;
	notifyObservers(pushed);
	urlChanged(url);
	// read and told under the lock the parser holds as it closes TITLE, so that the page's
	// own title event can't be queued before this one
	synchronized ((newPage != null) ? newPage.getDocument().getSynchObj() : this) {
	    titleChanged((newPage != null) ? newPage.getTitle() : null);
	}
	// Resetting first makes the check below see a change and report the new page's status even
	// when it equals the old page's.
	status = DocumentWindowObserver.DOCWIN_STATUS_UNDEF;
	asynchUpdateStatus();
	if (newPage != null) {
	    newPage.setEditMode(editMode);
	    newPage.pageDraw(0);
	}
    }

    public Document getDocument() {
	Page p = page;
	return (p != null) ? p.getDocument() : null;
    }

    public Page getPage() {
	return page;
    }

    /** Gives the document shown a new URL (after Save As). */
    public void setDocumentURL(URL url) {
	Document doc = getDocument();
	if (doc != null) {
	    doc.setURL(url);
	}
    }

    public void reload() {
	queue.addToQueue(new DocumentWindowReloadEvent());
    }

    void asynchReload() {
	Document doc = getDocument();
	URL url = (doc != null) ? doc.getURL(false) : null;
	if (url != null) {
	    // read again in the encoding the page has now
	    DocumentCache.putDocument(url, new Document(new URLDocumentSource(url), doc.getEncoding()));
	    asynchPushURL(url.toExternalForm(), viewY, null, null, this);
	}
    }

    public void stop() {
	queue.addToQueue(new DocumentWindowStopEvent());
    }

    void asynchStop() {
	Document doc = getDocument();
	if (doc != null) {
	    doc.stopParsing();
	}
	for (int i = 0; i < subwindows.size(); i++) {
	    ((DocumentWindow)subwindows.elementAt(i)).stop();
	}
	setNotBusy();
    }

    public void redisplay() {
	queue.addToQueue(new DocumentWindowRedisplayEvent());
    }

    void asynchRedisplay() {
	if (page != null) {
	    page.pageRedisplayNotify();
	    // the page is drawn afresh, so what it drew beyond its new end is cleared first
	    synchronized (page.getSynchObj()) {
		innerPanel.clear();
		page.invalidate();
	    }
	    page.pageDraw(0);
	}
	for (int i = 0; i < subwindows.size(); i++) {
	    ((DocumentWindow)subwindows.elementAt(i)).redisplay();
	}
    }

    /** Draws the page again in the new default font size. */
    public void fontChangeNotice() {
	queue.addToQueue(new DocumentWindowFontChangeNoticeEvent());
    }

    void asynchFontChangeNotice() {
	asynchRedisplay();
    }

    /** Takes the page out of the window. */
    public void killContents() {
	queue.addToQueue(new DocumentWindowSetPageEvent(null, null, 0));
    }

    /** Draws wait at least this long, so that quick changes are drawn together. */
    public void setMinimumDrawDelay(int ms) {
	minimumDrawDelay = ms;
    }

    void queuePageDraw(Page p, int msDelay) {
	// A draw is due after the longer of the two delays: with msDelay 0 and a minimum of 200 it
	// runs 200 ms from now.
	queue.addPageDrawEventToQueue(new DocumentWindowPageDrawEvent(p,
	    System.currentTimeMillis() + Math.max(msDelay, minimumDrawDelay)));
    }

    void pageDrawCompleted() {
	updateScrollbars();
    }

    public void flushAllCaches() {
	DocumentCache.flushCache();
	ImageCache.flushCache();
    }

    /** Drops a page that history no longer holds from the document cache. */
    public void deletePage(Object entry) {
	if (entry instanceof DocumentWindowState) {
	    DocumentWindowState state = (DocumentWindowState)entry;
	    // The page shown now is never deleted, even if history drops it.
	    if (state.page != null && state.page != page) {
		state.page.deleteSelf();
	    }
	}
    }

    // ------------------------------------------------------------------
    // State, edit mode, saving

    public DocumentWindowState getState() {
	return new DocumentWindowState(frameName, page, (page != null) ? page.getURL() : null,
				       viewX, viewY);
    }

    public void restoreState(DocumentWindowState state) {
	queue.addToQueue(new DocumentWindowRestoreStateEvent(state));
    }

    void asynchRestoreState(DocumentWindowState state) {
	// The state of a frame goes back into the frame it names.
	DocumentWindow target = (state.frameName != null) ? findTarget(state.frameName) : this;
	if (target != this) {
	    target.restoreState(state);
	    return;
	}
	// A kept page is reused only while it still has its document; otherwise the URL is loaded
	// again.
	if (state.page != null && state.page.getDocument() != null) {
	    asynchSetPage(state.page, state.url, state.top);
	} else if (state.url != null) {
	    asynchPushURL(state.url.toExternalForm(), state.top, null, null, this);
	}
    }

    public void setEditMode(boolean mode) {
	queue.addToQueue(new DocumentWindowSetEditModeEvent(mode));
    }

    void asynchSetEditMode(boolean mode) {
	editMode = mode;
	innerPanel.setEditMode(mode);
	notifyObservers(new DocumentWindowEditModeEvent(this, mode));
    }

    public boolean isClean() {
	Document doc = getDocument();
	return (doc == null) || doc.isClean();
    }

    /** Asks whether to save the changed page; returns the button chosen. */
    public String querySaveDialog(Frame parent) {
	Document doc = getDocument();
	URL url = (doc != null) ? doc.getURL(false) : null;
	// The dialog gets an empty name when the document has no URL.
	QuerySaveDialog d = new QuerySaveDialog(parent, (url != null) ? url.getFile() : "",
						"htmleditor.querysave",
						"htmleditor.querynosave");
	return d.getStatus();
    }

    public void writeDocument(String fileName, boolean saveImageApplet) {
	queue.addToQueue(new DocumentWindowWriteDocumentEvent(fileName, saveImageApplet));
    }

    /** Writes the page as HTML to the file, which then becomes its URL. */
    void asynchWriteDocument(String fileName, boolean saveImageApplet) {
	Page p = page;
	Document doc = getDocument();
	if (doc == null) {
	    return;
	}
	try {
	    String enc = doc.getEncoding();
	    FileOutputStream fos = new FileOutputStream(fileName);
	    BufferedWriter out = new BufferedWriter((enc != null)
		? new OutputStreamWriter(fos, enc) : new OutputStreamWriter(fos));
	    // Written under the document lock so that the tree can't change while it is written.
	    synchronized (doc.getSynchObj()) {
		p.write(out, fileName, saveImageApplet);
	    }
	    out.close();
	    // Marked clean and given a file URL only after the file was written; on an IOException the
	    // document keeps its old state and URL.
	    doc.setClean();
	    doc.setURL(new URL("file", "", new java.io.File(fileName).getAbsolutePath()));
	} catch (IOException e) {
	    setStatusMessage(e.toString());
	}
	// the frames' pages that are changed or have no file yet (a new frame, the page a new frame
	// set took over) are written to the files their frames name
	for (int i = 0; i < subwindows.size(); i++) {
	    DocumentWindow w = (DocumentWindow)subwindows.elementAt(i);
	    Document d = w.getDocument();
	    URL u = (d != null) ? d.getURL(false) : null;
	    if (u != null && u.getProtocol().equals("file")
		&& (!d.isClean() || !new java.io.File(u.getFile()).exists())) {
		// Each frame writes on its own queue, in its page's own encoding.
		w.writeDocument(u.getFile(), saveImageApplet);
	    }
	}
    }

    void asynchPrint() {
	Frame f = getFrame();
	// Printing needs a frame and a page.
	if (f == null || page == null) {
	    return;
	}
	java.awt.PrintJob job = getToolkit().getPrintJob(f, page.getTitle(), null);
	if (job != null) {
	    java.awt.Graphics g = job.getGraphics();
	    if (g != null) {
		innerPanel.printAll(g);
		g.dispose();
	    }
	    job.end();
	}
    }

    // ------------------------------------------------------------------
    // Commands from the frame's menus

    // The menu commands of the browser and HTML editor frames that the window carries out.
    static final String commands[] = {
	"undo", "redo", "print", "find", "find.again", "replace", "cut", "copy", "paste",
	"bold", "italics", "underline", "fixedwidth", "create.link", "properties.link",
	"delete.link", "insert.target", "create.image", "properties.image", "insert.applet",
	"properties.applet", "properties.document", "insert.horizontal.line",
	"insert.line.break", "create.frame.above", "create.frame.below", "create.frame.left",
	"create.frame.right", "delete.frame", "bubbleon", "bubbleoff", "printtagtree",
	"printtagviewtree"
    };

    static boolean isCommand(String cmd) {
	// Besides the list, any command that starts with "table" or "post.form" or ends with "find" is
	// taken.
	if (cmd.startsWith("table") || cmd.endsWith("find") || cmd.startsWith("post.form")) {
	    return true;
	}
	for (int i = 0; i < commands.length; i++) {
	    if (commands[i].equals(cmd)) {
		return true;
	    }
	}
	return false;
    }

    public boolean handleEvent(Event evt) {
	if (evt.id == Event.ACTION_EVENT && evt.arg instanceof String
	    && isCommand((String)evt.arg)) {
	    queue.addToQueue(new DocumentWindowAWTEvent(evt));
	    return true;
	}
	// A link followed in a frame loads in that frame, or in the one its target names; the
	// root window leaves links to its frame.
	if (evt.id == Event.ACTION_EVENT && evt.target instanceof URL && evt.arg instanceof String
	    && ((String)evt.arg).startsWith("follow.link") && !isRoot()) {
	    String cmd = (String)evt.arg;
	    push(((URL)evt.target).toExternalForm(), 0,
		 cmd.startsWith("follow.link:") ? cmd.substring("follow.link:".length()) : null);
	    return true;
	}
	if (evt.target == vbar || evt.target == hbar) {
	    if (receiver != null) {
		if (evt.target == vbar) {
		    receiver.scrollActionFromScrollbar(5, vbar.getValue());
		} else {
		    receiver.scrollActionFromScrollbar(10, hbar.getValue());
		}
	    }
	    return true;
	}
	if (evt.id == Event.ACTION_EVENT && evt.target == inputField) {
	    if (page != null) {
		page.insertText(inputField.getText().toCharArray());
	    }
	    // The field is cleared even when there is no page to take the text.
	    inputField.setText("");
	    return true;
	}
	return super.handleEvent(evt);
    }

    /** Carries out a menu command of the browser or editor on the queue thread. */
    void handleQueuedEvent(Event evt) {
	String cmd = (String)evt.arg;
	Page p = page;
	// No command runs without a page.
	if (p == null) {
	    return;
	}
	Frame f = getFrame();
	if (cmd.equals("undo")) {
	    p.unDo();
	} else if (cmd.equals("redo")) {
	    p.reDo();
	} else if (cmd.equals("print")) {
	    asynchPrint();
	} else if (cmd.startsWith("post.form")) {
	    // A form's fields go to its action as the body of a POST; the answer is shown as the page.
	    try {
		URL url = (URL)evt.target;
		java.net.URLConnection c = url.openConnection();
		c.setDoOutput(true);
		java.io.OutputStream out = c.getOutputStream();
		// The form data is the text after "post.form", sent in the platform's default charset.
		out.write(cmd.substring("post.form".length()).getBytes());
		out.close();
		// The answer is shown under the form's action URL.
		asynchSetPage(makePage(new Document(new FormDocumentSource(c.getInputStream(), url))), url, 0);
	    } catch (IOException e) {
		setStatusMessage(e.toString());
	    }
	} else if (cmd.endsWith("find") || cmd.equals("find.again")) {
	    // Every command ending with "find" is passed on as plain "find".
	    innerPanel.find(cmd.endsWith("find") ? "find" : cmd);
	} else if (cmd.equals("replace")) {
	    if (replaceDialog == null) {
		replaceDialog = new HtmlReplaceDialog(f, this);
	    }
	    replaceDialog.show();
	} else if (cmd.equals("copy")) {
	    new CmdPageSelCopy(p, true).doIt();
	} else if (cmd.equals("printtagtree")) {
	    p.getDocument().display(0, true);
	} else if (cmd.equals("printtagviewtree")) {
	    p.display(0, true);
	} else if (!p.editMode()) {
	    return;
	} else if (cmd.equals("cut")) {
	    new CmdPageSelCut(p, true).doIt();
	} else if (cmd.equals("paste")) {
	    new CmdPagePaste(p, true).doIt();
	} else if (cmd.equals("bold") || cmd.equals("italics") ||
		   cmd.equals("underline") || cmd.equals("fixedwidth")) {
	    int style = cmd.equals("bold") ? CharacterStyles.BOLD_PHYSICAL_STYLE
		: cmd.equals("italics") ? CharacterStyles.ITALIC_PHYSICAL_STYLE
		: cmd.equals("underline") ? CharacterStyles.UNDERLINED_PHYSICAL_STYLE
		: CharacterStyles.MONOSPACED_PHYSICAL_STYLE;
	    TriStateCharacterStyles styles = new TriStateCharacterStyles(style, TriState.ON);
	    Selection sel = p.getSelection();
	    if (sel != null && !sel.isEmpty()) {
		// The command gets a clone, not the live selection.
		new CmdPageSetCharacterStyles((Selection)sel.clone(), styles, true).doIt();
	    } else {
		// With nothing selected, the styles become the page's default ones instead.
		p.setDefaultCharacterStyles(styles);
	    }
	} else if (cmd.equals("create.link")) {
	    LinkEditor.instantiateEditor(p).showEditorForCreate(Tag.createTag("A"));
	} else if (cmd.equals("properties.link")) {
	    LinkEditor.instantiateEditor(p).showEditorForEdit(p);
	} else if (cmd.equals("delete.link")) {
	    LinkEditor.instantiateEditor(p).deleteLink(p);
	} else if (cmd.equals("insert.target")) {
	    NamedAnchorDialog.instantiateEditor(p).showForInsert(p);
	} else if (cmd.startsWith("table")) {
	    new CreateTableDialog(f, p).show();
	} else if (cmd.equals("create.image")) {
	    new ImageAttributeDialog(p).showIADforCreate(p, p.getCursorPos());
	} else if (cmd.equals("properties.image")) {
	    new ImageAttributeDialog(p).showIADforEdit(p);
	} else if (cmd.equals("insert.applet")) {
	    InsertAppletDialog.instantiateEditor(p).showEditorForInsert(Tag.createTag("APPLET"));
	} else if (cmd.equals("properties.applet")) {
	    AppletPropertiesEditor ape = AppletPropertiesEditor.instantiateAPEditor(p);
	    TagPos pos = p.getCursorTagPos();
	    Tag t = ape.getAPPLETTagForEdit((pos != null) ? pos.tag : null);
	    if (t != null) {
		ape.showAPEditor(t);
	    }
	} else if (cmd.equals("properties.document")) {
	    DocumentPropertiesEditor.showDPEditor(p);
	} else if (cmd.equals("insert.horizontal.line")) {
	    new CmdPageInsertHorizontalRule(p, p.getCursorPos(), true).doIt();
	} else if (cmd.equals("insert.line.break")) {
	    p.insertLineBreak();
	} else if (cmd.startsWith("create.frame.")) {
	    int where = cmd.endsWith("above") ? CmdPageFrameInsert.ABOVE
		: cmd.endsWith("below") ? CmdPageFrameInsert.BELOW
		: cmd.endsWith("left") ? CmdPageFrameInsert.LEFT : CmdPageFrameInsert.RIGHT;
	    // Frame commands act on the frame holding the caret, not on this window when it has
	    // frames.
	    DocumentWindow leaf = caretWindow();
	    new CmdPageFrameInsert(leaf, leaf.getParentDocumentWindow(), where, true).doIt();
	} else if (cmd.equals("delete.frame")) {
	    DocumentWindow leaf = caretWindow();
	    // The root window has no frame to delete.
	    if (leaf.getParentDocumentWindow() != null) {
		deleteFrame(leaf, leaf.getParentDocumentWindow());
	    }
	} else if (cmd.equals("bubbleon") || cmd.equals("bubbleoff")) {
	    p.bubbleModeNotify(cmd.equals("bubbleon"));
	    p.invalidate();
	}
	// The page is drawn after every command that got this far.
	p.pageDraw(0);
    }

    // The frame under this window whose page has the caret (the page the style tracker follows),
    // or this window.
    DocumentWindow caretWindow() {
	Page sp = StyleTracker.getPage();
	DocumentWindow leaf = (sp != null) ? sp.getDocumentWindow() : null;
	// The caret's page is used only when its window is this one or lies inside it.
	for (DocumentWindow w = leaf; w != null; w = w.getParentDocumentWindow()) {
	    if (w == this) {
		return leaf;
	    }
	}
	return this;
    }

    /**
     * Takes the frame of the leaf window out of its frame set, the inverse of CmdPageFrameInsert:
     * its track goes from ROWS or COLS; a nested frame set left with one member gives way to it;
     * the outer frame set left with one frame gives way to that frame's page, which takes over the
     * frame set's URL and is shown in the parent window.
     */
    void deleteFrame(DocumentWindow leaf, DocumentWindow parent) {
	Page pp = parent.getPage();
	TagView frameView = (pp != null) ? pp.findFrameForDocumentWindow(leaf) : null;
	if (frameView == null) {
	    return;
	}
	Document doc = pp.getDocument();
	synchronized (doc.getSynchObj()) {
	    Tag frame = frameView.tag;
	    Tag frameset = (Tag)frame.parent;
	    Vector members = new Vector();
	    for (Tag t = (Tag)frameset.child; t != null; t = (Tag)t.sibling) {
		if (t.name.equals("FRAME") || t.name.equals("FRAMESET")) {
		    members.addElement(t);
		}
	    }
	    // A frame set with fewer than two frames or frame sets is left as it is.
	    if (members.size() < 2) {
		return;
	    }
	    // With exactly two members this is the other one: index 1 when the frame is first, else
	    // index 0.
	    Tag rest = (Tag)members.elementAt(members.indexOf(frame) == 0 ? 1 : 0);
	    boolean nested = ((Tag)frameset.parent).name.equals("FRAMESET");
	    // Only an outer frame set of two plain frames is undone all the way back to a single page.
	    if (members.size() == 2 && !nested && rest.name.equals("FRAME")) {
		// the page the frame set was made from comes back, as the other frame shows it
		URL mainURL = doc.getURL(false);
		for (int i = 0; i < parent.subwindows.size(); i++) {
		    Document restDoc = ((DocumentWindow)parent.subwindows.elementAt(i)).getDocument();
		    if (parent.subwindows.elementAt(i) != leaf && restDoc != null) {
			// The cached document for the main URL is dropped, so a later load of that URL fetches
			// afresh rather than getting the frame set again.
			DocumentCache.removeDocument(mainURL);
			restDoc.setURL(mainURL);
			parent.setDocument(restDoc, 0);
		    }
		}
		return;
	    }
	    if (members.size() == 2) {
		// the other member takes the place of its frame set
		rest.reparent(frameset.parent, frameset);
		new CmdTagDelete(frameset, true).doIt();
		return;
	    }
	    // COLS is used when both attributes are present.
	    String axis = (frameset.getAttribute("COLS") != null) ? "COLS" : "ROWS";
	    String tracks = frameset.getAttribute(axis);
	    if (tracks != null) {
		Vector v = new Vector();
		java.util.StringTokenizer st = new java.util.StringTokenizer(tracks, ",");
		while (st.hasMoreTokens()) {
		    v.addElement(st.nextToken());
		}
		// The track at the frame's index among the members is dropped; with COLS "20%,*,100" and
		// the middle frame deleted it becomes "20%,100". When there are fewer tracks than members,
		// no track is removed.
		if (members.indexOf(frame) < v.size()) {
		    v.removeElementAt(members.indexOf(frame));
		}
		String left = "";
		for (int i = 0; i < v.size(); i++) {
		    left += ((i > 0) ? "," : "") + v.elementAt(i);
		}
		// The frame set's attributes are set as a changed copy, not edited in place.
		TagProperties attrs = (TagProperties)frameset.attributes.clone();
		attrs.put(axis, left);
		frameset.setAttrs(attrs);
	    }
	    new CmdTagDelete(frame, true).doIt();
	}
    }

    // The page panel passes the loss of its focus up (a frame's panel to the frame's window), so
    // that a later click or key in it, on which PagePanel sets the focus, makes the window the
    // caret's again; the event goes on up to the frame, which follows the focus too.
    public boolean lostFocus(Event evt, Object what) {
	if (evt.target == innerPanel) {
	    queue.addToQueue(new DocumentWindowLostFocusEvent(evt, what));
	}
	return false;
    }

    void asynchGotFocus(Event evt, Object what) {
	setHasFocus(true);
    }

    void asynchLostFocus(Event evt, Object what) {
	setHasFocus(false);
    }

    public boolean getHasFocus() {
	return hasFocus;
    }

    public void setHasFocus(boolean focus) {
	if (focus != hasFocus) {
	    hasFocus = focus;
	    DocumentWindowFocusEvent e = new DocumentWindowFocusEvent(this);
	    e.hasFocus = focus;
	    notifyObservers(e);
	}
    }

    public HtmlFindDialog getFindDialog() {
	return findDialog;
    }

    public void setFindDialog(HtmlFindDialog d) {
	findDialog = d;
    }

    public HtmlReplaceDialog getReplaceDialog() {
	return replaceDialog;
    }

    public void setReplaceDialog(HtmlReplaceDialog d) {
	replaceDialog = d;
    }

    /** The find controller, set to the page now shown. */
    public FindTextController getFindTextController() {
	if (findTextController == null) {
	    findTextController = new FindTextController();
	}
	// The page is set again on every call, so the controller follows page changes.
	findTextController.page = page;
	return findTextController;
    }

    // ------------------------------------------------------------------
    // Status and busy state

    public void setStatusMessage(String msg) {
	DocumentWindowStatusMessageEvent e = new DocumentWindowStatusMessageEvent(this);
	e.previousStatusMessage = statusMessage;
	e.newStatusMessage = msg;
	statusMessage = msg;
	notifyObservers(e);
    }

    public void clearStatusMessage() {
	if (statusMessage != null) {
	    setStatusMessage(null);
	}
    }

    public synchronized void setBusy() {
	// Calls nest: only the first setBusy shows the wait cursor, and only the matching last
	// setNotBusy restores it.
	if (busyCount++ == 0) {
	    setMouseCursorType(Frame.WAIT_CURSOR);
	}
    }

    public synchronized void setNotBusy() {
	// Extra calls at zero are ignored, so the count never goes negative.
	if (busyCount > 0 && --busyCount == 0) {
	    setMouseCursorType(Frame.DEFAULT_CURSOR);
	}
    }

    public void setMouseCursorType(int type) {
	innerPanel.setCursor(java.awt.Cursor.getPredefinedCursor(type));
    }

    Frame getFrame() {
	for (Component c = this; c != null; c = c.getParent()) {
	    if (c instanceof Frame) {
		return (Frame)c;
	    }
	}
	return null;
    }

    // ------------------------------------------------------------------
    // Frames

    public void setFrameName(String name) {
	frameName = name;
    }

    public String getFrameName() {
	return frameName;
    }

    public void setFrameScrolling(boolean scrolling) {
	frameScrolling = scrolling;
	// The bars are checked again, as scrolling may now hide or show them.
	updateScrollbars();
    }

    /** The DocumentWindow this one is a frame of, or null. */
    public DocumentWindow getParentDocumentWindow() {
	for (Container c = getParent(); c != null; c = c.getParent()) {
	    if (c instanceof DocumentWindow) {
		return (DocumentWindow)c;
	    }
	}
	return null;
    }

    public DocumentWindow getTopDocumentWindow() {
	DocumentWindow w = this;
	// The loop body is empty; it only climbs to the outermost window.
	for (DocumentWindow p; (p = w.getParentDocumentWindow()) != null; w = p);
	return w;
    }

    public boolean isRoot() {
	return getParentDocumentWindow() == null;
    }

    public boolean isLeaf() {
	return subwindows.isEmpty();
    }

    public void addNotify() {
	super.addNotify();
	DocumentWindow p = getParentDocumentWindow();
	if (p != null) {
	    p.queue.addToQueue(new DocumentWindowSubwindowEvent(1, this));
	}
    }

    public void removeNotify() {
	DocumentWindow p = getParentDocumentWindow();
	if (p != null) {
	    p.queue.addToQueue(new DocumentWindowSubwindowEvent(2, this));
	}
	super.removeNotify();
    }

    void asynchSubwindowAdded(DocumentWindow subwin) {
	if (!subwindows.contains(subwin)) subwindows.addElement(subwin);
    }

    void asynchSubwindowRemoved(DocumentWindow subwin) {
	subwindows.removeElement(subwin);
    }

    /** Takes the window down; its queue thread ends. */
    public void delete() {
	queue.addToQueue(new DocumentWindowDeleteSelfEvent());
    }

    void asynchDeleteSelf() {
	DocumentWindow p = getParentDocumentWindow();
	if (p != null) {
	    // The parent may also hear of this from removeNotify; removing a window twice does no
	    // harm, as removeElement ignores one that is absent.
	    p.queue.addToQueue(new DocumentWindowSubwindowEvent(2, this));
	}
	if (page != null) {
	    page.setWindows(null, null);
	    page = null;
	}
	// Undoes the registration made in the constructor.
	StyleTracker.removeDocumentWindow(this);
	innerPanel.delete();
	observers.removeAllElements();
	// The queue stops last, after the page and the observers are let go.
	queue.stop();
    }

    // ------------------------------------------------------------------
    // Layout and scrolling

    public Panel getInnerPanel() {
	return innerPanel;
    }

    /** A graphics on the page panel clipped to the rectangle, or null when not shown. */
    public java.awt.Graphics getGraphics(int x, int y, int width, int height) {
	java.awt.Graphics g = innerPanel.getGraphics();
	if (g != null) {
	    g.clipRect(x, y, width, height);
	}
	return g;
    }

    public void setReceiver(ColumnView r) {
	receiver = r;
    }

    public int getLeftMargin() {
	return leftMargin;
    }

    public int getRightMargin() {
	return rightMargin;
    }

    public int setLeftMargin(int width) {
	int old = leftMargin;
	leftMargin = width;
	// The page gets the margin at once, but it is laid out again only on a redisplay, as
	// setMargins does.
	if (page != null) page.setLeftMargin(width);
	return old;
    }

    public int setRightMargin(int width) {
	int old = rightMargin;
	rightMargin = width;
	if (page != null) page.setRightMargin(width);
	return old;
    }

    public void setMargins(int left, int right) {
	setLeftMargin(left);
	setRightMargin(right);
	redisplay();
    }

    /** The size of the page laid out. */
    public Dimension getDocSize() {
	return new Dimension(docWidth, docHeight);
    }

    /** Called by the page when its laid-out size changed. */
    public void sizeChange(int width, int height) {
	docWidth = width;
	docHeight = height;
	updateScrollbars();
    }

    public void setLineIncrement(int h, int v) {
	// Increments are kept at least 1.
	hbar.setUnitIncrement(Math.max(h, 1));
	vbar.setUnitIncrement(Math.max(v, 1));
    }

    public void setPageIncrement(int h, int v) {
	hbar.setBlockIncrement(Math.max(h, 1));
	vbar.setBlockIncrement(Math.max(v, 1));
    }

    /** Called by the page after it scrolled to x, y. */
    public void scrollViewport(int x, int y, boolean updateScrollbars) {
	viewX = x;
	viewY = y;
	if (updateScrollbars) {
	    updateScrollbars();
	}
    }

    public void scrollVertically(int y) {
	if (receiver != null) {
	    receiver.scrollAction(ScrollReceiver.VERTICAL, y);
	}
    }

    /** Sets the scroll bars to the page size and view; hides those not needed. */
    public void updateScrollbars() {
	Dimension view = innerPanel.getSize();
	boolean v = frameScrolling && (page == null || page.useVScrollbar);
	boolean h = frameScrolling && (page == null || page.useHScrollbar);
	// The maximum is never below the view size and the visible amount never below 1; with a view
	// of 400 and a page of 300 the range is 0 to 400 and the bar is hidden.
	vbar.setValues(viewY, Math.max(view.height, 1), 0, Math.max(docHeight, view.height));
	hbar.setValues(viewX, Math.max(view.width, 1), 0, Math.max(docWidth, view.width));
	boolean vShow = v && docHeight > view.height;
	boolean hShow = h && docWidth > view.width;
	// The layout is redone only when a bar appears or disappears, as that resizes the page panel.
	if (vShow != vbar.isVisible() || hShow != hbar.isVisible()) {
	    vbar.setVisible(vShow);
	    hbar.setVisible(hShow);
	    validate();
	}
    }

    // ------------------------------------------------------------------
    // URL helpers

    /** True when both are null or both name the same place, anchor included. */
    public static boolean urlsAreEqual(URL a, URL b) {
	if (a == null || b == null) {
	    return a == b;
	}
	// Compares the strings, because URL.equals may resolve host names.
	return a.toExternalForm().equals(b.toExternalForm());
    }

    /** The URL without its anchor. */
    public static URL urlToDocumentURL(URL url) {
	if (url == null || url.getRef() == null) {
	    return url;
	}
	try {
	    return new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile());
	} catch (MalformedURLException e) {
	    // If the URL can't be rebuilt, it is returned with its anchor.
	    return url;
	}
    }
}
