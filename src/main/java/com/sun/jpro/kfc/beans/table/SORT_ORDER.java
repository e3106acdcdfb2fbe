package com.sun.jpro.kfc.beans.table;

/**
 * Typesafe enumeration of sort direction. No other instances can exist, so compare them with ==.
 */
public class SORT_ORDER {
    private static final String sccs_id =
        "@(#)SORT_ORDER.java 1.5 96/10/02 SMI";

    public static final SORT_ORDER ASCENDING  = new SORT_ORDER();
    public static final SORT_ORDER DESCENDING = new SORT_ORDER();

    // Make the constructor private so only instances of SORT_ORDER
    // are these two constants.
    private SORT_ORDER() {}

    public String getClassVersion() {
        return(sccs_id);
    }
}
