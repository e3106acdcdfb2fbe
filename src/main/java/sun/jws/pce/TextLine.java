/*
 * Stores one line of editor text in a character array grown in steps of 32, together with the
 * display column where each character starts, so tabs and wide characters can be mapped between
 * character indexes and screen columns. Column data is recomputed by rescanForTabAndWideChar,
 * right after insert, delete, split and merge, or lazily when rescanRequired is set. The line also
 * owns a singly linked list of EditorMarks chained through blocknext. Insert, delete, split and
 * merge shift their columns and line numbers so they keep pointing at the same text. Comment scan
 * state lives in a Comment object reached through thin delegating methods.
 */
package sun.jws.pce;

import sun.jws.source.EditorMark;

public class TextLine {
    /**
     * Count of chars in use, including a '\n' added by appendNewline; text.length is only the
     * capacity.
     */
    int length;				// number of printable chars
    /**
     * Valid only after a rescan; getColumnWidth rescans first when needed.
     */
    private int columnWidth;			// length + number of extra cols 
					//   required to represent tabs,
					//   and extra cols required to
					//   represent wide chars.
    public int location;		// location within file
    public char[] text;			// filled to length
    short[] startingColumn;		// starting column of each char's
					//   display representation
    public char[] textWithTabExpanded;
    /**
     * Reused buffers for the tab-expanded form, reallocated only when the line's column width
     * exceeds their size.
     */
    short[] charSizeWithTabExpanded;
// marks managed on this line; linked off TextLine::marks
    public EditorMark marks;		// First mark in this line
    public Comment comment = new Comment();
    boolean hasTabChar;
    boolean hasWideChar;
    /**
     * True on a new line so the first width or column query computes startingColumn; setTabSize
     * sets it again when the tab width changes.
     */
    boolean rescanRequired = true;
    int tabSize;
    static final int ALLOC_SIZE = 32;
    /**
     * ALLOC_MASK clears the low five bits, rounding down to a multiple of 32.
     */
    static final int ALLOC_MASK = ~(ALLOC_SIZE - 1);

    public TextLine(int tabsz) {
    	tabSize = tabsz;
    }

    public synchronized void setRescanRequired(boolean flag) {
	rescanRequired = flag;
    }

    public void setTabSize(int tabSize) {
	if (this.tabSize != tabSize) {
	    this.tabSize = tabSize;
	    rescanRequired = true;
	}
    }

    /*
     * Given a column number, adjust it for any tab encountered.
     */
    int adjustColForTab(int ncol) {
	// Returns the next tab stop strictly after ncol: with tabSize 8, column 5 gives 8 and column 8
	// gives 16.
	int n = (ncol + tabSize) / tabSize;
	return (n * tabSize);
    }

    void rescanForTabAndWideChar() {
	int col = 0;
	char ch;
	// Each char's starting column is recorded before advancing; a tab jumps to the next stop and
	// other chars advance by their display width. hasTabChar and hasWideChar are only ever set
	// true here, so once set they stay set.
	for (int i = 0 ; i < length ; i++) {
	    ch = text[i];
	    startingColumn[i] = (short) col;	
	    if (ch == '\t') {
		col = adjustColForTab(col);
		hasTabChar = true;
	    } else {
		col += PCECharUtils.charColumnWidth(ch);
		if (PCECharUtils.isWideChar(ch)) {
		    hasWideChar = true;
		}
	    }
	}
	rescanRequired = false;
	columnWidth = col;
    }


/*
 * Given text with one or more tabs, expand tabs to spaces into given buffer.
 * Generate appropriate starting column for all chars - both tabs
 * and wide chars are handled.
 */
    int getTextWithTabExpanded(char[] buf, short[] charSize) {
	if (rescanRequired) {
	    rescanForTabAndWideChar();
	}
	// Without tabs, display positions match char indexes, so chars are copied straight and only
	// columns are filled in, stopping at the first '\n', '\r' or '\0'; the result is that index or
	// length.
	if (!hasTabChar) {
	    // quick
	    int i, col;
	    char ch;
	    System.arraycopy(this.text, 0, buf, 0, this.length);
	    for (i = 0, col = 0 ; i < this.length ; i++) {
	    	ch = this.text[i];	
		charSize[i] = (short) col;
	    	if (ch == '\n' || ch == '\r' || ch == '\0') {
		    break;
		}
		col += PCECharUtils.charColumnWidth(ch);
	    }
	    return i;
	} 
        // lets do it the long way
	if (textWithTabExpanded == null || 
	 			textWithTabExpanded.length < columnWidth){
	    // allocate space
	    textWithTabExpanded = 
		new char[(columnWidth + ALLOC_SIZE) & ALLOC_MASK];
	    // Rounding columnWidth + 32 down to a multiple of 32 always leaves spare room: width 40
	    // gives 64 and width 32 also gives 64.
	    charSizeWithTabExpanded = 
		new short[(columnWidth + ALLOC_SIZE) & ALLOC_MASK];
	}
	int i = expandTabToSpaces(textWithTabExpanded, 
					charSizeWithTabExpanded, columnWidth);
	// The caller's arrays must hold at least columnWidth entries, since that many are copied
	// whatever expandTabToSpaces returned.
	System.arraycopy(textWithTabExpanded, 0, buf, 0, columnWidth);
	System.arraycopy(charSizeWithTabExpanded, 0, charSize, 0, columnWidth);
	return i;
    }

