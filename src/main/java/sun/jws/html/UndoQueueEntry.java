/*
 * A doubly linked node in the undo queue that hands undo, redo, name and memory requests to the
 * UndoState it holds.
 */
package sun.jws.html;

class UndoQueueEntry {

    protected UndoState       undoState;

    /**
     * Both links stay null until UndoQueue sets them after construction.
     */
    protected UndoQueueEntry  next;
    protected UndoQueueEntry  prev;

    protected UndoQueueEntry(UndoState newUndoState) {
	undoState = newUndoState;
	prev      = null;
	next      = null;
    }

    protected void undo(Document doc, TagPos newCursorTagPos, DocumentWindow dw) {
	undoState.undo(doc, newCursorTagPos, dw);
    }

    protected void redo(Document doc, DocumentWindow dw) {
	undoState.redo(doc, dw);
    }

    protected String getActionName() {
	return undoState.getActionName();
    }

    protected int getMemoryUsage() {
	return undoState.getMemoryUsage();
    }

}
