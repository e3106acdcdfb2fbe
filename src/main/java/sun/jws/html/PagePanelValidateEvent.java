/*
 * A queued request that, when fired, makes the owning PagePanel run its asynchronous validation.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class PagePanelValidateEvent extends ThreadedQueueEvent {
    public String toString() {
	return("PagePanelValidateEvent[ " + super.toString() + " ]");
    }

    public void fire(ThreadedQueue owner) {	 
	((PagePanelQueue)owner).owner.asynchValidate();
    }  
}
