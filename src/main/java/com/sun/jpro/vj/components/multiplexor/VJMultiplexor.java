/*
 * Fans one input out to many outputs: port 0 is the only input, ports 1 and 2 are fixed outputs,
 * and more outputs can be added through the AdditionalDynamicPorts property. receiveMessage sends
 * each message arriving on port 0 to every port from index 1 up, so dynamic outputs receive it
 * too.
 */
package com.sun.jpro.vj.components.multiplexor;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicOutputTransfer;

import sunw.io.Serializable;

/**
 * The Distributor sends each message that arrives on its input out of
 * every one of its outputs: two static ones and any added dynamically.
 */
public class VJMultiplexor extends VJComponent implements Serializable {

    static final long serialVersionUID = -7406735307322565049L;
    final static int FIXED_OUTPORTS = 2;

    public VJMultiplexor() {
    }

    public void VJComponentInit(String nm) {
	setTransitional(true);
	try {
	    VJPort[] portList = new VJPort[FIXED_OUTPORTS + 1];
	    portList[0] = new VJPort(this, new VJDynamicInputTransfer());
	    for (int i = 1; i <= FIXED_OUTPORTS; i++)
		portList[i] = new VJPort(this, new VJDynamicOutputTransfer());
	    super.VJComponentInit(null, portList);
	} catch (Exception e) {
	    ConsoleWarning.print("Cannot initialize the component: " + e.getMessage());
	}
    }

    public void receiveMessage(Object msg, int portIndex) {
	// Messages reported on any other port index are ignored.
	if (portIndex != 0) return;
	for (int i = 1; i < getNumberOfPorts(); i++) {
	    try {
		getPortAt(i).sendMessage(msg);
	    } catch (Exception ex) {
		// A failing port is logged and the loop goes on to the remaining ports.
		ConsoleWarning.print("Exception when sending message: " + ex.getMessage());
	    }
	}
    }

    public int getAdditionalDynamicPorts() {
	// Three ports are fixed, one input and two outputs; e.g. 5 ports in all means 2 additional.
	return getNumberOfPorts() - (FIXED_OUTPORTS + 1);
    }

    public void setAdditionalDynamicPorts(int newNumPorts) {
	// Turns the requested total into a count to add: with 1 extra port and a request for 3, two
	// ports are added; a smaller request removes nothing.
	newNumPorts -= getAdditionalDynamicPorts();
	if (newNumPorts > 0) {
	    VJPort[] newPorts = new VJPort[newNumPorts];
	    try {
		for (int count = 0; count < newNumPorts; ++count)
		    newPorts[count] = new VJPort(this, new VJDynamicOutputTransfer());
		addDynamicPorts(newPorts);
	    } catch (Exception e) {
	    }
	}
    }
}
