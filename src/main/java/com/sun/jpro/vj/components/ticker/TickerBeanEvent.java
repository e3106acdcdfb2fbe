package com.sun.jpro.vj.components.ticker;

import java.awt.Component;

import sunw.util.EventObject;

/**
 * Event carrying one of the integer ids below from a TickerBean to its listeners.
 */
public class TickerBeanEvent extends EventObject {

    /**
     * The kind of change, returned by getEventId. The constructor stores any other int unchanged.
     */
    public static final int RESHAPE_EVENT = 0;
    public static final int ENABLE_EVENT = 1;
    public static final int VISIBLE_EVENT = 2;

    private int eventID;

    public TickerBeanEvent(Component source, int evtID) {
	super(source);
	eventID = evtID;
    }

    public int getEventId() {
	return eventID;
    }
}
