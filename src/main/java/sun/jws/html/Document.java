package sun.jws.html;

import java.io.File;
import java.net.URL;

import sun.jws.util.TagProperties;

/**
 * The root tag of a page. A Document reads its HTML from a DocumentSource on a
 * DocumentParser thread, keeps the page's URL, encoding, title and load status, and holds
 * the undo queue of the edits made to it. Its views that are DocumentObservers (the Page
 * showing it) hear of title, URL, status and undo changes.
 */
public class Document extends Tag {
    /** Status: nothing read yet. */
    public static final int NEW = 0;
    /** Status: the parser is reading. */
    public static final int PARSING = 1;
    /** Status: reading stopped before the end. */
    public static final int STOPPED = 2;
    /** Status: the whole source has been read. */
    public static final int COMPLETE = 3;

    /** Where the document was read from. */
    public URL thisURL = null;
    protected String encoding = null;
    protected String title = null;
    protected int status = NEW;
    protected DocumentSource source = null;
    protected String sourceText = null;
    protected UndoQueue undoQueue = new UndoQueue(this);
    private DocumentParser parser = null;
    private long lastModified;

    /** An empty document, filled by putting tags into it. */
    public Document() {
	init("document", null);
    }

    /** A document read from the given HTML text. */
    public Document(String html) {
	this(new StringDocumentSource(html));
    }

    /** A document read from the URL. */
    public Document(URL url) {
	this(new URLDocumentSource(url));
    }

    public Document(DocumentSource src) {
	this(src, null);
    }

    /** A document read from the source in the encoding given (null for the default). */
    public Document(DocumentSource src, String enc) {
	// this() sets the tag name; source and encoding must be set before load reads them.
	this();
	source = src;
	thisURL = src.getURL();
	encoding = enc;
	load();
    }

    // Starts the parser thread that fills this document from the source. The file's date is
    // taken at once, so that a document put in the cache is not out of date before its parser runs.
    protected void load() {
	synchronized (getSynchObj()) {
	    // parseStarted runs before the parser is made, so a parser that ends at once leaves
	    // COMPLETE or STOPPED rather than PARSING.
	    parseStarted();
	    parser = new DocumentParser(this, source);
	}
    }

    /**
     * The document's URL. With useBase, the HREF of the page's BASE tag stands over it.
     */
    public URL getURL(boolean useBase) {
	if (useBase) {
	    Tag base = findTagByName("BASE");
	    String href = (base != null) ? base.getAttribute("HREF") : null;
	    if (href != null) {
		try {
		    // A relative HREF resolves against thisURL; a malformed one falls through to thisURL.
		    return new URL(thisURL, href);
		} catch (java.net.MalformedURLException e) {
		}
	    }
	}
	return thisURL;
    }

    public void setURL(URL url) {
	URL old = thisURL;
	thisURL = url;
	// a document made from text keeps the URL given it, also when its parser ends later
	if (source instanceof StringDocumentSource) {
	    ((StringDocumentSource)source).url = url;
	}
	// An unchanged URL, or null both times, tells nobody; the null checks keep equals from being
	// called on null.
	if (old != url && (old == null || url == null || !old.equals(url))) {
	    // The cache is told before the views.
	    DocumentCache.changeDocumentURL(this, old, url);
	    for (int i = 0; i < viewCount; i++) {
		if (views[i] instanceof DocumentObserver) {
		    ((DocumentObserver)views[i]).docURLChanged(this, url);
		}
	    }
	}
    }

    /** The character encoding the source is read with: the one set, or else the default. */
    public String getEncoding() {
	// With no encoding set, the platform's default charset is looked up at each call.
	return (encoding != null) ? encoding : java.nio.charset.Charset.defaultCharset().name();
    }

    public void setEncoding(String enc) {
	encoding = enc;
    }

    public int getStatus() {
	return status;
    }

    /**
     * The HTML text as read: the text the parser kept, or else (a file or jdoc page, whose text
     * the parser does not keep) the source's text read again; null if it can't be read.
     */
    public String getDocumentSource() {
	if (sourceText == null && source != null) {
	    // The text read again is not kept, so each call reads the source anew; the reader is
	    // closed even when reading fails.
	    try (java.io.Reader in = source.openDocumentSource(getEncoding())) {
		java.io.StringWriter text = new java.io.StringWriter();
		in.transferTo(text);
		return text.toString();
	    } catch (java.io.IOException e) {
	    }
	}
	return sourceText;
    }

    public DocumentSource getSource() {
	return source;
    }

    /** True when the file the document was read from has changed since. */
    public boolean outOfDate() {
	URL from = readFrom();
	if (from == null) {
	    // A document not read from a file is never out of date.
	    return false;
	}
	// Any difference counts, older or newer; a deleted file gives 0, so it differs too.
	return new File(from.getFile()).lastModified() != lastModified;
    }

