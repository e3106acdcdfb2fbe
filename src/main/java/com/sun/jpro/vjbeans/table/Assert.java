package com.sun.jpro.vjbeans.table;

/**
 * Checks of the arguments of the table's methods; a failed check throws
 * an IllegalArgumentException.
 */
public class Assert {
    private Assert() {
    }

    /** Fails on a null object */
    public static void notNull(Object obj) {
	if (obj == null) throw new IllegalArgumentException("null argument");
    }

    /** Fails with the message s when b is false */
    public static void notFalse(boolean b, String s) {
	if (!b) throw new IllegalArgumentException(s);
    }
}
