package sun.jws.html;

public class DocumentWindowTitleEvent extends DocumentWindowEvent {
// Instance variables;
    // The type-specific data
    /** The new title */
    protected	String		newTitle = null;

// Constructors;
    /** Construct a DocumentWindowTitleEvent.
    @param docwin The DocumentWindow which sent this event.
    */
    DocumentWindowTitleEvent(DocumentWindow docwin) {
	super(docwin);
	type = DocumentWindowObserver.DOCWIN_TITLE_EVENT;
    }

    /** Make a copy of a DocumentWindowTitleEvent. */
    DocumentWindowTitleEvent(DocumentWindowTitleEvent that) {
	super(that);
	this.newTitle = that.newTitle;
    }

    public String toString() {
	return toString("title=" + newTitle);
    }

    public Object clone() {
        return new DocumentWindowTitleEvent(this);
    }

// Type-specific methods;
    /** @return The new title of the DocumentWindow. */
    public String getTitle() {
	return newTitle;
    }
}
