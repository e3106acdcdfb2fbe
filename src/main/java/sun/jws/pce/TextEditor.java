/*
 * Wraps an Editor in a scrolling window and adds find and replace on top of it. The search and
 * replace options, the last strings and the SearchPattern are static, so every TextEditor shares
 * them and each new form opens with the previous choices. Key presses are mapped through the
 * session key bindings to open a SearchForm or ReplaceForm. The forms then call searchString,
 * initFindReplace and applyReplace. These seek the editor's buffer to the cursor, run the pattern,
 * select the hit and report progress by posting footer messages as events.
 */
package sun.jws.pce;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;

import sun.jpro.i18n.I18N;
import sun.jws.base.Session;
import sun.jws.source.EditorMark;
import sun.jws.source.FilePos;
import sun.jws.source.SourceDoc;
import sun.jws.source.SourceFileContext;
import sun.jws.source.SourceText;

public class TextEditor extends PCEScrollingWindow {
    /**
     * The wrapped editor; each cursor, selection, buffer and scrap operation in this class is
     * forwarded to it.
     */
    Editor text;
    /**
     * Last match from srFind; applyReplace does nothing while it is null, and a failed search sets
     * it to null.
     */
    FileRange foundString;
    /**
     * Cursor line and column captured by initFindReplace; applyReplace compares the cursor line
     * with replaceStartingLine to decide whether the buffer's search start column must shift.
     */
    int replaceStartingLine;
    int replaceStartingColumn;
    /**
     * Set when a match was found only after passing the end of the buffer; cleared by
     * initFindReplace and read by applyReplace.
     */
    boolean searchWrapped;
    /**
     * One search form and one replace form are shared by all editors; opening a new one
     * unregisters the previous one first.
     */
    static SearchForm sf = null;
    static ReplaceForm rf = null;

    static String lastReplaceString = null;
    static String lastSearchString = null;
    static boolean searchIgnoreCase = true;
    static boolean searchBackward = false;

    /**
     * Character form of lastReplaceString, rebuilt by setLastReplaceString and handed to
     * Editor.applyReplace.
     */
    static char[] replaceStringChar;
    /**
     * Pattern reused by srFind; searchString builds a new one, while srFind only updates its case
     * and direction.
     */
    static SearchPattern sPattern;

    void debug_println(Object o) {}

    public TextEditor(Editor t) {
        super(t, t);
        setMargins(t.getLeftMargin(), t.getTopMargin());
        setFontMetrics(t.pixelsPerChar, t.pixelsPerLine);
        text = t;
        text.setScrollNotice(this);
        text.requestFocus();
    }

    @Override
    public void sizeChange(int newWidth, int newHeight) {
        // Editor padding is added so the scroll range covers the whole text area, not just the
        // visible size.
        int realTextHeight = newHeight + text.getPaddingHeight();
        int realTextWidth = newWidth + text.getPaddingWidth();
        super.sizeChange(realTextWidth, realTextHeight);
    }

    /**
     * Copies the editor's cursor and selection into the context, storing the cursor line one
     * higher than the editor's value. With no selection both ends become null and x.selection is
     * left untouched.
     */
    public void recordSelection(SourceFileContext x) {
        x.cursor = new FilePos();
        x.startSel = new FilePos();
        x.endSel = new FilePos();
        x.cursor.copy(text.cursor);
        x.cursor.line += 1;
        if (text.selection == null) {
            x.startSel = null;
            x.endSel = null;
        } else {
            x.startSel.copy(text.selection.start);
            x.endSel.copy(text.selection.end);

            // get the selection as a string of characters and store
            // it to x.selection
            int spos = text.selection.start.lpos+text.selection.start.offset;
            int size = text.selection.end.lpos+text.selection.end.offset;
            size = size - spos;
            text.buffer.seek(spos, 0);
            x.selection = text.buffer.extract(size);
        }
    }

    public FilePos getPCECursor() { return text.cursor; }
    public int getColumnWidth() { return text.getColumnWidth(); }
    public void resetEditor() { text.resetEditor(); }
    public void gotoLocation(int line, int offset) { text.gotoLocation(line, offset); }
    public void gotoLocation(EditorMark m) { text.gotoLocation(m); }
    public void gotoTextOffset(int x) { text.gotoTextLocation(x); }
	
    public void connect(SourceDoc sDoc) {
        text.connect(sDoc);
	
	//	Push the given file's name to the pick list,
	//	unless the document has no filename
        if(!sDoc.noFilename) {
            SourceText.pushFileToPickList(sDoc.getName());
        }
    }


