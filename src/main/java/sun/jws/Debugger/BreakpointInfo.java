/*
 * Plain holder for one breakpoint's location, method, hit count, condition and flags; toString
 * joins them into one debug line, printing "-" or "mark" for the editor mark.
 */
package sun.jws.Debugger;

import sun.jws.source.EditorMark;

//
//	Container for breakpoint data.
//

public
class BreakpointInfo {
	EditorMark mark;
	String classname;
	String filename;
	String pathname;
	String methodname;
	int lineno;
	int stopAfter;
	String condition;
	boolean oneShot;
	boolean appletClass;

	public String toString() {
		return (classname + "@" + 
			filename + "@" + 
			pathname + ":" + "(" + lineno + "/" + methodname + ")" +
			stopAfter + ", " + condition + ":" + 
			((mark == null) ? "-" : "mark") +
			":temp=" + oneShot + ":applet=" + appletClass);
	}

}
