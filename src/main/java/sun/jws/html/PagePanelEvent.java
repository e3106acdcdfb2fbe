/*
 * Wraps an AWT event so it can wait in a PagePanelQueue. When the queue fires it, the event goes
 * to the owning panel's handleQueuedEvent.
 */
package sun.jws.html;

import java.awt.Event;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class PagePanelEvent extends ThreadedQueueEvent {
    Event queuedEvent = null;

    public String toString() {
	return("PagePanelEvent[ " + super.toString() + " ], "
		+ "event={" + queuedEvent + "}"); 	
    }


    PagePanelEvent(Event event) {
	queuedEvent = event;
    }

    public void fire(ThreadedQueue owner) {
	((PagePanelQueue)owner).owner.handleQueuedEvent(queuedEvent);
    }  
}
