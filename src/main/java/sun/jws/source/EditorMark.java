package sun.jws.source;

import sun.jws.base.DocumentController;

/**
 * An EditorMark is a pointer into a source file. It keeps track
 * of the line and column of an insertion point. As text is added and deleted
 * from the file, the line and column information changes. The line records
 * the actual line the mark is on.
 */

public class EditorMark {
    public EditorMarkType markType;
    /**
     * Recorded position of the mark; curlineno and curcolumn may move away from it and resetMark
     * restores them.
     */
    int lineno;
    int column;
    public int curlineno; // cached value from last query
    public int curcolumn; // cached value from last query
    public int blockoff; // offset within current block
    public EditorMark next; // linked list of EditorMarks
    public EditorMark blocknext; // linked list of marks in a block
    public SourceFile file;// sourcefile this mark is in
    public String message; // message (for errors)
    private boolean lineDeleted;

    /**
     * The mark registers itself with the file at once, so file must be non-null; the cached
     * position starts equal to the recorded one.
     */
    public EditorMark(SourceFile file, int line, int column,
		      EditorMarkType type, String msg) {
	this.file = file;
	this.lineno = line;
	this.column = column;
	this.curlineno = line;
	this.curcolumn = column;
	this.markType = type;
	this.message = msg;
	file.manageMark(this);
    }

    public void resetMark() {
	curlineno = lineno;
	curcolumn = column;
    }

    public void delete() {
	file.deleteMark(this);
    }

    public void gotoLocation(DocumentController frm) {
	file.prefer(frm, this);
    }

    /**
     * The file is told only when the type really changes.
     */
    public void changeType(EditorMarkType type) {
	if (markType == type) return;
	markType = type;
	file.touchMark(this);
    }

    public SourceFile getSourceFile() {
	return file;
    }

    /**
     * Records that the line this mark is on has been deleted.
     */
    public void markLineDeleted() {
	lineDeleted = true;
    }

    public boolean fromDeletedLine() {
	return lineDeleted;
    }

    public String toString() {
        return new StringBuffer("EditorMark[").append(file.name).append(",(")
            .append(lineno).append(",").append(column).append(")]").toString();
    }

}
