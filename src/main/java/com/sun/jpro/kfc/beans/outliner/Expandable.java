package com.sun.jpro.kfc.beans.outliner;

/**
 * Something that can be expanded and collapsed.
 */
 		
public interface Expandable {

    /**
     * Expands this item.
     */	
    public void expand ();

    /**
     * Collapses this item.
     */
    public void collapse ();
}
