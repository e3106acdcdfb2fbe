package com.sun.jpro.kfc.beans.outliner;

//
//	A MultipleSelector lets any number of nodes be selected at once.
//
public class MultipleSelector extends Selector {
    private final static String sccs_id =
            "@(#)MultipleSelector.java 1.5 96/10/02 SMI";

    //	The multiple selector permits rubberband ("marquee") selection.
    public boolean isMarqueeingAllowed() {
        return true;
    }

    public void select(Selectable selectable) {
        // The isSelected check makes repeated calls do nothing, so the list never holds duplicates
        // and observers are told only of real changes.
        if (!selectable.isSelected()) {
            selected.addElement(selectable);
            selectable.select();
            setChanged();
            notifyObservers(selectable);
        }
    }

    public void deselect(Selectable selectable) {
        // A node that is not selected is ignored, so there is no notification for it.
        if (selectable.isSelected()) {
            selected.removeElement(selectable);
            selectable.deselect();
            setChanged();
            notifyObservers(selectable);
        }
    }

    // getClassVersion
    public String getClassVersion() {
        return sccs_id;
    }
}
