package com.sun.jpro.kfc.beans.outliner;

/**
 * A folder in an outliner can be collapsed, expanded, or partially expanded.
 */

public class COLLAPSE {

    private static final String sccs_id = "@(#)COLLAPSE.java 1.4 96/10/02 SMI";

    public String getClassVersion() {
        return sccs_id;
    }
    /**
     * Collapses the children of this node entirely.
     */
    public static final COLLAPSE COLLAPSED = new COLLAPSE();

    /**
     * Expands the children of this node entirely.
     */
    public static final COLLAPSE EXPANDED = new COLLAPSE();

    public static final COLLAPSE PARTIALLY_EXPANDED = new COLLAPSE();

    /**
     * Only these three instances exist, so == comparison is enough.
     */
    private COLLAPSE() {}

    public String toString() {
	String s = getClass().getName();

	// Any instance other than COLLAPSED or PARTIALLY_EXPANDED prints as EXPANDED.
	if(this == COLLAPSED)
	    s += ".COLLAPSED";
	else if(this == PARTIALLY_EXPANDED)
	    s += ".PARTIALLY_EXPANDED";
	else
	    s += ".EXPANDED";

	return s;
    }
}
