/*
 * Counts pulses on a daemon thread. Once started outside design time, the thread waits delay
 * milliseconds and sends the incremented count out of the out port, repeating until stop clears
 * the thread field. The reset and delay input ports exist only after setDeployPorts rebuilds them
 * from ids. A message on them zeroes the count or changes the delay, which the loop rereads before
 * each wait. getDeployPorts records those ids for saving.
 */
package com.sun.jpro.vj.components.timer;

import com.sun.jpro.vj.util.ConsoleWarning;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToLongInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.LongToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJDynamicInputTransfer;

import sunw.io.Serializable;

/**
 * The Timer sends a pulse, the count of pulses sent since the start or
 * the last reset, once every delay milliseconds while it runs (at run
 * time, between start and stop).
 */
public class VJTimer extends VJComponent implements Runnable, Serializable {

    static final long serialVersionUID = -2106637364009733180L;

    static final int OUT_PORT   = 0;	// custom port ids
    static final int RESET_PORT = 1;
    static final int DELAY_PORT = 2;
    static final long MIN_DELAY = 200;

    /**
     * Indexed by the port ids above. Only the out port is made at init; the other two stay null
     * until setDeployPorts.
     */
    VJPort[] myPorts = new VJPort[3];
    int[] dynamicPorts;
    private long delay = 1000;
    private transient long pulse;
    private transient Thread ticker;

    public VJTimer() {
	setTransitional(true);
    }

    public void VJComponentInit(String nm) {
	try {
	    myPorts[OUT_PORT] = new VJPort(this, new LongToBasicOutputTransfer());
	    super.VJComponentInit(null, new VJPort[] { myPorts[OUT_PORT] }, null);
	} catch (Exception e) {
	    ConsoleWarning.print("VJTimer exception in VJComponentInit " + e);
	}
    }

    public String getDelay() {
	return String.valueOf(delay);
    }

    // A value that is not a valid delay leaves the delay as it was
    public void setDelay(String s) {
	if (isValidDelay(s))
	    delay = Long.parseLong(s.trim());
    }

    /**
     * Trims and parses. A value below MIN_DELAY, non-numeric text or null (the exception is
     * caught) fails, so "150" is rejected and " 500 " gives 500.
     */
    public boolean isValidDelay(String s) {
	try {
	    return Long.parseLong(s.trim()) >= MIN_DELAY;
	} catch (Exception e) {
	    return false;
	}
    }

    public void receiveMessage(Object msg, int portIndex) {
	VJPort port = getPortAt(portIndex);
	if (port == myPorts[RESET_PORT]) {
	    pulse = 0;
	} else if (port == myPorts[DELAY_PORT]) {
	    setDelay(msg.toString());
	}
    }

    public synchronized void start() {
	// No thread at design time, and a second start while one runs keeps that thread.
	if (isDesignTime() || ticker != null) return;
	ticker = new Thread(this, "VJTimer " + getName());
	ticker.setDaemon(true);
	ticker.start();
    }

    public synchronized void stop() {
	// Clearing ticker and notifying wakes a waiting run loop at once; it then sees it is no longer
	// the ticker and returns.
	ticker = null;
	notifyAll();
    }

    public void destroy() {
	stop();
    }

    public void run() {
	Thread me = Thread.currentThread();
	while (true) {
	    synchronized (this) {
		try {
		    wait(delay);
		} catch (InterruptedException e) {
		    return;
		}
		if (ticker != me) return;
	    }
	    try {
		// Pre-increment, so the first pulse after start or reset is 1.
		myPorts[OUT_PORT].sendMessage(new Long(++pulse));
	    } catch (Exception e) {
		ConsoleWarning.print("VJTimer exception during sendMessage " + e);
	    }
	}
    }

    VJPort[] getCustomPorts() {
	return myPorts;
    }

    public int getDeployPorts(int i) {
	// Reads the array cached by the last getDeployPorts() call. It returns -1 before that call or
	// past the array's end.
	if (dynamicPorts != null && i < dynamicPorts.length)
	    return dynamicPorts[i];
	return -1;
    }

    public void setDeployPorts(int index, int value) {
    }

    // The ids of the dynamic ports, in port order
    public int[] getDeployPorts() {
	int total = getNumberOfPorts();
	int statics = getNumberOfStaticPorts();
	// With three ports, one of them static, dynamicPorts gets two slots holding the ids of ports 1
	// and 2 in port order, for example {1, 2}.
	if (total == statics) return null;
	dynamicPorts = new int[total - statics];
	for (int i = statics; i < total; i++) {
	    VJPort port = getPortAt(i);
	    for (int id = 0; id < myPorts.length; id++)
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
		// Only reset and delay ids are rebuilt and added; other ids are skipped, and an exception
		// stops the rest of the list.
		if (id == RESET_PORT)
		    myPorts[id] = new VJPort(this, new VJDynamicInputTransfer());
		else if (id == DELAY_PORT)
		    myPorts[id] = new VJPort(this, new BasicToLongInputTransfer());
		else
		    continue;
		addDynamicPort(myPorts[id]);
	    }
	} catch (Exception e) {
	    ConsoleWarning.printStackTrace(e);
	}
    }
}
