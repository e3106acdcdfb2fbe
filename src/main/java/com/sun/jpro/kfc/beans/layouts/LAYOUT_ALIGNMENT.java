package com.sun.jpro.kfc.beans.layouts;

/**
 * LAYOUT_ALIGNMENT indicates how a component should be aligned
 * within it's parent. A CENTER alignment indicates a cell should be 
 * centered within it's parent. LEFT and RIGHT alignments indicate that 
 * a cell should be aligned on it's left side (right side) respectively.
 */

public class LAYOUT_ALIGNMENT {

    /**
     * Version string that getClassVersion returns.
     */
    private static final String sccs_id = "@(#)LAYOUT_ALIGNMENT.java 1.6 96/10/02 SMI";

    /**
     * Aligns a component in the center of it's parent
     */
    public static final LAYOUT_ALIGNMENT CENTER = new LAYOUT_ALIGNMENT();

    /**
     * Aligns a component on the left side of it's parent
     */
    public static final LAYOUT_ALIGNMENT LEFT 	= new LAYOUT_ALIGNMENT();

    /**
     * Aligns a component on the right side of it's parent
     */
    public static final LAYOUT_ALIGNMENT RIGHT 	= new LAYOUT_ALIGNMENT();

    /**
     * Aligns a component on the top side of it's parent
     */
    public static final LAYOUT_ALIGNMENT TOP = new LAYOUT_ALIGNMENT();

    /**
     * Aligns a component on the bottom side of it's parent
     */
    public static final LAYOUT_ALIGNMENT BOTTOM = new LAYOUT_ALIGNMENT();

    /**
     * Aligns a component so that it occupies the full dimension of
     * it's parent
     */    
    public static final LAYOUT_ALIGNMENT EXPAND = new LAYOUT_ALIGNMENT();

    /**
     * The private constructor keeps these six constants the only instances, so callers compare
     * alignments with == rather than equals.
     */
    private LAYOUT_ALIGNMENT() {}

    public String getClassVersion() {
	return sccs_id;
    }
}
