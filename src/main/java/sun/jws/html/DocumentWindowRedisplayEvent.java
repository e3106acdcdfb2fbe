/*
 * Data-free queued event: firing it from a DocumentWindowQueue calls asynchRedisplay on that
 * queue's target window.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

 class DocumentWindowRedisplayEvent extends ThreadedQueueEvent {
    public String toString()
    {
        return "DocumentWindowRedisplayEvent[]";
    }

    public void fire(ThreadedQueue queue)
    {
	((DocumentWindowQueue)queue).target.asynchRedisplay();
    }
}
