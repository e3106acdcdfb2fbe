package sun.jws.base;

/** This is to be implemented by document views with selections. In order to
  support cut/copy/paste the view needs to be able to copy itself to the
  clipboard. It also needs to be able to clear its selection if the selection
  is taken over by another view.
  */
public interface SelectionHolder {

    /** Clear the current selection */
    public void   clearSelection();

    /** Copy the selected text to the clipboard */
    public void   copyToClipboard();
}
