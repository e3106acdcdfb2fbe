package com.sun.jpro.vjbeans.table;

/**
 * How the cells of a column sit: at its left, centre or right.
 */
public class ALIGNMENT {
    public static final ALIGNMENT LEFT   = new ALIGNMENT();
    public static final ALIGNMENT CENTER = new ALIGNMENT();
    public static final ALIGNMENT RIGHT  = new ALIGNMENT();

    /**
     * Private, so the three constants are the only instances; compare them with ==.
     */
    private ALIGNMENT() {
    }
}
