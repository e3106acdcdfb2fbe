package com.sun.jpro.kfc.beans.table;

/**
 * Typesafe enumeration of how a column's text sits in its cell. No other
 * instances can exist, so compare them with ==.
 */
public class ALIGNMENT {
    public static final ALIGNMENT LEFT   = new ALIGNMENT();
    public static final ALIGNMENT CENTER = new ALIGNMENT();
    public static final ALIGNMENT RIGHT  = new ALIGNMENT();

    /**
     * The constructor is private, so LEFT, CENTER and RIGHT remain the only instances and == is
     * enough.
     */
    private ALIGNMENT() {}
}
