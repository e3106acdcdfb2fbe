package com.sun.jpro.vj.components.textarea;

import java.awt.Component;

import sunw.util.EventObject;

/**
 * Event carrying one of the integer ids below from an OurTextArea to its listeners.
 */
public class TextAreaEvent extends EventObject {

    /**
     * The kind of change, returned by getEventId. The constructor stores any other int unchanged.
     */
    public static final int RESHAPE_EVENT = 0;
    public static final int ENABLE_EVENT = 1;
    public static final int VISIBLE_EVENT = 2;

    private int eventID;

    public TextAreaEvent(Component source, int evtID) {
	super(source);
	eventID = evtID;
    }

    public int getEventId() {
	return eventID;
    }
}