    /**
     * Make the editor readonly.
     */
    public void setReadOnly(Component enable) {
        text.setReadOnly(enable);
    }

    /**
     * Make the editor modifiable.
     */
    public void setReadWrite(Component enable) {
        text.setReadWrite(enable);
    }


    /**
     * Only KEY_PRESS events whose binding yields 10011 or 10014 are consumed here; every other
     * event, including other keys, goes to the superclass.
     */
    public boolean handleEvent(Event evt) {
	switch(evt.id) {
	    case Event.KEY_PRESS:
	    {
		int keymap = Session.getKeyBindings().action(evt, evt.key);
	        if (keymap == 10011) {
		    find(); return true;
		} else if (keymap == 10014) {
		    // In read-only mode this binding only reports that changes are not allowed, and no
		    // form opens.
		    if (text.readOnlyMode) {
			text.changeAllowed(false);
		    } else {
			replace();
		    }
		    return true;
		}
	    }
	}
	return super.handleEvent(evt);
    }

    /**
      * Returns the currently selected string in the editor.
      */
    public String getSelectionString() {
	return text.getSelectionString();
    }

    /**
     * Prefers the string the editor picks up through setSearchString, falling back to the last
     * search string when that is null.
     */
    public void find(){
	text.setSearchString();
	String searchString = text.getSearchString();
	if (searchString == null) {
	    searchString = getLastSearchString();
	}
	if (sf != null) {
	     sf.unregisterCurrent();
	}
	sf = new SearchForm(this);
	sf.setFindString(searchString);
	sf.setIgnoreCase(searchIgnoreCase);
	sf.setFindBackward(searchBackward);
	sf.show();
    }

    public void replace() {
        text.setSearchString();

        String searchString = text.getSearchString();
	String replaceString = getLastReplaceString();

        if (searchString == null) {
            searchString = getLastSearchString();
        }
        // The read-only check comes after the strings are read, so in read-only mode no form is
        // shown and the current rf is kept.
        if (text.readOnlyMode == true) {
            text.changeAllowed(false);
            return;
        }

        if (rf != null) {
            rf.unregisterCurrent();
        }

	rf = new ReplaceForm(this);
	rf.setIgnoreCase(searchIgnoreCase);
	rf.setFindBackward(searchBackward);
	rf.setFindString(searchString);
	rf.setReplaceString(replaceString);
	rf.show();

    }

    synchronized String getLastReplaceString() {
	return lastReplaceString;
    }

    synchronized String getLastSearchString() {
	return lastSearchString;
    }


    /**
     * Comparison is by reference, so the character array is rebuilt only when a different String
     * object arrives.
     */
    synchronized void setLastReplaceString(String s) {
	if (lastReplaceString != s) {
	    lastReplaceString = s;
            replaceStringChar = expandReplace(s);
	}
    }

    synchronized void setLastSearchString(String s) {
 	lastSearchString = s;
    }

    public void repeatLast() {
    }



    /*
     * This function search the text for a given search string. It responds
     * to the search menu items, and so searches and selects an appropriate 
     * string.
     */
    protected boolean searchString(String ss, boolean ignoreCase, boolean backward) {
        // Null or empty strings return false before the cursor is hidden or the shared options
        // change.
        if ((ss == null) || ss.equals("")) return false;

        text.hideCursor(); // get cursor hidden during the search

        // Stored as the shared defaults, so the next form and findForward or findBackward reuse
        // them.
        searchBackward = backward;
        searchIgnoreCase = ignoreCase;

        adjustCursorPosition(backward);

        sPattern = new SearchPattern(ss, ignoreCase, backward);

        if (! srFind(ignoreCase, backward)) {
            // No match means no selection was made, so the text cursor is updated again here after
            // being hidden.
            text.updateTextCursor();
            return false;
        }

        return true;
    }

    public void findForward() {
	// current semantics of Find-Forward: searches next occurance of 
	// currently highlighted string. If no selection, uses the last 
	// search string and searches forward
	String srString = getSelectionString();
	if (srString != null && !srString.equals("")) {
	    setLastSearchString(srString);
	} else {
	    srString = getLastSearchString();
	}
	// Always searches forward but keeps the stored case setting; searchString then records forward
	// as the new default direction.
	searchString(srString, searchIgnoreCase, false);
    }

