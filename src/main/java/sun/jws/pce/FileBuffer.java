/*
 * A TextBuffer that records each insert and delete so they can be undone and redone. insert and
 * deleteText push a ChangeDescriptor tagged with the current serialId and empty the redo stack.
 * undo and redo pop every descriptor sharing the top's tag, move it to the other stack, and apply
 * the reverse or original edit through the superclass, so replays are not recorded again. savemark
 * remembers the undo top at save time, letting isOnSaveMark compare against it.
 */
package sun.jws.pce;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import sun.jws.base.Session;
import sun.jws.source.SourceText;

public class FileBuffer extends TextBuffer
{

	/**
	 * Both stacks are null after close or makeEmpty, so resetChangeStacks must run before
	 * recording, undoing or redoing again.
	 */
	ChangeStack	undoStack;
	ChangeStack	redoStack;
	ChangeDescriptor	savemark;

	/**
	 * Only CH_INSERT and CH_DELETE are recorded directly; the stream kinds are built by
	 * ChangeStack when it merges typed characters.
	 */
	public static final int CH_INSERT				= 0;
	public static final int CH_DELETE				= 1;
	public static final int CH_INSERT_STREAM		= 2;
	public static final int CH_DELETE_STREAM		= 3;

	/**
	 * Character classes that ChangeStack stores in kind2 to decide whether adjacent typed
	 * characters merge.
	 */
	public static final int DONTKNOW				= 0;
	public static final int LETTERORDIGIT			= 1;
	public static final int OTHERCHAR				= 2;

	/**
	 * Grouping tag: every descriptor recorded between two startNewOperation calls shares it, and
	 * undo or redo replays them together.
	 */
	protected int serialId = 0;

	public FileBuffer(int tabsz)
	{
		super(tabsz);
		resetChangeStacks();
	}
	public FileBuffer(int tabsz, int leftMargin, int topMargin, int pxlChar, int pxlLine)
	{
		this(tabsz);
		this.leftMargin	= leftMargin;
		this.topMargin	= topMargin;
		hpixel				= pxlChar;
		vpixel				= pxlLine;
	}
	public void close()
	{
		super.close();
		redoStack = null;
		undoStack = null;
		savemark  = null;
	}
	public void resetChangeStacks()
	{
		undoStack = new ChangeStack();
		redoStack = new ChangeStack();
		savemark  = null;
	}
	public void makeEmpty()
	{
		super.makeEmpty();
		redoStack = null;
		undoStack = null;
		savemark  = null;
	}
	/**
	 * A new tag starts a new undo group. insertBreak also marks the current top so the next typed
	 * character starts a fresh descriptor even when adjacent.
	 */
	public void startNewOperation(boolean insertBreak)
	{
		 serialId++;
		 if ((insertBreak) && (undoStack != null) && (undoStack.list != null))
		 	undoStack.list.breakmark = true;
	}
	public void setSaveMark()
	{
		// Stores the top descriptor itself; isOnSaveMark compares by identity, and both are
		// null-safe when the stacks are gone.
		if (undoStack != null)
			savemark = undoStack.list;
		else
			savemark = null;
	}
	public boolean isOnSaveMark()
	{
		if (undoStack != null)
			if (undoStack.list == savemark) 
				return true;
			else
				return false;
		return false;
	}
	public int includeFile(String fname) throws IOException
	{
		int i;
		i = super.includeFile(fname);
		// When the superclass returns 0, both histories are emptied, so the included text cannot
		// be undone.
		if (i == 0) {
			undoStack.close();
			redoStack.close();
		}
		return i;
	}
	public int insertFile(String fname) throws IOException
	{
        char[] cbuf = new char[1024];
        char[] buf = new char[1024];
        int read, buflen = 0;

        // Determine character encoding used in source files.
        //
        String encoding = SourceText.getSourceFileEncoding();

        // Create input reader with the specified encoding.
        //
        FileInputStream fd = new FileInputStream(fname);
		BufferedReader reader;
        reader = new BufferedReader(new InputStreamReader(fd, encoding));

        // Read input data until end of file is reached. Input data is
        // "converted" on the fly.

        while((read = reader.read(cbuf, 0, cbuf.length)) != -1) {
            // The buffer grows to exactly the needed size: 1024 chars held plus 1024 read gives
            // 2048.
            if (buflen + read > buf.length) {
                char[] t = new char[buf.length + read];
                System.arraycopy(buf, 0, t, 0, buflen);
                buf = t;
            }
            System.arraycopy(cbuf, 0, buf, buflen, read);
            buflen += read;
        }
		
        // Close input reader and its input source.
        //
        reader.close();
        fd.close();

		// Goes through the recording insert, so the file's text becomes an undoable change,
		// normally a single descriptor since its length is not 1.
		insert(buf,0,buflen);
		return buflen;
	}

