/*
 * Keeps at most one Selectable selected. Selecting one that is already selected returns without
 * notifying observers. Otherwise deselectAll first notifies "deselect all", and then observers get
 * the newly selected item.
 */
package com.sun.jpro.kfc.beans.outliner;

public
class SingleSelector extends Selector {
    private static final String sccs_id = "@(#)SingleSelector.java 1.4 96/10/02 SMI";


    public SingleSelector() {
	super();
    }

    public void select(Selectable s) {
	if (s.isSelected())
	    return;

	deselectAll();
	selected.removeAllElements();
	selected.addElement(s);
	s.select();
	setChanged();
	notifyObservers(s);
    }

    public void deselect(Selectable s) {
	if (!s.isSelected())
	    return;
	selected.removeAllElements();
	s.deselect();
	setChanged();
	notifyObservers(s);
    }

    public String getClassVersion() {
        return sccs_id;
    }

}
