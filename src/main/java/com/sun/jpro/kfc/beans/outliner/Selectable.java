package com.sun.jpro.kfc.beans.outliner;

/**
 The Selectable interface defines methods that any class that wants
 to be selectable must implement. Users of a Selectable (e.g. a
 Selector) will, where appropriate, invoke these methods on it.
 <p>
 Selectables maintain their own selected-state with methods
 select(), deselect(), toggleSelection() and isSelected().
*/
public
interface Selectable {

    /**
     * Set the selection state of this Selectable to SELECTED
     */
    public void select();

    /**
     * Set the selection state of this Selectable to NOTSELECTED
     */
    public void deselect();

    /**
     * Answer true if this Selectable is in the SELECTED state
     */
    public boolean isSelected();

    /**
     * Switch the selection state of the Selectable from NOTSELECTED
     * to SELECTED or from SELECTED to NOTSELECTED
     */
    public void toggleSelection();
}
