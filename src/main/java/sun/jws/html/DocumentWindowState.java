package sun.jws.html;

import java.net.MalformedURLException;
import java.net.URL;

import sun.jws.util.DebugImpl;

/** A DocumentWindow state object holds the frame name, page, URL and
    scroll position of a DocumentWindow.
*/

public class DocumentWindowState implements Cloneable {
    String frameName = null;
    Page page = null;
    URL url = null;
    int left;
    int top;

    /** Makes a DocumentWindowState object from the given values. */

    protected DocumentWindowState(String frameName, Page page, URL url, int left, int top) {
	this.frameName = frameName;
	this.page = page;
	this.url = url;
	this.left = left;
	this.top = top;
    }

    /** Makes a DocumentWindowState object that has a copy of the current
	contents of the DocumentWindowState.
	@param that A non-null DocumentWindowState to be duplicated.
    */
    public DocumentWindowState(DocumentWindowState that) {
	frameName = that.frameName;
	page = that.page;
	url = that.url;
	left = that.left;
	top = that.top;
    }

    /** @return A detailed DocumentWindowState-specific string representation
	of a DocumentWindowState object. */
    public String toString() {
	return (DebugImpl.getClassName(this) + "[" +
	    "url=" + url + "," + "top=" + top + "," + "page" + "#" + ((page != null) ? "" + page.debugID : "(null)") + 
	    "]");
    }

    public Object clone() {
	return new DocumentWindowState(this);
    }

    /**
     * Overloads equals rather than overriding it, so collections and equals(Object) use identity.
     * Compares page identity, URL and top; left and frameName are ignored.
     */
    public boolean equals(DocumentWindowState e) {
	if ((page == e.page) &&
	    DocumentWindow.urlsAreEqual(url, e.url) &&
	    (top == e.top))
	    return true;
	else 
	    return false;
    }

// Accessor methods

    /** @return The document URL of the page's URL. */
    public URL getDocumentURL() {
	return DocumentWindow.urlToDocumentURL(getURL());
    }

    /** @return The page's URL as a string. */
    public String getURLStr() {
	// Reads the URL from the page, not the url field, which can differ after setDocumentURL.
	URL url = (page != null) ? page.getURL() : null;
	return (url == null) ? null : url.toExternalForm();
    }

    /** @return The page's URL. */
    private URL getURL() {
	return (page == null) ? null : page.getURL();
    }

    /** @return The DocumentWindow's current vertical viewport scroll offset.
    */
    public int getViewY() {
	return top;
    }

    public String getDocumentTitle() {
	return (page != null) ? page.getTitle() : null;
    }

    /** @return True if this represents the same URL as another state. */
    public boolean isSameURL(DocumentWindowState other) {
	// Compares page URLs; two states with null pages count as the same when urlsAreEqual accepts
	// two nulls.
	return DocumentWindow.urlsAreEqual(getURL(), other.getURL());
    }

    /** @return True if this represents the same Document as another state. */
    public boolean isSameDocument(DocumentWindowState other) {
	// Two states with no page or no document both give null documents, so they count as the same
	// document.
	boolean isIt = false;
	Document thisDoc = null;
	Document otherDoc = null;
	Page p = null;

	if ((p = page) != null)
	    thisDoc = p.getDocument();
	if ((p = other.page) != null)
	    otherDoc = p.getDocument();
	isIt = (thisDoc == otherDoc);
	return isIt;
    }

    /**
     * Keeps any fragment of the old URL: old a.html#sec plus new b.html gives b.html#sec. The new
     * URL's port is kept, and if building fails the old URL stays.
     */
    public synchronized void setDocumentURL(URL newDocumentURL) {
	if (url == null)
	    url = newDocumentURL;
	else {
	    String ref = null;
	    ref = url.getRef();
	    if (ref == null)
		url = newDocumentURL;
	    else {
		try {
		    url = new URL(newDocumentURL.getProtocol(), newDocumentURL.getHost(), newDocumentURL.getPort(), newDocumentURL.getFile() + "#" + ref);
		} catch (MalformedURLException e) {
		}
	    }
	}
	// Pushes the updated URL to the page's document so both agree.
	Document doc = (page != null) ? page.getDocument() : null;
	if (doc != null)
	    doc.setURL(url);
    }
}
