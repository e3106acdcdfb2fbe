/*
 * Queued event carrying one boolean edit mode; firing calls asynchSetEditMode on the target of its
 * DocumentWindowQueue. toString shows the mode, e.g. DocumentWindowSetEditModeEvent[true].
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class DocumentWindowSetEditModeEvent extends ThreadedQueueEvent
{
    boolean	newMode;

    DocumentWindowSetEditModeEvent(boolean newMode) {
	this.newMode = newMode;
    }

    public String toString() {
	return "DocumentWindowSetEditModeEvent[" + newMode + "]";
    }

    public void fire (ThreadedQueue queue)
    {
	((DocumentWindowQueue)queue).target.asynchSetEditMode(newMode);
    }
}
