package sun.jws.html;

public class DocumentWindowURLEvent extends DocumentWindowEvent {
// Instance variables;
    // The type-specific data
    /** The new URL string */
    protected	String		newURLString = null;

// Constructors;
    /** Construct a DocumentWindowURLEvent.
    @param docwin The DocumentWindow which sent this event.
    */
    DocumentWindowURLEvent(DocumentWindow docwin) {
	super(docwin);
	type = DocumentWindowObserver.DOCWIN_URL_EVENT;
    }

    /** Make a copy of a DocumentWindowURLEvent. */
    DocumentWindowURLEvent(DocumentWindowURLEvent that) {
	super(that);
	this.newURLString = that.newURLString;
    }

    public String toString() {
	return toString("url=" + newURLString);
    }

    public Object clone() {
        return new DocumentWindowURLEvent(this);
    }

// Type-specific methods;
    /** @return The new URLString of the DocumentWindow. */
    public String getURLString() {
	return newURLString;
    }
}
