package com.sun.jpro.vj.util;

/**
 * Debug output of the VJ tool, printed on System.out when the level
 * set with setDebug is above NONE.
 */
public class Debug {

    /**
     * The levels are ordered, so each test below means this level or higher.
     */
    public static final int NONE = 0;
    public static final int SUMMARY = 1;
    public static final int MODERATE = 2;
    public static final int DETAILED = 3;
    public static final int TRACE = 4;

    private static int level = NONE;

    private Debug() {
    }

    public static void setDebug(int l) {
	level = l;
    }

    /**
     * Without an argument the level is DETAILED, so isDetailed is true and isTrace false.
     */
    public static void setDebug() {
	level = DETAILED;
    }

    public static boolean isDebugOn() {
	return level > NONE;
    }

    public static boolean isDetailed() {
	return level >= DETAILED;
    }

    public static boolean isTrace() {
	return level >= TRACE;
    }

    public static void print(String msg) {
	// Printed at any level above NONE, SUMMARY included.
	if (isDebugOn())
	    System.out.println(msg);
    }
}
