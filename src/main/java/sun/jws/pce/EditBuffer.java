/*
 * Abstract editor buffer contract covering line fetching, tab-expanded display, searching, marks,
 * change flags and comment-aware syntax rescans. Many operations have inert defaults: insert does
 * nothing, seek returns -1, read returns an empty array and extract returns null. Subclasses such
 * as FileBuffer override what they support. insert(char[]) and merge both route through the
 * three-argument insert, so overriding that one method covers every insertion path here.
 */
package sun.jws.pce;

import java.io.IOException;

import sun.jws.source.EditorMark;
import sun.jws.source.FilePos;
import sun.jws.source.SourceBuffer;

public abstract class EditBuffer extends SourceBuffer 
{
    /**
     * The char value 0, used as an end-of-text marker.
     */
    public final static char EOF_MARK = 0;

	void debug_println(Object s) 
	{
	}

	EditBuffer(int tabsz) 	
	{
		// tabSize is inherited from SourceBuffer; setTabSize below changes it later.
		tabSize = tabsz;
	}
	public void setTabSize(int tabsz)
	{
		tabSize = tabsz;
	}
	public void open() { }
	public void operationDone() { }
	public void close() { }
	public void makeEmpty() { }
	public abstract int	lineCount();
	public abstract int	columnCount();
	public abstract int	lineWidthInColumn(int lineNum);
	public abstract boolean hasEditorMark(int lineNum);
	public void				insert(char[] s) {
		// Inserts the whole array; a null array throws NullPointerException here.
		insert(s, 0, s.length);
	}
	public void				insert(char[] s, int off, int len) { }
	public abstract int		includeFile(String fileName) throws IOException;
	/**
	 * Copies the string into a fresh char array and passes all of it to the three-argument insert.
	 */
	public void merge(String s) {
    int size = s.length();
    char[] inter = new char[size];
        s.getChars(0, size, inter, 0);
		insert(inter, 0, inter.length);
	}
	/**
	 * The default returns -1 for any request, meaning no position.
	 */
	public int seek(int ln, int o) { return -1; }
	public int adjustForTab(int colo, int coli, int numcols) { return 0; }
	public char[] read(int n) { return new char[0]; }

	public abstract char[] fetchLine(int i,int col);
	public abstract int fetchLineTabExpanded(int vc,int col,char buf[],short twidth[]);
	abstract int getStartingColumn(int num,int col,boolean flag);
	public abstract int fetchLineOffset();
	public abstract int fetchLineWidth();

	/** @specification  - method to get the first marked location */
	public abstract EditorMark fetchFirstMark();
	/** @specification  - method to fetch a Line Object.
	   * @param ln - the line number of the TextLine.
	   * @return A Textline object */

	   public abstract TextLine getLine(int ln);
	public void getLineno(int[] vlnp) { }
	public String extract(int n) { return null; }
	public void beginExtract(int loc) { }
	public void write(String s) { }
	public void deleteText(int len) { }
	public abstract FileRange search(SearchPattern cond);

	/**
	 * Defaults report an unchanged buffer that may still be edited.
	 */
	public boolean hasChanged() { return false; }
	public boolean canChange()	{ return true; }

	public void managePos(FilePos m) { }
	public void unmanagePos(FilePos m) { }

	/**
	 * Returns -1 by default. FileDoc treats a negative result as no line needing a repaint.
	 */
	public int manageMark(EditorMark m) { return -1; }
	public int unmanageMark(EditorMark m) { return -1; }

	public abstract void setDisplayAttributes(int start,int end,int type, int fg);
	public void renormalize(FilePos pos) { }

	public abstract void clearChanged();
	public abstract void setChanged();

	/* Syntax hilighting */
	public abstract boolean isFullComment(int lineStart,int lineEnd);
	public abstract boolean isPartComment(int line);
	public abstract boolean containsComment(int line);

	/**
	 * The line-range forms let a caller request a rescan over a span. FileBuffer picks the
	 * comment-only variant when an undo or redo leaves the line count unchanged.
	 */
	public abstract void markRescan(int lineStart);
	public abstract void markRescan(int lineStart,int lineEnd);
	public abstract void markRescanComment(int lineStart);
	public abstract void markRescanComment(int lineStart,int lineEnd);
	public abstract void dumpComments();

	public abstract boolean loopDetected();

	public abstract void initSearch(int type,int offset);
	public abstract void adjustSearchStartingColumn(int delta);
}
