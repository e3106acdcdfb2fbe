package com.sun.jpropub.vj.vjcomp;

import sunw.io.Serializable;

//-------------------------------------------------------------------------
// VJArc
//       A connection from an out port of one component to an in port of
//       another. A bi-directional arc joins two two-way ports and carries
//       messages both ways. Each direction has the type its messages
//       travel in, chosen when the connection was validated.
//-------------------------------------------------------------------------
public class VJArc implements Serializable
{
    private static final long serialVersionUID = 7101522905541473417L;
    private VJComponent source;
    private VJPort sourcePort;
    private VJComponent dest;
    private VJPort destPort;
    private boolean biDirectional;
    private Class sourceTransferType;	// type of messages sent by the source port
    private Class destTransferType;	// type of messages sent by the dest port (bi-directional)

    // ---------------------------------------------------------------
    // Create an arc and join it to both its ports
    // ---------------------------------------------------------------
    public VJArc(boolean biDirectional, VJComponent source, VJPort sourcePort,
		 VJComponent dest, VJPort destPort, 
		 Class sourceTransferType, Class destTransferType)
    {
	this.biDirectional = biDirectional;
	this.source = source;
	this.sourcePort = sourcePort;
	this.dest = dest;
	this.destPort = destPort;
	this.sourceTransferType = sourceTransferType;
	this.destTransferType = destTransferType;
	// Both ports get the arc here, so constructing an arc connects it; there is no separate
	// connect step.
	sourcePort.addArc(this);
	destPort.addArc(this);
    }

    public VJComponent getSource()
    {
	return source;
    }

    public VJPort getSourcePort()
    {
	return sourcePort;
    }

    public VJComponent getDest()
    {
	return dest;
    }

    public VJPort getDestPort()
    {
	return destPort;
    }

    public boolean isBiDirectional()
    {
	return biDirectional;
    }

    // ---------------------------------------------------------------
    // The type that messages sent by the given end port travel in;
    // null for an end that does not send on this arc.
    // ---------------------------------------------------------------
    public Class getTransferType(VJPort p)
    {
	// Ports are compared by identity; the dest of a one-way arc never sends, so it gets null.
	if (p == sourcePort) return sourceTransferType;
	if (p == destPort && biDirectional) return destTransferType;
	return null;
    }

    // ---------------------------------------------------------------
    // Take the arc off both its ports for good
    // ---------------------------------------------------------------
    public void disconnect()
    {
	// The arc keeps its end fields after this, but neither port refers to it any more.
	sourcePort.removeArc(this);
	destPort.removeArc(this);
    }

    // ---------------------------------------------------------------
    // Carry a message sent by port from to the port at the other end
    // ---------------------------------------------------------------
    void deliver(VJPort from, Object msg) throws Exception
    {
	VJPort to;
	// A port that is neither end is ignored quietly, the same as the dest of a one-way arc.
	if (from == sourcePort) 
	    to = destPort;
	else if (from == destPort && biDirectional) 
	    to = sourcePort;
	else 
	    return;	// the dest end of a one-way arc sends nothing on it

	// Convert at the sender into the arc's transfer type, then at the receiver into its own type;
	// exceptions from either side propagate.
	Object data = from.getOutputData(msg, getTransferType(from));
	to.receiveMessage(to.getInputData(data));
    }

    public String toString()
    {
	return "VJArc from " + sourcePort + " to " + destPort + 
	    (biDirectional ? " (bi-directional)" : "");
    }
} // VJArc
