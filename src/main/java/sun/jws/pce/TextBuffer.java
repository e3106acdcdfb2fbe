package sun.jws.pce;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import sun.jws.source.EditorMark;
import sun.jws.source.FilePos;
import sun.jws.source.SourceDocChangeDescriptor;
import sun.jws.source.SourceText;

/** This class manages the text for one edit buffer. It keeps the
    line-by-line text as well as other info about the buffer.
*/

public
class TextBuffer extends EditBuffer implements ErrorCodes
{
  final int TEXTLINE_BLOCK_SIZE = 1024;

  /** The lines in the document */
  TextLine lines[];

  /** Read-only status for the doc */
  boolean readOnly;

  /** True if the user has changed the buffer */
  boolean changed = false;

  /** Global current position information for the entire doc. Updated
      by the "seek" method. */
  TextLine accessLine;
  PosList managedPoses;
  EditorMark accessMark;
  int accessLineno;

  /** Points at the next character to read (or write, or delete...) */
  int location;

  /** Points at the next character to read (or write, or delete...) (relative to
      the beginning of the line) */
  int accessOffset;

  /** Size of doc */
  int lnCount;
  int colCount, longestLine, textLength;
  static int BLOCKSIZE = 2048;

  static int searchStartingLine, searchStartingColumn;
  static boolean loopFound, searchWrapped;

  void debug_println(Object obj) {
  }

  /** Constructor. */
  public TextBuffer(int tabsz) {
    // Viewer notices are off while the initial empty text is built; makeEmpty turns them back on.
    super(tabsz);
    shouldNotifyViewers(false);
    lines = null;
    managedPoses = null;
    makeEmpty();
  }

  public void setTabSize(int tabsz)  {
    super.setTabSize(tabsz);
    for (int i = 0; i < lnCount; i++)
      lines[i].setTabSize(tabsz);
  }

  /** Returns true if the user is allowed to change the buffer. */
  public boolean canChange() {
    if (readOnly)
      return false;
    else
      return true;
  }

  public void setReadOnly(boolean b) {
    readOnly = b;
  }

  /** Set the changed status for the text. */
  public void setChanged() {
    changed = true;
    shouldNotifyViewers(true);
  }

  /** Clear the changed status for the text. */
  public void clearChanged() {
    changed = false;
  }

  /** Read in a file and insert it at the current insertion point in
      the text. */
  public int includeFile(String fname) throws IOException {
    // The whole file is read into memory first. The array grows by the chunk size plus 1024
    // whenever it would overflow.
    char [] buf = new char[1024];
    int buflen = 0;
    char[] cbuf = new char[1024];

    File file = new File(fname);
    FileInputStream fd = new FileInputStream(file);

    String encoding = SourceText.getSourceFileEncoding();
    BufferedReader reader = new BufferedReader(new InputStreamReader(fd, encoding));

    int read;
    while ((read = reader.read(cbuf,0,cbuf.length)) != -1) {
      if (buflen + read > buf.length) {
        /* Extend. */
        char [] t = new char[buflen + read + 1024];
        System.arraycopy(buf,0,t,0,buflen);
        buf = t;
      }
      System.arraycopy(cbuf,0,buf,buflen,read);
      buflen += read;
    }

    reader.close();
    fd.close();
    // The text is inserted at the current position; CR and CRLF breaks are normalized by insert.
    insert(buf,0,buflen);
    return 0;
  }

  public void close() {
  }

