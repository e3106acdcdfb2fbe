/*
 * Holds one bookmark's URL and title; toString shows both, printing a null title as "null".
 */
package sun.jws.base;

public class BookmarkItem {
    public String url;
    public String title;	/* Null means use url as title */

    public BookmarkItem(String url, String title) {
	this.url = url;
	this.title = title;
    }

    public String toString() {
	return new StringBuffer("BookmarkItem[url=").append(url).append(" title=").append(title).append("]").toString();
    }
}
