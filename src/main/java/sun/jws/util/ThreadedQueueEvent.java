package sun.jws.util;

/**
 * The ThreadQueue class runs a queue of ThreadQueueEvents.  Events
 * must subclass this class and implement the fire method.
 */
public abstract class
ThreadedQueueEvent
{

    /**
     * Link field owned by ThreadedQueue; an event must be in at most one queue at a time.
     */
    protected ThreadedQueueEvent nextInQueue = null;

    public
    ThreadedQueueEvent()
    {
    }

    /**
     * Get a string representation of this Object.
     *
     * @return A string representation of this Object.
     */
    public String
    toString()
    {
        return "ThreadedQueueEvent[ " + "next=" + this.nextInQueue + " ]";
    }

    /**
     * Fire the event.  This is automatically called by ThreadedQueue class
     * when the time comes.
     * @param threadedQueue  The ThreadedQueue() that is firing the event.
       */
    public abstract void
    fire( ThreadedQueue threadedQueue );

    /**
     * Return a time in ms that we don't want fire() to be run before.  For
     * example if we want fire() to be run 5000 milliseconds in the future, then
     * pass System.currentTimeMillis() + 5000.
     */
    public long
    getEarliestTimeToFire()
    {
        // 0 lies in the past, so by default an event fires on the first pass through the queue.
        return 0;
    }
}
