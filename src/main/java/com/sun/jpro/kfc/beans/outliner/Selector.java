/*
 * An Observable base that keeps the currently selected Selectables in a Vector that subclasses
 * share. Subclasses define select and deselect. deselectAll calls deselect on each element,
 * empties the Vector and notifies observers with "deselect all".
 */
package com.sun.jpro.kfc.beans.outliner;

import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

public
abstract class Selector extends Observable {
    private static final String sccs_id = "@(#)Selector.java 1.4 96/10/02 SMI";

    protected Vector selected = new Vector();

    public abstract void select(Selectable s);
    public abstract void deselect(Selectable s);
    /** Answer true if the Outliner can use a 'marquee' dragging to
     * select multiple items */
    public boolean isMarqueeingAllowed() { return false; }
    public boolean isEmpty() { return this.selected.isEmpty(); }
    /**
     * Returns the live Vector, so callers that change it change the selection record itself.
     */
    public Vector getSelected() { return this.selected; }
    
    public void deselectAll() {
	Enumeration e = this.selected.elements();

	while (e.hasMoreElements()) 
	{
	    Selectable s = (Selectable)e.nextElement();
	    s.deselect();
	}
	// Observable only notifies after setChanged, so this call must come before notifyObservers.
	setChanged();
	this.selected.removeAllElements();
	notifyObservers("deselect all");
    }

    public String getClassVersion() {
        return sccs_id;
    }
}
