/*
 * Queued event reporting that a subwindow was added or removed. When fired, its type code picks
 * asynchSubwindowAdded or asynchSubwindowRemoved on the queue's target window.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class DocumentWindowSubwindowEvent extends ThreadedQueueEvent {
    int eventType;
    DocumentWindow subwin = null;

    public String toString() {
	return "DocumentWindowSubwindow[]";
    }

    DocumentWindowSubwindowEvent(int type, DocumentWindow subwin) {
	this.eventType = type;
	this.subwin = subwin;
    }

    public void fire(ThreadedQueue queue) {
	DocumentWindow docwin = ((DocumentWindowQueue)queue).target;
	// Type 1 adds and type 2 removes; any other code fires without doing anything.
	switch(eventType) {
	case 1: // subwindow added
	    docwin.asynchSubwindowAdded(subwin);
	    break;
	case 2: // subwindow removed
	    docwin.asynchSubwindowRemoved(subwin);
	    break;
	}
    }
}
