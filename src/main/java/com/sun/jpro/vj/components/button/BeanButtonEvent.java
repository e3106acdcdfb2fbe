package com.sun.jpro.vj.components.button;

import java.awt.Component;

import sunw.util.EventObject;

/**
 * Event carrying one of the integer ids below from a BeanButton to its listeners.
 */
public class BeanButtonEvent extends EventObject {

    /**
     * The ids are distinct. Only PUSH_EVENT is delivered through push; the rest go to
     * componentChanged.
     */
    public static final int RESHAPE_EVENT = 0;
    public static final int ENABLE_EVENT = 1;
    public static final int VISIBLE_EVENT = 2;
    public static final int LABEL_EVENT = 3;
    public static final int PUSH_EVENT = 4;

    private int eventID;

    public BeanButtonEvent(Component source, int evtID) {
	super(source);
	eventID = evtID;
    }

    /**
     * Returns the id given to the constructor, unchecked.
     */
    public int getEventId() {
	return eventID;
    }
}