	/**
	 * The location comes from seek(0, 1) before the superclass changes the text. The redo stack is
	 * emptied because a new edit makes it stale.
	 */
	public void insert(char[] newData,int offset,int len)
	{
		ChangeDescriptor x = 
		  new ChangeDescriptor(new String(newData,offset,len),seek(0, 1),len,CH_INSERT,serialId);

		undoStack.push(x);
		redoStack.close();
		super.insert(newData,offset,len);
	}
	public void deleteText(int len)
	{
		// Only what TextBuffer deletes is recorded: it stops before the end-of-text sentinel.
		len = deletableLength(len);
		// deletableLength may shorten the request; when nothing remains, nothing is recorded or
		// deleted.
		if (len <= 0) return;
		// The text is extracted before deletion so undo can reinsert it.
		String deletedData = extract(len);
		ChangeDescriptor x = 
		  new ChangeDescriptor(deletedData,seek(0, 1),len,CH_DELETE,serialId);
		undoStack.push(x);
		redoStack.close();
		super.deleteText(len);
	}
	/**
	 * Returns the position after the last replayed change, or -1 when nothing is left to undo. A
	 * recorded delete is reinserted, giving location+length; a recorded insert is removed, giving
	 * location. line1 and line2 collect the smallest and largest lines touched, for repaint and
	 * rescan.
	 */
	public int undo () 
	{
	ChangeDescriptor	c;
	int			result,action_id;
	int			line1,line2;
	int			oldlinecount;

		line1		= -1;
		line2		= -1;
		oldlinecount = lineCount();
		c = undoStack.pop();
		if (c != null) {
			action_id = c.action_id;
			do  {
				// pushElement, not push, moves the descriptor unchanged, with no merging.
				redoStack.pushElement(c);
				if ((c.kind != CH_INSERT) && (c.kind != CH_INSERT_STREAM)) {
					seek(c.location, 0);
					if ((line1 == -1) || (getLineno() < line1)) line1 = getLineno();
					// Calls the superclass directly so the replay is not recorded as a new edit.
					super.insert(c.data,0,c.length);
					result = c.location + c.length;
					seek(result, 0);
					if ((line2 == -1) || (getLineno() > line2)) line2 = getLineno();
				} else {
					seek(c.location, 0);
					if ((line1 == -1) || (getLineno() < line1)) line1 = getLineno();
					super.deleteText(c.length);
					result = c.location;
					if ((line2 == -1) || (getLineno() > line2)) line2 = getLineno();
				} 
				c = undoStack.top();
				// Continues only while the next descriptor shares the tag: a delete and an insert
				// both tagged 5 are undone in one call.
				if ((c != null) && (action_id == c.action_id)) 
					c = undoStack.pop();
				else
					c = null;
			} while (c != null);
			// If the line count is unchanged, only comment state is rescanned; otherwise the whole
			// range is rescanned.
			changeLines(line1,line2);
			if (Session.getPropertyEditor().syntaxColoring()) {
				if (lineCount() == oldlinecount) 
					markRescanComment(line1,line2);
				else
					markRescan(line1,line2);
			}
		} else result = -1;
		return result;
	}
	/**
	 * Mirror of undo: it pops from the redo stack, reapplies each change, and returns the position
	 * after it, or -1 when empty.
	 */
	public int redo () 
	{
	ChangeDescriptor	c;
	int			result,action_id;
	int			line1,line2;
	int			oldlinecount;

		line1		= -1;
		line2		= -1;
		oldlinecount =	lineCount();
		c = redoStack.pop();
		if (c != null) {
			action_id = c.action_id;
			do {
				undoStack.pushElement(c);
				if ((c.kind != CH_INSERT) && (c.kind != CH_INSERT_STREAM)) {
					seek(c.location, 0);
					if ((line1 == -1) || (getLineno() < line1)) line1 = getLineno();
					super.deleteText(c.length);
					result = c.location;
					if ((line2 == -1) || (getLineno() > line2)) line2 = getLineno();
				} else {
					seek(c.location, 0);
					if ((line1 == -1) || (getLineno() < line1)) line1 = getLineno();
					super.insert(c.data,0,c.length);
					result = c.location + c.length;
					seek(result, 0);
					if ((line2 == -1) || (getLineno() > line2)) line2 = getLineno();
				} 
				c = redoStack.top();
				if ((c != null) && (action_id == c.action_id)) 
					c = redoStack.pop();
				else
					c = null;
			} while (c != null);

			changeLines(line1,line2);
			if (Session.getPropertyEditor().syntaxColoring()) {
				if (lineCount() == oldlinecount) 
					markRescanComment(line1,line2);
				else
					markRescan(line1,line2);
			}
		} else 
			result = -1;
		return result;
	}
	public boolean lastEventWasInsert()
	{
		ChangeDescriptor	c;

		c = undoStack.list;
		if (c != null)
			if ((c.kind == CH_INSERT) || (c.kind == CH_INSERT_STREAM))
				return true;
			else
				return false;
		else
			return false;
	}
	public boolean moreUndo()
	{
		if (undoStack.list == null)
			return false;
		else
			return true;
	}
	public boolean moreRedo()
	{
		if (redoStack.list == null)
			return false;
		else
			return true;
	}
	/**
	 * Length of the newest descriptor, which after stream merging may cover several keystrokes.
	 */
	public int	lastEventSize()
	{
		if (undoStack.list != null)
			return undoStack.list.length;
		else
			return 0;
	}
	/**
	 * True only when a newest descriptor exists and the one below it carries a different tag.
	 */
	public boolean lastEventSingle()
	{
		if (undoStack.list == null)
			return false;
		else
			if ((undoStack.list.next != null)&&(undoStack.list.action_id == undoStack.list.next.action_id))
				return false;
			else
				return true;
	}
};
