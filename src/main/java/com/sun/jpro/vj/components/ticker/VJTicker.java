/*
 * Wraps a TickerBean as a VJComponent with two fixed input ports that set its text and speed, plus
 * optional enable and visible ports. Every port is kept in myPorts by id, and receiveMessage finds
 * the target by identity. The deploy-port methods turn the optional ports into an id array and
 * back, in port order.
 */
package com.sun.jpro.vj.components.ticker;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToBooleanInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToIntegerInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;

import sunw.io.Serializable;

/**
 * A VJComponent Ticker Tape: its text and speed are set by messages. The
 * port page adds the enable and visible ports by the ids below.
 */
public class VJTicker extends VJComponent implements Serializable {

    static final long serialVersionUID = 6313620880473580787L;

    /**
     * TEXT_PORT and SPEED_PORT are both list positions and myPorts slots; the ids from ENABLE_PORT
     * on only index myPorts.
     */
    static final int TEXT_PORT    = 0;	// static port indices
    static final int SPEED_PORT   = 1;
    static final int ENABLE_PORT  = 2;	// custom port ids
    static final int VISIBLE_PORT = 3;
    static final int MAX_PORTS    = 4;

    VJPort[] myPorts = new VJPort[MAX_PORTS];
    int[] dynamicPorts;
    TickerBean ticker;

    public VJTicker() {
	super();
    }

    public void VJComponentInit(String nm) {
	ticker = new TickerBean();
	setTransitional(true);
	try {
	    // Kept in myPorts as well as passed to the superclass, so receiveMessage can match them by
	    // identity.
	    myPorts[TEXT_PORT] = new VJPort(this, new BasicToStringInputTransfer());
	    myPorts[SPEED_PORT] = new VJPort(this, new BasicToIntegerInputTransfer());
	    super.VJComponentInit(ticker, new VJPort[] { myPorts[TEXT_PORT], myPorts[SPEED_PORT] },
				  ticker);
	} catch (Exception e) {
	    ConsoleWarning.print("Couldn't initialize Ticker: " + e.getMessage());
	}
    }

    public void receiveMessage(Object msg, int portIndex) {
	VJPort port = getPortAt(portIndex);
	if (port == myPorts[TEXT_PORT]) {
	    ticker.setText((String) msg);
	} else if (port == myPorts[SPEED_PORT]) {
	    // The bean clamps the speed, so 500 becomes 100.
	    ticker.setSpeed(((Integer) msg).intValue());
	} else if (port == myPorts[ENABLE_PORT]) {
	    ticker.enable(((Boolean) msg).booleanValue());
	} else if (port == myPorts[VISIBLE_PORT]) {
	    ticker.show(((Boolean) msg).booleanValue());
	}
    }

    VJPort[] getCustomPorts() {
	return myPorts;
    }

    /**
     * Reads the array from the last getDeployPorts() call, and returns -1 before that or past its
     * end.
     */
    public int getDeployPorts(int i) {
	if (dynamicPorts != null && i < dynamicPorts.length)
	    return dynamicPorts[i];
	return -1;
    }

    public void setDeployPorts(int index, int value) {
    }

    // The ids of the dynamic ports, in port order
    public int[] getDeployPorts() {
	// With the fixed ports plus visible, then enable, added, the total is 4 and the result is {3,
	// 2}; with none added, it returns null.
	int total = getNumberOfPorts();
	int statics = getNumberOfStaticPorts();
	if (total == statics) return null;
	dynamicPorts = new int[total - statics];
	for (int i = statics; i < total; i++) {
	    VJPort port = getPortAt(i);
	    for (int id = 0; id < MAX_PORTS; id++)
		if (port == myPorts[id]) dynamicPorts[i - statics] = id;
	}
	return dynamicPorts;
    }

    // Rebuild the dynamic ports from their ids, in the same order
    public void setDeployPorts(int[] ports) {
	if (ports == null) return;
	try {
	    for (int i = 0; i < ports.length; i++) {
		int id = ports[i];
		// Only the enable and visible ids build a port; any other id, the fixed ones included, is
		// skipped.
		if (id == ENABLE_PORT || id == VISIBLE_PORT)
		    myPorts[id] = new VJPort(this, new BasicToBooleanInputTransfer());
		else
		    continue;
		addDynamicPort(myPorts[id]);
	    }
	} catch (Exception e) {
	    ConsoleWarning.printStackTrace(e);
	}
    }
}
