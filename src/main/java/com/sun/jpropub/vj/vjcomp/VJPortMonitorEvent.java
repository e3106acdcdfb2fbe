package com.sun.jpropub.vj.vjcomp;

import sunw.util.EventObject;

/**
 * A message that was sent or received on a port of a container.
 */
public class VJPortMonitorEvent extends EventObject {

    private static final long serialVersionUID = 6083337291725125436L;
    public static final int MESSAGE_RECEIVED = 1;
    public static final int MESSAGE_SENT = 2;

    private int portIndex;
    private Object message;

    /**
     * source is the container, and portIndex is the port the message passed; the message is kept
     * as given.
     */
    public VJPortMonitorEvent(VJComponent source, int portIndex, int type, Object message) {
	super(source);
	this.portIndex = portIndex;
	this.message = message;
    }

    public int getChangedPortIndex() {
	return portIndex;
    }

    public Object getMessage() {
	return message;
    }
}
