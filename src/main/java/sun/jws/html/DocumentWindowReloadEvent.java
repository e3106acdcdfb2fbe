/*
 * Data-free queued event whose firing calls asynchReload on the target window of the
 * DocumentWindowQueue.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class DocumentWindowReloadEvent extends ThreadedQueueEvent {

    public String toString()
    {
        return "DocumentWindowReloadEvent[]";
    }

    public void fire(ThreadedQueue queue)
    {
	((DocumentWindowQueue)queue).target.asynchReload();
    }

}