  /** Save the document in the given file name. If <tt>clearChanged</tt>
      is true, then we clear the "has changed" flag. */
  public int save(String filename, boolean clearChanged) throws IOException {
    // Returns -2 for an empty file name, without touching the disk.
    if (filename.length() == 0)
      return -2;

    /* On writing, do not do tab expansion. */

    /* Open the source file, and deal with creating a backup copy. */

    File f = new File(filename);

    if (f.exists()) {
      if (f.isDirectory())
        throw new IOException();
      if (!f.canWrite())
        throw new IOException();
      // The existing file is renamed to name.bak before writing. A failed rename is ignored, and
      // the old backup is overwritten.
      File nf = new File(filename + ".bak");
      if (!nf.exists() || nf.canWrite()) {
        f.renameTo(nf);
      }
    }

    String encoding = SourceText.getSourceFileEncoding();
    FileOutputStream fileoutstr = new FileOutputStream(filename);
    BufferedWriter fd = new BufferedWriter(new OutputStreamWriter(fileoutstr, encoding));

    int j;
    int i = 0;
    // Every line ends with its newline except the last, which carries the single '\0' terminator
    // added by makeEmpty, so one char fewer is written for the last line.
    while (i < lnCount) {
      if (i == lnCount-1)
        j = lines[i].length - 1;
      else
        j = lines[i].length;
      try {
        fd.write(lines[i].text,0,j);
        i++;
      } catch (IOException e) {
        fd.close();
        throw e;
      }
    }
    fd.close();
    if (clearChanged)
      changed = false;
    return 0;
  }

  /** Initialize the text to be only one empty line. */
  public void makeEmpty() {
    // The buffer always holds at least one line, and it ends with a '\0' sentinel. textLength
    // counts that sentinel, so an empty document has length 1.
    TextLine t = new TextLine(tabSize);
    char [] eof = new char[1];
    eof[0] = '\000';
    t.insert(eof,0,1,0);
    t.location = 0;
    /* Initialize text block */
    lines = new TextLine[32];
    lines[0] = t;
    lnCount = 1; colCount = 1; longestLine = 0; textLength = 1;
    location = 0;
    accessLine = t;
    accessOffset = 0;
    accessLineno = 0;
    changed = false;
    shouldNotifyViewers(true);
  }

  /** Return the number of lines in the text. */
  public int lineCount() {
    return lnCount;
  }
  /** Return the number of columns in the text. */
  public int columnCount() {
    return colCount;
  }
  /** Return the number of columns occupied by this lineno. */
  public int lineWidthInColumn(int lineno) {
    if (lineno >= lnCount)
      return 1;
    return lines[lineno].getColumnWidth();
  }

  /** Returns true iff this line has at least one EditorMark. */
  public boolean hasEditorMark(int lineno) {
    if (lineno >= lnCount)
      return false;
    if (lines[lineno].marks == null)
      return false;
    else
      return true;
  }

  /** Insert a newline at the current position. */
  public void insertNewline() {
    PosList pl;

    // Managed positions after the insertion point move right by the inserted length. A position
    // exactly at location stays put.
    for (pl = managedPoses; pl != null; pl = pl.next) {
      int x = pl.pos.lpos + pl.pos.offset;
      if (x > location)
        pl.pos.zap(x + 1);
    }
    changed = true;
    shouldNotifyViewers(true);

    // Open one slot after the current line. The tail after the cursor becomes the new line, and
    // the current line gets the newline char.
    int k = accessLineno+1;
    adjustLines(accessLineno + 1, 1);
    lines[k] = accessLine.split(accessOffset);
    /* Fix the newline info for this line. */
    accessLine.appendNewline();
    lines[k].location = lines[k-1].location + lines[k-1].length;
    // Lines after the new one shift by one line number and one character.
    rippleChange(k + 1, 1, 1);
    textLength++;
  }



