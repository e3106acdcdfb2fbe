package com.sun.jpropub.vj.vjcomp;

import sunw.util.EventObject;

/**
 * Names the ports added to or removed from a component, with their indexes.
 */
public class VJStatusChangeEvent extends EventObject {

    private static final long serialVersionUID = -3326467206418218848L;
    private VJPort[] ports;
    private int[] portIndexes;

    /**
     * Both arrays are kept and returned as given, not copied, so later changes by either side show
     * through.
     */
    public VJStatusChangeEvent(VJComponent source, int[] portIndexes, VJPort[] ports) {
	super(source);
	this.portIndexes = portIndexes;
	this.ports = ports;
    }

    public int[] getChangedPortIndexes() {
	return portIndexes;
    }

    public VJPort[] getChangedPorts() {
	return ports;
    }
}
