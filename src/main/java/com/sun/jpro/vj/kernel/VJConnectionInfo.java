/*
 * Describes one connection and stays unchanged after construction. It records the two components,
 * their ports, the type messages take from source to destination and, when bi-directional, the
 * type they take back.
 */
package com.sun.jpro.vj.kernel;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;

/**
 * A connection that VJKernel has found valid, or that generated code
 * makes: the two ends and the type that messages travel in each way.
 */
public class VJConnectionInfo {

    private boolean biDirectional;
    private VJComponent source;
    private VJPort sourcePort;
    private VJComponent dest;
    private VJPort destPort;
    private Class sourceTransferType;
    /**
     * In VJKernel.validateConnection this is null unless the connection is bi-directional.
     */
    private Class destTransferType;

    public VJConnectionInfo(boolean biDirectional, VJComponent source, VJPort sourcePort,
			    VJComponent dest, VJPort destPort,
			    Class sourceTransferType, Class destTransferType) {
	this.biDirectional = biDirectional;
	this.source = source;
	this.sourcePort = sourcePort;
	this.dest = dest;
	this.destPort = destPort;
	this.sourceTransferType = sourceTransferType;
	this.destTransferType = destTransferType;
    }

    public boolean isBiDirectional() {
	return biDirectional;
    }

    public VJComponent getSource() {
	return source;
    }

    public VJPort getSourcePort() {
	return sourcePort;
    }

    public VJComponent getDest() {
	return dest;
    }

    public VJPort getDestPort() {
	return destPort;
    }

    public Class getSourceTransferType() {
	return sourceTransferType;
    }

    public Class getDestTransferType() {
	return destTransferType;
    }
}
