/*
 * Runs a plain-text search as a background thread that the constructor starts. It reads the
 * pattern, scope and suffix options back from the FinderDialog, collects candidate files from the
 * current project or a directory, and scans each file line by line. Each matching line becomes a
 * link in the search tab, and the link's target is a StringSearchEditorMark. The Link objects are
 * kept in matches so that removeMarkers can delete their marks before the next run, and
 * gotoNextMatch and gotoPrevMatch step through those links.
 */
package sun.jws.browse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.AWTFileName;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.WarningDialog;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;
import sun.jws.env.ToolsOutput;
import sun.jws.links.Link;
import sun.jws.links.LinkWindow;
import sun.jws.source.EditorMark;
import sun.jws.source.MatchSource;
import sun.jws.util.BufferedFileReader;
import sun.jws.util.FastVector;
import sun.jws.util.IllegalFilenameException;

public class DoFind extends Thread {
    FinderDialog finderDialog;
    ToolsOutput toolsOutput;
    LinkWindow linkWin;
    IDEFrame frame;
    /**
     * Holds the links made by makeHREF for the current run; it is null until the first run, which
     * makes removeMarkers return early.
     */
    FastVector matches = null;
    /**
     * lastMatch counts up from -1, so after n links it holds n-1; default initialization sets it
     * to 0, so the first run still calls removeMarkers. nummatches counts matching lines, not
     * occurrences.
     */
    int lastMatch, currentIndex, nummatches;
    boolean first;

    public DoFind(FinderDialog fd, ToolsOutput o, IDEFrame f) {
	finderDialog = fd;
	toolsOutput = o;
	frame = f;
	first = true;
	linkWin = toolsOutput.getSearchTab();
	// Setup runs at minimum priority, and run raises it to normal only once the file list is
	// built.
	setPriority(MIN_PRIORITY);
	// The thread starts before the constructor returns, so run may begin before the caller has
	// stored this object.
	start();
    }

