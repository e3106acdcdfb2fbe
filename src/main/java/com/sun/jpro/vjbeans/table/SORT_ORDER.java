/*
 * Two sort directions as singletons compared by identity; the private constructor keeps ASCENDING
 * and DESCENDING as the only instances.
 */
package com.sun.jpro.vjbeans.table;

public class SORT_ORDER {
    private static final String sccs_id = "@(#)SORT_ORDER.java 1.5 96/10/02 SMI";
    public static final SORT_ORDER ASCENDING = new SORT_ORDER();
    public static final SORT_ORDER DESCENDING = new SORT_ORDER();
    
    private SORT_ORDER() {
    }

    public String getClassVersion() {
	return ( "@(#)SORT_ORDER.java 1.5 96/10/02 SMI");
    }
}
