package com.sun.jpro.vj.components.slider;

import java.awt.Component;

import sunw.util.EventObject;

/**
 * Event from a BeanSlider to its listeners, carrying one of the BeanSlider event ids (or, for a
 * move, the new value).
 */
public class SliderEvent extends EventObject {

    /**
     * For a move this holds the new value instead of an id.
     */
    private int eventID;

    public SliderEvent(Component source, int evtID) {
	super(source);
	eventID = evtID;
    }

    public int getEventId() {
	return eventID;
    }
}
