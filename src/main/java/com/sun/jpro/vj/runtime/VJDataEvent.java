package com.sun.jpro.vj.runtime;

import java.util.EventObject;

/**
 * The event that a deployed VJ bean fires for a message on one of its
 * ports; it carries the message as its data.
 */
public class VJDataEvent extends EventObject {

    private static final long serialVersionUID = -5496233452781566349L;
    private Object data;

    /**
     * source is the bean that fires the event. data is the message and may be any object.
     */
    public VJDataEvent(Object source, Object data) {
	super(source);
	this.data = data;
    }

    public Object getData() {
	return data;
    }
}
