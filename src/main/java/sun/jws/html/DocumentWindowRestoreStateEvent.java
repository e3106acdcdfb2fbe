/*
 * Queued event holding a DocumentWindowState. Firing passes that same stored object, not a copy,
 * to asynchRestoreState on the DocumentWindowQueue's target window.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class DocumentWindowRestoreStateEvent extends ThreadedQueueEvent {
    DocumentWindowState state = null;

    DocumentWindowRestoreStateEvent(DocumentWindowState state) {
	this.state = state;
    }

    public String toString() {
	return "DocumentWindowRestoreStateEvent[]";
    }

    public void fire(ThreadedQueue queue) {
	((DocumentWindowQueue)queue).target.asynchRestoreState(state);
    }
}
