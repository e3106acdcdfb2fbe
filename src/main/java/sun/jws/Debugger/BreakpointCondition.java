/*
 * Holds a breakpoint's optional condition text, its stop-after count and a hit counter, and
 * renders them as a short description.
 */
package sun.jws.Debugger;

class BreakpointCondition  {
    int stopAfter;
    String condition;
    int nHits;

    BreakpointCondition(int aStopAfter, String aCondition) {
        stopAfter = aStopAfter;
	// Null and empty conditions both become null, so later code checks one case.
	if (aCondition == null || aCondition.length() <= 0) {
	    condition = null;
	} else {
            condition = aCondition;
	}
        nHits = 0;
    }

    public String toString() {
	String str = "";
	if (condition != null) {
            str = "when " + condition;
        }
	// With condition "x>2", stopAfter 3 and nHits 1 this gives "when x>2 -count 3 -hits = 1"; with
	// no condition and stopAfter 0 it gives "".
	if (stopAfter > 0) {
	    str = str + " -count " + stopAfter + " -hits = " + nHits;
	}
	return str;
    }

}
