/*
 * Enumeration of three border styles. The private constructor keeps these constants as the only
 * instances, so styles are compared by identity.
 */
package com.sun.jpro.kfc.beans.table;

public class SHADOW {
    private static final String sccs_id =
        "@(#)SHADOW.java 1.6 96/10/02 SMI";

    public static final SHADOW INSET  = new SHADOW();
    public static final SHADOW FLAT   = new SHADOW();
    public static final SHADOW RAISED = new SHADOW();

    private SHADOW() {}

    public String getClassVersion() {
        return(sccs_id);
    }
}
