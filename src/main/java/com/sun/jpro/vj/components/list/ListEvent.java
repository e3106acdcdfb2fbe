package com.sun.jpro.vj.components.list;

import java.awt.Component;

import sunw.util.EventObject;

/**
 * Event carrying one of the integer ids below from a OurList to its listeners.
 */
public class ListEvent extends EventObject {

    public static final int RESHAPE_EVENT = 0;
    public static final int ENABLE_EVENT = 1;
    public static final int VISIBLE_EVENT = 2;
    /**
     * SELECT_EVENT goes to itemSelected; the other ids go to componentChanged.
     */
    public static final int SELECT_EVENT = 3;

    private int eventID;

    public ListEvent(Component source, int evtID) {
	super(source);
	eventID = evtID;
    }

    public int getEventId() {
	return eventID;
    }
}
