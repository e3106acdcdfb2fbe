/*
 * Measures wall-clock time in milliseconds with one process-wide clock held in static fields, so
 * every caller shares and resets the same timing. start arms it and reads the "jws.timing"
 * setting; cont and stop add the time since the last mark; getElapsed and print report it without
 * changing anything. While that setting is absent, every method returns 0 or prints nothing.
 */
package sun.jws.util;

import sun.jpro.i18n.I18N;

public class StopClock {
	/**
	 * Milliseconds banked by earlier cont and stop calls; the span still running since start_tm is
	 * added only when reported.
	 */
	static long total_time;

	static long start_tm;  /* starting time  */

	/**
	 * -1 before any start, 0 after start, 1 after cont, 2 after stop; only states 0 and 1 count
	 * the clock as running.
	 */
	static int  state      = -1;

	static boolean isEnabled = false;

	public StopClock() {
	}

	public static void start() {
		state = 0;
		total_time = 0L;
		start_tm = System.currentTimeMillis();
		// isEnabled is refreshed only here and in the other start, so timing can be switched on or
		// off only by starting again.
		isEnabled = ( I18N.getNonLocalizedString( "jws.timing" ) != null);
	}

	public static void start( String msg ) {
		start_tm = System.currentTimeMillis();
		total_time = 0L;
		state = 0;
		isEnabled = ( I18N.getNonLocalizedString( "jws.timing" ) != null);

		if( isEnabled ) {
			System.out.println( "Start: " + total_time + "ms, " + msg );
		}
	}


	public static long cont() {
		if( !isEnabled ) { return 0L; }

		long temp_tm = System.currentTimeMillis();
		// After a stop (state 2) the gap is not counted, so cont resumes the clock: stop at 100ms,
		// cont at 150, stop at 200 gives 150.
		if( state == 0 || state == 1 ) {
			total_time = total_time + (temp_tm - start_tm);
		}
		start_tm = temp_tm;
		state = 1;

		return total_time;
	}


	public static long cont( String msg ) {
		if( !isEnabled ) { return 0L; }

		long temp_tm = System.currentTimeMillis();
		if( state == 0 || state == 1 ) {
			total_time = total_time + (temp_tm - start_tm);
		}
		start_tm = temp_tm;
		state = 1;

		System.out.println( "Cont: " + total_time + "ms, " + msg );
		return total_time;
	}


	public static long stop() {
		if( !isEnabled ) { return 0L; }

		long stop_tm = System.currentTimeMillis();
		if( state == 0 || state == 1 ) {
			total_time = total_time + (stop_tm - start_tm);
		}
		state = 2;

		return total_time;
	}


	public static long stop( String msg ) {
		if( !isEnabled ) { return 0L; }

		long stop_tm = System.currentTimeMillis();
		if( state == 0 || state == 1 ) {
			total_time = total_time + (stop_tm - start_tm);
		}
		state = 2;

		System.out.println( "Stop: " + total_time + "ms, " + msg );
		return total_time;
	}


	public static long getElapsed() {
		if( !isEnabled ) { return 0L; }

		long curr_tm = System.currentTimeMillis();
		if( state == -1 ) {
			return -1;
		} else if( state == 2 ) {
			return total_time;
		} else {
			return (total_time + (curr_tm - start_tm));
		}
	}


	public static void print() {
		if( !isEnabled ) { return; }

		if( state == -1 ) {
			System.out.println( "Time: StopClock not started yet" );
		} else if( state == 2 ) {
			System.out.println( "Time: " + total_time + "ms" );
		} else {
			long curr_tm = System.currentTimeMillis();
			System.out.println( "Time: " + (total_time + (curr_tm - start_tm)) + "ms" );
		}
	}

	public static void print( String msg ) {
		if( !isEnabled ) { return; }

		if( state == -1 ) {
			System.out.println( "Time: StopClock not started yet" );
		} else if( state == 2 ) {
			System.out.println( "Time: " + total_time + "ms, " + msg );
		} else {
			long curr_tm = System.currentTimeMillis();
			System.out.println( "Time: " + (total_time + (curr_tm - start_tm)) + "ms, " + msg );
		}
	}

}
