/*
 * A ThreadedQueue that holds the PagePanel its fired events act on.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;

class PagePanelQueue extends ThreadedQueue {
    protected PagePanel owner = null;

    PagePanelQueue(PagePanel owner) {
	this.owner = owner;
    }
}