    char[] getText() {
	return text;
    }

    /**
     * Fills buf with the display form and charSize with each position's column, returning how many
     * positions were written. A '\n', '\r' or '\0' is written as an uncounted trailing space, and
     * tabs become spaces up to the next stop, each with its own column. With tabSize 4, "a\tb"
     * yields "a", three spaces and "b" at columns 0 to 4 and returns 5.
     */
    int expandTabToSpaces(char[] buf, short[] charSize, int maxSize){
	 short col = 0;
	    char ch;
	    int i, x, x2;
	    for (i = 0, x = 0; ; i++) {
		ch = text[i];
		if (ch == '\n') {
		    buf[x] = ' ';
		    charSize[x] = col;
		    return x;	
		} else if (ch == '\r') {
		    buf[x] = ' ';
		    charSize[x] = col;
		    if (i+1 < length && text[i+1] == '\n') {
		    	i++;
			// throw away \n
		    }
		    return x;
		} else if (ch == '\0') {
		    buf[x] = ' ';
		    charSize[x] = col;
		    return x;
		}
		if (ch == '\t') {
		    x2 = adjustColForTab(col);
		    // maxSize caps only the padding written for tabs.
		    for (; col < x2 && x < maxSize; col++, x++) {
			buf[x] = ' ';
			charSize[x] = col;
		    }
		} else {
		    buf[x] = ch;
		    charSize[x] = col;
		    x++;
		    col += PCECharUtils.charColumnWidth(ch);
		}
		if (i+1 >= length) {
		   return x;
		} 
	    }
    }


/*
 * Given char position on the screen (in buf coordinate space), return
 * starting column of the char.
 */
    int getStartingColumn(int from, boolean tabExpanded) {
	// An expanded position is first mapped back to the char covering it; for "a\tb" with tabSize
	// 4, position 2 falls in the tab and returns column 1.
	if (tabExpanded) {
	    int idx = adjustForTab(from, tabSize);
	    return startingColumn[idx];
	}
	return startingColumn[from];
    }


/*
 * Given a display column, return the index of the char whose
 * display representation covers that column.
 */
    public int adjustForTab(int col, int tabsz) {
        // Finds an exact start match or the last char starting before col: for "a\tb" with tabSize
        // 4 the starts are 0, 1 and 4, so column 2 gives 1 and any column past 4 gives 2. An empty
        // line gives 0, and tabsz is not read.
        if (length <= 0) {
        	return 0;
	}
	if (rescanRequired) {
	    rescanForTabAndWideChar();
	}
	for (int i = 0 ; i < length ; i++) {
	    int pos = startingColumn[i];
	    if (pos == col) {
	    	return i;
	    } else if (pos > col) {
		return i - 1;
	    }
	}
        return length - 1;
    }


/*
 * Column width of the line when tab is expanded.
 */
    public int getColumnWidth() {
	if (rescanRequired) {
	    rescanForTabAndWideChar();
	}
	return columnWidth;
    }


/*
 * Returns true if given position is a white-space character.
 */
    public boolean isWhite(int i) {
        if (i < 0 || i >= text.length) {
            return false;
        }
	if (text[i] == ' ' || text[i] == '\t') {
	    return true;
	}
	return false;
    }

    /**
     * Both ends are inclusive; when from is greater than to the loop does not run and true is
     * returned.
     */
    public boolean areWhite(int from, int to) {
        if (from < 0 || to >= text.length) {
            return false;
        }
        for (int i = from; i <= to; i++) {
	    if (text[i] != ' ' && text[i] != '\t') {
	        return false;
	    }
	}
	return true;
    }