  /** Insert len number of characters from newData into the text at
      the current insertion point. */
  public void insert(char[] newData, int offset, int len) {
    PosList pl;
    int newlines, i, j, startOfLine;
    char ch;

    for (pl = managedPoses; pl != null; pl = pl.next) {
      int x = pl.pos.lpos + pl.pos.offset;
      if (x > location)
        pl.pos.zap(x + len);
    }
    changed = true;
    shouldNotifyViewers(true);

    boolean lineSplitter = false;

    /* The simplest, frequent case is a single line insertion. We handle this
       case separately.
    */

    boolean tabCharFound = false;
    boolean wideCharFound = false;

    // Scan only up to the first line break. CR, LF and CRLF each count as one break, and i ends
    // just past it.
    for (i = offset; i < offset + len; i++) {
      if ((ch = newData[i]) == '\r') {
        lineSplitter = true;
        i++;
        /* Deal with crlf line endings. */
        if (i < offset + len && newData[i] == '\n')
          i++;
        break;
      }
      else if (newData[i] == '\n'){
        lineSplitter = true;
        i++;
        break;
      }
    }

    boolean docWidthChanged = false;

    int k;

    if (lineSplitter) {
      newlines = 1;
      // Count the remaining breaks the same way, treating CRLF as one. newlines is the number of
      // lines added.
      for (j = i; j < offset + len; j++) {
        if (newData[j] == '\r') {
          newlines++;
          if (j+1 < offset + len && newData[j+1] == '\n')
            j++;
        }
        else if (newData[j] == '\n')
          newlines++;
      }

      /* Note, this split affects the offset location information. */
      k = accessLineno + newlines;
      // The cursor tail is split off into lines[k], the last new line, so the inserted text goes
      // between the head and that tail.
      adjustLines(accessLineno + 1, newlines);
      lines[k] = accessLine.split(accessOffset);

      // The current line gets the text up to and including the first break.
      accessLine.insert(newData, offset, i - offset, accessOffset);
      if (checkForNewLongestLine(accessLineno)) {
        setNewLongestLine(accessLineno);
        docWidthChanged = true;
      }
      /* Create the lines in between. */
      for (j = accessLineno+1; j < k; j++) {
        startOfLine = i;
        tabCharFound = false;
        wideCharFound = false;
        while (i < offset + len) {
          if ((ch = newData[i]) == '\r') {
            i++;
            /* Deal with crlf line endings. */
            if (i < offset + len && newData[i] == '\n')
              i++;
            break;
          }
          else if (ch == '\n'){
            i++;
            break;
          }
          i++;
        }

        lines[j] = new TextLine(tabSize);
        // Each new line starts where the previous one ends, so seek's binary search stays valid.
        lines[j].location = lines[j-1].location + lines[j-1].length;

        lines[j].insert(newData,startOfLine,
                        i - startOfLine, 0);
       if (checkForNewLongestLine(j)) {
          setNewLongestLine(j);
          docWidthChanged = true;
        }
      }
      /* Now the last line & possible tail. */
      lines[k].location = lines[k-1].location + lines[k-1].length;
      // The text after the last break is put in front of the split-off tail on line k.
      if (i < offset + len) {
        lines[k].insert(newData, i , (offset + len) - i, 0);
        if (checkForNewLongestLine(k)) {
          setNewLongestLine(k);
          docWidthChanged = true;
        }
      }
    }
    else {
      // This is the fast path for insertions with no line breaks: only the current line changes.
      accessLine.insert(newData, offset, len, accessOffset);
      newlines = 0;
      k = accessLineno;
      if (checkForNewLongestLine(k)) {
        setNewLongestLine(k);
        docWidthChanged = true;
      }
    }
    // Later lines shift by newlines line numbers and len characters. k is the last line touched.
    rippleChange(k + 1, newlines, len);
    textLength += len;
    if (docWidthChanged)
      docWidthChangedNotify();
  }

  void docWidthChangedNotify() {
    if (srcDoc != null)
      srcDoc.sizeChange(colCount * hpixel, lnCount * vpixel);
  }

  int findLongestLine() {
    int i=0,n,localColCount = 1, localLongestLine = 0;
    // Ties keep the earlier line, because the comparison is strict; the minimum width counted is
    // 1.
    for(i=0;i<lnCount;i++) {
      if ((n = lines[i].getColumnWidth()) > localColCount)  {
        localColCount = n;
        localLongestLine = i;
      }
    }
    return localLongestLine;
  }

  void setNewLongestLine(int n) {
    colCount = lines[n].getColumnWidth();
    longestLine = n;
  }

  boolean checkForNewLongestLine(int n) {
    if (lines[n].getColumnWidth() > colCount)
      return true;
    return false;
  }

