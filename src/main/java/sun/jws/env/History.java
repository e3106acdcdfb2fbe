/*
 * Keeps the back and forward history of one HTMLFrame by observing its document window events.
 * Top-level page pushes become HistoryEntry items in historyVector, while page changes inside
 * frames become frame steps on the current entry. back, forward and gotoEntry restore a saved
 * state through the viewport, and entryBeingRestored is set first so that the push that follows is
 * seen as a restoration, not a new jump. After each change the attached HistoryWindow and
 * HistoryMenu receive the current index, and the frame is told through historyChanged.
 */
package sun.jws.env;

import java.util.Vector;

import sun.jws.base.FontChangeNotice;
import sun.jws.base.Session;
import sun.jws.html.DocumentWindow;
import sun.jws.html.DocumentWindowContentPushedEvent;
import sun.jws.html.DocumentWindowEvent;
import sun.jws.html.DocumentWindowObserver;
import sun.jws.html.DocumentWindowState;
import sun.jws.html.DocumentWindowTitleEvent;

public class History implements DocumentWindowObserver, FontChangeNotice {
    HistoryWindow viewer = null;
    HistoryMenu menu = null;
    HTMLFrame frame = null;

    private Vector historyVector = new Vector();
    private HistoryEntry currentEntry = null;

    /**
     * Holds the state passed to the viewport by gotoEntry until the next content-pushed event,
     * which compares against it and then clears it.
     */
    private DocumentWindowState entryBeingRestored = null;

    public History(HTMLFrame frameIn) {
	frame = frameIn;
	frameIn.addWindowView(this);
	Session.getFontChangeRegistry().register(this);

    }

    /**
     * Shares the frame and observers; the Vector is cloned shallowly, so both copies hold the same
     * entry objects but can be truncated or extended independently.
     */
    public History(History that) {
	viewer = that.viewer;
	menu = that.menu;
	frame = that.frame;

	historyVector = null;
	if (that.historyVector != null) {
	    historyVector = (Vector)that.historyVector.clone();
	}
	currentEntry = that.currentEntry;

	entryBeingRestored = null;
    }
	
    public Object clone() {
	return new History(this);
    }

    /**
     * Drops every entry after the current one. With entries A, B, C, D and B current, newsize is
     * 2; C and D are removed, and their pages are deleted from the viewport unless A, B or
     * newState shows the same document.
     */
    private void truncateHistory(DocumentWindowState newState) {
	// Truncate the History at the current place
	if (currentEntry != null) {
	    int oldsize = historyVector.size();
	    int newsize = historyVector.indexOf(currentEntry) + 1;
	    for (int i = newsize; i < oldsize; i ++) {
		HistoryEntry e = (HistoryEntry)historyVector.
		    elementAt(i);
		boolean found = false;
		for (int j = 0; j < newsize; j++) {
		    HistoryEntry e2 = (HistoryEntry)historyVector.
			elementAt(j);
		    if (e.isSameDocument(e2)) {
			found = true;
			break;
		    }
		}
		if (newState != null) {
		    if (newState.isSameDocument(e)) {
			found = true;
		    }
		}
		if (!found) {
		    frame.viewport.deletePage(e);
		}
	    }
	    historyVector.setSize(newsize);
	    // Frame steps after the current frame position are discarded as well, since a new jump
	    // replaces them.
	    currentEntry.truncateFrameHistory();
	}
    }

