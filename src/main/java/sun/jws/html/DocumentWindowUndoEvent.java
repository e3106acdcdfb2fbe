package sun.jws.html;

public class DocumentWindowUndoEvent extends DocumentWindowEvent {
// Instance variables
    /** The new undo state */
    protected boolean canUndo;
    /** The new redo state */
    protected boolean canRedo;

// Constructors
    /** Constuct a DocumentWindowUndoEvent, which has an undo state and
	a redo state.
    */
    DocumentWindowUndoEvent(DocumentWindow docwin, boolean canUndo, boolean canRedo) {
	super(docwin);
	type = DocumentWindowObserver.DOCWIN_UNDO_EVENT;
	this.canUndo = canUndo;
	this.canRedo = canRedo;
    }

    DocumentWindowUndoEvent(DocumentWindowUndoEvent that) {
	super(that);
	this.canUndo = that.canUndo;
	this.canRedo = that.canRedo;
    }

    public String toString() {
	return super.toString("undo=" + canUndo + "," + "redo=" + canRedo);
    }

    public Object clone() {
        return new DocumentWindowUndoEvent(this);
    }

// Accessor methods
    /** @return True if the DocumentWindow can be undone. */
    public boolean canUndo() {
	return canUndo;
    }

    /** @return True if the DocumentWindow can be redone. */
    public boolean canRedo() {
	return canRedo;
    }
}
