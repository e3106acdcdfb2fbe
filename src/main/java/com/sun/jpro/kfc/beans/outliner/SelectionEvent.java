/*
 * Wraps an AWT Event with a selection type of SELECT, DESELECT or DOUBLECLICK. It copies the
 * timestamp, position, key, modifiers and argument from the original event, and the constructor
 * asserts that the type is one of the three constants.
 */
package com.sun.jpro.kfc.beans.outliner;

import com.sun.jpro.kfc.beans.shared.Assert;

import java.awt.Event;

public
class SelectionEvent extends Event {

    public final static int SELECT = 1;
    public final static int DESELECT = 2;
    public final static int DOUBLECLICK = 3;

    private int eventType;

    public SelectionEvent(Object o, Event orig, int type) {
	super(o, orig.when, orig.id, orig.x, orig.y, orig.key, orig.modifiers,
	      orig.arg);
	Assert.notFalse(type == SelectionEvent.SELECT || 
			type == SelectionEvent.DESELECT ||
			type == SelectionEvent.DOUBLECLICK);
	this.eventType = type;
        // Overwrites the id that super copied from orig, so this event never reports the original
        // event's id.
        this.id = -1;
    }

    public boolean isSelected() {
	if (eventType != SELECT)
	    return false;
	return true;
    }

    public boolean isDoubleClicked() {
	if (eventType != DOUBLECLICK) 
	    return false;
	return true;
    }

    /**
     * A type outside the three constants adds nothing after the base text.
     */
    protected String paramString() {
	String typeString = new String();
	if (eventType == SELECT) {
	    typeString = " SELECT";
	} else if (eventType == DESELECT) {
	    typeString = " DESELECT";
	} else if (eventType == DOUBLECLICK) {
	    typeString = " DOUBLECLICK";
	}
	return super.paramString() + typeString;
    }
}
