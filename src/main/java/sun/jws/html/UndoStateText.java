package sun.jws.html;

import sun.jpro.i18n.I18N;

/**
 * Undo step for a single-character edit. It stores only the character and the cursor positions.
 */
class UndoStateText extends UndoState {

    protected static final int INSERT    = 0;
    protected static final int BACKSPACE = 1;
    protected static final int DELETE    = 2;

    int           action;                /* 0: insert,  1: backspace,  2: delete */
    char          text;                  /* If action is backspace or delete, then "text" is the deleted character */

    PortableTagPos savedCursorPos  = null;  /* Cursor place BEFORE the UNDO arrives */
    PortableTagPos redoCursorPos   = null;  /* Cursor place AFTER the UNDO goes into redoDocument */

    public String toString()
    {
	return new StringBuffer("UndoStateText[action=")
	    .append(action)
	    .append(", text=<")
	    .append(text)
	    .append(">]")
	    .toString();
    }

    public UndoStateText(TagPos cursorTagPos, int op) {
        // Set up the cursor position for the undo
        savedCursorPos = new PortableTagPos(cursorTagPos);

        // Set the operation
        action = op;

        // Save the destination char
        // The case for backspace is that we are deleting the character before the insertion point.
        // The case for delete is that we are deleting the character at the insertion point.
        if (action==BACKSPACE) {
	    // cursorTagPos will always have an insertion point to the right of where the operation should take place...
	    Text tag       = (Text)cursorTagPos.tag;
	    // Backspace removes the character before the cursor. With the cursor at offset 3, that is
	    // contents[2].
	    int  offset    = cursorTagPos.offset - 1;
	    text           = tag.contents[offset];
	} else if (action==DELETE) {
	    // cursorTagPos will always have an insertion point to the left of where the operation should take place...
	    Text tag       = (Text)cursorTagPos.tag;
	    int  offset    = cursorTagPos.offset;
	    text           = tag.contents[offset];
	} else {
	    text         = ' ';
	}
    }

    public UndoStateText(TagPos cursorTagPos) {
        // Set up the cursor position for the undo
        savedCursorPos = new PortableTagPos(cursorTagPos);

        action = INSERT;
	text   = ' ';
    }

    protected void undo(Document doc, TagPos newCursorTagPos, DocumentWindow dw) {
        /* Save the current cursor tag position */
	redoCursorPos  = new PortableTagPos(newCursorTagPos);  // Cursor position in 'doc' before it is replace by savedDocument

	/* Get the TagPos out of the Old Document */
	TagPos cursorTagPos = savedCursorPos.getTagPos(doc);

	try {
	    if (action==BACKSPACE) {
                // cursorTagPos will always have an insertion point to the right of where the operation should take place...
		((Text)cursorTagPos.tag).textInsert(       (cursorTagPos.offset-1), text);
	    } else if (action==DELETE) {
                // cursorTagPos will always have an insertion point to the left of where the operation should take place...
		((Text)cursorTagPos.tag).textInsert(       (cursorTagPos.offset  ), text);
	    } else if (action==INSERT) {
                // Remember the typed character for the redo, then remove it
		text = ((Text)cursorTagPos.tag).contents[  (cursorTagPos.offset  )];
		((Text)cursorTagPos.tag).textDelete(       (cursorTagPos.offset  ), 1, true);
	    }
	} catch (DocumentException e) {
	    Debug.g.println("Error: DocumentException in UndoStateText.undo()");
	    Debug.g.printStackTrace();
	}

        /* Now the doc is ready, notify the document that it has been changed (will cause a redraw with words in the correct place) */
      doc.undoNotify(cursorTagPos);
    }

    protected void redo(Document doc, DocumentWindow dw) {
      // Execute the redo

      TagPos redoTagPos = redoCursorPos.getTagPos(doc);

      try {
	  if (action==BACKSPACE) {
	      ((Text)redoTagPos.tag).textDelete(       (redoTagPos.offset  ), 1, true);
	  } else if (action==DELETE) {
	      ((Text)redoTagPos.tag).textDelete(       (redoTagPos.offset  ), 1, true);
	  } else if (action==INSERT) {
	      ((Text)redoTagPos.tag).textInsert(       (redoTagPos.offset-1), text);
	  }
      } catch (DocumentException e) {
	  Debug.g.println("Error: DocumentException in UndoStateText.redo()");
	  Debug.g.printStackTrace();
      }

      doc.redoNotify(redoTagPos);
    }

    protected String getActionName() {
        if (action==BACKSPACE) {
            return I18N.getMsg("sun.jws.html.UndoStateText.Backspace");
	} else if (action==DELETE) {
            return I18N.getMsg("sun.jws.html.UndoStateText.Delete");
	} else if (action==INSERT) {
	    return I18N.getMsg("sun.jws.html.UndoStateText.Typing");
	} else {
	    return "";
	}
    }

    /**
     * Every text step costs 1 unit, however large the edit.
     */
    protected int getMemoryUsage() {
	// One due to storage of the one character
	return 1;
    }

}
