/*
 * A queued request that, when fired, makes the queue's owning PagePanel run its asynchronous
 * layout.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class PagePanelLayoutEvent extends ThreadedQueueEvent {
    public String toString() {
	return("PagePanelLayoutEvent[ " + super.toString() + " ]");
    }

    public void fire(ThreadedQueue owner) {	
	((PagePanelQueue)owner).owner.asynchLayout(); 	
    }  
}
