package sun.jws.html;

public class DocumentWindowStatusEvent extends DocumentWindowEvent {
// Instance variables;
    // The type-specific data
    /** The new status */
    protected	int		newStatus;

// Constructors;
    /** Construct a DocumentWindowStatusEveent.
    @param docwin The DocumentWindow which sent this event.
    */
    DocumentWindowStatusEvent(DocumentWindow docwin) {
	super(docwin);
	// Type code 6 marks status events.
	type = DocumentWindowObserver.DOCWIN_STATUS_EVENT;
    }

    /** Make a copy of a DocumentWindowStatusEvent. */
    DocumentWindowStatusEvent(DocumentWindowStatusEvent that) {
	super(that);
	// Only the status value is type-specific; base fields are copied by super.
	this.newStatus = that.newStatus;
    }

    public String toString() {
	return super.toString("status=" + newStatus);
    }

    public Object clone() {
        return new DocumentWindowStatusEvent(this);
    }

// Type-specific methods;
    /** @return The new status of the DocumentWindow. */
    public int getStatus() {
	return newStatus;
    }
}
