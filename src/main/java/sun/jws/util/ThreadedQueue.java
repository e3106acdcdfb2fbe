package sun.jws.util;

/**
 * A ThreadedQueue is a Thread that checks a queue of objects derived from
 * ThreadQueueEvent events and fires each at the appropriate time.  It sleeps
 * automatically when it has no events pending so doesn't chew up the CPU.
 */
public class ThreadedQueue
			extends Thread
			 
{
    
    /**
     * Read and incremented without a lock, so queues built at the same time from different threads
     * can get the same name.
     */
    private static int nextQueueNumber=0;

/* head and tail of the event queue */
    private ThreadedQueueEvent head = null;
    private ThreadedQueueEvent tail = null;

/* Do we know that we are currently suspended or sleeping? */
    private boolean isSuspended;
    private boolean isSleeping;                         

    /**
     * Construct a new ThreadedQueue
     */
    public
    ThreadedQueue()
    {
        // The name uses the counter's value before the increment: the first queue is
        // "ThreadedQueue-0".
        super( "ThreadedQueue-" + nextQueueNumber );

        nextQueueNumber += 1;
        head = null;
        tail = null;
    }

    /**
     * Get a string representation of this Object.
     *
     * @return A string representation of this Object.
     */
    public String
    toString()
    {
        return "ThreadedQueue[" + super.toString() + "]";
    }

    /**
     * Get the next event to be run from the head of the queue.
     * @return The next event to be run from the head of the queue.
     */
    protected ThreadedQueueEvent
    getFirst()
    {
        synchronized( this ) {
            return this.head;
        }
    }

    /**
     * Get the event that follows the passed event in the queue.
     * @param event The event after which is of interest.
     * @return The event following the event of interest.
     */
    protected ThreadedQueueEvent
    getNext( ThreadedQueueEvent event )
    {
        synchronized( this ) {
            return event.nextInQueue;
        }
    }

    /**
     * Add an event to the periodic queue.  It will be fired
     * at the right time.
     * @param event The event to fire.
     */
    public void
    addToQueue( ThreadedQueueEvent event )
    {
        synchronized( this ) {
            // Either end being null is taken as an empty queue, and the queue restarts from this
            // event.
            if ( this.head == null || this.tail == null ) {
                this.head = event;
                this.tail = event;
            }
            else {
                this.tail.nextInQueue = event;
                this.tail = event;
            }
            // Clears any stale link the event had from being in a queue before, so the list ends
            // here.
            this.tail.nextInQueue = null;

            // Wake the queue thread if it waits, for ever or until a later event. run() scans
            // and waits under this lock, so an event added at any moment is found or wakes it.
            if ( this.isSuspended || this.isSleeping )
            {
                        notifyAll();
            }
        }
    }

    /**
     * Remove the passed event from the queue.  Note that it is the event that is
     * removed rather than the first event with an equal delay.
     * @param event The event to remove
     */
    protected void
    removeFromQueue( ThreadedQueueEvent event )
    {
        synchronized( this ) {
            ThreadedQueueEvent priorEvent = null;
            ThreadedQueueEvent curEvent;

            // Compares by identity, so only this exact event object is removed; an event that is
            // not queued is ignored.
            for( curEvent = this.head; curEvent != null && curEvent != event;
                 priorEvent = curEvent, curEvent = curEvent.nextInQueue );

            if( curEvent != null ) {
                if( priorEvent == null ) {
                    this.head = this.head.nextInQueue;
                    if( this.head == null ) {
                        this.tail = null;
                    }
                }
                else {
                    priorEvent.nextInQueue = curEvent.nextInQueue;
                    if( curEvent == this.tail ) {
                        this.tail = priorEvent;
                    }
                }
            }
        }
    }

    /**
     * Run forever checking for events to fire when appropriate.  If nothing
     * is pending then simply sleep until woken.
     */
    public void
    run()
    {
        for( ; ; ) {
            ThreadedQueueEvent event = null;
            ThreadedQueueEvent previous = null;

            // Loop through the queue trying to find the first event
            // that is due to run.
            synchronized( this ) {
                event = this.head;
                long now = System.currentTimeMillis();

                // Stops at the first due event in queue order, not the earliest due one, so due
                // events fire in insertion order.
                for( ; event != null && event.getEarliestTimeToFire() > now;
                     previous = event, event = event.nextInQueue );

                // Now remove the event that has time to fire from the list
                // and remember it.
                if( event != null && event == this.head ) {
                    this.head = this.head.nextInQueue;
                    if( this.head == null ) {
                        this.tail = null;
                    }
                }
                else if( event != null ) {
                    // A due event at the tail moves the tail back to the node before it; previous
                    // is not null here because the event is not the head.
                    if( event.nextInQueue == null ) {
                        this.tail = previous;
                    }
                    previous.nextInQueue = event.nextInQueue;
                }
            }

            if ( event != null ) {
                try {
                    // Fired outside the lock so the event can add to or remove from this queue
                    // without deadlock.
                    event.fire( this );
                        }
                catch(  Exception ex ){
                    
                    // Exceptions from an event are dropped unless debugging; the loop carries on
                    // with the next event either way.
                    if ( DebugImpl.g.on() == true ) {
                        ex.printStackTrace();
                        // With the system property debug.exit.on.error set to "true" in debug
                        // mode, a failing event ends the whole VM.
                        String debugExitString = System.getProperty( "debug.exit.on.error" );
                        if ( debugExitString != null && debugExitString.equals( "true" ) )
                            System.exit( 1 );                                                    
                    } 
                }
            }
            else {
                // There was no event to fire, so _consider_ suspending or sleeping.
                //
                // First go through the queue and find out when (if any) the
                // next event to fire is.  The scan and the wait hold the lock
                // that addToQueue() takes, so no event is added in between.
                long earliestTimeToFire = Long.MAX_VALUE;
                synchronized( this ) {
                    for( event = this.head; event != null; event = event.nextInQueue ) {
                        long fireTime = event.getEarliestTimeToFire();
                        if( fireTime < earliestTimeToFire ) {
                            earliestTimeToFire = fireTime;
                        }
                    }
                    long now =  System.currentTimeMillis();
                    // Long.MAX_VALUE marks an empty queue; an event whose time is exactly
                    // Long.MAX_VALUE also counts as none.
                    if ( earliestTimeToFire == Long.MAX_VALUE ) {
                        // Since nothing is in the queue, simply wait. When an event
                        // is added (added via addToQueue()), the thread is notified.
                        this.isSuspended = true;
                        try {
                            wait();
                        }
                        catch( InterruptedException ignore ) {
                        }
                        this.isSuspended = false;
                    }
                    else if ( earliestTimeToFire > now ) {
                        // There is something in the queue, but we don't want to run
                        // it, yet.  So wait until then.
                        this.isSleeping = true;
                        try {
                            // A notify from addToQueue() ends the wait early so the queue is
                            // rescanned for the new event.
                            wait( earliestTimeToFire - now );
                        }
                        catch( InterruptedException ignore ) {
                        }
                        this.isSleeping = false;
                    }
                }
            }
        }
    }
}