  // Grow or shrink the line array at position at, by delta lines.
  void adjustLines(int at, int delta) {
     // Growth doubles the capacity until it exceeds newLnCount while below TEXTLINE_BLOCK_SIZE,
     // then adds whole blocks. Example: 1024 slots and delta 1500 give inc 2, so 3072 slots.
     if (delta > 0) {
        int newLnCount = lnCount+delta;

        if (lines == null) {
          lines = new TextLine[32];
        }
        if (newLnCount > lines.length) {
          int n = lines.length;
          if (n < TEXTLINE_BLOCK_SIZE)
            while (n <= newLnCount)
              n <<= 1;
          if (n >= TEXTLINE_BLOCK_SIZE) {
            int inc = ((delta + TEXTLINE_BLOCK_SIZE - 1)
                       / TEXTLINE_BLOCK_SIZE);
            n = lines.length + inc * TEXTLINE_BLOCK_SIZE;
          }
          TextLine[] t = new TextLine[n];
          System.arraycopy(lines,0,t,0,lnCount);
          lines = t;
        }
        // Shift the tail [at, lnCount) right by delta to open a gap. The caller must fill
        // lines[at..at+delta-1].
        if (lnCount - at > 0)
           System.arraycopy(lines,at,lines,at+delta,lnCount-at);
     }
     else /* negative delta */ {
        // A negative delta pulls the tail left over the removed slots. The stale references left
        // past the new lnCount are not cleared.
        System.arraycopy(lines,at - delta,lines,at,lnCount-at+delta);
     }
     lnCount += delta;
     if (srcDoc != null)
       srcDoc.sizeChange(colCount * hpixel, lnCount * vpixel);
  }

  void rippleChange(int at, int lineDelta, int locDelta) {
    for(int i = at; i < lnCount; i++) {
      lines[i].adjustLineNumber(lineDelta,locDelta);
    }
  }

  /** Given a line "line" and a position "col", what is a column value that
      takes into account that each tab might expand to several spaces.
      "tabsz" determines how many spaces, if any, a tab expands to.
  */
  public int adjustForTab(int line, int col, int tabsz) {
    if (lines[line].length == 0)
      return 0;
    else
      return lines[line].adjustForTab(col,tabsz);
  }

  /** Seek to a position in the text. Defaults to seeking to an
      absolute character position. */
  public int seek(int newPos, int whence) {
    // whence 0 is absolute, 1 is relative to the current location, 2 is relative to textLength,
    // and 3 seeks to the start of line newPos. Only 3 returns without the line search.
    switch (whence) {
    case 0:
      location = newPos;
      break;
    case 1:
      if (newPos == 0)
        return location;
      location += newPos;
      break;
    case 2:
      location = textLength + newPos;
      break;
    case 3:
      if (newPos >= 0 && newPos < lnCount) {
        accessLineno = newPos;
        accessLine = lines[newPos];
        accessOffset = 0;
        location = lines[newPos].location;
      }
      else {
        location = textLength;
        accessLineno = lnCount - 1;
        accessLine = null;
        accessOffset = 0;
      }
      return location;
    }
    // Positions past the end are clamped to textLength, but a negative result from whence 1 or 2
    // is not clamped here.
    if (location > textLength)
      location = textLength;
    /* Binary search. */
    int mid;
    // Binary search over line start offsets; lines[i].location must stay ascending and contiguous
    // (each line starts where the previous one ends) or the search misses.
    int low = 0, high = lnCount;     /* set up interval to search over */
    do {
      mid = low + (high - low) / 2;   /* avoid overflow potential */
      if (location >= lines[mid].location) {
        // Past the end of this line: move right. When no line is left, the position is at or past
        // the end of the text and maps onto the last line.
        if (location >= lines[mid].location + lines[mid].length) {
          low = mid + 1;
          if (low < lnCount)
            continue;
          /* Special case for end of doc. */
          mid = lnCount - 1;
        }
        accessLineno = mid;
        accessLine = lines[mid];
        accessOffset = location - lines[mid].location;
        return location;
      }
      high = mid;
    } while (low <= high);
    // Reached only if no line covers the position, which means the line locations are out of step
    // with textLength.
    throw new NullPointerException();
  }

