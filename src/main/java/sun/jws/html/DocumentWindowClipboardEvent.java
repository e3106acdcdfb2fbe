package sun.jws.html;

/**
 * Reports which clipboard actions are possible; a copy is made through clone().
 */
public class DocumentWindowClipboardEvent extends DocumentWindowEvent {
  protected boolean	canCut, canCopy, canPaste;

  DocumentWindowClipboardEvent(DocumentWindow docwin, boolean canCut, boolean canCopy, boolean canPaste) {
    super(docwin);
    type = DocumentWindowObserver.DOCWIN_CLIPBOARD_EVENT;
    this.canCut = canCut;
    this.canCopy = canCopy;
    this.canPaste = canPaste;
  }

  /**
   * Copy constructor used by clone(); it copies the flags and the base fields.
   */
  DocumentWindowClipboardEvent(DocumentWindowClipboardEvent that) {
    super(that);
    this.canCut = that.canCut;
    this.canCopy = that.canCopy;
    this.canPaste = that.canPaste;
  }

  public String toString() {
    return super.toString((new StringBuffer("cut=")).append(canCut)
						    .append(",")
						    .append("copy=")
						    .append(canCopy)
						    .append(",")
						    .append("paste=")
						    .append(canPaste)
						    .toString());
  }

 /**
  * Clone this event. The returned value is of the same class as this
  * object.
  * 
  * @return clone of this object
  */
  public Object clone() {
    return new DocumentWindowClipboardEvent(this);
  }

 /**
  * Report cut capability.
  *
  * @return true to indicate that cut is feasible
  */
  public boolean canCut() {
    return canCut;
  }

 /**
  * Report copy capability.
  *
  * @return true to indicate that copy is feasible
  */
  public boolean canCopy() {
    return canCopy;
  }

 /**
  * Report paste capability.
  *
  * @return true to indicate that paste is feasible
  */
  public boolean canPaste() {
    return canPaste;
  }

}