    public int docwinNotify(DocumentWindowEvent docwinEvent) {
	DocumentWindow srcDocWin = docwinEvent.getSourceDocumentWindow();
	if (docwinEvent.getType() == DOCWIN_CONTENT_PUSHED_EVENT) {
	    DocumentWindowContentPushedEvent pushEvent = 
		(DocumentWindowContentPushedEvent)docwinEvent;
	    DocumentWindowState newState = pushEvent.getDocumentWindowState();
	    DocumentWindowState prevState = 
		pushEvent.getPreviousDocumentWindowState();
	    
	    // A source window that differs from the event's window means a frame inside the page
	    // navigated, not the whole page.
	    if (docwinEvent.getDocumentWindow() != srcDocWin) {
		// It's some frame's state changing

		if (prevState != null && 
		    !newState.isSameURL(prevState)) {
		    DocumentWindowState restoringState = entryBeingRestored;

		    // A push that matches the state gotoEntry is restoring is not recorded again.
		    if (restoringState == null || 
			!restoringState.isSameURL(newState)) {
			// OK, it's not a restoration of some frame's
			// previous state, so it must be a jump... add it
			truncateHistory(newState);
			// Expects currentEntry to be set, as frame navigation happens within a page already in
			// the history.
			currentEntry.appendFrameState(prevState, newState);
			if (frame != null) {
			    frame.historyChanged();
			}
		    }
		}
		entryBeingRestored = null;
		return DOCWIN_CONTINUE;
	    }

	    // Don't supercede a frame's preexisting history.
	    // I.e. on a push, check the old current entry and fix it
	    // if it's a frame state supercession
	    if (currentEntry != null && prevState != null) {
		// If the page's state changed since it was recorded, for example through frame navigation,
		// the current entry is replaced with a snapshot of prevState before the new page is added.
		int oldPos = historyVector.indexOf(currentEntry);
		if (oldPos >=0 ) {
		    HistoryEntry newOldEntry = new HistoryEntry(prevState);
		    if (!currentEntry.equals(newOldEntry)) {
			historyVector.setElementAt(newOldEntry, oldPos);
			currentEntry = newOldEntry;
		    }
		}
	    }


	    boolean ignore = false;
	    // Only a HistoryEntry being restored with the same URL becomes the current entry again
	    // instead of a new one.
	    if (entryBeingRestored != null) {
		if (entryBeingRestored instanceof HistoryEntry) {
		    if (entryBeingRestored.isSameURL(newState)) {
			// It's a restoration of some frame's previous state
			currentEntry = (HistoryEntry)entryBeingRestored;
			ignore = true;
		    }
		}
	    }
	    entryBeingRestored = null;

	    // Pushing the page that is already current adds nothing.
	    if (currentEntry != null && currentEntry.equals(newState)) {
		ignore = true;
	    }

	    if (!ignore) {
		// Doesn't match the current page:  add it
		HistoryEntry newEntry = new HistoryEntry(newState);
		// getTitle falls back to the URL string, so an entry is skipped only when both the title
		// and the URL are null.
		if (newEntry.getTitle() != null) {
		    // Ignore pages with no title

		    // Truncate before appending the new entry
		    truncateHistory(newState);
		    currentEntry = newEntry;
		    historyVector.addElement(newEntry);

		    int i = historyVector.indexOf(currentEntry);

		    if (viewer != null) {
			viewer.updateSelection(i);
		    }
		    if (menu != null) {
			menu.updateSelection(i);
		    }
		}
	    }
	    if (frame != null) {
		frame.historyChanged();
	    }
	} else if (docwinEvent.getType() == DOCWIN_TITLE_EVENT) {
	    if (docwinEvent.getDocumentWindow() != srcDocWin) {
		// Ignore titles for frames
		return DOCWIN_CONTINUE;
	    }
	    DocumentWindowTitleEvent titleEvent = 
		(DocumentWindowTitleEvent)docwinEvent;
	    titleEvent.getTitle(); 
	    
	    // The current index is resent so a viewer can refresh its selection and the title of the
	    // newest row.
	    int entryIndex = historyVector.indexOf(currentEntry);
	    if (viewer != null) {
		viewer.updateSelection(entryIndex);
	    }
	    if (menu != null) {
		menu.updateSelection(entryIndex);
	    }

	    // Set the title on HistoryEntry objects
	    int numEntries = size();
	    HistoryEntry entry = null;
	    String entryTitle = null;
	    for (int i = 0; i < numEntries; i++) {
		entry = elementAt(i);
		if (entry.isSameDocument(currentEntry)) {
		    entryTitle = entry.getTitle();
		    if (viewer != null) {
			viewer.updateTitle(entryTitle, i);
		    }
		    if (menu != null) {
			menu.updateTitle(entryTitle, i);
		    }
		}
	    }
	    return DOCWIN_CONTINUE;
	}
	return DOCWIN_CONTINUE;
    }

    /**
     * Any object that is not a HistoryWindow is cast to HistoryMenu, so other types throw
     * ClassCastException.
     */
    public synchronized void addObserver(Object o) {
	if (o instanceof HistoryWindow) {
	    viewer = (HistoryWindow)o;
	} else {
	    menu = (HistoryMenu)o;
	}
    }

    public boolean canBack() {
	// Back is possible from any entry but the first, or from the first while it still has frame
	// steps to undo.
	if (currentEntry != null && historyVector.contains(currentEntry)) {
	    if (currentEntry != historyVector.firstElement() ||
		currentEntry.canBack()) {
		return true;
	    }
	}
	return false;
    }

    public boolean canForward() {
	if (currentEntry != null && historyVector.contains(currentEntry)) {
	    if (currentEntry != historyVector.lastElement() ||
		currentEntry.canForward()) {
		return true;
	    }
	}
	return false;
    }

    public void back() {
	if (canBack()) {
	    // The current entry's frame steps are undone before moving to the previous entry; forward
	    // works the same way toward the next one.
	    if (!currentEntry.backFrame(this)) {
		gotoEntry(historyVector.indexOf(currentEntry)-1);
	    }
	}
    }

    public void forward() {
	if (canForward()) {
	    if (!currentEntry.forwardFrame(this)) {
		gotoEntry(historyVector.indexOf(currentEntry)+1);
	    }
	}
    }

    public void gotoEntry(int index) {
	gotoEntry(elementAt(index));
    }

    protected void gotoEntry(DocumentWindowState e) {
	// Must be set before restoreState, because restoring pushes content and docwinNotify checks
	// that push against this field.
	entryBeingRestored = e;
	frame.viewport.restoreState(entryBeingRestored);
	frame.historyChanged();
    }



    public HistoryEntry getCurrentEntry() {
	if (currentEntry == null) {
	    return null;
	}
	// Returns a copy, so callers cannot change the stored entry.
	return (HistoryEntry)currentEntry.clone();
    }

    public int getCurrentIndex() {
	return historyVector.indexOf(currentEntry);
    }

    /**
     * Builds a new Vector of clones, so observers can read the list without touching
     * historyVector.
     */
    protected synchronized Vector getHistoryEntries() {
	Vector v = new Vector();
	int i=0;
	for (int n = size(); i < n; i++) {
	    v.addElement(elementAt(i).clone());
	}
	return v;
    }

    public String getURLStr(int i) {
	return elementAt(i).getURLStr();
    }
	
    public int size() {
	return historyVector.size();
    }


    private void appendEntry(HistoryEntry newEntry) {
	historyVector.addElement(newEntry);
    }

    private HistoryEntry elementAt(int i) {
        return (HistoryEntry)historyVector.elementAt(i);
    }

    /**
     * Out-of-range indexes return null here, while gotoEntry and getURLStr index the Vector
     * directly.
     */
    public HistoryEntry getEntry(int i) {
	if (i >= 0 && i < size()) {
	    return elementAt(i);
	}
	return null;
    }

    // Called when the font is changed.
    public void fontChangeNoticeEvent() {
	frame.getDocumentWindow().fontChangeNotice();
    }
}
