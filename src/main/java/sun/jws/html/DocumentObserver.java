package sun.jws.html;

import java.net.URL;

/** Document observer.
    A document observer may attach itself to a document and will receive events.
*/

interface DocumentObserver 
{
    public void docTitleChanged(Document parent, String newTitle);
    public void docURLChanged(Document parent, URL newURL);
    /**
     * The meaning of status values is set by the Document that sends them.
     */
    public void docStatusChanged(Document parent, int status);

    /**
     * The tag position tells the observer where the undone or redone change took effect.
     */
    public void docUndo(Document parent, TagPos tp);
    public void docRedo(Document parent, TagPos tp);
    public void docUndoStateChanged(Document parent);
}
