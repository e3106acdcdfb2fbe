/*
 * Data-free queued event whose firing calls asynchStop on the target window of the
 * DocumentWindowQueue.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class DocumentWindowStopEvent extends ThreadedQueueEvent {
    public String toString()
    {
        return "DocumentWindowStopEvent[]";
    }

    public void fire(ThreadedQueue queue)
    {
	((DocumentWindowQueue)queue).target.asynchStop();
    }
}