    // The file the source is read from, or null: a document made from text (a new frame set or
    // frame) is no copy of a file, and one renamed since (a frame's old page) no copy of the file
    // at its new URL.
    private URL readFrom() {
	URL from = (source != null && !(source instanceof StringDocumentSource)) ? source.getURL() : null;
	return (from != null && from.getProtocol().equals("file")) ? from : null;
    }

    /** Called by the parser as it begins reading. */
    public void parseStarted() {
	status = PARSING;
	URL from = readFrom();
	if (from != null) {
	    // Taken when parsing starts, so a change to the file during the parse also makes the
	    // document out of date.
	    lastModified = new File(from.getFile()).lastModified();
	}
	statusChanged();
    }

    /** Called by the parser when it ends, complete or not. */
    public void parseDone(boolean complete) {
	if (parser != null) {
	    // Kept before parser is cleared; getDocumentSource returns it afterwards.
	    sourceText = parser.getDocumentSource();
	}
	parser = null;
	status = complete ? COMPLETE : STOPPED;
	statusChanged();
    }

    /** Stops a parse still in progress. */
    public void stopParsing() {
	// Read once into a local, since parseDone on the parser thread may set parser to null between
	// the check and the call.
	DocumentParser p = parser;
	if (p != null) {
	    p.stop();
	}
    }

    private void statusChanged() {
	for (int i = 0; i < viewCount; i++) {
	    if (views[i] instanceof DocumentObserver) {
		((DocumentObserver)views[i]).docStatusChanged(this, status);
	    }
	}
    }

    public String getTitle() {
	return title;
    }

    public void setTitle(String newTitle) {
	title = newTitle;
	for (int i = 0; i < viewCount; i++) {
	    if (views[i] instanceof DocumentObserver) {
		((DocumentObserver)views[i]).docTitleChanged(this, newTitle);
	    }
	}
    }

    // --- undo ---

    public void addToUndoQueue(UndoState undoState) {
	undoQueue.addToQueue(undoState);
	undoStateChanged();
    }

    // Undo and redo move the tags under the document's lock, as the edits and the page's drawing do.
    public void undo(TagPos cursorTagPos, DocumentWindow dw) {
	synchronized (getSynchObj()) {
	    undoQueue.undo(cursorTagPos, dw);
	}
	// Observers are told after the lock is released.
	undoStateChanged();
    }

    public void redo(TagPos cursorTagPos, DocumentWindow dw) {
	synchronized (getSynchObj()) {
	    undoQueue.redo(cursorTagPos, dw);
	}
	undoStateChanged();
    }

    public boolean canUndo() {
	return undoQueue.hasUndoEntries();
    }

    public boolean canRedo() {
	return undoQueue.hasRedoEntries();
    }

    /** True while the document is as it was last read or saved. */
    public boolean isClean() {
	return undoQueue.isCleanState();
    }

    /** Marks the document as it stands now as saved. */
    public void setClean() {
	undoQueue.setCleanState();
	undoStateChanged();
    }

    private void undoStateChanged() {
	for (int i = 0; i < viewCount; i++) {
	    if (views[i] instanceof DocumentObserver) {
		((DocumentObserver)views[i]).docUndoStateChanged(this);
	    }
	}
    }

    /** Called by an undo step once the tree is restored; tp is the cursor place. */
    public void undoNotify(TagPos tp) {
	commitChanges(true);
	for (int i = 0; i < viewCount; i++) {
	    if (views[i] instanceof DocumentObserver) {
		((DocumentObserver)views[i]).docUndo(this, tp);
	    }
	}
    }

    /** Called by a redo step once the tree is restored; tp is the cursor place. */
    public void redoNotify(TagPos tp) {
	commitChanges(true);
	for (int i = 0; i < viewCount; i++) {
	    if (views[i] instanceof DocumentObserver) {
		((DocumentObserver)views[i]).docRedo(this, tp);
	    }
	}
    }

    /** The place after the last character of the document. */
    public TagPos getLastTagPos() {
	// Goes down the last child at each level to the deepest last tag; a document with no children
	// gives its own end.
	Tag t = this;
	while (t.child != null) {
	    t = (Tag)t.child;
	    while (t.sibling != null) {
		t = (Tag)t.sibling;
	    }
	}
	return new TagPos(t, t.getLength());
    }

    /** Takes the document data (not the tags) of another document. */
    public void copyDocumentData(Document that) {
	// The undo queue, parser and status are not taken.
	thisURL = that.thisURL;
	encoding = that.encoding;
	title = that.title;
	source = that.source;
	sourceText = that.sourceText;
	lastModified = that.lastModified;
	// When that document has no attributes, ours are left as they were.
	if (that.attributes != null) {
	    attributes = (TagProperties)that.attributes.clone();
	}
    }

    /** A copy of the document and all its tags, not parsed again and with no undo history. */
    public Object clone() {
	// A plain new Document starts no parser, so the copy is not read again and its undo queue is
	// empty.
	Document doc = new Document();
	doc.constructClone(this, true);
	doc.copyDocumentData(this);
	// Status is taken over, so a copy of a finished page is COMPLETE too.
	doc.status = status;
	return doc;
    }

}