    public void run() {
	String pattern = finderDialog.getPattern();
	int len = pattern.length();
	// An empty pattern ends the run before searchInit, so the menu state is left untouched.
	if (len == 0) {
	    ErrorDialog.show(frame, I18N.getMsg("sun.jws.browse.DoFind.You__must__enter__a__str.4"));
	    return;
	}
	finderDialog.searchInit();
	if (lastMatch != -1)
	    removeMarkers();
	
	currentIndex = 0;
	lastMatch = -1;
	matches = new FastVector(10);
	String sfx = finderDialog.getSuffix();
	Vector suffixes = null;

	if (sfx != null && sfx.length() > 0) {
	    suffixes = new Vector(7);
	    // Splits the suffix text on the delimiter characters; a null or empty suffix leaves
	    // suffixes null, and it is passed to BrowseUtil as is.
	    StringTokenizer st = new StringTokenizer(sfx, "  ", false);
	    while (st.hasMoreTokens())
		suffixes.addElement(st.nextToken());
	}
	boolean ignore = finderDialog.ignore();
	linkWin.clearContents();
	finderDialog.setLinkWindow(linkWin);
	Vector allfiles;
	if (finderDialog.isProject()) {

	    ProjectItem pi = ProjectContext.getCurrentProject();
	    if (pi == null) {
		ErrorDialog.show(frame, I18N.getMsg("sun.jws.browse.No_project"));
		finderDialog.searchDone();
		return;
	    }
	    allfiles = BrowseUtil.getFiles(pi, suffixes, finderDialog.recursiveSearch());
	    // gotta add the demo html file, if there is one, and the user wants searched
	    if (sfx != null && sfx.indexOf(".htm") != -1) {
		String fullname = pi.getDemoURL();
		String relname = pi.getDemoRelname();
		if (relname != null) {  // if there is one
		    BrowseItem bi = new BrowseItem(fullname, relname);
		    allfiles.addElement(bi); 
		}
	    }
	} else {
	    String dir = null;
	    try {
		dir = AWTFileName.getFromTextFieldAbsolute(finderDialog.dirTF);
	    } catch (IllegalFilenameException e) {
		ErrorDialog.show(frame, I18N.getMessage(e));
		finderDialog.searchDone();
		return;
	    }
	    if (dir.length() == 0) {
		ErrorDialog.show(frame, I18N.getMsg("sun.jws.browse.DoFind.Please__enter__a__direc.7"));
		finderDialog.searchDone();
		return;
	    }
	    File f = new File(dir);
	    if (!f.exists()) {
		ErrorDialog.show(frame, I18N.getMsg("sun.jws.browse.DoFind.Directory__'")+dir+
			I18N.getMsg("sun.jws.browse.DoFind.'__does__not__exist"));
		finderDialog.searchDone();
		return;
	    }
	    int dirlen = dir.length();
	    allfiles = new Vector(20);
	    BrowseUtil.readDir(f, dir, dirlen, suffixes, finderDialog.recursiveSearch(), allfiles);
	}

	// From here the dialog is hidden and the link window stays busy until searchDone clears it.
	finderDialog.searchBtn.disable();
	finderDialog.hide();
	linkWin.setBusy();
	setPriority(NORM_PRIORITY);
	nummatches = 0;
	// With ignore case set, the pattern and every line are upper-cased before comparing, so for
	// example pattern foo finds FOO and Foo.
	if (ignore)
	    pattern = pattern.toUpperCase();
	int pos = 0;
	String fnm = null;
	BufferedFileReader bfr = new BufferedFileReader();
	int nFiles = allfiles.size();
	for (int i=0; i<nFiles; i++) {
	    try {
		BrowseItem bi = (BrowseItem) allfiles.elementAt(i);
		fnm = bi.getFullname();
		try {
		    bfr.open(fnm);
		} catch (FileNotFoundException e) {
		    // Files that cannot be opened are skipped without a message.
		    continue;
		}
		int lineno = 0;
		String line = bfr.readLine();
		String relname = bi.getRelname();
		while (line != null) {
		    lineno++;
		    String buf;
		    if (ignore)
			buf = line.toUpperCase();
		    else
			buf = line;

		    // Only the first occurrence per line is recorded: for pattern ab on line xabab, r is 1
		    // and one link is made, with lineno counted from 1 and r used as a zero-based column.
		    int r = buf.indexOf(pattern);
		    if (r != -1) {
			nummatches++;
			makeHREF(line, fnm, relname, lineno, r);
		    }
		    line = bfr.readLine();
		}
		bfr.close();
	    } catch (IOException e) {
		WarningDialog.show(frame, I18N.getMsg("sun.jws.browse.DoFind.Can't__read__")+fnm);
	    }
	}
	if (nummatches == 0)
	    writeStr(I18N.getMsg("sun.jws.browse.DoFind.No__matches__found"));
	finderDialog.searchDone();
    }

	
    public void setFirst(boolean f) {
	first = f;
    }

    void writeStr(String s) {
	linkWin.addText(s);
    }

    /**
     * Adds a link labelled relname: lineno that follows to a mark at the match, then the full line
     * text, then a break.
     */
    public void makeHREF(String match, String filename, String relname, int lineno, int col) {
	lastMatch++;
	StringSearchEditorMark mark = new StringSearchEditorMark(filename, lineno, col);
	Link link = linkWin.addLink(relname +": "+ lineno, mark);
	matches.addElement(link);
	linkWin.addText(match);
	linkWin.addBreak();
    }

    public void removeMarkers() {
	if (matches == null)
	    return;

	MatchSource.removeHilite();
	int size = matches.size();
	for (int i=0; i<size; i++) {
	    // Reads the backing array directly, bounded by size.
	    Link link = (Link) matches.elementData[i];
	    EditorMark mark = (EditorMark) link.getFollow();
	    mark.delete();
	}

    }

    public void gotoNextMatch() {
	// When the link window cannot advance it returns false and only the status message is shown;
	// with no matches nothing happens.
	if (nummatches > 0 && !linkWin.gotoNextLink())
	    frame.showStatus(I18N.getMessage("jws.browse.NextWrap"));
    }

    public void gotoPrevMatch() {
	if (nummatches > 0 && !linkWin.gotoPrevLink())
	    frame.showStatus(I18N.getMessage("jws.browse.PrevWrap"));
    }

    int getNumMatches() {
	return nummatches;
    }
}
