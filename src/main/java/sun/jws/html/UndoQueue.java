package sun.jws.html;

/**
 * Doubly linked undo history. Entries after currentUndo are redo entries. When currentUndo is
 * null, everything is undone.
 */
class UndoQueue {

    private static final int MIN_UNDOABLE_ENTRIES = 1;
    private static final int MAX_MEMORY_USAGE     = 1000;

    private Document       document;
    protected UndoQueueEntry head;
    protected UndoQueueEntry tail;
    protected UndoQueueEntry currentUndo;
    protected UndoQueueEntry cleanState; // "cleanState" indicates the unmodified state of the doc...

    public UndoQueue(Document doc) {
	document     = doc;
	cleanState   = null;
	currentUndo  = null;
	tail         = null;
	head         = null;
    }

    public String toString()
    {
	return new StringBuffer("UndoQueue, Doc:").append(document).toString();
    }

    protected void setCleanState() {
	cleanState = currentUndo;
    }

    protected boolean isCleanState() {
	if (cleanState != currentUndo) {
	    return false;
	}

	return true;
    }

    protected void addToQueue(UndoState undoState) {
	// A new action after undo throws away every redo entry past currentUndo.
	if (currentUndo!=null && currentUndo!=tail) { // Throw away old Redo entries, this is a new Undo...
	    tail = currentUndo;
	    tail.next = null;
	}
	else if (currentUndo==null) { // Make room for the first Undo entry...
	    tail = null;
	    head = null;
	}

	UndoQueueEntry oldTail = tail;

	currentUndo = tail = new UndoQueueEntry(undoState);

	tail.prev = oldTail;

	if (tail.prev!=null) {
	    tail.prev.next = tail;
	}

	if (head==null) {
	    head = tail;
	}

	// Now we have a full house of entries, lets check the queue for size!
	while (thisBabyIsFAT()) {
	    head = head.next;
	    head.prev = null;
	}
    }

    protected void undo(TagPos cursorTagPos, DocumentWindow dw) {
	if (currentUndo == null) {
	    return; // There are no more UNDOs
	}

	UndoQueueEntry oldUndo = currentUndo;
	// currentUndo is moved before the entry's undo runs. After the first entry is undone it
	// becomes null.
	currentUndo = currentUndo.prev;
        oldUndo.undo(document, cursorTagPos, dw);
     }

    protected void redo(TagPos cursorTagPos, DocumentWindow dw) {
	if (currentUndo == tail) {
	    return; // There are no more REDOs
	}

	if (currentUndo == null) {
	    currentUndo = head;
	} else {
	    currentUndo = currentUndo.next;
	}

        currentUndo.redo(document, dw);
    }

    protected boolean hasUndoEntries() {
	// Could be one, or many undo entries.
	if (head!=null && currentUndo!=null) {
	    return true;
	}
	else {
	    return false;
	}
    }

    protected boolean hasRedoEntries() {
	// Could be one, or many redo entries.
	if (tail!=null && currentUndo!=tail) {
	    return true;
	}
	else {
	    return false;
	}
    }

    private int getMemoryUsage() {
	int usage = 0;

	UndoQueueEntry entry;
	// Counts only entries up to and including currentUndo. Redo entries beyond it are left out.
	for (entry=head; entry!=null && entry.prev!=currentUndo; entry=entry.next) {
	    usage += entry.getMemoryUsage();
	}

	return usage;
    }

    private int getNumberOfUndoableEntries() {
	int numEntries = 0;

	UndoQueueEntry entry;
	for (entry=head; entry!=null && entry.prev!=currentUndo; entry=entry.next) {
	    numEntries++;
	}

	return numEntries;
    }

    private boolean thisBabyIsFAT() {
	//
	// Decide if there are too many things in the queue...
	//
	// The queue is trimmed only while more than the minimum number of undo entries remain
	// and the total memory usage, based on the number of stored nodes, exceeds the limit.
	//
        if (getNumberOfUndoableEntries()>MIN_UNDOABLE_ENTRIES && getMemoryUsage()>MAX_MEMORY_USAGE) {
	    return true;
	}
	else {
	    return false;
	}
    }

}
