package sun.jws.html;

import sun.jws.util.Tree;

/**
 * Undo step that keeps a full copy of the document tree. Undo and redo swap the children between
 * doc and the saved copies.
 */
class UndoStateDefault extends UndoState {

    Document         savedDocument    = null; /* Copy of document before the action, for undo */
    Document         redoDocument     = null; /* Copy of document after undo has occured, for redo */
    PortableTagPos   savedCursorPos   = null; /* Cursor place BEFORE the UNDO arrives */
    PortableTagPos   redoCursorPos    = null; /* Cursor place AFTER the UNDO goes into redoDocument */
    String           actionName       = null; /* Action has type, such as "Undo Backspace" */
    int              numStoredNodes;

    public String toString()
    {
	return new StringBuffer("UndoStateDefault[savedDocument={").append(savedDocument).append("}]").toString();
    }

    public UndoStateDefault(Document doc, TagPos cursorTagPos, String name) {
        // Set up the copy of the document for the undo
        savedDocument  = (Document) doc.clone();

        // Set up the cursor position for the undo
        savedCursorPos = new PortableTagPos(cursorTagPos);

        actionName = name;
    }

    public UndoStateDefault(Page page, String name) {
        // Set up the copy of the document for the undo
      savedDocument = (Document) page.getDocument().clone();

      // Set up the cursor position for the undo
      savedCursorPos = new PortableTagPos(page.getCursorTagPos());

      actionName = name;
    }

    protected void undo(Document doc, TagPos newCursorTagPos, DocumentWindow dw) {
      /* Set the window mode to busy, some redraw is about to happen so don't allow typing */
      dw.setBusy();

      /* Save the current document as a copy for the redo, and set up the cursor pos...*/
      redoCursorPos  = new PortableTagPos(newCursorTagPos);  // Cursor position in 'doc' before it is replace by savedDocument

      // The current children are moved into redoDocument before the saved ones move into doc, so
      // no node is in two trees.
      redoDocument = new Document();
      redoDocument.copyDocumentData(doc);
      redoDocument.stealChildren(doc);

      doc.stealChildren(savedDocument, null);

      doc.copyDocumentData(savedDocument);

      /* Map the saved cursor position into the restored document */
      TagPos cursorTagPos = savedCursorPos.getTagPos(doc);

      /* Now the doc is ready, notify the document that it has been changed (will cause a redraw with words in the correct place) */
      doc.undoNotify(cursorTagPos);

      /* Back to normal mode now... */
      dw.setNotBusy();
    }

    protected void redo(Document doc, DocumentWindow dw) {
      /* Set the window mode to busy, some redraw is about to happen so don't allow typing */
      dw.setBusy();

      /* Delete the old savedDocument and reset it for the next redo */
      savedDocument.deleteAllChildren();
      // After redo, savedDocument holds the undone state again, so a later undo can restore it.
      savedDocument.stealChildren(doc, null);

      /* Steal the children from the redoDocument, then copy its document data */
      doc.stealChildren(redoDocument, null);

      doc.copyDocumentData(redoDocument);

      /* Get the TagPos out of the Document to be notified from the REDO... */
      TagPos cursorTagPos = redoCursorPos.getTagPos(doc);

      doc.undoNotify(cursorTagPos);

      /* Back to normal mode now... */
      dw.setNotBusy();
    }

    protected String getActionName() {
        if (actionName==null) {
            return "";
        }
        else {
            return actionName;
        }
    }

    protected int getMemoryUsage() {
	// The cost is counted once and then cached. A call made before any undo counts only the saved
	// tree, because redoDocument is null. A result of zero is computed again on each call.
	if (numStoredNodes==0) {

	    int       numSavedNodes = 0;
	    int       numRedoNodes  = 0;
            for (Tree tag=savedDocument ; tag!=null; tag=tag.getNextInTree() ) {
                numSavedNodes++;
	    }

            for (Tree tag=redoDocument; tag!=null; tag=tag.getNextInTree() ) {
                numRedoNodes++;
	    }

	    numStoredNodes = numSavedNodes + numRedoNodes;
	}

	return numStoredNodes;
    }
}
