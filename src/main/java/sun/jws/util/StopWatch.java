package sun.jws.util;

import sun.jpro.i18n.I18N;

/**
 * Instance timer that counts nested starts so that only the outermost maybeStop really stops it.
 */
public class StopWatch {
	private static final byte STATE_UNDEF = -1;
	private static final byte STATE_STOPPED = 0;
	private static final byte STATE_RUNNING  = 1;
	
	String name;
	long total_time;  /* total time elapsed */
	long start_tm;  /* starting time  */
	/**
	 * Every constructor sets the state to running, so STATE_UNDEF is never seen after
	 * construction.
	 */
	byte state     = STATE_UNDEF;
	boolean isEnabled;
	
	private int startCount;
	
	/**
	 * StopWatch constructor
	 *
	 */
	public StopWatch() {
		start_tm = System.currentTimeMillis();
		total_time = 0L;		
		state = STATE_RUNNING;
		// Counts open starts; cont raises it and stop lowers it.
		startCount = 1;
		name = " ";
		// When jws.timing is unset every timing method returns 0 and prints nothing.
		isEnabled = ( I18N.getNonLocalizedString( "jws.timing" ) != null);
	}

	/**
	 * StopWatch constructor with a name used in the printed messages
	 * @param name the name of the stopwatch
	 */
	public StopWatch(String name) {
		// Must come first so the name set below is not overwritten with the default.
		this(); // make sure all constructor stuff is always done 
 		this.name = name;
	}


	
	/**
	 * Continue the stopwatch
	 * @return long total elapsed time of the stopwatch
	 */
	public long cont() {
        if( !isEnabled ) return 0L;

		long temp_tm = System.currentTimeMillis();
		// A stopped watch adds nothing here, so the pause between stop and cont is not counted.
		if( state == STATE_RUNNING ) {
			total_time = total_time + (temp_tm - start_tm);
		}
		start_tm = temp_tm;
		state = STATE_RUNNING;

        // Each cont counts as one more open start that a later stop or maybeStop must balance.
        startCount++;

        return total_time;
	}

        /**
	 * Continue the stopwatch
	 * @return long total elapsed time of the stopwatch
	 */
	public long cont( String msg ) {
        if( !isEnabled ) return 0L;
        // Returns the value from cont, which is 0 when timing is disabled.
        long returnVal = cont();
		System.out.println( name + "-->Cont : " + total_time + "ms " + msg);
        return returnVal;
	}


	/**
	 * Stop the stopwatch
	 * @return long total elapsed time of the stopwatch
	 */
	public long stop() {
        if( !isEnabled ) { return 0L; }

		long stop_tm = System.currentTimeMillis();
		if( state == STATE_RUNNING) {
			total_time = total_time + (stop_tm - start_tm);
		}
		state = STATE_STOPPED;

        // Clamped so that surplus stops cannot drive the count negative.
        if( --startCount < 0 ) {
            startCount = 0;
        }

		return total_time;
	}
	
     
        public long stop( String msg ) {
        	// Unlike cont(msg), this prints even when timing is disabled, reporting the stale
        	// total.
        	long returnVal = stop();
		System.out.println( name + "-->Stop : " + total_time + "ms " + msg);
        	return returnVal;	
	}
	
        /**This method will stop the stop watch if the number of current calls is 1
         *
         *As a general rule of thumb, the caller must make sure that the number of starts equal number
         * of stops, for the stop watch to actually stop.
         *
         *Assisting in this so that clock is not accidentally changed to start again because start and stop
         *are not equal
         *
         *Call maybe stop when you are not sure if your function was called by another version
         *of the caller.
         *
         *may stop() doesn't entirely make it a safe call since you don't know if something deeper has called
         *an open stop() and stopped the clock so you still won't know if the stopwatch is active or not.
         *
         *Note it is imperative that you call stop watch at least once for maybeStop to work.
         */
        public long maybeStop(){
                return maybeStop(null);
        }
        public long maybeStop(String msg){
                // -1 is never returned, since both branches assign the result of cont or stop.
                long returnVal = -1;
                // Nested call: cont adds the elapsed time and raises startCount by one, so
                // subtracting two lowers the net count by one.
                if(startCount >1){
                        if(msg == null)
                                returnVal = cont();
                        else
                                returnVal = cont(msg);

                                startCount -=2;
                }
                else{
                        if(msg == null)
                                returnVal = stop();
                        else
                                returnVal = stop(msg);
                }
                return returnVal;
        }

        public void reset() {
                total_time = 0;
                start_tm = 0;
                startCount = 0;
                // A running watch restarts from now with one open start; a stopped one stays
                // stopped with zero.
                if (state == STATE_RUNNING) {
                    startCount = 1;
                    start_tm = System.currentTimeMillis();
                }
        }
        public void reset(String msg) {
			System.out.println( name + "-->Reset: " + msg );
			reset();
        }

	/**
	 * Get the elapsed time of the stopwatch
	 * @return long total elapsed time of the stopwatch
	 */
	public long getElapsed() {
		if( !isEnabled ) { return 0L; }

		long curr_tm = System.currentTimeMillis();
		// Unreachable after construction, since constructors always set the running state.
		if	(state == STATE_UNDEF)   return -1;
		else if( state == STATE_STOPPED ) return total_time;
		else return (total_time + (curr_tm - start_tm));
	}

	/**
	 * Print the elapsed time of the stopwatch
	 */
	public void print() {
		print("");
	}
	
	/**
	 * Print the elapsed time of the stopwatch appended with a suffix.
	 * @param		msg suffix.
	 */
	public void print( String msg ) {
		if( !isEnabled ) { return; }

		if( state == STATE_UNDEF ) {
			System.out.println( name + "-->Time : " + "StopWatch not started yet" );
			} else if( state == STATE_STOPPED ) {
			System.out.println( name + "-->Time : " + total_time + "ms " + msg);
		} else {
			long curr_tm = System.currentTimeMillis();
			System.out.println( name + "-->Time : " + (total_time + (curr_tm - start_tm)) + "ms " + msg);
		}
	}

}
