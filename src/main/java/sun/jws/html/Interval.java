package sun.jws.html;

import sun.jws.util.DebugImpl;

class Interval{


    //--------------------------------------------------------------------------------
    // instance variables
    //--------------------------------------------------------------------------------

    int start;
    int length;

    //--------------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------------

    public Interval( int begin, int howLong){
	start = begin;
	length = howLong;
    }

    //--------------------------------------------------------------------------------
    // intersect with another interval. This is used for set intersects
    //--------------------------------------------------------------------------------

    public Interval getIntersection( Interval interval){
	// Intervals are half-open [start, start+length), so two that merely touch share nothing and
	// give an empty interval at 0.
	if (    interval.start < (start+length)
	      &&       start   < (interval.start+interval.length)){
	    // ok, intersect them some more
	    if (    start >= interval.start){
		// The result may be this or the argument itself rather than a copy, so callers must not
		// change it in place.
		if( start + length <= interval.start + interval.length) {
		    // this interval is wholly contained in
		    // the new interval
		    return this;
		} else {
		    // Overlap runs from start to the end of the other interval: start 5 length 10 against
		    // start 0 length 8 gives [5,3].
		    return new Interval( start, interval.length - ( start - interval.start));
		}
	     } else {
		if( start + length >= interval.start + interval.length) {
		    // this interval is begun before and end after new interval
		    return interval;
		} else {
		    // Overlap runs from the other start to this end: start 0 length 8 against start 5
		    // length 10 gives [5,3].
		    return new Interval( interval.start, length - (interval.start - start));
		}
	    }
	} else {
	    return new Interval( 0, 0);
	}
    }


    public String toString() {
	return DebugImpl.getClassName( this) +
	    "[" + start + "," + length + "]";
    }
}