    public boolean isSpace(int i) {
        if (i < 0 || i >= text.length) {
            return false;
        }
	if (text[i] != ' ') {
	    return false;
	}
	return true;
    }

    public boolean areSpaces(int from, int to) {
        if (from < 0 || to >= text.length) {
            return false;
        }
        for (int i = from; i <= to; i++) {
	    if (text[i] != ' ') {
	        return false;
	    }
	}
	return true;
    }

    public boolean isTab(int i) {
        if (i < 0 || i >= text.length) {
            return false;
        }
	if (text[i] != '\t') {
	    return false;
	}
	return true;
    }


    public void insert(char[] newData, int offset, int len, int at) {
	// A first insert sizes both arrays by rounding len up to a multiple of 32, so 5 chars give 32
	// and 33 give 64.
	if (text == null) {
	    text = new char[(len + ALLOC_SIZE - 1) & ALLOC_MASK];
	    startingColumn = new short[(len + ALLOC_SIZE - 1) & ALLOC_MASK];
	}
	// Growing copies text around the gap in one pass; startingColumn is left blank because the
	// rescan at the end rebuilds it.
	if (length + len > text.length) {
	    char[] t = new char[(length + len + ALLOC_SIZE - 1) & ALLOC_MASK];
	    short[] sc = new short[(length + len + ALLOC_SIZE - 1) & 
							    ALLOC_MASK];
	    System.arraycopy(text, 0, t, 0, at);
	    System.arraycopy(text, at, t, at+len, length - at);
	    text = t;
	    startingColumn = sc;
	} else {
	    // Shifts the tail right in place to open the gap.
	    System.arraycopy(text, at, text, at + len, length - at);
	}
	System.arraycopy(newData, offset, text, at, len);
	for (EditorMark m = marks; m != null; m = m.blocknext) {
	    // A mark exactly at the insertion point stays before the new text; later marks move right,
	    // e.g. inserting 3 chars at 4 moves a mark at 6 to 9.
	    if (m.curcolumn > at) {
		m.curcolumn += len;
	    }
	}
	length += len;
	rescanForTabAndWideChar();
    }

    public void appendNewline() {
	if (text == null) {
	    text = new char[ALLOC_SIZE];
	    startingColumn = new short[ALLOC_SIZE];
	}
	if (length+1 > text.length) {
	    char[] t = new char[(length + 1 + ALLOC_SIZE - 1) & ALLOC_MASK];
	    short[] sc = new short[(length + 1 + ALLOC_SIZE - 1) & ALLOC_MASK];
	    System.arraycopy(text, 0, t, 0, length);
	    System.arraycopy(startingColumn, 0, sc, 0, length);
	    text = t;
	    startingColumn = sc;
	}
	text[length] = '\n';
	// No rescan here: the newline starts at the current columnWidth, and columnWidth itself is not
	// changed.
	startingColumn[length] = (short)columnWidth;
	length++;
    }

    public void delete(int at, int len) {
	int rem = length - (at + len);
	if (rem > 0) {
	    System.arraycopy(text, at+len, text, at, rem);
	}
	for (EditorMark m = marks; m != null; m = m.blocknext) {
	    // Marks inside the removed span collapse to its start and marks at or past its end move
	    // left: with at 2 and len 3, a mark at 3 goes to 2 and a mark at 6 goes to 3.
	    if (m.curcolumn > at) {
		if (m.curcolumn < at+len) {
	    		m.curcolumn = at;
		} else {
			m.curcolumn -= len;
		}
	    }
	}
	length -= len;
	rescanForTabAndWideChar();
    }

    public void markLineDeleted() {
	for (EditorMark m = marks; m != null; m = m.blocknext) {
	    m.markLineDeleted();
	}
    }

    public void adjustLineNumber(int delta, int locDelta) {
	// location always shifts, while mark line numbers change only for a non-zero delta.
	location += locDelta;
	if (delta == 0) {
		return;
	}
	for (EditorMark m = marks; m != null; m = m.blocknext) {
	    m.curlineno += delta;
	}
    }


