package com.sun.jpro.vj.components.textfield;

import java.awt.Component;

import sunw.util.EventObject;

/**
 * Event carrying one of the integer ids below from an OurTextfield to its listeners.
 */
public class TextfieldEvent extends EventObject {

    /**
     * The kind of event, returned by getEventId. Only ENTER_EVENT is delivered through textEntered
     * rather than componentChanged.
     */
    public static final int RESHAPE_EVENT = 0;
    public static final int ENABLE_EVENT = 1;
    public static final int VISIBLE_EVENT = 2;
    public static final int ENTER_EVENT = 3;

    private int eventID;

    public TextfieldEvent(Component source, int evtID) {
	super(source);
	eventID = evtID;
    }

    public int getEventId() {
	return eventID;
    }
}
