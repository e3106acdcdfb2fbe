package sun.jws.html;

/** This event is sent when the DocumentWindow changes its status
message string. It carries both the new and the previous message.
*/
public class DocumentWindowStatusMessageEvent extends DocumentWindowEvent {
// Instance variables;
    // The type-specific data
    /** The new status message */
    protected	String		newStatusMessage = null;
    protected	String		previousStatusMessage = null;

// Constructors;
    /** Construct a DocumentWindowStatusMessageEvent object.
    @param docwin The DocumentWindow which sent this event.
    */
    DocumentWindowStatusMessageEvent(DocumentWindow docwin) {
	super(docwin);
	// Type code 7 marks status message events.
	type = DocumentWindowObserver.DOCWIN_STATUS_MESSAGE_EVENT;
    }

    /** Make a copy of a DocumentWindowStatusMessageEvent. */
    DocumentWindowStatusMessageEvent(DocumentWindowStatusMessageEvent that) {
	// Copies both messages so a clone keeps the new and previous strings together.
	super(that);
	this.newStatusMessage = that.newStatusMessage;
	this.previousStatusMessage = that.previousStatusMessage;
    }

    public String toString() {
	// Either message may be null; string concatenation prints it as "null".
	return toString("message=" + newStatusMessage + ", " + "previous=" + previousStatusMessage);
    }

    public Object clone() {
        return new DocumentWindowStatusMessageEvent(this);
    }

// Type-specific methods;
    /** @return The new status message string of the DocumentWindow. */
    public String getStatusMessage() {
	return newStatusMessage;
    }

    /** @return The previous status message string of the DocumentWindow. */
    public String getPreviousStatusMessage() {
	return previousStatusMessage;
    }
}