  /** Read line ln, starting at column offset off. */
  public char[] fetchLine(int ln, int off) {
    TextLine l = getLine(ln);
    if (l == null)
      return null;
    accessMark = l.marks;
    accessOffset = off;
    // location is advanced by off on top of the line start that getLine set, so it points at
    // column off.
    location += off;
    return l.getText();
  }

  /** A special line fetching routine where we specify the buffer to
      read the characters into; it fills it with the line with tabs
      expanded, fills charSize with the size of each character, and
      returns the number of columns, which might be larger than the
      length of the line if there were tabs.
  */

  public int fetchLineTabExpanded(int ln, int off, char[] buf, short[] 
                                  charSize) {
    TextLine l = getLine(ln);
    if (l == null)
      return 0;
    accessMark = l.marks;
    accessOffset = off;
    location += off;
    return l.getTextWithTabExpanded(buf,charSize);
  }

  int getStartingColumn(int ln, int from, boolean tabExpanded) {
    seek(ln, 3);
    if (accessLine == null) {
      return -1;
    }
    accessMark = accessLine.marks;
    accessOffset = from;
    location += from;
    return accessLine.getStartingColumn(from, tabExpanded);
  }

  public int fetchLineOffset() {
    return accessOffset;
  }

  public int fetchLineWidth() {
    return accessLine.getColumnWidth();
  }

  public EditorMark fetchFirstMark() {
    EditorMark em = accessMark;
    // Skip marks on deleted lines and marks of type "pos"; only displayable marks are returned.
    while (em != null && (em.fromDeletedLine() || (em.markType != null && em.markType.isType("pos"))))
      em = em.blocknext;
    return em;
  }

  public int manageMark(EditorMark e) {
    // Mark line numbers are 1-based, while buffer lines are 0-based.
    seek(e.curlineno - 1, 3);
    if (accessLine == null) {
      return -1;
    }
    return accessLine.manageMark(e, accessOffset);
  }

  public int unmanageMark(EditorMark e) {
    seek(e.curlineno - 1, 3);
    if (accessLine == null) {
      return -1;
    }
    return accessLine.unmanageMark(e);
  }

  /** Read len number of characters from the text and return them in
      one big string. */
  public String extract(int len) {
    String s;
    int j;
    int offset = accessOffset;
    String accum = null;

    // Gathers len chars across lines starting at the cursor. Returns null when len is 0 or the
    // cursor is past the last line.
    for (int i = accessLineno; len != 0 && i < lnCount; i++) {
      j = lines[i].length - offset;
      if (j > len)
        j = len;
      s = new String(lines[i].text, offset, j);

      if (accum != null)
        accum = accum + s;
      else
        accum = s;
      len = len - j;
      offset = 0;
    }
    return accum;
  }

  public void setDisplayAttributes(int leftMargin, int topMargin,
                                   int hpixel, int vpixel) {
    this.leftMargin = leftMargin;
    this.topMargin = topMargin;
    this.hpixel = hpixel;
    this.vpixel = vpixel;
    if (srcDoc != null)
      srcDoc.sizeChange(colCount * hpixel, lnCount * vpixel);
  }

  /** The part of a delete of len characters at the current location that stops before the
      end-of-text sentinel. */
  int deletableLength(int len) {
    return (location + len > textLength - 1) ? Math.max(0, textLength - 1 - location) : len;
  }

