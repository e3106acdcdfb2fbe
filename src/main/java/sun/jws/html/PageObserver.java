package sun.jws.html;

/* Interface Definition for PageObserver
 * for use by classes which wish to be
 * explicitly informed of changes in the
 * cursor position or selection.
 */
interface PageObserver {
    public void selectionChanged(Page thePage, Selection newSel);
    public void cursorMoved(Page thePage, CursorPos newCursorPos);
};
