package sun.jws.html;

import sun.jws.util.DebugImpl;

/**
 * This is the basic event notification provided by the
 * DocumentWindow.<p>
 *
 * DocumentWindow provides event notification to other agents
 * which have registered with the DocumentWindow. Observers and
 * events (events pushed by the DocumentWindow to its observers,
 * not to be confused with subclasses of java.awt.Event) are
 * used for state broadcast information. This base class
 * handles the values common to all events.
 *
 * @see DocumentWindow
 * @see DocumentWindowObserver
 */
public abstract class DocumentWindowEvent implements Cloneable {
  /**
   * Each subclass constructor sets type to one of the DOCWIN_*_EVENT values; the base leaves it at
   * 0.
   */
  protected int		type;	// Set by subclasses
  protected DocumentWindow docwin;
  protected DocumentWindow sourceDocwin;

  DocumentWindowEvent(DocumentWindow docwin) {
    this.docwin = docwin;
    // sourceDocwin starts equal to docwin; the copy constructor keeps both as they are.
    sourceDocwin = docwin;
  }
  
  DocumentWindowEvent(DocumentWindowEvent that) {
    this.type = that.type;
    this.docwin = that.docwin;
    this.sourceDocwin = that.sourceDocwin;
  }

  public String toString() {
    return toString(null);
  }

// Version of toString() useful for subclasses
  String toString(String extra) {
    // Produces e.g. "Name[cut=true,...,docwin=...,sourceDocwin=...]"; a null extra adds no leading
    // part.
    return (new StringBuffer()).append(DebugImpl.getClassName(this))
				  .append("[")
				  .append(extra != null ? (extra + ","):"")
				  .append("docwin=")
				  .append(docwin)
				  .append(",sourceDocwin=")
				  .append(sourceDocwin)
				  .append("]")
				  .toString();
  }

 /**
  * Clone this event. The returned value is of the same class as this
  * object.
  * 
  * @return clone of this object
  */
  public abstract Object clone();

 /**
  * Get the current type for this event.
  *
  * @return the integer type id
  */
  public int getType() {
    return type;
  }

 /**
  * Get the DocumentWindow from which the event originated
  *
  * @return the DocumentWindow instance
  */
  public DocumentWindow getDocumentWindow() {
    return docwin;
  }

 /**
  * Get the source DocumentWindow of the event - this will generally
  * be the same as that returned by getDocumentWindow.
  *
  * @return the source DocumentWindow instance
  */
  public DocumentWindow getSourceDocumentWindow() {
    return sourceDocwin;
  }

}