  /** Remove len number of characters starting at the current insertion
     point.
  */
  public void deleteText(int len) {
    boolean docWidthChanged = false;

    if (accessLine == null)
      return;
    // Clamp len so the delete stops before the end-of-text sentinel. savedLen keeps this clamped
    // value for the ripple.
    len = deletableLength(len);
    // Remember the clamped length for rippleChange
    int savedLen = len;
    changed = true;
    shouldNotifyViewers(true);

    /* Adjust the managed positions. */
    PosList pl = managedPoses;
    while (pl != null) {
      int x = pl.pos.lpos + pl.pos.offset;
      // A position inside the deleted range collapses to the delete start. A position after the
      // range moves left by len.
      if (x > location) {
        if (x >= location + len)
          pl.pos.zap(x - len);
        else
          pl.pos.zap(location);
      }
      pl = pl.next;
    }

    int i,j,k,newlines;

    // The delete reaches this line's end (its newline), so the following lines are eaten and
    // merged into the current one.
    if (accessOffset + len >= accessLine.length) {
      /* Multiline delete. */
      i = accessLine.length - accessOffset;
      accessLine.delete(accessOffset,i);
      // The whole current line's text went, so its marks are flagged as being on a deleted line.
      if (accessOffset == 0)
        accessLine.markLineDeleted();
      len -= i;
      textLength -= i;
      for (j = accessLineno + 1; j < lnCount; j++) {
        // A line deleted entirely is flagged deleted. Otherwise only its first len chars go.
        // Either way its remainder is merged into the current line.
        if (len >= lines[j].length) {
          k = lines[j].length;
          lines[j].markLineDeleted();
        }
        else {
          k = len;
        }
        lines[j].delete(0,k);
        textLength -= k;
        len -= k;
        accessLine.merge(accessLineno,lines[j]);
        // Stop after a partial line. If a line was consumed exactly, keep going so an empty
        // remainder is merged as well.
        if (len == 0) {
          if (lines[j].length != 0)
            break;
        }
      }
      // j is one past the last line merged, so this many slots are removed after the current line.
      newlines = j - accessLineno;
      adjustLines(accessLineno + 1, -newlines);
      // Rescan for the widest line only if the removed range covers the longest line.
      if (longestLine >= accessLineno) {
        if (j >= longestLine)
          docWidthChanged = true;
      }
    }
    else {
      accessLine.delete(accessOffset,len);
      newlines = 0;
      if (accessLineno == longestLine)
        docWidthChanged = true;
    }
    rippleChange(accessLineno + 1, -newlines, -savedLen);
    // findLongestLine does a full scan, which is costly for large files.
    if (docWidthChanged) {
      int n = findLongestLine();
      setNewLongestLine(n);
      docWidthChangedNotify();
    }
  }

  /** Return a reference to the TextLine object at the current position. */
  public TextLine getLine(int ln) {
    seek(ln, 3);
    if (accessLine != null)
      accessMark = accessLine.marks;
    return accessLine;
  }

  public int getLineno() {
    return accessLineno;
  }

  public void getLineno(int[] results) {
    results[1] = accessOffset;
    results[0] = accessLineno;
  }

  public void initSearch(int ln, int col) {
    searchStartingLine = ln;
    searchStartingColumn = col;
    searchWrapped = loopFound = false;
  }

  public void adjustSearchStartingColumn(int delta) {
    searchStartingColumn += delta;
  }

  public boolean loopDetected() {
    return loopFound;
  }

  /**
   * A loop is found once the search has wrapped and reaches its starting point again: at or after
   * it going forward, before it going backward.
   */
  void checkLoop(int ln, int col, boolean backward) {
    if (backward) {
      if (searchWrapped && !loopFound) {
        if (ln < searchStartingLine)
          loopFound = true;
        else if (ln == searchStartingLine && col < searchStartingColumn)
          loopFound = true;
      }
    }
    else {
      if (searchWrapped && !loopFound) {
        if (ln > searchStartingLine)
          loopFound = true;
        else if (ln == searchStartingLine && col >= searchStartingColumn)
          loopFound = true;
      }
    }
  }