    /**
     * Moves the chars from offset onward into a new line whose location lies offset further on,
     * and truncates this line at offset. Marks at or after offset move to the new line with their
     * column reduced by offset and their line number raised by one, keeping their relative order.
     */
    public TextLine split(int offset) {
	TextLine n = new TextLine(tabSize);
	n.length = length - offset;
	n.location = location + offset;
	n.text = new char[(n.length + ALLOC_SIZE - 1) & ALLOC_MASK];
	n.startingColumn = new short[(n.length + ALLOC_SIZE - 1) & ALLOC_MASK];
	System.arraycopy(this.text, offset, n.text, 0, n.length);
	n.rescanForTabAndWideChar();
	length = offset;

	EditorMark x = null;
	// First loop takes matching marks off the head of the list and stops at the first mark left of
	// the split.
	while (marks != null) {
	    if (marks.curcolumn >= offset) {
		if (marks.curcolumn >= offset) {
		    marks.curcolumn -= offset;
		    marks.curlineno++;
		    if (x != null) {
			x.blocknext = marks;
		    } else {
	    		n.marks = marks;
		    }
		    x = marks;
		    marks = marks.blocknext;
		}
	    } else {
		break;
	    }
	}
	// keep the new line's mark list apart from this line's
	if (x != null) {
	    x.blocknext = null;
	}
	EditorMark m = marks;
	// Second loop unlinks later matching marks from the remaining list and appends each to the new
	// line's list.
	while (m != null && m.blocknext != null) {
	    if (m.blocknext.curcolumn >= offset) {
		m.blocknext.curcolumn -= offset;
		m.blocknext.curlineno++;
		if (x != null) {
		    x.blocknext = m.blocknext;
		} else {
		    n.marks = m.blocknext;
		}
		x = m.blocknext;
		m.blocknext = x.blocknext;
		x.blocknext = null;
	    } else {
		m = m.blocknext;
	    }
	}
	// length is now offset, so the rescan ignores the old chars left past it in the array.
	rescanForTabAndWideChar();
	return n;
    }


    /**
     * Appends t's text and marks to this line. orgLen keeps the length before appending, and t's
     * mark columns move by it: a mark at column 3 of t becomes 13 when this line had 10 chars.
     */
    public void merge(int curlineno, TextLine t) {
	int orgLen = length;

	if (t.length > 0) {
	    insert(t.text, 0, t.length, length);
	}
	if (t.marks != null) {
	    // Every mark of t moves by the same delta, so the first one's line number becomes
	    // curlineno + 1 and the others keep their distance from it.
	    t.adjustLineNumber(curlineno + 1 - t.marks.curlineno, 
			location + length - t.location);
	    if (marks != null) {
		EditorMark m;
		EditorMark mm;
		for (mm = t.marks; mm != null; mm = mm.blocknext) {
		    mm.curcolumn += orgLen;
		}
		for (m = marks; m.blocknext != null; m = m.blocknext)
		    ;
		// t's marks are linked after this line's last mark.
		m.blocknext = t.marks;
	    } else {
		for (EditorMark mm = t.marks; mm != null; mm = mm.blocknext) {
		    mm.curcolumn += orgLen;
		}
		marks = t.marks;
	    }
	}
	rescanForTabAndWideChar();
    }

    // link mark; return line on which mark is placed
    public int manageMark(EditorMark e, int offset) {
	// The mark is pushed onto the front of the list; offset is not read.
	e.blocknext = marks;
	marks = e;
	return e.curlineno;
    }

    // unlink mark; return line on which mark was placed
    public int unmanageMark(EditorMark e) {
	// If e is not on this line the list is left unchanged, and e's line number is still returned.
	if (marks == e) {
	    marks = marks.blocknext;
	} else if (marks != null) {
	    EditorMark p;
	    for (p = marks ; p.blocknext != null ; p = p.blocknext) {
		if (p.blocknext == e) {
		    p.blocknext = e.blocknext;
		    break;
		}
	    }
	}
	return e.curlineno;
    }

// comment methods
    public boolean scanned() {
	return this.comment.scanned;
    }

    public void resetScanned() {
	// Clearing scanned also invalidates the full-comment flag, so both are computed again on the
	// next scan.
	this.comment.scanned = false;
	this.comment.fullCommentValid = false;
    }

    public boolean containsBeg() {
	return this.comment.containsBeg;
    }

    public boolean containsEnd() {
	return this.comment.containsEnd;
    }

    public boolean startsComment() {
	return this.comment.startsCom;
    }

    public boolean endsComment() {
	return this.comment.endsCom;
    }

    public boolean isCommentValid() {
	return this.comment.fullCommentValid;
    }

    public void setCommentValid(boolean b) {
	this.comment.fullCommentValid = b;
    }

    public boolean isComment() {
	return this.comment.fullComment;
    }

    public void setComment(boolean b) {
	this.comment.fullComment = b;
    }

    public void scanForComments() {
	this.comment.scanForComments(this.text, this.length);
    }

    public void dumpComment(int ln) {
	this.comment.dump(ln);
    }

}
