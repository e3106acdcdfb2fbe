package com.sun.jpro.vj.util;

import java.io.PrintStream;

/**
 * Warnings meant for the developer, printed on the console (or the stream
 * given with setPrintStream) while console warnings are switched on.
 */
public class ConsoleWarning {

    /**
     * On by default, printing to System.err.
     */
    private static boolean on = true;
    private static PrintStream out = System.err;

    private ConsoleWarning() {
    }

    public static void setConsoleWarning(boolean b) {
	on = b;
    }

    public static boolean getConsoleWarning() {
	return on;
    }

    public static void setPrintStream(PrintStream s) {
	out = s;
    }

    public static void print(String msg) {
	if (on)
	    out.println(msg);
    }

    /**
     * Printed only while warnings are on, and to the same stream as print.
     */
    public static void printStackTrace(Throwable e) {
	if (on)
	    e.printStackTrace(out);
    }
}