  /** Search the text according to the description in the sp param. */
  public FileRange search(SearchPattern sp) {
    int j, match, i, xpos;
    TextLine t;

    if (sp.getBackward()) {
      int lowrange = 0;
      j = accessOffset - 1;

      /* First try the current line. */
      if (j >= 0) {
        t = lines[accessLineno];
        match = sp.search(t,j,j+1);
        checkLoop(accessLineno, j, true);
        if (match >= 0) {
          xpos = t.location + match;
          seek(xpos, 0);
          return new FileRange(xpos, sp.matched());
        }
      }

      // A line whose last index is 0 holds only its break char and is skipped.
      for (i = accessLineno - 1; i >= lowrange; i--) {
        t = lines[i];
        j = t.length - 1;
        checkLoop(i, j, true);
        if (j > 0) {
          match = sp.search(t,j,j+1);
          if (match >= 0) {
            xpos = t.location + match;
            seek(xpos, 0);
            return new FileRange(xpos, sp.matched());
          }
        }
      }
      /* Wrap around for backward search. */
      if (searchWrapped) {
        loopFound = true;
      }
      searchWrapped = true;
      for (i = lnCount - 1; i >= accessLineno; i--) {
        t = lines[i];
        j = t.length - 1;
        if (i == accessLineno)
          checkLoop(i, t.length - 1, true);
        else
          checkLoop(i, j, true);
        if (j > 0) {
          if (i == accessLineno)
            match = sp.search(t,t.length-1,t.length - accessOffset);
          else
            match = sp.search(t,j,j+1);
          if (match >= 0) {
            xpos = t.location + match;
            seek(xpos, 0);
            return new FileRange(xpos, sp.matched(), true);
          }
        }
      }
      return null;
    }
    else {
      j = accessOffset;
      for (i = accessLineno; i < lnCount; i++) {
        t = lines[i];
        match = sp.search(t,j,t.length-j);
        checkLoop(i, j, false);
        if (match >= 0) {
          xpos = t.location + match;
          seek(xpos, 0);
          return new FileRange(xpos,sp.matched());
        }
        j = 0;
      }
      if (searchWrapped)
         loopFound = true;
      searchWrapped = true;
      // The wrapped pass stops on the starting line, searching only before the original cursor.
      for (i = 0; i < lnCount && i <= accessLineno; i++) {
        t = lines[i];
        if (i == accessLineno)
          match = sp.search(t,0,accessOffset-1);
        else
          match = sp.search(t,0,t.length);
        checkLoop(i, 0, false);
        if (match >= 0) {
          xpos = t.location + match;
          seek(xpos, 0);
          return new FileRange(xpos,sp.matched(), true);
        }
      }
      return null;
    }
  }

  public boolean hasChanged() {
     return changed;
  }

  public void managePos(FilePos m) {
    PosList pl;
    pl = new PosList();
    pl.next = managedPoses;
    pl.pos = m;
    managedPoses = pl;
  }

  public void renormalize(FilePos fp) {
    if (fp.normal)
      return;
    int x = fp.lpos + fp.offset;
    seek(x,0);
    fp.line = accessLineno;
    fp.offset = accessOffset;
    fp.lpos = x - fp.offset;
    fp.normal = true;
  }

  public void display() {
    for (int i = 0; i < lines.length; i++) {
    }
  }

  /* Comment stuff! */
  public boolean isFullComment(int ln, int lang) {
    int i;

    if (lang == 4)
      return false;

    if (ln == 0)
      return false;

    if (ln >= lines.length)
      return false;

    // Walk back to the nearest line with a valid comment state, with line 0 forced valid and not a
    // comment. Then propagate forward, where a line is a comment if the previous one is or opens
    // one and this one doesn't close it.
    if (!lines[ln].isCommentValid()) {
      for (i = ln; i > 0; i--)  {
        if (i-1 == 0) {
          if (!lines[0].scanned())
            lines[0].scanForComments();
          lines[0].setCommentValid(true);
          lines[0].setComment(false);
        }
        if (lines[i-1].isCommentValid())
          break;
      }
      for (; i <= ln && i < lnCount; i++) {
        if (!lines[i-1].scanned())
          lines[i-1].scanForComments();
        if (!lines[i].scanned())
          lines[i].scanForComments();

        /* First set the comment status - this is for comments spanning
           multiple lines.
        */
        if ((lines[i-1].isComment() || lines[i-1].startsComment())
            && !lines[i].endsComment()) {
          lines[i].setComment(true);
        }
        else {
          if (lines[i].endsComment())
            lines[i].setComment(false);
          else if (lines[i-1].startsComment() || lines[i-1].endsComment()) {
            if (lines[i-1].startsComment())
              lines[i].setComment(true);
            else if (lines[i-1].endsComment())
              lines[i].setComment(false);
          }
          else
            lines[i].setComment(lines[i-1].isComment());
        }
        lines[i].setCommentValid(true);
      }
    }
    return lines[ln].isComment();
  }

