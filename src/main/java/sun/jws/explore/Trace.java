/*
 * Prints messages to standard output or standard error, flushing after each. A trace level is read
 * once, when the class loads, from the jws.explore.TRACE system property, and callers test it with
 * at() before tracing.
 */
package sun.jws.explore;

import java.io.PrintStream;

/**
 * Rough output routines, with a trace level check, as a crude form
 * of debugging.
 */
public class Trace {
    private static int currentLevel;

    static {
	String slevel = System.getProperty("jws.explore.TRACE");
	if (slevel != null) {
	    try {
		// If the property is missing or not an integer, currentLevel stays 0, so at(n) is true
		// only for n <= 0.
		currentLevel = Integer.parseInt(slevel);
	    } catch (Exception e) {
	    }
	}
    }

    private Trace() {
    }

    public static boolean at(int level) {
	// A level of 2 makes at(1) and at(2) true and at(3) false.
	if (currentLevel < level) {
	    return false;
	}
	return true;
    }
    public static void debug(String s) {
	out(s, true);
    }

    public static void warn(String s) {
	err("Warning: " + s, true);
    }

    public static void error(String s) {
	err("Error: " + s, true);
    }

    public static void abort(String s) {
	// The message is printed and flushed before the JVM exits with status 1.
	err("Abort: " + s, true);
	System.exit(1);
    }

    public static void prompt(String s) {
	out(s, false);
    }

    private static void out(String s, boolean nl) {
	msg(System.out, s, nl);
    }

    private static void err(String s, boolean nl) {
	msg(System.err, s, nl);
    }

    private static void msg(PrintStream stream, String s, boolean nl) {
	stream.print(s);
	if (nl) {
	    stream.println("");
	}
	stream.flush();
    }
}
