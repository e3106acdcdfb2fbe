package sun.jws.util;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Vector;

/**
 * Shuffles Java threads that have equal priorities, in order to cause
 * multithreading stress during scenario tests.
 * <p>
 * The ThreadShuffler should be started as early as possible in the VM, if it
 * is to shuffle all threads.  Further, the ThreadShuffler can only
 * see threads in the ThreadGroups that are added to it, so if the ThreadGroup
 * tree is being constructed at some later time then the relevant groups should
 * be explicitly added.
 * <p>
 * Internally, the ThreadShuffler polls the ThreadGroups, looking for new
 * threads.
 */
public class ThreadShuffler
                                extends Thread
                 
{


    /**
     * Only read by the debug printouts; nothing in this class ever sets it, so it stays false
     * unless changed here.
     */
    private boolean debug;
    
    public static final int MIN_SHUFFLE_DELAY = 1;     // 1ms
    public static final int MAX_SHUFFLE_DELAY = 100;   // 100ms
    public static final int THREAD_CHECK_PERIOD = 500; // 500ms



// Vector of ThreadGroups being watched
    private Vector threadGroups       = new Vector();
// Vector of Threads being watched
    private Vector threads            = new Vector();
// Random Number generator
    private Random random             = new Random();
// Base priority for a window of priorites to shuffle around
    private int prioBase        = 1;
// Range of priorites to shuffle
    private int prioRange       = 9; // Don't include max priority

    public
    ThreadShuffler()
    {
        super("ThreadShuffler");

        // The thread starts itself, so run() may begin before a subclass constructor finishes.
        this.start();
    }

    /**
     * Endlessly shuffle threads, should be started at VM startup
     */
    public void
    run()
    {
        // The shuffler does nothing and its thread ends at once unless the debug switch is on at
        // the moment run() begins.
        if( DebugImpl.g.on() == false ) {
            return;
        }
        // Running at the top priority lets the shuffler preempt the threads it watches;
        // shufflePriorities() skips threads already at MAX_PRIORITY, this one included.
        this.setPriority( Thread.MAX_PRIORITY );
        
        if ( debug ) System.out.println( "ThreadShuffler running!!" );
        
        long nextThreadCheckTime  = 0;
        long nowMs    = 0;
        int sleepMs = 0;

        for( ; ; ) {
            // With the 1..100 range this always yields at least 1, so the sleep below always runs.
            sleepMs = getRandom( MIN_SHUFFLE_DELAY, MAX_SHUFFLE_DELAY );
            if( sleepMs > 0 ) {
                try {
                    sleep( sleepMs );
                }
                catch( Exception ignore ) {
                }
            }
            // Occasionally look for new threads.
            if( ( nowMs = System.currentTimeMillis() ) >= nextThreadCheckTime ) {
                checkAllThreadGroups();
                // Measured after the scan, so a slow scan does not shorten the next 500 ms
                // interval.
                nextThreadCheckTime = System.currentTimeMillis() + THREAD_CHECK_PERIOD;
            }
            // shuffle() only prints in debug mode; shufflePriorities() is never called from this
            // loop.
            shuffle();
        }
    }

    /**
     * Add the ThreadGroup of a single thread to the watched groups
     * @param newThread The thread to add.
     */
    public void
    addThread( Thread newThread )
    {
	// Watches the whole group of the thread, not just the thread itself.
	addThreadGroup( newThread.getThreadGroup() );
    }

    public void
    removeThread( Thread deadThread )
    {
	// Guarded by the threads vector, the same lock addThreadNow() takes, so add and remove never
	// interleave.
	synchronized( threads ) {
	    if( threads.contains( deadThread ) ){
		threads.removeElement( deadThread );
                                  
                        if ( debug )
                            System.out.println( "ThreadShuffler:Removing thread" );
                        
	    }
	}
    }

    /**
     * Add a ThreadGroup to the watched groups
     * @param newGroup The ThreadGroup to add.
     */
    public void
    addThreadGroup( ThreadGroup newGroup )
    {
	boolean itsNew = false;

	// Duplicates are ignored, so adding a group twice triggers no second scan.
	synchronized( threadGroups ) {
	    if( threadGroups.contains( newGroup ) == false ) {
		threadGroups.addElement( newGroup );
		itsNew = true;

                        if ( debug )
                            System.out.println( "ThreadShuffler:New group: " + newGroup );
                        
	    }
	}
	// The scan runs outside the threadGroups lock because it calls back into addThreadGroup() for
	// every group it finds.
	if( itsNew == true ) {
	    checkAllThreadGroups();
	}
    }

    public void
    list( PrintStream out )
    {
	// Reads the vector without holding its lock; threads added or removed meanwhile may be missed
	// or make the enumeration end early.
	Enumeration allThreads = threads.elements();
	Thread thread          = null;

        if ( !allThreads.hasMoreElements() )
            out.println( "ThreadShuffler: empty" );
        else
            out.println( "ThreadShuffler:" );

	try {
	    while( allThreads.hasMoreElements() ) {
		thread = (Thread)allThreads.nextElement();
		// Dead threads can remain in the vector until the next scan, so they are left out of the
		// listing.
		if(  thread.isAlive() == true ) {
		    out.println( "    " + thread );
		}
	    }
	}
	catch( NoSuchElementException ignore ) {
	}
    }

    /**
     * Scan the whole tree above each watched ThreadGroup for threads, then
     * recheck every known thread.
     */
    protected void
    checkAllThreadGroups()
    {
	// Enumerating threadGroups while checkThreadGroup() adds to it can end the walk early;
	// NoSuchElementException is swallowed for that case.
	Enumeration allGroups   = threadGroups.elements();
	ThreadGroup group       = null;
	ThreadGroup rootGroup   = null;
	ThreadGroup tmpGroup    = null;

	try {
	    // Add all thread groups to the master list of
	    // groups to scan for threads.
	    while( allGroups.hasMoreElements() ) {
		group = (ThreadGroup)allGroups.nextElement();
		rootGroup = group;
		// Walks parent links up to the top group, so every watched group causes a scan of its
		// whole tree.
		for( tmpGroup = null;
		     (tmpGroup = rootGroup.getParent()) != null;
		     rootGroup = tmpGroup );
		checkThreadGroup( rootGroup );
	    }
	}
	catch( NoSuchElementException ignore ) {
	}

	// Second pass over known threads drops those that have died since the last scan.
	Enumeration allThreads =  threads.elements();
	Thread thread          = null;

	try {
	    while( allThreads.hasMoreElements() ) {
		thread = (Thread)allThreads.nextElement();
		checkThread( thread );
	    }
	}
	catch( NoSuchElementException ignore ) {
	}
    }

    protected void
    checkThreadGroup( ThreadGroup group )
    {
	int i = 0;

	// Every group met in the tree becomes watched; when it is already watched, no fresh scan
	// starts, which keeps the recursion from looping.
	addThreadGroup( group );

	// enumerate() fills at most 1000 entries; further threads or child groups are silently
	// skipped.
	Thread[] allThreads = new Thread[1000];
	// enumerate(Thread[]) also recurses into subgroups, so threads in nested groups are checked
	// again in the child pass below; the duplicate checks in addThreadNow() absorb this.
	int numThreads      = group.enumerate( allThreads );
	for( i=0; i<numThreads; i++ ) {
	    checkThread( allThreads[i] );
	}

	ThreadGroup[] childGroups = new ThreadGroup[1000];
	int numChildGroups        = group.enumerate( childGroups );

	for( i=0; i<numChildGroups; i++ ) {
	    checkThreadGroup( childGroups[i] );
	}
    }

    protected void
    checkThread( Thread thread )
    {
	// Holds the thread's monitor so the liveness test and the list update happen as one step with
	// respect to other code locking that thread.
	synchronized( thread ) {
	    if( thread.isAlive() == true ) {
		addThreadNow( thread );
	    }
	    else {
		removeThread( thread );
	    }
	}
    }

    /**
     * Called on each shuffle cycle; currently only reports when debugging.
     */
    public void
    shuffle()
    {

        if( debug )
            System.out.println( "ThreadShuffler:shuffle!" );
    }

    /**
     * Shuffle priorities of the watched threads
     */
    public void
    shufflePriorities()
    {
	int i;
	// The size is read once; if the vector shrinks meanwhile, elementAt() can throw, and that case
	// is caught below.
	int numThreads       = threads.size();
	int newPriority      = 0;
	Thread thread        = null;

	for( i=0; i<numThreads; i++ ) {
	    thread = null;
	    if ( numThreads == 0 )
                    break;
	    // Prevent index out of range crash due to race.
	    try {
		thread = (Thread)threads.elementAt(i);
	    }
	    catch( ArrayIndexOutOfBoundsException ignore ) {
	    }
	    // Skips this shuffler and any thread already at MAX_PRIORITY, so no thread is raised to
	    // the top and such threads keep their priority.
	    if( thread != null && thread != this && thread.getPriority() < Thread.MAX_PRIORITY ) {
		// With base 1 and range 9 this picks a priority from 1 to 9.
		newPriority = getRandom( prioBase, prioBase + prioRange - 1 );
		synchronized( thread ) {
		    if( thread.isAlive() ) {
			thread.setPriority( newPriority );
		    }
		}
	    }
	}
    }

    private void
    addThreadNow( Thread newThread )
    {

        synchronized( threads ) {
            if( threads.contains( newThread ) == false ) {
                threads.addElement( newThread );
 
                if ( debug )
                    System.out.println( "ThreadShuffler:New thread: " + newThread );
            }
        }
    }

    /**
     * Get a random number within a range.
     * @param min The minimum value in the range.
     * @param max The maximum value in the range.
     * @return A random number in the range [min, max].
     */
    protected int
    getRandom( int min, int max )
    {
	int randValue = 0;

	// Rounds by adding 0.5 and truncating. For min=1 and max=100, 1.0-1.5 maps to 1, so each end
	// is about half as likely as a middle value.
	randValue = (int)( min + ( random.nextDouble() * ( max - min ) + 0.5 ) );
	return randValue;
    }
}
