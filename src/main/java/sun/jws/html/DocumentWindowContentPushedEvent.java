package sun.jws.html;

/**
 * Carries the new and the previous window state for back and forward.
 */
public class DocumentWindowContentPushedEvent extends DocumentWindowEvent {
  protected DocumentWindowState	docwinState = null;
  protected DocumentWindowState	previousDocwinState = null;

  DocumentWindowContentPushedEvent(DocumentWindow docwin) {
    super(docwin);
    type = DocumentWindowObserver.DOCWIN_CONTENT_PUSHED_EVENT;
  }

  DocumentWindowContentPushedEvent(DocumentWindowContentPushedEvent that) {
    super(that);
    this.docwinState = that.docwinState;
    this.previousDocwinState = that.previousDocwinState;
  }

  public String toString() {
    return super.toString((new StringBuffer("docwinState:")).append(docwinState)
							   .append(", ")
							   .append("previousDocwinState:")
							   .append(previousDocwinState)
							   .toString());
  }

 /**
  * Clone this event. The returned value is of the same class as this
  * object.
  * 
  * @return clone of this object
  */
  public Object clone() {
    return new DocumentWindowContentPushedEvent(this);
  }

 /**
  * Get the saved state of the document.
  *
  * @return a clone of the saved state
  */
  public DocumentWindowState getDocumentWindowState() {
    // Callers get a clone, so they cannot change the state held in the event; null stays null.
    if (docwinState == null)
      return null;
    return (DocumentWindowState)docwinState.clone();
  }

 /**
  * Get the old saved state of the document.
  *
  * @return a clone of the old saved state
  */
  public DocumentWindowState getPreviousDocumentWindowState() {
    if (previousDocwinState == null)
      return null;
    return (DocumentWindowState)previousDocwinState.clone();
  }

}
