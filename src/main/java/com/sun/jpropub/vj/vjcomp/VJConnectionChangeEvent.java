package com.sun.jpropub.vj.vjcomp;

import sunw.util.EventObject;

/**
 * Sent by a port to its connection listeners when an arc is connected
 * to it or disconnected from it. The source is the port's component.
 */
public class VJConnectionChangeEvent extends EventObject {

    private static final long serialVersionUID = 2236914780312554102L;
    private int portIndex;
    private boolean connected;

    /**
     * portIndex is the port's index in source; connected is false when the arc was removed.
     */
    public VJConnectionChangeEvent(VJComponent source, int portIndex, 
				   boolean connected, VJArc arc) {
	super(source);
	this.portIndex = portIndex;
	this.connected = connected;
    }

    public int getVJPortIndex() {
	return portIndex;
    }

    public boolean isConnected() {
	return connected;
    }
}
