package sun.jws.html;

/**
 * Reports a change of edit mode to observers.
 */
public class DocumentWindowEditModeEvent extends DocumentWindowEvent {
  protected boolean	newEditMode;

  DocumentWindowEditModeEvent(DocumentWindow docwin, boolean newEditMode) {
    super(docwin);
    type = DocumentWindowObserver.DOCWIN_EDIT_MODE_EVENT;
    this.newEditMode = newEditMode;
  }

  /**
   * Copy constructor used by clone().
   */
  DocumentWindowEditModeEvent(DocumentWindowEditModeEvent that) {
    super(that);
    this.newEditMode = that.newEditMode;
  }

  public String toString() {
    return super.toString((new StringBuffer("editMode=")).append(newEditMode)
							   .toString());
  }

 /**
  * Clone this event. The returned value is of the same class as this
  * object.
  * 
  * @return clone of this object
  */
  public Object clone() {
    return new DocumentWindowEditModeEvent(this);
  }

 /**
  * Get the edit mode.
  *
  * @return boolean edit mode value
  */
  public boolean getEditMode() {
    return newEditMode;
  }

}
