/*
 * Queued event holding one observer; firing calls asynchUpdateObserver with that observer on the
 * DocumentWindowQueue's target window.
 */
package sun.jws.html;

import sun.jws.util.ThreadedQueue;
import sun.jws.util.ThreadedQueueEvent;

class DocumentWindowUpdateObserverEvent extends ThreadedQueueEvent
{
    DocumentWindowObserver	observer = null;

    public String toString()
    {
	// Includes the base event's string plus the observer's own string, which prints as null when
	// no observer was given.
	return ("DocumentWindowUpdateObserverEvent[ " + super.toString()
		+ " ], observer={" + observer + "}");
    }

    DocumentWindowUpdateObserverEvent(DocumentWindowObserver obs)
    {
	observer = obs;
    }

    public void fire(ThreadedQueue queue)
    {
	((DocumentWindowQueue)queue).target.asynchUpdateObserver(observer);
    }
}