  public boolean isPartComment(int ln) {
    if (ln == 0)
      return false;
    if (ln >= lines.length)
      return false;
    // This line is not fully a comment but follows an open comment, so it holds the comment's end.
    if (!lines[ln].isComment() && (lines[ln-1].isComment() || lines[ln-1].startsComment()))
      return true;
    else
      return false;
  }

  public boolean containsComment(int ln) {
    if (ln >= lines.length || lines[ln] == null)
      return false;
    if (lines[ln].scanned() == false)
      lines[ln].scanForComments();
    if (lines[ln].containsBeg() || lines[ln].containsEnd())
      return true;
    return false;
  }


  public void changeLine(int ln) {
    if (srcDoc == null)
      return;
    // Change codes 257 (one line) and 258 (a range) are handed to the ContextDoc, which must be
    // the srcDoc's type here.
    ContextChangeDescriptor cd = new ContextChangeDescriptor(SourceDocChangeDescriptor.CHANGE_LINE, ln, 0);
    ((ContextDoc) srcDoc).registerChangeDescriptor(cd);
  }

  public void changeLines(int from, int to) {
    if (to < from)
      return;
    if (srcDoc == null)
      return;
    ContextChangeDescriptor cd = new ContextChangeDescriptor(SourceDocChangeDescriptor.CHANGE_LINES,
                                                             from, to);
    ((ContextDoc) srcDoc).registerChangeDescriptor(cd);
  }

  public void changeLineFrom(int from) {
    // Passes lnCount as the end of the range, one past the last line index.
    changeLines(from, lnCount);
  }

  public void markDontknowIfComment(int from) {
    int i = from;
    // Invalidate comment state forward until a line that opens or closes a comment, since lines
    // after it are unaffected. Unscanned lines also stop the walk.
    while (i < lnCount && lines[i].scanned()) {
      lines[i].setCommentValid(false);
      changeLine(i);
      if (lines[i].startsComment() ||
          lines[i].endsComment()) {
        break;
      }
      i++;
    }
  }

  public void markRescanAll() {
    int i;
    for (i = 0;i < lnCount; i++)
      lines[i].resetScanned();
  }

  public void markRescan(int line) {
    lines[line].resetScanned();
    markDontknowIfComment(line+1);
  }

  public void markRescan(int from, int to) {
    if (to < from)
      return;
    int i;
    for (i = from; i <= to; i++)
      lines[i].resetScanned();
    markDontknowIfComment(to + 1);
  }

  public void markRescanComment(int ln) {
    boolean oldstarts = lines[ln].startsComment();
    boolean oldends = lines[ln].endsComment();
    lines[ln].scanForComments();
    // Only a change in whether the line opens or closes a comment affects later lines.
    if (oldstarts != lines[ln].startsComment()
        || oldends != lines[ln].endsComment())
      markDontknowIfComment(ln+1);
  }

  public void markRescanComment(int from, int to) {
    if (to < from)
      return;
    int i;
    // Rescans go from the last line to the first, so each invalidation starts as early as
    // possible.
    for (i = to; i >= from; i--) {
      markRescanComment(i);
    }
  }

  public void dumpComments() {
    int i;
    for (i=0;i< lnCount && i < 20;i++) {
      lines[i].dumpComment(i);
    }
  }
}
