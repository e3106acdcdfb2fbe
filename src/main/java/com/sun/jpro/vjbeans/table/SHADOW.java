/*
 * Three bevel styles as singletons compared by identity; the private constructor keeps INSET, FLAT
 * and RAISED as the only instances.
 */
package com.sun.jpro.vjbeans.table;

public class SHADOW {
    private static final String sccs_id = "@(#)SHADOW.java 1.6 96/10/02 SMI";
    public static final SHADOW INSET    = new SHADOW();
    public static final SHADOW FLAT     = new SHADOW();
    public static final SHADOW RAISED   = new SHADOW();
    
    private SHADOW() {
    }

    public String getClassVersion() {
	return ( "@(#)SHADOW.java 1.6 96/10/02 SMI");
    }
}
