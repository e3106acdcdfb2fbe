package com.sun.jpro.vj.components.splitter;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import sunw.io.Serializable;

/**
 * The 2-Way Splitter joins a two-way port to a separate in port and out
 * port: what arrives on the in port leaves by the two-way port, and what
 * arrives on the two-way port leaves by the out port.
 */
public class VJSplitter extends VJComponent implements Serializable {

    static final long serialVersionUID = -5808542460858155826L;

    /**
     * These indices follow the order of the ports array given to VJComponentInit.
     */
    static final int IN_PORT = 0;
    static final int OUT_PORT = 1;
    static final int INOUT_PORT = 2;

    private VJPort[] ports = new VJPort[3];

    public VJSplitter() {
	setTransitional(true);
    }

    public void VJComponentInit(String nm) {
	try {
	    ports[IN_PORT] = new VJPort(this, new VJDynamicInputTransfer());
	    ports[OUT_PORT] = new VJPort(this, new VJDynamicOutputTransfer());
	    // The two-way port has both an output transfer and an input transfer.
	    ports[INOUT_PORT] = new VJPort(this, new VJDynamicOutputTransfer(), 
					   new VJDynamicInputTransfer());
	    VJComponentInit(null, ports, null);
	} catch (Exception e) {
	    ConsoleWarning.print("VJSplitter exception in VJComponentInit " + e);
	}
    }

    public void receiveMessage(Object msg, int portIndex) {
	// Anything not from IN_PORT comes from the two-way port and goes to OUT_PORT, so it is never
	// echoed back to where it came from.
	VJPort target = (portIndex == IN_PORT) ? ports[INOUT_PORT] : ports[OUT_PORT];
	try {
	    target.sendMessage(msg);
	} catch (Exception e) {
	    ConsoleWarning.print("VJSplitter exception during sendMessage " + e);
	}
    }
}
