/*
 * Queued event carrying a page, its URL and a top offset, all handed unchanged to asynchSetPage on
 * the DocumentWindowQueue's target when fired.
 */
package sun.jws.html;

import java.net.URL;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class DocumentWindowSetPageEvent extends ThreadedQueueEvent
{
    private Page page = null;
    private URL url = null;
    /**
     * -1 is only the field default; the constructor always overwrites it.
     */
    private int top = -1;

    DocumentWindowSetPageEvent(Page page, URL url, int top) {
	this.page = page;
	this.url = url;
	this.top = top;
    }

    public void fire(ThreadedQueue queue) {
	((DocumentWindowQueue)queue).target.asynchSetPage(page, url, top);
    }
}
