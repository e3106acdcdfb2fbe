/*
 * Observer event naming a target window, a requested URL string and a source specifier that
 * handlers fill in. The copy constructor and clone share one specifier object. setSourceSpecifier
 * writes a new value into that existing object through copyFrom and never replaces the field, so a
 * clone and its original see the same result.
 */
package sun.jws.html;

/**
<p>The DocumentWindowResolveURLEvent asks a DocumentWindow to resolve a
requested URL string into a DocumentSourceSpecifier.</p>
 */

 public class DocumentWindowResolveURLEvent extends DocumentWindowEvent {


    protected DocumentWindow targetDocwin = null;
    protected String requestedURLString = null;
    protected DocumentSourceSpecifier sourceSpecifierInOut = null;
    
    DocumentWindowResolveURLEvent(DocumentWindow docwin) {
        super(docwin);
        type = DocumentWindowObserver.DOCWIN_RESOLVE_URL_EVENT;
    }

    DocumentWindowResolveURLEvent(DocumentWindowResolveURLEvent that) {
        super(that);
        // Copies the specifier reference, not its contents, so events made by clone() share it
        // with this one.
        this.targetDocwin = that.targetDocwin;
        this.requestedURLString = that.requestedURLString;
        this.sourceSpecifierInOut = that.sourceSpecifierInOut;
    }

    public String toString() {
        return super.toString("requestedURL=" + requestedURLString + ", " +
                              "target=" + targetDocwin);
    }

    public Object clone() {
        return new DocumentWindowResolveURLEvent(this);
    }

    public DocumentWindow getTargetDocumentWindow() {
	return targetDocwin;
    }

    public String getRequestedURLString() {
	return requestedURLString;
    }

    public DocumentSourceSpecifier getSourceSpecifier() {
	return sourceSpecifierInOut;
    }

    public void setSourceSpecifier(DocumentSourceSpecifier sourceSpecifier) {
	// The copy is skipped when given the same object or null. The field must already hold a
	// specifier, because it is written into rather than replaced.
	if (sourceSpecifierInOut != sourceSpecifier) {
            if(sourceSpecifier != null) {
	        sourceSpecifierInOut.copyFrom(sourceSpecifier);
            }
        }
    }
    
}
