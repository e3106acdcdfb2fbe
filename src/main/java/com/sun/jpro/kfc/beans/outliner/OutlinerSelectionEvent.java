/*
 * A SelectionEvent whose text form is the target node's label plus its state. paramString casts
 * the target to OutlinerNode; a DESELECT event prints "deselected" and a DOUBLECLICK prints
 * "doubleClicked".
 */
package com.sun.jpro.kfc.beans.outliner;

import java.awt.Event;

public class OutlinerSelectionEvent extends SelectionEvent {
    private static final String sccs_id = "@(#)OutlinerSelectionEvent.java 1.6 96/10/02 SMI";

    public OutlinerSelectionEvent(Object o, Event orig, int type) {
	super(o, orig, type);
    }

    protected String paramString() {
	OutlinerNode n = (OutlinerNode)this.target;
	String s = n.getString();
	if (isSelected()) {
	    s += " selected";
	} else if (!isDoubleClicked()) {
	    s += " deselected";
	} else {
	    s += " doubleClicked";
	}
	return s;
    }

    public String getClassVersion() {
        return sccs_id;
    }

}
