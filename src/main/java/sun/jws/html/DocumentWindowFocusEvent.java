package sun.jws.html;

/**
 * Focus state is copied by clone(); the constructor leaves hasFocus false.
 */
public class DocumentWindowFocusEvent extends DocumentWindowEvent {
  protected boolean	hasFocus;

  DocumentWindowFocusEvent(DocumentWindow docwin) {
    super(docwin);
    type = DocumentWindowObserver.DOCWIN_FOCUS_EVENT;
  }

  DocumentWindowFocusEvent(DocumentWindowFocusEvent that) {
    super(that);
    this.hasFocus = that.hasFocus;
  }

  public String toString() {
    return super.toString((new StringBuffer("hasFocus=")).append(hasFocus)
							  .toString());
  }

 /**
  * Clone this event. The returned value is of the same class as this
  * object.
  * 
  * @return clone of this object
  */
  public Object clone() {
    return new DocumentWindowFocusEvent(this);
  }

 /**
  * Return whether the target has focus.
  *
  * @return true if the target page has focus
  */
  public boolean hasFocus() {
    return hasFocus;
  }

}
