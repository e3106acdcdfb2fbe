/*
 * Keeps a single selected item. Selecting an unselected item deselects every recorded one, leaves
 * the given item as the only entry in the shared selected list, and notifies observers with it.
 */
package sun.jws.project;

import com.sun.jpro.kfc.beans.outliner.Selectable;
import com.sun.jpro.kfc.beans.outliner.Selector;

import java.util.Enumeration;

public class AlwaysSelector extends Selector {
    private static final String sccs_id = "@(#)SingleSelector.java 1.4 96/10/02 SMI";

    public void select(Selectable s) {
	if (!s.isSelected()) {
	    deselectAll();
	    selected.removeAllElements();
	    selected.addElement(s);
	    s.select();
	    setChanged();
	    notifyObservers(s);
	}
    }

    /**
     * Leaves both the item's state and the selected list unchanged and only notifies observers.
     */
    public void deselect(Selectable s) {
	setChanged();
	notifyObservers(s);
    }

    public void deselectAll() {
	Enumeration e = selected.elements();
	while (e.hasMoreElements()) {
	    Selectable s = (Selectable) e.nextElement();
	    s.deselect();
	}
	// Marks the change without notifying; when called from select, that method's notify reports
	// the change.
	setChanged();
	selected.removeAllElements();
    }

    public String getClassVersion() {
	return "@(#)SingleSelector.java 1.4 96/10/02 SMI";
    }
}
