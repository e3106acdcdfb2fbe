package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

/**
 * Event queue bound to one DocumentWindow; events cast the queue to this class to reach target
 * when fired.
 */
class DocumentWindowQueue extends ThreadedQueue {
// Instance Variables
    /** The DocumentWindow object to go with this queue */
    protected	DocumentWindow		target = null;

// Constructor methods
    /** Make a DocumentWindow queue */
    DocumentWindowQueue(DocumentWindow target) {
	super();
	this.target = target;
    }

// Event queueing methods

    /** Insert a page draw event into the queue. The queue is searched
    for a pending page draw event; the event is added in either case.
    */
    protected void addPageDrawEventToQueue(DocumentWindowPageDrawEvent event) {
	ThreadedQueueEvent	curEvent;
	ThreadedQueueEvent	eventToAdd = event;

	// Stops at the first pending page draw event; only whether one exists matters here.
	for(curEvent = getFirst(); curEvent != null; curEvent = getNext(curEvent)) {
	    if (curEvent instanceof DocumentWindowPageDrawEvent) {
		eventToAdd = null;
		break;
	    }
	}

	// Both branches pass the same event, so it is always queued whether or not a draw event is
	// already pending.
	addToQueue((eventToAdd != null) ? eventToAdd : event);
    }
}
