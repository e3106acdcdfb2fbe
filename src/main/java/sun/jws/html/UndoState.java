/*
 * Abstract base for one undoable edit: subclasses undo or redo the change and report its name and
 * memory cost.
 */
package sun.jws.html;

abstract class UndoState {

    public String toString()
    {
	return "UndoState[]";
    }

    protected abstract void undo(Document doc, TagPos newCursorTagPos, DocumentWindow dw);
    protected abstract void redo(Document doc, DocumentWindow dw);
    protected abstract String getActionName();
    protected abstract int getMemoryUsage();
}