    public void findBackward() {
	// current semantics of Find-Backward: searches previous occurance 
	// of currently highlighted string. If no selection, uses the last 
	// search string and searches backward
 

	String srString = getSelectionString();
	if (srString != null && !srString.equals("")) {
	     setLastSearchString(srString);
	} else {
	    srString = getLastSearchString();
	}
	searchString(srString, searchIgnoreCase, true);
    }


    public void replaceForward() {
	// Sets the shared direction before replace() copies it into the new ReplaceForm.
	searchBackward = false;
	replace();
    }

    public void replaceBackward() {
	searchBackward = true;
	replace();
    }



    public void cut() { text.cutToScrap(); }

    public void copy() { text.copyToScrap(); }

    public void paste() { text.pasteFromScrap(); }

    public void deleteLine() { text.deleteLine(); }

    public void deleteWord() { text.deleteWordRight(); }


//
// for "Find" and "Replace"
// 

    public void initFindReplace() {
        // Clears the wrap flag, records where the replace sequence begins and passes that position
        // to buffer.initSearch.
        searchWrapped = false;
        replaceStartingLine = text.cursor.line;
        replaceStartingColumn = text.cursor.column;
        text.buffer.initSearch(replaceStartingLine, replaceStartingColumn);
    }


    void adjustCursorPosition(boolean backward) {
	adjustCursorPosition(backward, false);
    }


    void adjustCursorPosition(boolean backward, boolean replace_init) {
        text.adjustCursorPosition(backward, replace_init);
    }

    /**
     * The backward argument is not read; the answer comes from the buffer alone.
     */
    public boolean loopDetected(boolean backward) {
        return text.buffer.loopDetected();
    }

    // for find operation
    boolean srFind(boolean ignoreCase, boolean backward) {
        postFooter(I18N.getMsg("sun.jws.pce.TextEditor.Searching..."));
	// Searching starts from the cursor's absolute buffer position.
	text.buffer.seek(text.cursor.lpos + text.cursor.offset, 0);

	// If no pattern has been built yet, one is made from the last search string.
	if (sPattern == null){
	    sPattern = new SearchPattern(lastSearchString, ignoreCase, backward);
	} else {
	    sPattern.setIgnoreCase(ignoreCase);
	    sPattern.setBackward(backward);
	}
	foundString = text.buffer.search(sPattern);

	if (foundString == null) {
            postFooter(I18N.getMsg("sun.jws.pce.TextEditor.Not__found"));
	    getToolkit().beep();
	    text.clearSelection();
	    return false;
	} else {
	    text.selectFound(foundString, backward);
	    // A match reached only by wrapping past the end still counts as success, but it beeps,
	    // shows a notice and sets searchWrapped for applyReplace.
	    if (foundString.wrapped) {
		getToolkit().beep();
	postFooter(I18N.getMsg("sun.jws.pce.TextEditor.__Passing__the__eof__mar.0"));
		searchWrapped = true;
	    } else {
		postFooter("");
	    }
	}
	return true;
    }



    /**
     * Copies the characters into a new array of the same length; an empty string gives an empty
     * array.
     */
    char[] expandReplace(String s) {
        int len;
        char[] dest = new char[len=s.length()];
        (s).getChars(0, len, dest, 0);
        return dest;
    }

    public void applyReplace(boolean backward) {
	if (foundString == null) {
	    return;
	}
	text.applyReplace(foundString, replaceStringChar, backward);	
	// The direction test holds when searchWrapped differs from backward. On the starting line the
	// buffer's search start column then moves by the length change, e.g. replacing "ab" with
	// "abcd" moves it by 2 and the reverse by -2.
	if (text.cursor.line == replaceStartingLine  && 
	    ((searchWrapped && !backward) || (backward && !searchWrapped))) {
            text.buffer.adjustSearchStartingColumn(lastReplaceString.length() - lastSearchString.length());
        }
    }

    public Frame getFrame() {
        // Walks up the container chain and returns the nearest Frame, or null when there is no
        // Frame ancestor.
        for (Container c = getParent(); c != null; c = c.getParent()) {
            if (c instanceof Frame) {
                return (Frame) c;
            }
        }
        return null;
    }

    // post the given string to the statusbar
    void postFooter(String msg) {
	// The message travels as the argument of an ACTION_EVENT, prefixed with "jws.footer.message:",
	// and is sent through postEvent for a container to act on.
	postEvent(new Event(this, Event.ACTION_EVENT,
	    new StringBuffer("jws.footer.message:").append(msg).toString()));
    }
}
